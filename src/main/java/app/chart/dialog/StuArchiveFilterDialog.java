/*
 * Shows a bottom filter dialog over a caller-supplied list of filter groups and reports how it
 * closed through FilterListener. The adapter draws the groups. The reset link reselects the first
 * option of each group in place, so the changes land in the same bean objects the caller passed
 * in. Close paths set resultCode to 1 and confirm sets 2 before dismissing, and the dismiss
 * listener forwards that code. Confirming also discards the Dialog, so the next toggle inflates a
 * fresh view and adapter over the same list.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.BaseFilterBean;
import com.seltavio.nezhacollege.bean.FilterBean;
import com.seltavio.nezhacollege.view.dialog.adapter.StuArchiveFilterAdapter;

import java.util.List;

public class StuArchiveFilterDialog {
    private Context context;
    private Dialog dialog;
    private TextView okView;
    private ImageView closeView;
    private RecyclerView recyclerView;
    private StuArchiveFilterAdapter adapter;
    private List<FilterBean> filterList;
    private TextView resetView;
    private FilterListener listener;
    // 1 when closed, 2 when confirmed
    private int resultCode;

    public StuArchiveFilterDialog(Context context, List<FilterBean> filterList) {
        this.context = context;
        this.filterList = filterList;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stu_archive_filter, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        // Called after setCancelable(false), this also makes the dialog cancelable again, so an
        // outside tap or back press closes it with the 1 that toggle left in resultCode.
        dialog.setCanceledOnTouchOutside(true);
        // Every way of closing reaches this one callback: the buttons, the bottom strip, outside
        // taps and toggle.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onResult(resultCode);
                }
            }
        });
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new StuArchiveFilterAdapter(filterList);
        recyclerView.setAdapter(adapter);
        resetView = view.findViewById(R.id.tv_reset);
        resetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (filterList != null) {
                    // Reset: select the first option of every group
                    for (FilterBean bean : filterList) {
                        List<BaseFilterBean> beanList = bean.getFilterList();
                        // Groups with a null or empty option list are skipped; for a group [A, B,
                        // C] the loop leaves A selected and B and C cleared.
                        if (beanList != null && beanList.size() > 0) {
                            for (int i = 0; i < beanList.size(); i++) {
                                BaseFilterBean filterBean = beanList.get(i);
                                if (i == 0) {
                                    filterBean.setSelected(true);
                                } else {
                                    filterBean.setSelected(false);
                                }
                            }
                        }
                    }
                    // Redraws every row, since any group may have changed.
                    adapter.notifyDataSetChanged();
                }
            }
        });
        initButtons(view);
        // The strip below the content closes the dialog the same way the close icon does.
        view.findViewById(R.id.v_bottom).setOnClickListener(v -> {
            resultCode = 1;
            dialog.dismiss();
        });
    }

    public StuArchiveFilterDialog setListener(FilterListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggle() {
        // Reset on each call, so a dismiss made by toggle or an outside tap reports 1 unless
        // confirm later sets 2.
        resultCode = 1;
        // dialog is null only after confirm discards it, so a fresh view and adapter are built
        // here before showing.
        if (dialog == null) {
            initView();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void initButtons(View view) {
        okView = view.findViewById(R.id.tv_ok);
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 2;
                // cancel() already dismisses the dialog, which sends the 2 set above to the
                // listener. Nulling the field afterwards makes the next toggle rebuild the dialog.
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
        });
        closeView = view.findViewById(R.id.iv_close);
        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 1;
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives 1 for close paths and 2 for confirm; the chosen options are not passed here and
     * stay on the FilterBean objects the caller supplied.
     */
    public interface FilterListener {
        void onResult(int resultCode);
    }
}
