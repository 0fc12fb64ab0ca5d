package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Stand-in for the QQ open SDK (not served): QQ's user-info service can't be had here, so every
 * request answers with an error.
 */
public class UserInfo {
    private final QQToken mQQToken;

    public UserInfo(Context context, QQToken qqToken) {
        mQQToken = qqToken;
    }

    public void getUserInfo(IUiListener listener) {
        listener.onError(new UiError(-1, "QQ user info is not available for " + mQQToken.getAppId(), null));
    }
}
