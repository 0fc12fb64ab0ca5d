/*
 * Robolectric tests for the whys tab of the main screen, run on the app that StartApp starts.
 * Before each test the second bottom tab is clicked and, as nobody is signed in, the login screen
 * that opens is kept in login. A test then leaves it through leaveLogin, after signing in through
 * a simulated WeChat answer or without signing in, and waits until the list holds page one's 20
 * rows. Rows are read through row, which scrolls and idles the main looper so that the
 * RecyclerView has bound a holder at that position.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnovex.xxmdzs.utils.CommonUtils;
import com.calnovex.xxmdzs.utils.SharedPreferencesUtil;
import com.calnovex.xxmdzs.view.activity.WXLoginActivity;
import com.calnovex.xxmdzs.view.activity.WhysDetailActivity;
import com.google.android.material.tabs.TabLayout;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class WhysFragmentTest {
    private Activity main;
    private RecyclerView list;

    private WXLoginActivity login;

    /**
     * The first visit without login opens the login screen.
     */
    @Before
    public void openWhys() throws Exception {
        main = StartApp.startApp();
        ((TabLayout) main.findViewById(R.id.tl_main_bottom_bar)).getTabAt(1).view.performClick();
        StartApp.idle();
        login = StartApp.follow(main);
        list = main.findViewById(R.id.rv_whys_content);
    }

    /**
     * The user leaves the login screen, and page 1 loads.
     */
    private void leaveLogin() {
        StartApp.back(login, main);
        // Page one is 20 rows. The count is polled because the page comes in asynchronously.
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 20);
    }

    @Test
    public void signingInOnTheFirstVisitThenLists() {
        WeChat.install();
        login.findViewById(R.id.rl_wx_login_loginBtn).performClick();
        WeChat.answerAuth(BaseResp.ErrCode.ERR_OK, "code-xiaoming");
        StartApp.waitFor(login::isFinishing);
        leaveLogin();
        // The token stored under saveToken must equal the in-memory CommonUtils.CUR_TOKEN.
        assertEquals(SharedPreferencesUtil.getString(main, "saveToken", ""), CommonUtils.CUR_TOKEN);
        assertTrue(CommonUtils.isHaveLogin(main));
    }

    private String row(int position) {
        list.scrollToPosition(position);
        // Without this idle the holder at position may not be laid out yet, and
        // findViewHolderForAdapterPosition would give null.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView).getText().toString();
    }

    @Test
    public void listShowsNumberedPageOneAndScrollingToTheBottomLoadsPageTwo() {
        leaveLogin();
        assertEquals("1.为什么天空是蓝色的？", row(0));
        list.smoothScrollToPosition(19);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // Reaching the last row of page one loads more. 20 rows plus 5 gives 25, which is also the
        // total shown by the detail counter.
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 25);
        // Numbers continue from page one, so position 20 shows 21.
        assertEquals("21.为什么铁会生锈？", row(20));
    }

    @Test
    public void searchListsTitlesWithoutNumbersAndClearingReturnsToTheList() {
        leaveLogin();
        EditText search = main.findViewById(R.id.acet_top_searchBar_searchContent);
        search.setText("雪花");
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // Search results show the bare title, with no number in front of it.
        assertEquals("为什么雪花是六角形的？", row(0));

        search.setText("");
        StartApp.idle();
        // An empty query brings back the numbered page one, not search results.
        assertEquals(20, list.getAdapter().getItemCount());
        assertEquals("1.为什么天空是蓝色的？", row(0));
    }

    @Test
    public void aQueryTypedOnDropsTheResultsOfTheEarlierOne() throws Exception {
        leaveLogin();
        EditText search = main.findViewById(R.id.acet_top_searchBar_searchContent);
        search.setText("为");
        search.setText("雪花");
        StartApp.waitFor(() -> list.getAdapter().getItemCount() == 1);
        // The pause and idle give a late answer to the first query time to arrive. One row
        // afterwards shows that it was not applied.
        Thread.sleep(500);
        StartApp.idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void rowOpensItsDetail() {
        leaveLogin();
        row(2);
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        WhysDetailActivity detail = StartApp.follow(main);
        TextView page = detail.findViewById(R.id.actv_whys_detail_pageNumber);
        // Position 2 is the third of 25 whys, so the detail page counter reads 3/25.
        StartApp.waitFor(() -> "3/25".equals(page.getText().toString()));
        assertTrue(((TextView) detail.findViewById(R.id.actv_whys_detail_questionContent)).getText().toString().contains("为什么猫喜欢晒太阳？"));
    }
}
