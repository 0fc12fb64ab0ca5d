package com.calnovex.xxmdzs;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.calnovex.xxmdzs.utils.retrofit.RetrofitClient;
import com.calnovex.xxmdzs.view.activity.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import standin.StandInServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the app in Robolectric as Android would, MyApplication and then the launcher
 * WelcomeActivity, against the stand-in server of stubs/. It plays the host's part only: it grants
 * the permissions the app asks for and starts the activities the app asks to start. It prints the
 * texts the screen shows and saves a PNG of the window as target/start.png.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    private static StandInServer server;
    private static final Map<Activity, ActivityController<? extends Activity>> controllers = new HashMap<>();
    private static final Set<Activity> startedForResult = new HashSet<>();

    @Test
    public void start() throws IOException {
        Activity main = startApp();
        waitFor(() -> texts(main.getWindow().getDecorView()).contains("01"));
        System.out.println("Screen of " + main.getClass().getSimpleName() + ": " + texts(main.getWindow().getDecorView()));
        File png = new File("target/start.png");
        savePng(main, png);
        System.out.println("Window saved as " + png.getAbsolutePath());
    }

    /**
     * Starts the stand-in server once, with its data and today's events, and points the app at it.
     */
    public static StandInServer startServer() throws IOException {
        if (server == null) {
            File data = new File("target/standin-data");
            data.mkdirs();
            for (File file : new File("stubs/server/standin/data").listFiles()) {
                Files.copy(file.toPath(), new File(data, file.getName()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            Calendar today = Calendar.getInstance();
            String day = (today.get(Calendar.MONTH) + 1) + "\t" + today.get(Calendar.DAY_OF_MONTH);
            Files.write(new File(data, "history.txt").toPath(), (day + "\t2000\t本日第一件事\t<p>这一天的<b>第一件</b>事。</p>\n"
                    + day + "\t2010\t本日第二件事\t<p>这一天的第二件事。</p><br>完。\n").getBytes(StandardCharsets.UTF_8),
                    StandardOpenOption.APPEND);
            server = new StandInServer(0, data);
        }
        System.setProperty(RetrofitClient.SERVER_PROPERTY, server.getAddress());
        return server;
    }

    /**
     * From the launcher to MainActivity: WelcomeActivity asks for its permissions, the user grants
     * them, and after 1 s the app asks for MainActivity.
     */
    public static Activity startApp() throws IOException {
        startServer();
        WelcomeActivity welcome = show(WelcomeActivity.class, null);
        ShadowActivity.PermissionsRequest request = shadowOf(welcome).getLastRequestedPermission();
        if (request != null) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
            welcome.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return follow(welcome);
    }

    public static <T extends Activity> T show(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.put(controller.get(), controller);
        idle();
        return controller.get();
    }

    /**
     * Shows the activity that from asked to start, with the intent it gave; from goes to the
     * background.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from) {
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        Intent intent = started.intent;
        try {
            ActivityController<? extends Activity> fromController = controllers.get(from);
            if (fromController != null) {
                fromController.pause();
            }
            T activity = show((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
            if (started.requestCode >= 0) {
                startedForResult.add(activity);
            }
            if (fromController != null) {
                fromController.stop();
            }
            return activity;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The user leaves top (its back button, or it finished itself) and returns to caller, which
     * gets top's result when it started top for one.
     */
    public static void back(Activity top, Activity caller) {
        if (!top.isFinishing()) {
            top.finish();
        }
        controllers.remove(top).pause().stop().destroy();
        ActivityController<? extends Activity> callerController = controllers.get(caller).restart();
        if (startedForResult.remove(top)) {
            shadowOf(caller).receiveResult(top.getIntent(), shadowOf(top).getResultCode(), shadowOf(top).getResultIntent());
        }
        callerController.resume();
        idle();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main thread until condition holds, waiting at most 10 s for the background requests.
     */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.nanoTime() + TimeUnit.SECONDS.toNanos(10);
        idle();
        while (!condition.getAsBoolean()) {
            if (System.nanoTime() > end) {
                throw new AssertionError("condition not reached in 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            idle();
        }
    }

    /**
     * The texts of the shown text views under root, in layout order.
     */
    public static List<String> texts(View root) {
        List<String> texts = new ArrayList<>();
        if (root.getVisibility() != View.VISIBLE) {
            return texts;
        }
        if (root instanceof TextView && ((TextView) root).getText().length() > 0) {
            texts.add(((TextView) root).getText().toString());
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) root).getChildAt(i)));
            }
        }
        return texts;
    }

    public static void savePng(Activity activity, File file) throws IOException {
        View window = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
