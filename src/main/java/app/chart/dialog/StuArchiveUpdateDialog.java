/*
 * Shows a bottom action sheet with two actions and a close button, and reports the outcome through
 * UpdateListener when the dialog is dismissed. Each action sets resultCode to 2 and updateType to
 * 1 or 2 before dismissing. The close button, an outside tap or a dismiss made by toggle leave
 * resultCode at 1. The dismiss listener passes both values on to the listener.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.seltavio.nezhacollege.R;

public class StuArchiveUpdateDialog {
    private Context context;
    private Dialog dialog;
    private TextView updateInfoView;
    private TextView deleteInfoView;
    private TextView closeView;
    private UpdateListener listener;
    // 1 when closed, 2 when an action was chosen
    private int resultCode;
    // 1 = update info, 2 = delete info
    private int updateType;
    public StuArchiveUpdateDialog(Context context) {
        this.context = context;
        initView();
    }
    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stu_archive_update_info, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onResult(resultCode, updateType);
                }
            }
        });
        updateInfoView = view.findViewById(R.id.tv_update_info);
        updateInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 2;
                updateType = 1;
                dialog.dismiss();
            }
        });
        deleteInfoView = view.findViewById(R.id.tv_delete_info);
        deleteInfoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resultCode = 2;
                updateType = 2;
                dialog.dismiss();
            }
        });
        initCloseButton(view);
    }

    public StuArchiveUpdateDialog setListener(UpdateListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggle() {
        // Only resultCode is reset here and updateType is kept, so a close after an earlier action
        // still reports that action's type (0 if none was chosen yet); check resultCode first.
        resultCode = 1;
        if (dialog == null) {
            initView();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        // Runs after either show or dismiss on every toggle, making the window background
        // transparent so only the layout's own background shows.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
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

    public interface UpdateListener {
        void onResult(int resultCode, int updateType);
    }
}
