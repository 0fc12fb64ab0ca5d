/*
 * Robolectric tests of JokePresenterImpl against the server that StartApp starts. They use a view
 * callback that records, in order, each statusChange as its type and method and each network error
 * as "error" plus its message.
 */
package com.calnovex.xxmdzs.mvp.presenter;

import com.calnovex.xxmdzs.StartApp;
import com.calnovex.xxmdzs.mvp.IViewCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class JokePresenterImplTest {
    private final List<String> calls = new ArrayList<>();
    private final IViewCallback view = new IViewCallback() {
        @Override
        public void statusChange(int type, String method, Object data) {
            calls.add(type + " " + method);
        }

        @Override
        public boolean isActive() {
            return true;
        }

        @Override
        public void isShowLoadingProgress(boolean isShow) {
        }

        @Override
        public void showNetworkError(String message) {
            calls.add("error " + message);
        }
    };

    @Before
    public void startServer() throws Exception {
        StartApp.startServer();
    }

    @Test
    public void jokeAnswerWithNonZeroStatusShowsItsMsg() {
        // With an empty app key the answer carries a non-zero status. Its msg reaches
        // showNetworkError, and statusChange is not called.
        new JokePresenterImpl(view).getJoke("https://api.jisuapi.com/xiaohua/text", 1, 20, "addtime", "");
        StartApp.waitFor(() -> !calls.isEmpty());
        assertEquals("[error APPKEY为空]", calls.toString());
    }

    @Test
    public void unSubscribeDropsTheAnswersOfPendingRequests() throws Exception {
        JokePresenterImpl presenter = new JokePresenterImpl(view);
        presenter.getJoke("https://api.jisuapi.com/xiaohua/text", 1, 20, "addtime", "key");
        presenter.unSubscribe();
        JokePresenterImpl live = new JokePresenterImpl(view);
        live.getJoke("https://api.jisuapi.com/xiaohua/text", 2, 20, "addtime", "key");
        StartApp.waitFor(() -> !calls.isEmpty());
        // The wait and idle give the unsubscribed presenter's answer time to arrive. A single
        // entry shows that only the live presenter's answer reached the view.
        Thread.sleep(300);
        StartApp.idle();
        assertEquals("[2000 getJok]", calls.toString());
    }
}
