/*
 * Flags a call made within 500ms of the previous one as a fast click; each call restarts the
 * timer.
 */
package app.util;

public class ClickThrottle {

    public static final int INTERVAL_MS = 500;
    public static long lastClickTime = 0;

    public static boolean isFastClick() {
        long currentTime = System.currentTimeMillis();
        boolean isFast = (currentTime - lastClickTime) <= INTERVAL_MS;
        lastClickTime = currentTime;

        return isFast;
    }
}
