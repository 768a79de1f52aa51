/*
 * Follows WelcomeActivity's first-run flow. After the splash fade, a consent popup appears.
 * Accepting it stores a non-empty "agreement" value and starts SelectGenderActivity, while
 * refusing exits the process without storing it. Preferences written earlier in a test stay for
 * the rest of that test, so the second launch sees both the consent and a chosen gender and goes
 * to MainActivity.
 */
package com.ixverix.book.welcome;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ixverix.book.R;
import com.ixverix.book.main.MainActivity;
import com.ixverix.book.utils.Constants;
import com.ixverix.book.utils.SPUtils;
import com.ixverix.book.utils.SharedPreferenceUtil;
import com.ixverix.book.view.impl.SelectGenderActivity;

import java.security.Permission;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    /** Starts the splash and lets its fade run out. */
    private static WelcomeActivity launch() {
        WelcomeActivity activity = Robolectric.setupActivity(WelcomeActivity.class);
        // Advances the main looper by 1500 ms so the fade's delayed work has run before any
        // checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return activity;
    }

    private static PopupWindow popup() {
        // The application shadow keeps the latest PopupWindow, so comparing two reads tells
        // whether a new popup was made in between.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void firstRunGoesThroughConsentToGenderChoiceAndLaterRunToMain() {
        WelcomeActivity welcome = launch();
        PopupWindow popup = popup();
        assertTrue(popup.isShowing());
        TextView content = popup.getContentView().findViewById(R.id.tv_windowagreement_content);
        assertTrue(content.getText().toString().contains("《隐私政策》"));
        // Nothing starts until the user answers the popup.
        assertNull(shadowOf(welcome).getNextStartedActivity());

        popup.getContentView().findViewById(R.id.tv_windowagreement_ok).performClick();
        assertFalse(SPUtils.getInstance().getString("agreement").isEmpty());
        Intent next = shadowOf(welcome).getNextStartedActivity();
        assertEquals(SelectGenderActivity.class.getName(), next.getComponent().getClassName());
        // The default true makes this fail if the extra is missing, not only if it is true.
        assertFalse(next.getBooleanExtra("showBack", true));
        assertTrue(welcome.isFinishing());

        // A later run, with a gender chosen: no popup, straight to the main screen, once.
        SharedPreferenceUtil.put(welcome, Constants.SELECTED_GENDER, 2);
        welcome = launch();
        // The same object as before means the second launch showed no new popup.
        assertSame(popup, popup());
        assertEquals(MainActivity.class.getName(), shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        // A second null read proves MainActivity was started only once.
        assertNull(shadowOf(welcome).getNextStartedActivity());
    }

    @Test
    public void refusedConsentIsNotStored() {
        launch();
        PopupWindow popup = popup();
        // Refusing ends the process; keep this JVM alive to look at what it left behind.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            popup.getContentView().findViewById(R.id.tv_windowagreement_refuse).performClick();
            fail("refusing must end the app");
        } catch (SecurityException expected) {
        } finally {
            // Removed in finally so later tests run without the exit guard.
            System.setSecurityManager(null);
        }
        assertTrue(SPUtils.getInstance().getString("agreement").isEmpty());
    }
}
