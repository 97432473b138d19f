/*
 * Binds each video of the video store to one row: its cover loaded by Glide, its date, the chosen
 * student's name or the prompt 选择学生, and its comment or the prompt 添加评语. Clicks on the name and on
 * the comment are registered as child clicks, so they reach the adapter's item child click
 * listener along with the row's position. A check change updates the item and is reported to the
 * callback.
 */
package com.seltavio.nezhacollege.resource_store.adapter;

import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.VideoItemBean;

import java.util.List;

import app.callback.ResultCallback;

/**
 * The video store's rows: cover, check box, the student picked for the video (cb_name) and its
 * comment (tv_comment); the last two are child clicks.
 */
public class VideoStoreAdapter extends BaseQuickAdapter<VideoItemBean, BaseViewHolder> {
    private final ResultCallback onCheckedChanged;

    public VideoStoreAdapter(ResultCallback onCheckedChanged, List<VideoItemBean> data) {
        super(R.layout.layout_video_store_item, data);
        this.onCheckedChanged = onCheckedChanged;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, VideoItemBean item) {
        Glide.with(mContext).load(item.getCover()).placeholder(R.drawable.img_gray).into((ImageView) helper.getView(R.id.iv_video_cover));
        helper.setText(R.id.tv_date, item.getDate());
        // Until a student is picked, the row shows the prompt in place of a name.
        helper.setText(R.id.cb_name, item.getDesignateStu() == null ? "选择学生" : item.getDesignateStu().getName());
        // A null or empty comment shows the prompt instead.
        helper.setText(R.id.tv_comment, TextUtils.isEmpty(item.getComment()) ? "添加评语" : item.getComment());
        helper.addOnClickListener(R.id.cb_name, R.id.tv_comment);
        CheckBox check = helper.getView(R.id.cb_check);
        // Cleared first, so binding a recycled row does not fire the listener of the item the row
        // showed before.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            onCheckedChanged.onResult(checked);
        });
    }
}
