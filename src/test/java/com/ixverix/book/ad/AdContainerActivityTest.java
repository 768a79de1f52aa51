/*
 * Checks that the splash activity puts exactly one view into its container, stays open at first
 * and finishes once its countdown has run.
 */
package com.ixverix.book.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.FrameLayout;

import com.ixverix.book.R;
import com.ixverix.book.view.impl.AdContainerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class AdContainerActivityTest {

    @Test
    public void splashShowsInContainerAndClosesWhenCountdownEnds() {
        AdContainerActivity activity = Robolectric.buildActivity(AdContainerActivity.class).setup().get();
        // idle runs only what is due now; idleFor below advances the clock four seconds so the
        // countdown's delayed posts run.
        shadowOf(Looper.getMainLooper()).idle();

        FrameLayout container = activity.findViewById(R.id.layout_container);
        assertEquals(1, container.getChildCount());
        assertFalse(activity.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(activity.isFinishing());
    }
}
