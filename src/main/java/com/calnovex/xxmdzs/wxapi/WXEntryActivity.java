/*
 * Handles WeChat's callback Intent; every path that this class drives ends in finish(). The SDK
 * parses the Intent and calls onReq or onResp. Only an auth response carries on: it posts event 31
 * when WeChat reports an error, or else exchanges the code on an IO thread and posts 31 or 32 from
 * the main thread.
 */
package com.calnovex.xxmdzs.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.calnovex.xxmdzs.utils.LogUtil;
import com.calnovex.xxmdzs.utils.eventbus.EventMessage;
import com.calnovex.xxmdzs.utils.eventbus.GlobalEventBus;
import com.calnovex.xxmdzs.utils.retrofit.RetrofitClient;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * @描述 微信回调：WeChat starts this screen with its answer. An auth answer's code is traded for a
 * token, posted as EventMessage 32 (WXTokenInfoBean) to WXLoginActivity, or 31 when refused.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    /**
     * Used both to create the WeChat API object and in the token request, so it must be the id
     * registered with WeChat.
     */
    private static final String APP_ID = "YOUR_WX_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_APP_SECRET";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IWXAPI api = WXAPIFactory.createWXAPI(this, APP_ID, false);
        // handleIntent returns false when the Intent is not a WeChat callback, and the screen then
        // closes without posting any event.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Requests that WeChat sends to the app are not handled; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.i("onResp() type = " + baseResp.getType() + "; errCode = " + baseResp.errCode);
        // Any response other than an auth response closes the screen without posting an event.
        if (baseResp.getType() != ConstantsAPI.COMMAND_SENDAUTH) {
            finish();
            return;
        }
        // A user who refuses or cancels gets a non-OK errCode, which posts event 31 without any
        // network call.
        if (baseResp.errCode != BaseResp.ErrCode.ERR_OK) {
            GlobalEventBus.getBus().post(new EventMessage(31));
            finish();
            return;
        }
        // The cast holds because the type check above let through only SendAuth responses.
        String code = ((SendAuth.Resp) baseResp).code;
        // subscribeOn moves the request off the main thread, since Android forbids network work
        // there. observeOn brings the answer back to the main thread, so the event is posted from
        // the main thread.
        RetrofitClient.getInstance().getApiServer()
                .getWXAccessToken("https://api.weixin.qq.com/sns/oauth2/access_token", APP_ID, APP_SECRET, code, "authorization_code")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tokenInfo -> {
                    // WeChat can answer with an error body that has no access_token, and that case
                    // counts as a failure.
                    if (TextUtils.isEmpty(tokenInfo.getAccessToken())) {
                        GlobalEventBus.getBus().post(new EventMessage(31));
                    } else {
                        GlobalEventBus.getBus().post(new EventMessage(32, tokenInfo));
                    }
                    // Finishing only here keeps the screen open until the exchange ends.
                    finish();
                }, throwable -> {
                    // Network and parse errors end up here; they are logged and reported as the
                    // same event 31 as a refusal.
                    LogUtil.e("getWXAccessToken()", throwable);
                    GlobalEventBus.getBus().post(new EventMessage(31));
                    finish();
                });
    }
}
