package com.bilibili.boxing.loader;

import android.widget.ImageView;

/**
 * Stand-in for Boxing's image loader contract (not served): the app hands in the loader that
 * draws thumbnails and full images.
 */
public interface IBoxingMediaLoader {
    void displayThumbnail(ImageView img, String absPath, int width, int height);

    void displayRaw(ImageView img, String absPath, int width, int height, IBoxingCallback callback);
}
