/*
 * Drives MainActivity's bottom tab bar and back key. Clicking the third tab must move the
 * ViewPager2 to page 2. Two back presses must finish the activity, and the first press only shows
 * a toast.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void tabClickShowsItsPage() throws Exception {
        Activity main = StartApp.startApp();
        TabLayout tabs = main.findViewById(R.id.tl_main_bottom_bar);
        assertEquals(4, tabs.getTabCount());

        tabs.getTabAt(2).view.performClick();
        // Waits for the first today-in-history entry to appear anywhere in the window, because the
        // page behind tab 2 fills in asynchronously.
        StartApp.waitFor(() -> StartApp.texts(main.getWindow().getDecorView()).contains("本日第一件事"));
        assertEquals(2, ((ViewPager2) main.findViewById(R.id.vp2_main_content)).getCurrentItem());
        assertTrue(tabs.getTabAt(2).isSelected());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() throws Exception {
        Activity main = StartApp.startApp();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        KeyEvent release = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);

        // Each back press is sent as a down event followed by an up event, the way a real key
        // arrives, and the first pair only arms the exit.
        main.dispatchKeyEvent(back);
        main.dispatchKeyEvent(release);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        main.dispatchKeyEvent(back);
        main.dispatchKeyEvent(release);
        // Lets queued work run through the helper, then checks that the second press inside the
        // window finished the activity.
        StartApp.idle();
        assertTrue(main.isFinishing());
    }
}
