package common.util.ui.statusbar;

import android.app.Activity;
import android.os.Build;
import android.view.View;

/**
 * Status bar icons: dark icons for a light status bar, light icons for a dark one (API 23 up).
 */
public class StatusBarUtil {

    public static void setStatusBarLight(Activity activity) {
        setLightIcons(activity, false);
    }

    public static void setStatusBarDark(Activity activity) {
        setLightIcons(activity, true);
    }

    private static void setLightIcons(Activity activity, boolean light) {
        // Below API 23, nothing changes and the icons stay as they are.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-status-bar bit changes, and all other system UI flags are kept. Setting
        // the bit gives dark icons; clearing it gives light ones.
        flags = light ? flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }
}
