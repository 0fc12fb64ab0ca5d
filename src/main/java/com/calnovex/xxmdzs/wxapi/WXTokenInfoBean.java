package com.calnovex.xxmdzs.wxapi;

import com.google.gson.annotations.SerializedName;

/**
 * WeChat's answer to an auth code (sns/oauth2/access_token); no token means it was refused.
 */
public class WXTokenInfoBean {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("openid")
    private String openId;

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }
}
