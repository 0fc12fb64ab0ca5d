/*
 * Exercises the self tab, index 3 of the bottom bar. The tests cover WeChat sign-in through
 * WXLoginActivity and WXEntryActivity, the shown name, head photo, saved token and logout, and
 * automatic sign-in from a saved token. They also cover a refused auth, a failing user-info step,
 * a rejected saved token and the about screen's version. State carries between steps through
 * SharedPreferences under "saveToken" and through the static CommonUtils.CUR_TOKEN.
 * SuggestionActivityTest reuses openSelfPage and signIn to reach a signed-in main screen.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.SharedPreferencesUtil;
import com.calnovex.xxmdzs.utils.eventbus.EventMessage;
import com.calnovex.xxmdzs.utils.eventbus.GlobalEventBus;
import com.calnovex.xxmdzs.view.activity.AboutActivity;
import com.calnovex.xxmdzs.view.activity.WXLoginActivity;
import com.calnovex.xxmdzs.wxapi.WXTokenInfoBean;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {

    /**
     * Starts the app and selects the fourth tab. The method is package-private so that other tests
     * can reuse it.
     */
    static Activity openSelfPage() throws Exception {
        Activity main = StartApp.startApp();
        ((TabLayout) main.findViewById(R.id.tl_main_bottom_bar)).getTabAt(3).view.performClick();
        StartApp.idle();
        return main;
    }

    /**
     * Casts without checking, so the id must name a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * From the self page's "login or register" through WeChat's auth answer back to the page.
     */
    static void signIn(Activity main, String code) {
        // Marks WeChat as installed first, because the auth request checked below is expected to
        // target its package.
        WeChat.install();
        main.findViewById(R.id.actv_self_login_or_userName).performClick();
        WXLoginActivity login = StartApp.follow(main);
        login.findViewById(R.id.rl_wx_login_loginBtn).performClick();
        // The started auth intent is taken from the application's queue of started activities, not
        // from the login activity's queue.
        Intent authRequest = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", authRequest.getComponent().getPackageName());
        assertEquals("snsapi_userinfo", authRequest.getStringExtra("_wxapi_sendauth_req_scope"));

        // The code chooses the user the server signs in: code-xiaoming ends with 小明 shown, and
        // code-xiaohong ends with 小红.
        WeChat.answerAuth(BaseResp.ErrCode.ERR_OK, code);
        // The login screen finishes once sign-in succeeds, and control then returns to the main
        // activity.
        StartApp.waitFor(login::isFinishing);
        StartApp.back(login, main);
    }

    @Test
    public void weChatSignInShowsTheUserAndLogoutClearsIt() throws Exception {
        Activity main = openSelfPage();
        signIn(main, "code-xiaoming");
        assertEquals("小明", text(main, R.id.actv_self_login_or_userName));
        assertEquals(View.VISIBLE, main.findViewById(R.id.actv_self_logoutBtn).getVisibility());
        ImageView head = main.findViewById(R.id.iv_self_head_photo);
        // The photo loads asynchronously, so the test waits until the drawable reports the
        // 64-pixel width it expects of the loaded picture.
        StartApp.waitFor(() -> head.getDrawable().getIntrinsicWidth() == 64);
        // After sign-in, the token saved in preferences and the in-memory CUR_TOKEN must be the
        // same value.
        String token = SharedPreferencesUtil.getString(main, "saveToken", "");
        assertEquals(token, CommonUtils.CUR_TOKEN);

        main.findViewById(R.id.actv_self_logoutBtn).performClick();
        StartApp.waitFor(() -> main.findViewById(R.id.actv_self_logoutBtn).getVisibility() == View.GONE);
        assertEquals("登录/注册", text(main, R.id.actv_self_login_or_userName));
        // Logout must store an empty string rather than remove the key, otherwise the null default
        // would come back and the assertion would fail.
        assertEquals("", SharedPreferencesUtil.getString(main, "saveToken", null));
        // Here startServer hands back the running server, and the last cookie it received must be
        // the SESSIONID set at login.
        assertTrue("the login's cookie comes back", StartApp.startServer().getLastCookie().startsWith("SESSIONID="));
    }

    @Test
    public void restartWithSavedTokenLogsInAgain() throws Exception {
        signIn(openSelfPage(), "code-xiaohong");
        String token = CommonUtils.CUR_TOKEN;
        // Clears only the in-memory token, so the restarted page can sign in again from the saved
        // preference alone.
        CommonUtils.CUR_TOKEN = "";

        Activity restarted = openSelfPage();
        // Sign-in from the saved token needs no tap, and the name appears once it completes.
        StartApp.waitFor(() -> "小红".equals(text(restarted, R.id.actv_self_login_or_userName)));
        assertEquals(token, CommonUtils.CUR_TOKEN);
    }

    @Test
    public void refusedAuthShowsItsToast() throws Exception {
        Activity main = openSelfPage();
        main.findViewById(R.id.actv_self_login_or_userName).performClick();
        WXLoginActivity login = StartApp.follow(main);
        // A denied answer arrives without any login tap and must toast while leaving the login
        // screen open.
        WeChat.answerAuth(BaseResp.ErrCode.ERR_AUTH_DENIED, null);
        assertEquals("微信授权失败，请重试！", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /**
     * WeChat's user info is refused for a token it no longer knows; the login then fails.
     */
    @Test
    public void failedLoginAfterAuthHidesTheProgressAndShowsTheMessage() throws Exception {
        Activity main = openSelfPage();
        main.findViewById(R.id.actv_self_login_or_userName).performClick();
        WXLoginActivity login = StartApp.follow(main);
        WXTokenInfoBean expired = new Gson().fromJson("{\"access_token\":\"expired\",\"openid\":\"o-xiaoming\"}", WXTokenInfoBean.class);
        // Posts an EventMessage carrying the expired token straight onto the global bus, skipping
        // WeChat, and the progress dialog must then be showing at once.
        GlobalEventBus.getBus().post(new EventMessage(32, expired));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The toast carries the server's text for the refused user-info lookup, and by then the
        // dialog must be dismissed.
        StartApp.waitFor(() -> "缺少openid".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());
    }

    @Test
    public void unknownSavedTokenShowsTheServersMessage() throws Exception {
        // The server runs and the token is saved before the page opens, so the page's automatic
        // sign-in uses a token the server refuses.
        StartApp.startServer();
        SharedPreferencesUtil.putString(RuntimeEnvironment.getApplication(), "saveToken", "expired-token");
        Activity main = openSelfPage();
        StartApp.waitFor(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("登录/注册", text(main, R.id.actv_self_login_or_userName));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutShowsManifestVersionCode() throws Exception {
        Activity main = openSelfPage();
        main.findViewById(R.id.actv_self_item_about_content).performClick();
        AboutActivity about = StartApp.follow(main);

        // The version line is a fixed prefix followed by the manifest version code, which is 1 in
        // this build.
        assertEquals("版本1", text(about, R.id.actv_about_version));
        assertTrue(StartApp.texts(about.getWindow().getDecorView()).contains("关于我们"));
    }
}
