package com.media.picker;

import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * Stand-in for the app's image picker library (not served): starts ImagePickerActivity for the
 * fragment's result; the picked (and, with crop, cropped) picture's file comes back as the extra
 * "image_Path".
 */
public class ImagePicker {
    private final Fragment fragment;
    private final int requestCode;

    private ImagePicker(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public static ImagePicker from(Fragment fragment, int requestCode) {
        return new ImagePicker(fragment, requestCode);
    }

    /** crop: cut to the aspect aspectX:aspectY and scale to outWidth x outHeight. */
    public void start(boolean crop, int outWidth, int outHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(fragment.requireContext(), ImagePickerActivity.class)
                .putExtra("crop", crop)
                .putExtra("outWidth", outWidth)
                .putExtra("outHeight", outHeight)
                .putExtra("aspectX", aspectX)
                .putExtra("aspectY", aspectY);
        fragment.startActivityForResult(intent, requestCode);
    }
}
