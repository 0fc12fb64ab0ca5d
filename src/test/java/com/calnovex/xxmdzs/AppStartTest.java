/*
 * Checks how the app starts under Robolectric. When the permissions are granted, start-up ends on
 * MainActivity. When the welcome screen's permission request comes back with its fifth permission
 * denied, a toast appears and the welcome screen stays open.
 */
package com.calnovex.xxmdzs;

import android.content.pm.PackageManager;

import com.calnovex.xxmdzs.view.activity.MainActivity;
import com.calnovex.xxmdzs.view.activity.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void startGrantingPermissionsReachesMainActivity() throws Exception {
        assertTrue(StartApp.startApp() instanceof MainActivity);
    }

    @Test
    public void deniedPermissionKeepsWelcomeWithToast() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        assertEquals(5, request.requestedPermissions.length);
        // A new int array starts as all zeros, which equals PERMISSION_GRANTED, so only index 4 is
        // denied once the next line runs.
        int[] results = new int[request.requestedPermissions.length];
        results[4] = PackageManager.PERMISSION_DENIED;
        welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        // Advances the main looper by two seconds so any delayed work posted by the result handler
        // runs before the toast and finishing state are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        assertEquals("权限请求失败请进入设置界面授权", ShadowToast.getTextOfLatestToast());
        assertFalse(welcome.isFinishing());
    }
}
