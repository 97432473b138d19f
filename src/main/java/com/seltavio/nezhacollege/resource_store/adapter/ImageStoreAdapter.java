/*
 * Binds the image store's rows to two layouts by item type. Date headers show only their date.
 * Images show a picture loaded by Glide over a grey placeholder, with a check box. A check change
 * is written back to the item's checked flag and reported to the callback with the new state, so
 * the screen can keep its count.
 */
package com.seltavio.nezhacollege.resource_store.adapter;

import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.ImageItemBean;

import java.util.List;

import app.callback.ResultCallback;

/**
 * The image store's grid: a date header spans the row (1098), each image (1099) has a check box
 * whose changes are reported to the callback.
 */
public class ImageStoreAdapter extends BaseMultiItemQuickAdapter<ImageItemBean, BaseViewHolder> {
    private final ResultCallback onCheckedChanged;

    public ImageStoreAdapter(ResultCallback onCheckedChanged, List<ImageItemBean> data) {
        super(data);
        this.onCheckedChanged = onCheckedChanged;
        addItemType(1098, R.layout.layout_image_store_header);
        addItemType(1099, R.layout.layout_image_store_item);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ImageItemBean item) {
        // getItemType returns 1098 whenever the item has no code, whatever itemType it stores.
        if (item.getItemType() == 1098) {
            helper.setText(R.id.tv_date, item.getDate());
            return;
        }
        Glide.with(mContext).load(item.getUrl()).placeholder(R.drawable.img_gray).into((ImageView) helper.getView(R.id.iv_video_cover));
        CheckBox check = helper.getView(R.id.cb_check);
        // The listener is cleared before setChecked because a recycled box still holds the
        // previous item's listener. Without this, binding would change that item and report a
        // change the user never made.
        check.setOnCheckedChangeListener(null);
        check.setChecked(item.isChecked());
        check.setOnCheckedChangeListener((button, checked) -> {
            item.setChecked(checked);
            onCheckedChanged.onResult(checked);
        });
    }
}
