/*
 * Opens the third tab and checks the today-in-history list. The server returns two rows, each
 * showing its one-based number, its title and a date in the year 2010 built from today's month and
 * day. Tapping the first row opens HistoryDetailActivity with that event's title and text.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.xxmdzs.view.activity.HistoryDetailActivity;
import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class TodayHistoryFragmentTest {

    @Test
    public void listsTodaysEventsNumberedAndARowOpensItsDetail() throws Exception {
        Activity main = StartApp.startApp();
        ((TabLayout) main.findViewById(R.id.tl_main_bottom_bar)).getTabAt(2).view.performClick();
        StartApp.idle();
        RecyclerView list = main.findViewById(R.id.rv_today_history_content);
        // The adapter fills in after the request returns, so the test waits until it reports
        // exactly two items.
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Another 100 ms of main-looper time lets the list lay out its rows, so view holders exist
        // for the position lookups below.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);

        Calendar today = Calendar.getInstance();
        // Calendar months are zero-based, hence the +1; for example, 5 March gives 2010年3月5日.
        String date = "2010年" + (today.get(Calendar.MONTH) + 1) + "月" + today.get(Calendar.DAY_OF_MONTH) + "日";
        assertEquals(Arrays.asList("2", "本日第二件事", date), StartApp.texts(list.findViewHolderForAdapterPosition(1).itemView));

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        HistoryDetailActivity detail = StartApp.follow(main);
        assertTrue(StartApp.texts(detail.getWindow().getDecorView()).contains("本日第一件事"));
        assertTrue(((TextView) detail.findViewById(R.id.actv_history_detail_content)).getText().toString().contains("这一天的第一件事。"));
    }
}
