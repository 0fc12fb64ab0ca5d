/*
 * Builds WhysDetailActivity's extras by hand: a total of 25 and a list row holding only an autoId.
 * It then checks the page counter, the answer text, both end-of-list toasts, a server error
 * message, and the network-failure toast.
 */
package com.calnovex.xxmdzs;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.calnovex.xxmdzs.data.WhysListDataCallbackBean;
import com.calnovex.xxmdzs.utils.retrofit.RetrofitClient;
import com.calnovex.xxmdzs.view.activity.WhysDetailActivity;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/**
 * WhysDetailActivity as WhysFragment opens it: the clicked row and the list's count.
 */
@RunWith(RobolectricTestRunner.class)
public class WhysDetailActivityTest {

    @Before
    public void startServer() throws Exception {
        StartApp.startServer();
    }

    private static WhysDetailActivity open(int autoId) {
        Bundle bundle = new Bundle();
        bundle.putInt("whysTotalData", 25);
        // Only autoId is set on the row bean, and every other field keeps Gson's default.
        bundle.putSerializable("clickWhysData", new Gson().fromJson("{\"autoId\":" + autoId + "}", WhysListDataCallbackBean.DataBean.ListBean.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WhysDetailActivity.class).putExtras(bundle);
        return StartApp.show(WhysDetailActivity.class, intent);
    }

    /**
     * Waits for the counter to read current/total, for example 2/25.
     */
    private static void waitForPage(WhysDetailActivity detail, String page) {
        TextView pageNumber = detail.findViewById(R.id.actv_whys_detail_pageNumber);
        StartApp.waitFor(() -> page.equals(pageNumber.getText().toString()));
    }

    @Test
    public void previousAndNextStepThroughIdsAndStopAtBothEnds() {
        WhysDetailActivity detail = open(1);
        waitForPage(detail, "1/25");
        // At autoId 1 the previous button can only toast.
        detail.findViewById(R.id.aciv_whys_detail_switchPreBtn).performClick();
        assertEquals("已经是最前面啦！", ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.aciv_whys_detail_switchNextBtn).performClick();
        waitForPage(detail, "2/25");
        assertEquals("\t\t河流把岩石中溶解的盐分带进大海，海水蒸发时盐留了下来，日积月累，海水就变咸了。",
                ((TextView) detail.findViewById(R.id.actv_whys_detail_answerContent)).getText().toString());

        // A second activity, opened at the last id, checks the other end of the range.
        WhysDetailActivity last = open(25);
        waitForPage(last, "25/25");
        last.findViewById(R.id.aciv_whys_detail_switchNextBtn).performClick();
        assertEquals("真厉害，您已经看完全部数据啦！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorShowsItsMessage() {
        // Id 99 lies beyond the 25-row total, and the server's error text must reach a toast.
        open(99);
        StartApp.waitFor(() -> "没有找到这个问题".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void unreachableServerShowsNetworkError() {
        // Loopback port 9 is expected to refuse the connection, so the request fails and the
        // generic network toast appears.
        System.setProperty(RetrofitClient.SERVER_PROPERTY, "http://127.0.0.1:9");
        open(1);
        StartApp.waitFor(() -> "网络请求异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
