/*
 * Steps through the short-joke page, the page shown right after start-up, and compares each shown
 * joke with the lines of the stub server's jokes.txt. startOnJokes reads that file and waits for
 * the counter to read 01, so every test begins on the first joke. click idles after each tap so
 * its effect is visible before the next assertion. The tests cover the first-joke toast, loading
 * page two after joke 20, the end-of-list toast, and likes and dislikes counted once per joke.
 */
package com.calnovex.xxmdzs;

import android.app.Activity;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ShortJokeFragmentTest {
    private Activity main;
    /**
     * One entry per line of the stub data file: index i is the joke the counter shows as i+1.
     */
    private List<String> jokes;

    @Before
    public void startOnJokes() throws Exception {
        // The path is resolved against the test run's working directory.
        jokes = Files.readAllLines(Paths.get("stubs/server/standin/data/jokes.txt"), StandardCharsets.UTF_8);
        main = StartApp.startApp();
        // The counter is zero-padded to two digits, so the first joke reads 01.
        StartApp.waitFor(() -> "01".equals(text(R.id.actv_short_joke_curIndex)));
    }

    private TextView view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return view(id).getText().toString();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        StartApp.idle();
    }

    @Test
    public void previousAndNextStepWithToastAtTheFirst() {
        assertEquals(jokes.get(0), text(R.id.actv_short_joke_content));
        click(R.id.iv_short_joke_preBtn);
        assertEquals("这已经是最前面啦！", ShadowToast.getTextOfLatestToast());
        assertEquals("01", text(R.id.actv_short_joke_curIndex));

        click(R.id.iv_short_joke_nextBtn);
        assertEquals("02", text(R.id.actv_short_joke_curIndex));
        assertEquals(jokes.get(1), text(R.id.actv_short_joke_content));
        click(R.id.iv_short_joke_preBtn);
        assertEquals(jokes.get(0), text(R.id.actv_short_joke_content));
    }

    @Test
    public void nextAtTheEndOfPageOneLoadsPageTwo() {
        // Nineteen taps move from 01 to 20, the last joke of the first page, so the following tap
        // has to fetch page two.
        for (int i = 1; i < 20; i++) {
            click(R.id.iv_short_joke_nextBtn);
        }
        assertEquals("20", text(R.id.actv_short_joke_curIndex));
        click(R.id.iv_short_joke_nextBtn);
        // Page two arrives asynchronously, so the test waits here instead of asserting straight
        // after the tap.
        StartApp.waitFor(() -> "21".equals(text(R.id.actv_short_joke_curIndex)));
        assertEquals(jokes.get(20), text(R.id.actv_short_joke_content));
    }

    @Test
    public void nextAtTheLastJokeShowsTheToastAndStays() {
        // Walks to the last joke and waits at each step, since some steps load a new page; i is
        // the expected one-based counter.
        for (int i = 2; i <= jokes.size(); i++) {
            click(R.id.iv_short_joke_nextBtn);
            String index = String.format("%02d", i);
            StartApp.waitFor(() -> index.equals(text(R.id.actv_short_joke_curIndex)));
        }
        click(R.id.iv_short_joke_nextBtn);
        // One tap past the last joke toasts and leaves both the counter and the content unchanged.
        assertEquals("今天次数已经用完，请明天再试！", ShadowToast.getTextOfLatestToast());
        assertEquals(String.valueOf(jokes.size()), text(R.id.actv_short_joke_curIndex));
        assertEquals(jokes.get(jokes.size() - 1), text(R.id.actv_short_joke_content));
    }

    @Test
    public void likeOrDislikeCountsOncePerJoke() {
        int likes = Integer.parseInt(text(R.id.actv_short_joke_praiseBtn));
        int dislikes = Integer.parseInt(text(R.id.actv_short_joke_unPraiseBtn));
        // A second like, and a dislike after a like, must both be ignored, because each joke takes
        // only one vote.
        click(R.id.actv_short_joke_praiseBtn);
        click(R.id.actv_short_joke_praiseBtn);
        click(R.id.actv_short_joke_unPraiseBtn);
        assertEquals(String.valueOf(likes + 1), text(R.id.actv_short_joke_praiseBtn));
        assertEquals(String.valueOf(dislikes), text(R.id.actv_short_joke_unPraiseBtn));
        assertTrue(view(R.id.actv_short_joke_praiseBtn).isSelected());
        assertFalse(view(R.id.actv_short_joke_unPraiseBtn).isSelected());

        // The next joke starts with no vote shown, and its dislike counts once.
        click(R.id.iv_short_joke_nextBtn);
        assertFalse(view(R.id.actv_short_joke_praiseBtn).isSelected());
        dislikes = Integer.parseInt(text(R.id.actv_short_joke_unPraiseBtn));
        click(R.id.actv_short_joke_unPraiseBtn);
        assertEquals(String.valueOf(dislikes + 1), text(R.id.actv_short_joke_unPraiseBtn));
        assertTrue(view(R.id.actv_short_joke_unPraiseBtn).isSelected());

        // Going back shows that the first joke kept its earlier vote, both the count and the
        // selected state.
        click(R.id.iv_short_joke_preBtn);
        assertEquals("the first joke keeps its like", String.valueOf(likes + 1), text(R.id.actv_short_joke_praiseBtn));
        assertTrue(view(R.id.actv_short_joke_praiseBtn).isSelected());
    }
}
