/*
 * Gson fills this answer of both login requests: data holds the session token and the user's
 * nickname and avatar URL. The nested beans are Serializable, so the data block can be put into an
 * Intent or Bundle extra.
 */
package com.calnovex.xxmdzs.data;

import java.io.Serializable;

/**
 * Answer of userlogin and usertokenlogin: the user's token and info.
 */
public class UserLoginCallbackBean extends BaseCallbackData {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String token;
        private UserInfoBean userInfo;

        public String getToken() {
            return token;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }

        public static class UserInfoBean implements Serializable {
            private String nickName;
            private String headimgurl;

            public String getNickName() {
                return nickName;
            }

            public String getHeadimgurl() {
                return headimgurl;
            }
        }
    }
}
