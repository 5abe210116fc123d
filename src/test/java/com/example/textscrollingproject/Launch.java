/*
 * Runs the app under Robolectric with native graphics, so drawing produces real pixels. The test
 * Application is created first, which means App's base-URL setup has already run when the launcher
 * activity is built from the manifest's launch intent. After a timed wait on the main looper, the
 * whole decor view is drawn into an ARGB bitmap and saved as PNG.
 */
package com.example.textscrollingproject;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The start, not a test: Robolectric hosts the app as Android would (the Application, then the
 * launcher activity that the manifest names) and writes a PNG of the screen to target/launch.png
 * (or -Dlaunch.png=FILE) after running the main looper for -Dlaunch.millis (2000 ms). README tells
 * how to run it and how to point it at the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class Launch {

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        // The main looper runs a while, as on a device, so that replies of the backend arrive.
        long end = System.currentTimeMillis() + Long.getLong("launch.millis", 2000);
        // Idling every 50 ms, the default 2000 ms gives about 40 rounds. Replies from other
        // threads are posted to the looper and only handled in one of these rounds.
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor's laid-out size. For a full-screen window, the configured 411
        // by 891 dp screen at xxhdpi's factor of 3 gives 1233 by 2673 pixels.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and its folder must already exist or
        // FileOutputStream throws. try-with-resources closes the file even when compress fails.
        try (OutputStream out = new FileOutputStream(System.getProperty("launch.png", "target/launch.png"))) {
            // The quality value 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
