/*
 * Drives the app from its launcher intent through login against the Backend rule's server, saving
 * a PNG of each screen it reaches. Robolectric records started activities but does not open them.
 * So each next screen is taken with getNextStartedActivity and built by hand. The login steps run
 * only when the screen after the launcher is a LoginActivity.
 */
package com.seltavio.nezhacollege;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import android.widget.EditText;

import com.seltavio.nezhacollege.start.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * The start example (README): starts the backend stand-in, runs the manifest's launcher activity
 * as the phone would, logs in with a phone number and the SMS code, follows every screen it opens
 * and saves a PNG of each to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Rule
    public Backend backend = new Backend();
    /**
     * Counts saved shots, so the file names sort in the order the screens were taken.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The class comes from the launch intent rather than being named here, so the test starts
        // whatever the manifest declares as launcher.
        Activity activity = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        save(activity);
        // Advances the main looper's clock by 2.1 s, so work the launcher screen posted for up to
        // that delay has run before follow looks for a started activity.
        idle(2100);
        activity = follow(activity);
        if (activity instanceof LoginActivity) {
            LoginActivity login = (LoginActivity) activity;
            ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
            save(login);
            Backend.click(login.findViewById(R.id.btn_send_code));
            // Waits until the code cells are in the activity's view tree; idleUntil pumps the main
            // looper while answers arrive from other threads.
            Backend.idleUntil(() -> login.findViewById(R.id.et_4) != null);
            idle(300);
            save(login);
            // The code is read from the server's record of the SMS for the login purpose and this
            // number.
            String code = backend.server.smsCode("login", "13800000001");
            Backend.typeCode(login.getWindow().getDecorView(), code);
            // Login counts as done once the activity finishes; follow then opens the screen it
            // started.
            Backend.idleUntil(login::isFinishing);
            activity = follow(login);
        }
    }

    /** Opens the screen the given one started, as the system would, and saves it. */
    private Activity follow(Activity from) throws Exception {
        // Takes the next intent the activity started, consuming it. null means nothing was started
        // and the same screen stays in front.
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) return from;
        Activity activity = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        idle(300);
        save(activity);
        return activity;
    }

    private void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private void save(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, which setup() provided. A zero width or height
        // would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, the first shot of a login screen becomes 01-LoginActivity.png.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("in front: " + activity.getClass().getName() + " -> " + file);
    }
}
