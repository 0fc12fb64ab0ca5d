/*
 * Gson fills these three fields by name from WeChat's JSON, ignores any other keys, and nothing
 * here can change them afterwards.
 */
package com.calnovex.xxmdzs.bean;

/**
 * WeChat's user info (sns/userinfo).
 */
public class WXUserInfoBean {
    private String openid;
    private String nickname;
    private String headimgurl;

    public String getOpenid() {
        return openid;
    }

    public String getNickname() {
        return nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }
}
