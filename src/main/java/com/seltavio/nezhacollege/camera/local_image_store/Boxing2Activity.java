/*
 * Shows the local media picker: sets the title, hides the right-hand title button, lets back
 * finish the screen and places MediaPickerFragment in fl_root.
 */
package com.seltavio.nezhacollege.camera.local_image_store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.seltavio.nezhacollege.R;

import app.mediapicker.MediaPickerFragment;
import common.app.core.base.ActivityBase;

/**
 * The local media picker screen: hosts MediaPickerFragment under Boxing's fragment tag.
 */
public class Boxing2Activity extends ActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_boxing2);
        ((TextView) findViewById(R.id.tv_title)).setText("选择图片/视频");
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        // After the activity is recreated, the fragment manager restores the fragment under its
        // tag. A new one is added only when none is found, so two pickers never overlap.
        if (getSupportFragmentManager().findFragmentByTag(MediaPickerFragment.BOXING_FRAGMENT_NAME) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_root, MediaPickerFragment.newInstance(), MediaPickerFragment.BOXING_FRAGMENT_NAME)
                    .commit();
        }
    }
}
