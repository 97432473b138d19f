/*
 * Binds student search results to rows that show a portrait, a name, an optional group tag, an
 * entry-date and last-visit line, a class label when the student has courses, and a divider
 * between rows with the same letter. convert draws the shared parts itself and hands the tag and
 * the info line to helpers. Each of these sets visibility both ways, so recycled holders lose the
 * previous row's state. The letter header is always hidden here.
 */
package com.seltavio.nezhacollege.view.dialog.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.NoLeftPaddingFlexboxLayout;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.CourseItemBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

import java.util.List;

public class StuSearcgItemAdapter extends BaseQuickAdapter<StudentItemBean, StuSearcgItemAdapter.ItemViewHolder> {

    public StuSearcgItemAdapter(@Nullable List<StudentItemBean> data) {
        super(R.layout.layout_stu_archive_item, data);
    }

    @Override
    public void convert(@NonNull final ItemViewHolder helper, final StudentItemBean item) {
        // The position is used directly as an index into mData when the next item is checked for
        // the divider.
        int position = helper.getAdapterPosition();
        hideLetter(helper,item,position);

        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .circleCrop().into(helper.ivHead);

        helper.tvName.setText(StringUtils.null2Length0(item.getName()));
        setUserTag(helper, item);
        setOtherInfo(helper,item);
        List<CourseItemBean> courses = item.getCourses();
        // Only whether courses exist is shown here: a null or empty list hides the class label.
        if (courses != null && courses.size() > 0){
            helper.tvClass.setVisibility(View.VISIBLE);
        }else {
            helper.tvClass.setVisibility(View.GONE);
        }


        if (getItemCount() > 0) {
            // The divider needs a following row with the same letter; the last row never gets one.
            if (position + 1 < mData.size()) {
                // Example: letters A, A, B give a divider under row 0 only, because row 1 is
                // followed by B and row 2 is last.
                if (mData.get(position + 1).getLetter().equals(item.getLetter())) {
                    helper.vLine.setVisibility(View.VISIBLE);
                } else {
                    helper.vLine.setVisibility(View.GONE);
                }
            } else {
                helper.vLine.setVisibility(View.GONE);
            }

        }


    }

    private void hideLetter(@NonNull final ItemViewHolder helper, StudentItemBean item, int position) {
        // Every row here hides its letter whatever its position, unlike the grouping in
        // DesignateListAdapter.
        helper.tvLetter.setVisibility(View.GONE);
    }

    private void setOtherInfo(@NonNull final ItemViewHolder helper, StudentItemBean item){
        StringBuffer sb = new StringBuffer();
        if (item.getCreate_time() != null) {
            // Only a value with exactly three dash-separated parts is used. Its second and third
            // parts become the month and the day, so parts Y, M, D give "M月D号录入". Any other shape
            // adds nothing.
            String[] split = item.getCreate_time().split("-");
            if (split.length == 3){
                sb.append(split[1]).append("月").append(split[2]).append("号录入");
            }

        }
        // A last visit is shown after the date, as in the archive list.
        if (!TextUtils.isEmpty(item.getLast_visit())){
            // The last visit is appended only after a date. With no usable date it is dropped, and
            // the line can stay empty.
            if (sb.length() > 0){
                sb.append(" | 最后访问 ").append(item.getLast_visit());
            }

        }
        // An empty buffer hides the line instead of leaving a blank text row.
        if (sb.length() > 0){
            helper.tvOtherInfo.setVisibility(View.VISIBLE);
            helper.tvOtherInfo.setText(sb.toString());
        }else {
            helper.tvOtherInfo.setVisibility(View.GONE);
        }

    }

    private void setUserTag(@NonNull final ItemViewHolder helper, StudentItemBean item) {
        if (TextUtils.isEmpty(item.getGroup())) {
            helper.tvUserTag.setVisibility(View.GONE);
        } else {
            helper.tvUserTag.setVisibility(View.VISIBLE);
            // The fill has the text's RGB at a low alpha, so the tag shows as a pale chip behind
            // solid text. A new drawable is created on each bind.
            int color = Color.parseColor("#1a007aff");
            int colorText = Color.parseColor("#007aff");
            String text = item.getGroup();
            GradientDrawable drawable = new GradientDrawable();
            drawable.setShape(GradientDrawable.RECTANGLE);
            drawable.setCornerRadius(SizeUtils.dp2px(2));
            drawable.setColor(color);
            helper.tvUserTag.setBackgroundDrawable(drawable);
            helper.tvUserTag.setTextColor(colorText);
            helper.tvUserTag.setText(text);
        }
    }


    public static class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_letter)
        public TextView tvLetter;
        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.fbl_class)
        public NoLeftPaddingFlexboxLayout fblClass;
        public @BindView(R.id.ll_content) LinearLayout llContent;
        public @BindView(R.id.v_line) View vLine;
        public @BindView(R.id.tv_user_tag) TextView tvUserTag;
        public @BindView(R.id.tv_other_info) TextView tvOtherInfo;
        public @BindView(R.id.tv_class) TextView tvClass;
        /**
         * ButterKnife.bind fills the annotated fields here. convert dereferences them, so they
         * must be set first.
         */
        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
