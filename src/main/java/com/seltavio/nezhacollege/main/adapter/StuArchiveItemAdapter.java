/*
 * Renders student archive rows grouped under index letters, through a custom holder whose views
 * are bound by annotation. For each row, convert fills the letter header, a circular avatar, name,
 * a group tag, an entry/last-visit line and a joined course list. It then toggles the bottom
 * divider. The header and divider both compare the row's letter with its neighbours in mData, so
 * the list must already be sorted by letter for the groups to look right.
 */
package com.seltavio.nezhacollege.main.adapter;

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
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.NoLeftPaddingFlexboxLayout;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.CourseItemBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/*
 * 学员档案条目adapter
 */
public class StuArchiveItemAdapter extends BaseQuickAdapter<StudentItemBean, StuArchiveItemAdapter.ItemViewHolder> {
    public StuArchiveItemAdapter(@Nullable List<StudentItemBean> data) {
        super(R.layout.layout_stu_archive_item, data);
    }

    @Override
    public void convert(@NonNull ItemViewHolder helper, StudentItemBean item) {
        // The holder's adapter position is used to index mData for the neighbour-letter checks in
        // bindLetter and the divider logic.
        int position = helper.getAdapterPosition();
        //绑定索引字母
        bindLetter(helper, item, position);
        //绑定头像
        bindHead(helper, item);
        //绑定姓名
        helper.tvName.setText(StringUtils.null2Length0(item.getName()));
        //客户类型
        bindUserTag(helper, item);
        //录入时间和最后访问
        bindOtherInfo(helper, item);
        List<CourseItemBean> course = item.getCourses();
        if (course != null && course.size() > 0) {
            // Course names are joined with a single backslash. For names A, B and C, the loop
            // builds "A\B\C\" and the trailing separator is then removed, giving "A\B\C".
            StringBuffer courseStr = new StringBuffer();
            for (int i = 0; i < course.size(); i++) {
                courseStr.append(course.get(i).getCourse_name());
                courseStr.append("\\");
            }
            if (courseStr.length() > 0) {
                courseStr.deleteCharAt(courseStr.length() - 1);
            }
            // The course line is hidden when the list is null or empty, so a recycled row never
            // shows a previous student's courses.
            helper.tvClass.setVisibility(View.VISIBLE);
            helper.tvClass.setText(courseStr.toString());
        } else {
            helper.tvClass.setVisibility(View.GONE);
        }
        // A divider is shown only when the next row has the same letter; the last row of the list
        // never gets one.
        if (getItemCount() > 0) {
            if (position + 1 < mData.size()) {
                if (!mData.get(position + 1).getLetter().equals(item.getLetter())) {
                    helper.vLine.setVisibility(View.GONE);
                } else {
                    helper.vLine.setVisibility(View.VISIBLE);
                }
            } else {
                helper.vLine.setVisibility(View.GONE);
            }
        }

    }

    /*
     * 绑定索引字母
     */
    private void bindLetter(@NonNull ItemViewHolder helper, StudentItemBean item, int position) {
        // The header letter is shown on the first row and wherever the letter changes. For letters
        // A, A, B it appears on rows 0 and 2 only. The previous row's letter must be non-null for
        // the equals call.
        if (position > 0) {
            if (!mData.get(position - 1).getLetter().equals(item.getLetter())) {
                helper.tvLetter.setVisibility(View.VISIBLE);
                helper.tvLetter.setText(StringUtils.null2Length0(item.getLetter()));
            } else {
                helper.tvLetter.setVisibility(View.GONE);
            }
        } else {
            helper.tvLetter.setVisibility(View.VISIBLE);
            helper.tvLetter.setText(StringUtils.null2Length0(item.getLetter()));
        }
    }

    /*
     * 绑定头像
     */
    private void bindHead(@NonNull ItemViewHolder helper, StudentItemBean item) {
        // The default portrait appears while loading and on failure, and circleCrop makes the
        // avatar round.
        Glide.with(mContext)
                .load(item.getImage())
                .placeholder(R.drawable.default_portrait)
                .error(R.drawable.default_portrait)
                .circleCrop()
                .into(helper.ivHead);
    }

    /**
     * 绑定客户类型标签
     */
    private void bindUserTag(@NonNull ItemViewHolder helper, StudentItemBean item) {
        if (TextUtils.isEmpty(item.getGroup())) {
            helper.tvUserTag.setVisibility(View.GONE);
        } else {
            helper.tvUserTag.setVisibility(View.VISIBLE);
            // The tag always uses the same blue text. Its background is that blue with a small
            // alpha prefix, making it a pale tint, drawn as a rectangle with 2dp rounded corners.
            String colorStr = "#1a007aff";
            String colorText = "#007aff";
            String tag = item.getGroup();
            int color = Color.parseColor(colorStr);
            int textColorInt = Color.parseColor(colorText);
            GradientDrawable bgDrawable = new GradientDrawable();
            bgDrawable.setShape(GradientDrawable.RECTANGLE);
            bgDrawable.setCornerRadius(SizeUtils.dp2px(2));
            bgDrawable.setColor(color);
            helper.tvUserTag.setBackgroundDrawable(bgDrawable);
            helper.tvUserTag.setTextColor(textColorInt);
            helper.tvUserTag.setText(tag);
        }
    }

    /**
     * Builds the grey info line from the creation time and the last visit. The line is hidden when
     * nothing usable was found.
     */
    private void bindOtherInfo(@NonNull ItemViewHolder helper, StudentItemBean item) {
        StringBuffer otherInfoString = new StringBuffer();
        if (item.getCreate_time() != null) {
            // Only a creation time that splits into exactly three dash-separated parts is used.
            // For "y-m-d" the text becomes "m月d号录入". Any other shape is skipped.
            String[] dateArr = item.getCreate_time().split("-");
            if (dateArr.length == 3) {
                otherInfoString.append(dateArr[1]);
                otherInfoString.append("月");
                otherInfoString.append(dateArr[2]);
                otherInfoString.append("号录入");
            }
        }
        // The last visit is appended only after a creation part exists. A row with only a last
        // visit therefore hides the info line entirely.
        if (!TextUtils.isEmpty(item.getLast_visit()) && otherInfoString.length() > 0) {
            otherInfoString.append(" | 最后访问 ");
            otherInfoString.append(item.getLast_visit());
        }
        if (otherInfoString.length() > 0) {
            helper.tvOtherInfo.setVisibility(View.VISIBLE);
            helper.tvOtherInfo.setText(otherInfoString.toString());
        } else {
            helper.tvOtherInfo.setVisibility(View.GONE);
        }
    }

    /**
     * Holder whose annotated fields are filled by ButterKnife.bind in the constructor, so they are
     * ready before convert runs.
     */
    public static class ItemViewHolder extends BaseViewHolder {

        @BindView(R.id.tv_letter)
        public TextView tvLetter;
        @BindView(R.id.iv_head)
        public ImageView ivHead;
        @BindView(R.id.tv_name)
        public TextView tvName;
        @BindView(R.id.tv_user_tag)
        public TextView tvUserTag;
        @BindView(R.id.tv_other_info)
        public TextView tvOtherInfo;
        @BindView(R.id.tv_class)
        public TextView tvClass;
        @BindView(R.id.fbl_class)
        public NoLeftPaddingFlexboxLayout fblClass;
        @BindView(R.id.ll_content)
        public LinearLayout llContent;
        @BindView(R.id.v_line)
        public View vLine;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
