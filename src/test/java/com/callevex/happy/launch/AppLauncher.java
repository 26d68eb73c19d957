/*
 * Starts the app as the home screen would, under Robolectric with native graphics. It idles the
 * main looper in 100 ms steps and builds each activity the app starts, so the last one built is
 * the screen it captures. It then draws that activity's window into a PNG and writes out the texts
 * that are shown.
 */
package com.callevex.happy.launch;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.concurrent.TimeUnit;

import localbackend.LocalBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start of the app on its host here: launches the manifest's launcher activity, lets it run
 * (following the activities it starts) and writes target/launch/screen.png and texts.txt.
 * Run with {@code mvn -q test -Dtest=AppLauncher}. Without -Dhttp.proxyHost it starts the local
 * backend in-process and points the app's hosts at it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

    @Test
    public void launch() throws Exception {
        if (System.getProperty("http.proxyHost") == null) {
            LocalBackend backend = LocalBackend.start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(backend.getPort()));
        }
        Application app = RuntimeEnvironment.getApplication();
        // The user allows what the app asks for, so no system permission dialog stays on top.
        String[] permissions = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
        shadowOf(app).grantPermissions(permissions);
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Some 3 s of the app's clock (the splash routes on after 1 s), and every activity started.
        for (int step = 0; step < 30 || intent != null; step++) {
            // An intent without a component is only logged and never built.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("Not an activity of the app: " + intent);
            } else if (intent != null) {
                // Only the class name comes from the intent, but the intent itself is passed on,
                // so the activity still sees its extras.
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                activity = Robolectric.buildActivity(cls, intent).setup().get();
            }
            // idleFor moves the looper's clock ahead, and the real sleep gives background threads,
            // such as those waiting on the network, time to post back.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
            // Null when nothing was started during this step, which lets the loop end once 30
            // steps have passed.
            intent = shadowOf(app).getNextStartedActivity();
        }
        File dir = new File("target/launch");
        dir.mkdirs();
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size, so the window must have been measured
        // by this point.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(new File(dir, "screen.png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        try (PrintWriter texts = new PrintWriter(new File(dir, "texts.txt"), "UTF-8")) {
            texts.println(activity.getClass().getName());
            writeTexts(decor, texts);
        }
        System.out.println("Screen " + activity.getClass().getName() + " written to " + dir.getAbsolutePath());
    }

    /**
     * Walks the tree depth first in child order, and a hidden view stops the walk for its whole
     * subtree. Empty texts print nothing.
     */
    private static void writeTexts(View view, PrintWriter out) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                writeTexts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
