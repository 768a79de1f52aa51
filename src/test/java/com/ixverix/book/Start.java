/*
 * Boots the app's launcher activity under Robolectric and prints the text of each screen it
 * reaches. run first creates the activity and prints it, then drives it to visible, advances the
 * main looper's clock two seconds and prints whatever follows: a popup window still showing over
 * it, or else the activity it started. print and collect walk the view tree depth first and gather
 * the visible text.
 */
package com.ixverix.book;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The start command (README, "Start"): runs the app the way a device would, here under Robolectric:
 * the Application from the manifest and the launcher activity, with the stub API server of stubs/server
 * running and HttpMethods pointed at it. Prints which screen shows and its visible text, first the
 * splash and then what follows it. Not a test: main runs it through JUnit for Robolectric's sandbox.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // JUnitCore is needed so that RobolectricTestRunner builds the sandbox before run
        // executes; the exit status is 0 only if run passed.
        Result result = JUnitCore.runClasses(Start.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws ClassNotFoundException {
        System.out.println("Application: " + RuntimeEnvironment.getApplication().getClass().getName());
        // Besides printing, this starts the stub server if needed and points HttpMethods at it
        // before the app makes any request.
        System.out.println("API (stub server): " + TestServer.url());
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The launcher is read from the manifest through the launch intent rather than named here.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // Only create runs here, so the first print shows the screen as onCreate left it.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(launcher, launch).create();
        print(controller.get().getClass().getName(), controller.get().getWindow().getDecorView());

        controller.start().postCreate(null).resume().visible();
        // Advances the looper's clock without real waiting, running the delayed posts that fall
        // due within two seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Intent next = shadowOf(controller.get()).getNextStartedActivity();
        // A showing popup comes first; when there is neither a popup nor a started activity,
        // nothing more is printed.
        if (popup != null && popup.isShowing()) {
            print(popup.getClass().getName() + " over " + controller.get().getClass().getSimpleName(), popup.getContentView());
        } else if (next != null) {
            Activity started = Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
            print(started.getClass().getName(), started.getWindow().getDecorView());
        }
    }

    private static void print(String screen, View root) {
        System.out.println("Screen: " + screen);
        StringBuilder text = new StringBuilder();
        collect(root, text);
        System.out.println(text.length() == 0 ? "  (no text)" : text);
    }

    private static void collect(View view, StringBuilder text) {
        // INVISIBLE and GONE views are both skipped, together with all their descendants.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            // Continuation lines get the same two-space indent as the first line.
            text.append("  ").append(((TextView) view).getText().toString().trim().replace("\n", "\n  ")).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }
}
