/*
 * Shows each CustomerTypeBean as a layout_stu_vip_item row with its name. The name view is
 * registered as a child-click target, so the host's item-child-click listener receives the tap
 * along with the row position.
 */
package com.seltavio.nezhacollege.view.dialog.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.CustomerTypeBean;

import java.util.List;

/**
 * The customer levels of StuArchiveVipDialog; a tap on a level is a child click.
 */
public class StuArchiveVipAdapter extends BaseQuickAdapter<CustomerTypeBean, BaseViewHolder> {

    public StuArchiveVipAdapter(List<CustomerTypeBean> data) {
        super(R.layout.layout_stu_vip_item, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, CustomerTypeBean item) {
        helper.setText(R.id.tv_name, item.getName());
        // Without this registration, taps on tv_name never reach the adapter's child-click
        // listener.
        helper.addOnClickListener(R.id.tv_name);
    }
}
