/*
 * Wraps an Android Dialog that collects a free-text comment for a list item and reports it through
 * OnCommentSureListener. The caller sets the listener and optional button labels, then calls
 * show(position) with the item index. Every way the dialog closes goes through the dismiss
 * listener, which hands back result, the typed text and that position. result is 1 for the cancel
 * button, back press or an outside touch, and 2 for the confirm button; confirming also drops the
 * Dialog, so the next show() inflates a fresh one with an empty field.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.seltavio.nezhacollege.R;

public class DesignateCommentDialog {

    public Context context;
    public Dialog dialog;

    public TextView cancelView;
    public TextView sureView;
    public EditText commentEdit;

    /**
     * Outcome code given to the listener: show() resets it to 1 and only the confirm button sets
     * 2.
     */
    public int result;
    /**
     * Item index given to show(), handed back unchanged in the callback.
     */
    public int position;
    public DesignateCommentDialog.OnCommentSureListener listener;

    public interface OnCommentSureListener {
        void onSure(int result, String comment, int position);
    }

    public DesignateCommentDialog(Context context) {
        this.context = context;
        initDialog();
    }

    public DesignateCommentDialog setSureText(String sureText) {
        if (sureView != null) {
            sureView.setText(sureText);
        }
        return this;
    }

    public DesignateCommentDialog setCancelText(String cancelText) {
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
        return this;
    }

    public DesignateCommentDialog setListener(DesignateCommentDialog.OnCommentSureListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Resetting result first makes any close without confirming report 1. If the current Dialog is
     * already showing, this call dismisses it instead, which also fires the listener.
     */
    public void show(int position) {
        result = 1;
        this.position = position;
        if (dialog == null) {
            initDialog();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        // Clears the default window background so only the inflated layout's own background is
        // drawn.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_designate_comment, null);
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        // Read after setContentView, which attaches the view and gives it layout params to resize.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Width is the screen width less 30dp, e.g. 1080px minus 90px at density 3 gives 990px;
        // height is 65% of the screen height.
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.65);
        view.setLayoutParams(params);
        dialog.setCanceledOnTouchOutside(true);

        // Fires for confirm, cancel, back press and outside touch alike, so the listener is the
        // one place that learns the outcome; with no comment field it reports an empty string.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onSure(result,
                            commentEdit == null ? "" : commentEdit.getText().toString(),
                            position);
                }
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (commentEdit != null)
                    commentEdit.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            commentEdit.requestFocus();

                            InputMethodManager inputManager =
                                    (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(commentEdit, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
            }
        });

        // Looked up after the listeners are registered; they read commentEdit only when they fire,
        // by which time it is set.
        commentEdit = view.findViewById(R.id.et_comment);

        bindButtons(view);
    }

    private void bindButtons(View view) {
        sureView = view.findViewById(R.id.tv_sure);
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set to 2 before closing so the dismiss listener reports confirm; nulling the
                // Dialog makes the next show() build a new one, discarding the typed text.
                result = 2;
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
        });

        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the Dialog, so the typed comment is still there on the next show().
                result = 1;
                dialog.dismiss();
            }
        });
    }
}
