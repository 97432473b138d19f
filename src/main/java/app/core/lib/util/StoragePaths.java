package app.core.lib.util;

import com.seltavio.nezhacollege.base.App;

import java.io.File;

/**
 * Where the camera keeps its captures: folders under the app's own files, made when first asked
 * for.
 */
public class StoragePaths {

    public static String getPhotoDir() {
        return dir("photos");
    }

    public static String getVideoDir() {
        return dir("videos");
    }

    /**
     * Runs on every request. mkdirs does nothing when the folder already exists, so the call can
     * be repeated freely.
     */
    private static String dir(String name) {
        File dir = new File(App.instance.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
