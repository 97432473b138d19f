/*
 * Lists work-comment records, each with a date, a comment and a set of works shown either as one
 * video cover or as an image grid. convert sets the texts, then bindWorks picks a layout from the
 * size of the works list and the type of its first entry. The grid cells are reused for every row,
 * so each pass resets every child's visibility.
 */
package com.seltavio.nezhacollege.main.adapter;

import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StuWorksRecordBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/*
 * 学员作品评语adapter
 */
public class StuWorksRecordAdapter extends BaseQuickAdapter<StuWorksRecordBean, BaseViewHolder> {
    public StuWorksRecordAdapter(@Nullable List<StuWorksRecordBean> data) {
        super(R.layout.layout_stu_works_record_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StuWorksRecordBean item) {
        helper.setText(R.id.tv_date, item.getDate());
        String comment = StringUtils.null2Length0(item.getComment());
        // A null or empty comment becomes "暂无评语", so the comment field is never blank.
        helper.setText(R.id.tv_comment, "".equals(comment) ? "暂无评语" : comment);
        bindWorks(helper, item);
    }

    private void bindWorks(@NonNull BaseViewHolder helper, StuWorksRecordBean item) {
        List<StuWorksRecordBean.WorksRecordBean> worksList = item.getWorksList();
        if (worksList != null && worksList.size() > 0) {
            // A single "video" work shows only the video frame, with its url loaded as the cover
            // image. A single work of any other type goes to the grid.
            if (worksList.size() == 1) {
                final StuWorksRecordBean.WorksRecordBean worksRecordBean = worksList.get(0);
                if ("video".equals(worksRecordBean.getType())) {
                    helper.setGone(R.id.gl_image, false);
                    helper.setGone(R.id.fl_video, true);

                    Glide.with(mContext)
                            .load(worksRecordBean.getUrl())
                            .into((ImageView) helper.getView(R.id.iv_video_cover));
                } else {
                    // In BaseViewHolder, setGone(id, true) makes the view visible and false makes
                    // it GONE.
                    helper.setGone(R.id.gl_image, true);
                    helper.setGone(R.id.fl_video, false);

                    GridLayout glImage = helper.getView(R.id.gl_image);
                    for (int i = 0; i < glImage.getChildCount(); i++) {
                        final ImageView itemIv = (ImageView) glImage.getChildAt(i);
                        if (i == 0) {
                            itemIv.setVisibility(View.VISIBLE);
                            Glide.with(mContext)
                                    .load(worksRecordBean.getUrl())
                                    .into(itemIv);
                        } else {
                            // Cells 1 and 2 become INVISIBLE rather than GONE, so they still take
                            // space. The first image then keeps the width of one cell in a
                            // three-wide row, and later cells collapse.
                            if (i < 3) {
                                itemIv.setVisibility(View.INVISIBLE);
                            } else {
                                itemIv.setVisibility(View.GONE);
                            }
                        }
                    }
                }
            } else {
                // With two or more works, each entry's url is loaded into a grid cell in order,
                // whatever its type. Works beyond the grid's child count are not shown.
                helper.setGone(R.id.gl_image, true);
                helper.setGone(R.id.fl_video, false);

                GridLayout glImage = helper.getView(R.id.gl_image);
                for (int i = 0; i < glImage.getChildCount(); i++) {
                    final ImageView itemIv = (ImageView) glImage.getChildAt(i);
                    // For 2 works in a grid of 6 children, cells 0 and 1 load images, cell 2 is
                    // INVISIBLE to hold the row width, and cells 3 to 5 are GONE.
                    if (i < worksList.size()) {
                        itemIv.setVisibility(View.VISIBLE);
                        Glide.with(mContext)
                                .load(worksList.get(i).getUrl())
                                .into(itemIv);
                    } else {
                        if (i < 3) {
                            itemIv.setVisibility(View.INVISIBLE);
                        } else {
                            itemIv.setVisibility(View.GONE);
                        }
                    }
                }
            }
        } else {
            // With a null or empty works list, both the grid and the video frame are hidden.
            helper.setGone(R.id.gl_image, false);
            helper.setGone(R.id.fl_video, false);
        }
    }

}
