/*
 * Robolectric tests of ViewShotUtil with native graphics, so bitmaps hold real pixels and JPEG
 * files can be written and decoded. viewShot draws a laid-out view at once and hands the bitmap
 * and its save path to the callback. viewShotWhithTreeObsever does the same only once layout runs,
 * which the tests trigger by idling the main looper. compressAndGenImage writes a bitmap under a
 * size limit given in KB.
 */
package com.calnovex.xxmdzs.utils.viewshot;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.View;
import android.os.Environment;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewShotUtilTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void viewShotWritesAJpegOfTheViewsSize() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setBackgroundColor(Color.RED);
        view.setLayoutParams(new ViewGroup.LayoutParams(120, 80));
        // layout gives the parentless view its 120 by 80 size; the layout params alone do not.
        view.layout(0, 0, 120, 80);
        String path = new File(folder.getRoot(), "shot.jpg").getPath();
        String[] saved = new String[1];

        ViewShotUtil.viewShot(view, path, (bitmap, savePath) -> saved[0] = savePath);

        assertEquals(path, saved[0]);
        Bitmap decoded = BitmapFactory.decodeFile(path);
        assertEquals(120, decoded.getWidth());
        assertEquals(80, decoded.getHeight());
        // JPEG is lossy, so the center pixel (60, 40) is checked as nearly pure red rather than as
        // equal to it.
        assertTrue(Color.red(decoded.getPixel(60, 40)) > 240 && Color.green(decoded.getPixel(60, 40)) < 16);
    }

    @Test
    public void treeObserverShotWaitsForLayoutAndDefaultsToATimestampedDcimFile() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The default file goes to the public DCIM folder, which must be mounted and must exist
        // for the write to succeed.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).mkdirs();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View view = new View(activity);
        activity.setContentView(view, new ViewGroup.LayoutParams(90, 60));
        String[] saved = new String[1];

        ViewShotUtil.viewShotWhithTreeObsever(view, null, (bitmap, savePath) -> saved[0] = savePath);
        // The shot is taken only when this idle runs the layout pass.
        shadowOf(Looper.getMainLooper()).idle();

        // A null path gives a DCIM file named Image_ plus a six-part timestamp, year first.
        assertTrue(saved[0], saved[0].matches(".*DCIM/Image_\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.jpg"));
        Bitmap decoded = BitmapFactory.decodeFile(saved[0]);
        assertEquals(90, decoded.getWidth());
        assertEquals(60, decoded.getHeight());
    }

    /**
     * A view sized by its parent (match-parent, wrap-content) keeps its place and is drawn whole,
     * by both shots.
     */
    @Test
    public void shotsKeepTheBoundsOfAViewSizedByItsParent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        parent.setPadding(10, 20, 10, 20);
        View view = new View(activity);
        view.setBackgroundColor(Color.RED);
        // With left padding 10 the view is placed at left 10. A plain View given wrap-content
        // takes the whole height it is offered.
        parent.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        activity.setContentView(parent);
        shadowOf(Looper.getMainLooper()).idle();
        Rect bounds = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
        assertEquals(10, bounds.left);
        Bitmap[] shots = new Bitmap[2];

        ViewShotUtil.viewShot(view, new File(folder.getRoot(), "now.jpg").getPath(), (bitmap, savePath) -> shots[0] = bitmap);
        ViewShotUtil.viewShotWhithTreeObsever(view, new File(folder.getRoot(), "later.jpg").getPath(), (bitmap, savePath) -> shots[1] = bitmap);
        // A new layout pass fires the tree-observer shot. The bounds check after it shows that
        // neither shot moved or resized the view.
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(bounds, new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom()));
        for (Bitmap shot : shots) {
            // These are the callbacks' bitmaps, not decoded files, so the red is exact.
            assertEquals(Color.RED, shot.getPixel(bounds.width() / 2, bounds.height() / 2));
        }
    }

    @Test
    public void sizeLimitLowersTheQualityUntilTheFileFits() throws Exception {
        Bitmap noise = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        java.util.Random random = new java.util.Random(1);
        for (int x = 0; x < 400; x++) {
            for (int y = 0; y < 400; y++) {
                // Seeded noise with alpha forced opaque compresses badly, which gives a large file
                // to limit.
                noise.setPixel(x, y, random.nextInt() | 0xFF000000);
            }
        }
        File full = new File(folder.getRoot(), "full.jpg");
        File limited = new File(folder.getRoot(), "limited.jpg");
        ViewShotUtil.compressAndGenImage(noise, full.getPath(), 0);
        // The limit is half the baseline's size in KB; for example, a 300 KB baseline gives 150.
        long limitKb = full.length() / 1024 / 2;
        ViewShotUtil.compressAndGenImage(noise, limited.getPath(), (int) limitKb);

        // Both sides are whole KB, so the limited file may exceed the limit by less than 1 KB.
        assertTrue(limited.length() / 1024 <= limitKb);
        assertTrue(limited.length() < full.length());
    }
}
