/*
 * Binds a list of student items to rows that show a group letter, a round portrait, the name and a
 * check mark, with checked items highlighted. A row's letter header depends on the item before it
 * in mData. A letter therefore appears once for each run of consecutive items that share it, and
 * items with the same letter get a single header only if they sit next to each other.
 */
package com.seltavio.nezhacollege.view.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StudentItemBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import app.util.ResourceUtils;

import java.util.List;

public class DesignateListAdapter extends BaseQuickAdapter<StudentItemBean, DesignateListAdapter.StudentViewHolder> {

    public DesignateListAdapter(@Nullable List<StudentItemBean> data) {
        super(R.layout.layout_designate_item, data);
    }

    @Override
    public void convert(@NonNull StudentViewHolder helper, StudentItemBean item) {
        // The adapter position is used directly as an index into mData, so the previous item is
        // read as mData.get(position - 1).
        int position = helper.getAdapterPosition();
        // the letter is shown only on the first item of each letter group
        if (position > 0) {
            // Example: letters A, A, B at positions 0, 1, 2 put a header on rows 0 and 2 only,
            // because row 1 matches row 0 and is hidden.
            if (mData.get(position - 1).getLetter().equals(item.getLetter())) {
                helper.tvLetter.setVisibility(View.GONE);
            } else {
                helper.tvLetter.setVisibility(View.VISIBLE);
                // Visibility and text are set in every branch because a recycled holder still
                // carries the previous row's state.
                helper.tvLetter.setText(StringUtils.null2Length0(item.getLetter()));
            }
        } else {
            helper.tvLetter.setVisibility(View.VISIBLE);
            helper.tvLetter.setText(StringUtils.null2Length0(item.getLetter()));
        }

        // A missing or failed image falls back to the default portrait, and circleCrop draws it
        // round.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .circleCrop().into(helper.ivHead);

        helper.tvName.setText(StringUtils.null2Length0(item.getName()));
        // Both branches set text color, background and check mark, so a recycled row never keeps
        // another item's selected look.
        if (item.isChecked()) {
            helper.tvName.setTextColor(ResourceUtils.getColor(R.color.white));
            helper.llContent.setBackgroundColor(ResourceUtils.getColor(R.color.main_color));
            helper.ivChose.setVisibility(View.VISIBLE);

        } else {
            helper.tvName.setTextColor(ResourceUtils.getColor(R.color.text_999));
            helper.llContent.setBackgroundColor(ResourceUtils.getColor(R.color.white));
            helper.ivChose.setVisibility(View.GONE);
        }
    }


    public static class StudentViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_letter)
        public TextView tvLetter;
        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.iv_chose)
        public ImageView ivChose;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.v_line)
        public View vLine;

        public StudentViewHolder(View view) {
            super(view);
            // Fills the @BindView fields from view through the matching _ViewBinding class. This
            // has to happen before convert reads them.
            ButterKnife.bind(this, view);
        }
    }
}
