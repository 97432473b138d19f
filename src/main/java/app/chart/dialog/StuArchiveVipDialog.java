/*
 * Shows a bottom list of five fixed customer types and reports the pick, or a close, through
 * VipListener on dismiss. initView builds the types with ids 0 to 4, matching their list
 * positions. A child-view click in a row records that type as selected, sets resultCode to 2 and
 * dismisses. The close button and toggle set resultCode to 1. The dismiss listener passes
 * resultCode on together with selected.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.CustomerTypeBean;
import com.seltavio.nezhacollege.view.dialog.adapter.StuArchiveVipAdapter;

import java.util.ArrayList;
import java.util.List;

public class StuArchiveVipDialog {
    private Dialog dialog;
    private TextView closeView;
    private Context context;
    private RecyclerView recyclerView;
    private StuArchiveVipAdapter adapter;
    private List<CustomerTypeBean> vipTypes;
    private VipListener listener;
    // 1 when closed, 2 when a type was picked
    private int resultCode;
    /**
     * The last picked type; it is never cleared, so it stays null until the first pick and keeps
     * that pick across later shows.
     */
    private CustomerTypeBean selected;

    public StuArchiveVipDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stu_archive_vip, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onSelected(resultCode, selected);
                }
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        vipTypes = new ArrayList<>();
        // Ids follow insertion order, so each id equals its position in vipTypes; for example,
        // tapping the third row yields id 2.
        CustomerTypeBean bean1 = new CustomerTypeBean();
        bean1.setId(0);
        bean1.setName("已成交");
        vipTypes.add(bean1);
        CustomerTypeBean bean2 = new CustomerTypeBean();
        bean2.setId(1);
        bean2.setName("重要客户");
        vipTypes.add(bean2);
        CustomerTypeBean bean3 = new CustomerTypeBean();
        bean3.setId(2);
        bean3.setName("意向客户");
        vipTypes.add(bean3);
        CustomerTypeBean bean4 = new CustomerTypeBean();
        bean4.setId(3);
        bean4.setName("一般客户");
        vipTypes.add(bean4);
        CustomerTypeBean bean5 = new CustomerTypeBean();
        bean5.setId(4);
        bean5.setName("暂无意向");
        vipTypes.add(bean5);
        adapter = new StuArchiveVipAdapter(vipTypes);
        // A child click, not an item click, so only clickable views inside a row trigger a pick,
        // not the row itself.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An out-of-range position leaves selected unchanged while resultCode still
                // becomes 2, so the listener may get an earlier pick, or null, together with 2.
                if (vipTypes.size() > position) {
                    CustomerTypeBean customerTypeBean = vipTypes.get(position);
                    selected = customerTypeBean;
                }
                resultCode = 2;
                dialog.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);
        initCloseButton(view);
    }

    public StuArchiveVipDialog setListener(VipListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggle() {
        // Set on every toggle so an outside tap or this dismiss reports 1; a pick overrides it
        // with 2 before dismissing.
        resultCode = 1;
        if (dialog == null) {
            initView();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void initCloseButton(View view) {
        closeView = view.findViewById(R.id.tv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 1;
                dialog.dismiss();
            }
        });
    }

    /**
     * resultCode is 1 or 2; customerTypeBean is the last selection and can be non-null even with
     * 1.
     */
    public interface VipListener {
        void onSelected(int resultCode, CustomerTypeBean customerTypeBean);
    }
}
