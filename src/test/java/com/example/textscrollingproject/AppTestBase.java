/*
 * Shared base for the app's Robolectric tests. Once per test class, an HttpServer from BackendStub
 * starts on a port the system picks and is given a temporary feedback file. The server's address
 * goes into the property App reads, so every test's Application sends its requests there, and the
 * server stops after the class. Each test gets the fresh Application. Helpers drive the main
 * looper by hand, because replies and posted work only run when it is idled, and they inspect the
 * window's views directly.
 */
package com.example.textscrollingproject;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.backend.BackendStub;
import com.example.baselibrary.utils.OnClickCheck;
import com.example.baselibrary.utils.SPUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

/**
 * Runs the app as it joins itself, against the backend stand-in on a free loopback port that the
 * Application's setting points at.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected static HttpServer backend;
    protected static Path feedbackFile;
    protected Application app;

    @BeforeClass
    public static void startBackend() throws Exception {
        feedbackFile = Files.createTempFile("feedback", ".txt");
        // Port 0 lets the system choose a free port; the real port is read back from the server's
        // address on the next line.
        backend = BackendStub.start(0, feedbackFile);
        // Set before any test runs, so App.onCreate in each test's Application reads localhost
        // with the chosen port as its base URL.
        System.setProperty(App.BASE_URL_PROPERTY, "http://localhost:" + backend.getAddress().getPort());
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop(0);
    }

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Reads the same preferences file the app uses, so tests can seed values before a launch or
     * check what the activities stored.
     */
    protected SPUtil sp() {
        return SPUtil.getInstance(app);
    }

    /** Starts the launcher activity that the manifest names. */
    protected Activity launch() throws Exception {
        // Robolectric only records a started intent and does not run it. So the launcher's class
        // is loaded from the intent's component and driven with buildActivity.
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() runs create, start, post-create and resume and makes the window visible, so
        // views are laid out before idle runs the posted work.
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // Runs the main-looper tasks that are due now, such as popups being shown or results
        // posted by click handlers.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A click long after the previous one, so that OnClickCheck's 500 ms guard lets it through. */
    protected static void click(View view) throws ReflectiveOperationException {
        // lastTime is static, so the field is written with a null target. Tests that click several
        // times in quick succession depend on this reset before each click.
        Field lastTime = OnClickCheck.class.getDeclaredField("lastTime");
        lastTime.setAccessible(true);
        lastTime.setLong(null, 0);
        view.performClick();
        idle();
    }

    /** Runs the main looper until the condition holds, as replies from other threads arrive. */
    protected static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        // 250 rounds with a 20 ms sleep give the 5 s named in the failure. The condition is
        // checked right after each idle, so a reply that is already queued passes in the first
        // round.
        for (int i = 0; i < 250; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 5 s");
    }

    /** The topmost popup of that type over the activity's window, or null. */
    protected static <T extends View> T popup(Activity activity, Class<T> type) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Counts down from the last child, which is drawn on top, so with stacked popups the
        // newest is found. This relies on popups being attached directly to the decor view.
        for (int i = decor.getChildCount() - 1; i >= 0; i--) {
            if (type.isInstance(decor.getChildAt(i))) {
                return type.cast(decor.getChildAt(i));
            }
        }
        return null;
    }

    /** The view that shows this text, below root. */
    protected static View byText(View root, String text) {
        // contentEquals compares only the characters, so styled text such as a Spanned matches the
        // plain string too.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth first in child order: the first match wins, and null comes back when no view
            // below root shows the text.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = byText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
