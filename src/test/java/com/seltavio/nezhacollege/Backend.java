package com.seltavio.nezhacollege;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.util.function.BooleanSupplier;

import app.AppConfig;
import app.util.ClickThrottle;
import stub.server.BackendServer;

/**
 * The backend stand-in on the port of AppConfig.BASE_URL for one test, and what tests need to
 * drive the screens against it.
 */
public class Backend extends ExternalResource {
    public BackendServer server;

    @Override
    protected void before() throws Throwable {
        // The port comes from BASE_URL, so the app's own requests reach this server.
        server = new BackendServer().start(URI.create(AppConfig.BASE_URL).getPort());
    }

    @Override
    protected void after() {
        // The server is stopped after each test, and before() starts a new one, so every test
        // starts with fresh data.
        server.stop();
    }

    /** Runs the main looper until the condition holds (answers arrive from other threads). */
    public static void idleUntil(BooleanSupplier done) {
        // The wait lasts at most 10 s, idling the main looper every 20 ms.
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** A user's tap: the app's own throttle counts taps by the clock, a user's come apart. */
    public static void click(View view) {
        // Zeroing the last click time makes the throttle treat each test click as the first.
        ClickThrottle.lastClickTime = 0;
        // performClick returns false for a view with no click listener. A CompoundButton is
        // accepted anyway because it toggles itself.
        assertTrue(view.performClick() || view instanceof CompoundButton);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types a code into the four code cells (et_1 .. et_4) of the screen. */
    public static void typeCode(View screen, String code) {
        // The code needs at least four characters. One goes into each cell, in order, and
        // substring throws on a shorter code.
        int[] cells = {R.id.et_1, R.id.et_2, R.id.et_3, R.id.et_4};
        for (int i = 0; i < 4; i++) {
            ((EditText) screen.findViewById(cells[i])).setText(code.substring(i, i + 1));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** WeChat's answer to an authorization, as WXEntryActivity hands it on. */
    public static void weChatAnswers(Context context, String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = code;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // This uses the same action and extras as WXEntryActivity, so the login screen can be
        // driven without WeChat.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("WXAuth").putExtras(bundle));
    }

    public static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        // Returns null when no toast was shown. It reads tv_content_default, so only toasts using
        // that layout are found.
        return toast == null ? null : ((TextView) toast.getView().findViewById(R.id.tv_content_default)).getText().toString();
    }
}
