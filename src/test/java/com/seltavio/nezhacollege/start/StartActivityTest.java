/*
 * Checks the start screen's delayed routing by moving the main looper's clock. After 1900 ms
 * nothing has started; after another 200 ms it opens LoginActivity with no token or MainActivity
 * with one, and finishes itself. Leaving by back before the delay starts nothing.
 */
package com.seltavio.nezhacollege.start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.seltavio.nezhacollege.main.MainActivity;
import com.seltavio.nezhacollege.start.fragment.LoginFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import common.app.core.base.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void withoutTokenOpensLoginAfterDelay() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Nothing started at 1900 ms and something started by 2100 ms pins the delay between those
        // two times.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertEquals(null, shadowOf(start).getNextStartedActivity());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(true, start.isFinishing());

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
        // The navigation host adds its start page when the looper runs, so the looper is idled
        // before the fragment is read.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = login.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().getPrimaryNavigationFragment();
        assertEquals(LoginFragment.class, shown.getClass());
        // The start screen's fromTag reaches the login page through the intent and on into the
        // fragment's arguments.
        assertEquals("StartActivity", shown.getArguments().getString("fromTag"));
    }

    @Test
    public void leavingBeforeTheDelayOpensNothing() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Backing out before the delay, then running past it, must leave no activity started.
        start.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(null, shadowOf(start).getNextStartedActivity());
    }

    @Test
    public void withTokenOpensMainAfterDelay() {
        // No Backend rule runs here, so the stored token is a made-up value and no server checks
        // it.
        SessionManager.putData("token", "t0k");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(MainActivity.class.getName(), shadowOf(start).getNextStartedActivity().getComponent().getClassName());
    }
}
