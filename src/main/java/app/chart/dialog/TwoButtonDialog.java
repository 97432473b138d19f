/*
 * Builds a confirm/cancel dialog with a prompt and an optional icon, and reports the outcome to a
 * ResultListener on dismissal: result 1 or 2, an empty input and the tag exit. The constructor
 * builds nothing; showWithIcon or toggle creates the dialog. setOkText and setNoText take effect
 * only after one of those has run.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.seltavio.nezhacollege.R;

public class TwoButtonDialog {
    public Context context;
    public Dialog  dialog;
    public TextView hintText;
    public Button okButton;
    public Button noButton;
    public int     result;  //1 = closed, 2 = confirmed
    public TwoButtonDialog.ResultListener listener;

    public TwoButtonDialog(Context context) {
        this.context = context;
    }

    /**
     * Rebuilds the whole view on every call. An empty content falls back to the default prompt,
     * and rightRes only chooses which side the icon sits on.
     */
    private void showDialog(int leftRes, int rightRes, String content) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_2btn, null);
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);

        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null)
                    listener.onResult(result, "", "exit");
            }
        });

        hintText = view.findViewById(R.id.txt_hint);
        if (TextUtils.isEmpty(content))
            content = "确认吗？";
        hintText.setText(content);

        okButton = view.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 2;
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
        });

        noButton = view.findViewById(R.id.btn_no);
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 1;
                dialog.dismiss();
            }
        });

        Drawable drawable = null;
        if (leftRes != 0) {
            // setCompoundDrawables draws nothing unless bounds are set, so the bounds take the
            // drawable's minimum size.
            drawable = context.getResources().getDrawable(leftRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        }

        // For example, showWithIcon(icon, 0, text) puts the icon left of the text and
        // showWithIcon(icon, 1, text) puts it above. With leftRes 0 both slots get null, so no
        // icon appears.
        if (rightRes == 0) //0 left, otherwise top
            hintText.setCompoundDrawables(drawable, null, null, null);
        else
            hintText.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * This builds the dialog but does not show it; call toggle afterwards to show it.
     */
    public TwoButtonDialog showWithIcon(int leftRes, int rightRes, String content) {
        showDialog(leftRes, rightRes, content);
        return this;
    }

    public TwoButtonDialog setOkText(String text) {
        if (okButton != null)
            okButton.setText(text);
        return this;
    }

    public TwoButtonDialog setNoText(String text) {
        if (noButton != null)
            noButton.setText(text);
        return this;
    }

    public TwoButtonDialog setListener(TwoButtonDialog.ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggle() {
        result = 1;

        // Without an earlier showWithIcon, this builds a plain dialog with no icon and the default
        // prompt.
        if (dialog == null)
            showDialog(0,1,"");

        if (dialog.isShowing())
            dialog.dismiss();
        else dialog.show();
        // Applied on every toggle, after either the show or the dismiss.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public interface ResultListener {
        void onResult(int result, String input, String tag);
    }
}
