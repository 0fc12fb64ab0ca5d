package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ open SDK (not served; QQ is a sign-in and share service and is not rebuilt).
 * It asks the PackageManager whether QQ is installed, hands a share's parameters to QQ's app in an
 * intent, and gives QQ's answer to the share's listener.
 */
public class Tencent {
    public static final String QQ_PACKAGE = "com.tencent.mobileqq";
    public static final String ACTION_SHARE_TO_QQ = "com.tencent.mobileqq.action.SHARE_TO_QQ";
    public static final String ACTION_SHARE_TO_QZONE = "com.tencent.mobileqq.action.SHARE_TO_QZONE";
    public static final int REQUEST_SHARE = 10100;

    private final QQToken mQQToken;
    private IUiListener mShareListener;

    private Tencent(String appId) {
        mQQToken = new QQToken(appId);
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        share(activity, ACTION_SHARE_TO_QQ, params, listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        share(activity, ACTION_SHARE_TO_QZONE, params, listener);
    }

    /**
     * Params go to QQ as given, with no field checked. The QQ SDK reports missing or bad share
     * fields to the listener's onError.
     */
    private void share(Activity activity, String action, Bundle params, IUiListener listener) {
        Intent intent = new Intent(action);
        intent.setPackage(QQ_PACKAGE);
        intent.putExtras(params);
        intent.putExtra("appId", mQQToken.getAppId());
        mShareListener = listener;
        activity.startActivityForResult(intent, REQUEST_SHARE);
    }

    /**
     * QQ's answer to a share: RESULT_OK completes with the answer's extras as JSON, else cancels.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || mShareListener == null) {
            return;
        }
        IUiListener listener = mShareListener;
        mShareListener = null;
        if (resultCode != Activity.RESULT_OK) {
            listener.onCancel();
            return;
        }
        JSONObject response = new JSONObject();
        if (data != null && data.getExtras() != null) {
            try {
                for (String key : data.getExtras().keySet()) {
                    response.put(key, String.valueOf(data.getExtras().get(key)));
                }
            } catch (JSONException e) {
                listener.onError(new UiError(-1, e.getMessage(), null));
                return;
            }
        }
        listener.onComplete(response);
    }

    public void setOpenId(String openId) {
        mQQToken.setOpenId(openId);
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        mQQToken.setAccessToken(accessToken, expiresIn);
    }

    public QQToken getQQToken() {
        return mQQToken;
    }
}
