/*
 * Binds each visit entry in the list to layout_return_visit_item, showing the nested student's
 * name and group. Null text is shown as empty. The row's divider is hidden, and tv_rvisit is
 * registered as a child click target, so taps on it reach the adapter's item-child click listener.
 */
package com.seltavio.nezhacollege.main.adapter;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StuWaitBean;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

public class CustomRVisitAdapter extends BaseQuickAdapter<StuWaitBean.ListBean, BaseViewHolder> {
    public CustomRVisitAdapter(@Nullable List<StuWaitBean.ListBean> data) {
        super(R.layout.layout_return_visit_item, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, StuWaitBean.ListBean item) {
        StuWaitBean.ListBean.StudentBean student = item.getStudent();
        helper.setText(R.id.tv_name, StringUtils.null2Length0(student.getName()));
        helper.setText(R.id.tv_cus_type, StringUtils.null2Length0(student.getGroup()));
        helper.setGone(R.id.iv_line, false);
        // Registering here makes taps on tv_rvisit go to the adapter's child-click callback, not
        // the whole-row click.
        helper.addOnClickListener(R.id.tv_rvisit);
    }
}
