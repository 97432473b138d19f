package com.bilibili.boxing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.BaseMedia;

import java.util.ArrayList;

/**
 * Stand-in for Boxing's entry point (not served): sets the picker's settings and starts the
 * picker or preview screen for a result; the picked media come back under EXTRA_SELECTED_MEDIA.
 */
public class Boxing {
    public static final String EXTRA_SELECTED_MEDIA = "com.bilibili.boxing.Boxing.selected_media";
    public static final String EXTRA_VIEW_MODE = "com.bilibili.boxing.Boxing.view_mode";
    private Intent intent;

    public static Boxing of(BoxingConfig config) {
        BoxingManager.getInstance().setBoxingConfig(config);
        return new Boxing();
    }

    public static Boxing get() {
        return new Boxing();
    }

    public Boxing withIntent(Context context, Class<?> cls) {
        intent = new Intent(context, cls);
        return this;
    }

    public Boxing withIntent(Context context, Class<?> cls, ArrayList<? extends BaseMedia> selected) {
        intent = new Intent(context, cls).putParcelableArrayListExtra(EXTRA_SELECTED_MEDIA, selected);
        return this;
    }

    public void start(Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
    }

    public void start(Fragment fragment, int requestCode, BoxingConfig.ViewMode viewMode) {
        fragment.startActivityForResult(intent.putExtra(EXTRA_VIEW_MODE, viewMode.name()), requestCode);
    }
}
