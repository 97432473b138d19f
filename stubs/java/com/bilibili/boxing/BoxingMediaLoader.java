package com.bilibili.boxing;

import android.widget.ImageView;

import com.bilibili.boxing.loader.IBoxingCallback;
import com.bilibili.boxing.loader.IBoxingMediaLoader;

/**
 * Stand-in for Boxing's loader holder (not served): the picker's views draw images through the
 * loader the app registered.
 */
public class BoxingMediaLoader {
    private static final BoxingMediaLoader INSTANCE = new BoxingMediaLoader();
    private IBoxingMediaLoader loader;

    public static BoxingMediaLoader getInstance() {
        return INSTANCE;
    }

    public void init(IBoxingMediaLoader loader) {
        this.loader = loader;
    }

    public void displayThumbnail(ImageView img, String path, int width, int height) {
        if (loader != null) loader.displayThumbnail(img, path, width, height);
    }

    public void displayRaw(ImageView img, String path, int width, int height, IBoxingCallback callback) {
        if (loader != null) loader.displayRaw(img, path, width, height, callback);
    }
}
