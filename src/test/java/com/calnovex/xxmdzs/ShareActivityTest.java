/*
 * Checks the share screen that the jokes page's top-right button opens. With nothing installed,
 * the WeChat and QQ buttons only toast, and cancel finishes the screen. With WeChat or QQ
 * registered in the shadow package manager, the Moments and QQ-friend buttons start intents
 * carrying the title, description, page URL and thumbnail. After either of those shares the screen
 * finishes.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.calnovex.xxmdzs.view.activity.ShareActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    /**
     * The jokes page's top-right share button opens the share screen.
     */
    private static ShareActivity openFromJokes() throws Exception {
        Activity main = StartApp.startApp();
        main.findViewById(R.id.rl_right_btn).performClick();
        return StartApp.follow(main);
    }

    @Test
    public void missingAppsShowTheirToastsAndCancelCloses() throws Exception {
        ShareActivity share = openFromJokes();
        // Neither app is installed in this test, so both buttons stop at their not-installed toast
        // and the screen stays open.
        share.findViewById(R.id.iv_share_weChat).performClick();
        assertEquals("您还没有安装微信", ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.iv_share_qqSpace).performClick();
        assertEquals("您还没有安装QQ", ShadowToast.getTextOfLatestToast());
        assertFalse(share.isFinishing());

        share.findViewById(R.id.actv_share_cancelBtn).performClick();
        assertTrue(share.isFinishing());
    }

    @Test
    public void weChatMomentsGetsTheWebPageRequest() throws Exception {
        // Must run before the screen opens, so that the Moments button finds WeChat installed.
        WeChat.install();
        ShareActivity share = openFromJokes();
        share.findViewById(R.id.iv_share_CircleOfFriend).performClick();

        // The Moments intent is read from the application's started-activity queue, while the QQ
        // test reads the share activity's own queue.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        // Rebuilds the SDK request from the intent extras so the test compares typed fields
        // instead of raw bundle keys.
        SendMessageToWX.Req req = new SendMessageToWX.Req(sent.getExtras());
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
        assertEquals("每日段子", req.message.title);
        assertEquals("笑话、为什么、历史上的今天，每天都有新内容，快来看看吧！", req.message.description);
        assertEquals("http://share.example/share_page.html ", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
        // Only checks that some thumbnail bytes were attached, not what they contain.
        assertTrue(req.message.thumbData.length > 0);
        assertTrue(share.isFinishing());
    }

    @Test
    public void qqFriendGetsTheShareParameters() throws Exception {
        // A bare PackageInfo with QQ's package name is enough to make the share code treat QQ as
        // installed.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        ShareActivity share = openFromJokes();
        share.findViewById(R.id.iv_share_qqFriend).performClick();

        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals("每日段子", sent.getStringExtra("title"));
        assertEquals("http://share.example/share_page.html ", sent.getStringExtra("targetUrl"));
        assertEquals("com.calnovex.xxmdzs", sent.getStringExtra("appName"));
        assertEquals(1, sent.getIntExtra("req_type", -1));
        assertTrue(share.isFinishing());
    }
}
