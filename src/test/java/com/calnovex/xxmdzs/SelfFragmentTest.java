package com.calnovex.xxmdzs;

import android.app.Activity;

import com.calnovex.xxmdzs.view.activity.AboutActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SelfFragmentTest {

    private static Activity openSelfPage() throws Exception {
        Activity main = StartApp.startApp();
        ((TabLayout) main.findViewById(R.id.tl_main_bottom_bar)).getTabAt(3).view.performClick();
        StartApp.idle();
        return main;
    }

    @Test
    public void aboutShowsManifestVersionCode() throws Exception {
        Activity main = openSelfPage();
        main.findViewById(R.id.actv_self_item_about_content).performClick();
        AboutActivity about = StartApp.follow(main);

        assertEquals("版本1", ((android.widget.TextView) about.findViewById(R.id.actv_about_version)).getText().toString());
        assertTrue(StartApp.texts(about.getWindow().getDecorView()).contains("关于我们"));
    }
}
