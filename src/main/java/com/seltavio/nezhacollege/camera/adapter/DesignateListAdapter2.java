/*
 * Shows StudentItemBean entries as rows with a letter header, a round avatar, a name and a check
 * icon. A row shows the letter header only if it is the first row or its letter differs from the
 * row above, so the list reads as groups when the data is sorted by letter. Clicks on a row's
 * content area are registered as child clicks for the adapter's listener, and each item's checked
 * flag picks the check icon.
 */
package com.seltavio.nezhacollege.camera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StudentItemBean;

import java.util.List;

public class DesignateListAdapter2 extends BaseQuickAdapter<StudentItemBean, DesignateListAdapter2.StudentViewHolder> {
    public DesignateListAdapter2(@Nullable List<StudentItemBean> data) {
        // BaseQuickAdapter inflates layout_designate_item2 for every row and wraps it in a
        // StudentViewHolder.
        super(R.layout.layout_designate_item2, data);
    }

    @Override
    public void convert(@NonNull StudentViewHolder holder, StudentItemBean item) {
        //根据当前的位置position来设置当前的字母是否要展示出来
        int position = holder.getAdapterPosition();
        // Example: for letters A, A, B, row 0 shows A, row 1 hides its header, and row 2 shows B.
        if (position > 0) {
            // mData is the adapter's backing list, so the previous row's letter is read directly
            // from it.
            String lastLetter = mData.get(position - 1).getLetter();
            //根据字母是否展示出来
            if (!lastLetter.equals(item.getLetter())) {
                holder.tvLetter.setVisibility(View.VISIBLE);
                holder.tvLetter.setText(StringUtils.null2Length0(item.getLetter()));
            } else {
                // Hiding the header here is needed because recycled holders may still show a
                // header from an earlier row.
                holder.tvLetter.setVisibility(View.GONE);
            }
        } else {//如果是第一个item的话，则展示出来
            holder.tvLetter.setVisibility(View.VISIBLE);
            holder.tvLetter.setText(StringUtils.null2Length0(item.getLetter()));
        }
        // The default portrait is shown while the image loads and also if loading fails, and the
        // result is cropped to a circle.
        Glide.with(mContext).load(item.getImage())
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .circleCrop()
                .into(holder.ivHead);
        holder.tvName.setText(StringUtils.null2Length0(item.getName()));
        // ll_content clicks go to the adapter's item-child click listener, where the caller can
        // toggle the checked state.
        holder.addOnClickListener(R.id.ll_content);
        // The icon only reflects the current flag, so a row must be rebound after its flag
        // changes.
        if (item.isChecked()) {
            holder.ivCheck.setImageResource(R.drawable.icon_chosen);
        } else {
            holder.ivCheck.setImageResource(R.drawable.icon_nochoose);
        }
    }

    public static class StudentViewHolder extends BaseViewHolder {
        @BindView(R.id.tv_letter)
        public TextView tvLetter;
        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.iv_check)
        public ImageView ivCheck;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.v_line)
        public View vLine;

        public StudentViewHolder(View itemView) {
            super(itemView);
            // Fills the annotated fields from the row view through the holder's binding class.
            ButterKnife.bind(this, itemView);
        }
    }
}
