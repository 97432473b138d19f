/*
 * Shows the image tab and the video tab in fl_content, one at a time, with a shared selection bar
 * at the bottom. A tab turns the bar on through setSelectionMode, passing its type, its count of
 * checked items and a listener. The delete, cancel, assign and one-key assign buttons then forward
 * their clicks to that listener. Switching tabs first turns the bar off and drops the listener, so
 * a tab never receives clicks meant for the other one.
 */
package com.seltavio.nezhacollege.resource_store;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.resource_store.fragment.ImageStoreFragment;
import com.seltavio.nezhacollege.resource_store.fragment.VideoStoreFragment;

import app.callback.SelectionListener;
import common.app.core.base.ActivityBase;

/**
 * The resource store: the image and video tabs, and the selection bar that a tab shows with its
 * checked count and whose clicks go to that tab.
 */
public class ResourceActivity extends ActivityBase {
    public ImageStoreFragment imageFragment;
    public VideoStoreFragment videoFragment;
    private SelectionListener selectionListener;
    private View selectionBar;
    private TextView tabImage, tabVideo, checkedCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_resource);
        ((TextView) findViewById(R.id.tv_title)).setText("图片/视频");
        findViewById(R.id.tv_right).setVisibility(View.GONE);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        selectionBar = findViewById(R.id.ll_selection_bar);
        checkedCount = findViewById(R.id.tv_num);
        tabImage = findViewById(R.id.tv_tab_image);
        tabVideo = findViewById(R.id.tv_tab_video);
        imageFragment = new ImageStoreFragment();
        // Both fragments are added at once and the video tab starts hidden. Switching tabs then
        // only shows and hides fragments, and each keeps its state.
        videoFragment = VideoStoreFragment.newInstance(true);
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_content, imageFragment)
                .add(R.id.fl_content, videoFragment)
                .hide(videoFragment)
                .commitNow();
        tabImage.setSelected(true);
        tabImage.setOnClickListener(v -> showTab(imageFragment, videoFragment));
        tabVideo.setOnClickListener(v -> showTab(videoFragment, imageFragment));
        for (int id : new int[]{R.id.ll_delete, R.id.tv_cancel, R.id.ll_desig_stu, R.id.ll_one_key_desig}) {
            findViewById(id).setOnClickListener(v -> {
                // With no listener set, as after a tab switch, these clicks are ignored.
                if (selectionListener != null) selectionListener.onActionClick(v);
            });
        }
    }

    private void showTab(Fragment show, Fragment hide) {
        setSelectionMode(false, 0, 0, null);
        tabImage.setSelected(show == imageFragment);
        tabVideo.setSelected(show == videoFragment);
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commit();
    }

    /**
     * Shows or hides the selection bar. type 2 is the image tab (assign), type 1 the video tab
     * (one-key assign).
     */
    public void setSelectionMode(boolean show, int type, int checkedCount, SelectionListener listener) {
        // Passing null, as showTab does, stops forwarding clicks.
        selectionListener = listener;
        selectionBar.setVisibility(show ? View.VISIBLE : View.GONE);
        // Example: 3 checked items show 已选3项.
        this.checkedCount.setText("已选" + checkedCount + "项");
        findViewById(R.id.ll_desig_stu).setVisibility(type == 2 ? View.VISIBLE : View.GONE);
        findViewById(R.id.ll_one_key_desig).setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The image tab hears that the bar is on only when it is shown for type 2. The video tab
        // adds its bottom padding only for type 1. Type 0, or any other value, hides both assign
        // buttons and tells both tabs the bar is off.
        imageFragment.setSelectionBarVisible(show && type == 2);
        videoFragment.setBottomPadding(show && type == 1);
    }
}
