/*
 * Shows a bottom dialog with a non-cyclic wheel of the last six years, each ending in 年, and
 * reports the outcome to a YearListener when the dialog is dismissed. The confirm button, the
 * close icon and a touch above the panel each set the shared result field and then dismiss. The
 * dismiss listener reads result and passes either the selected year or an empty string.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.seltavio.nezhacollege.R;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EduYearDialog {
    public Context                  context;
    public Dialog                   dialog;
    /**
     * The dismiss listener reads this field. toggle resets it to 1 before each show or hide, so a
     * dismissal not made by the confirm button reports closed.
     */
    public int                      result;  //1 = closed, 2 = confirmed
    public List<String>             years;  //滚轮显示的内容
    public WheelView                yearWheel;  //滚轮年份
    public ArrayWheelAdapter<String> adapter;
    public ImageView                closeButton;  //叉号按钮
    public TextView                 confirmText;  //确认按钮
    public EduYearDialog.YearListener listener;

    public EduYearDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_edu_year, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    String year = "";
                    // Only a confirmed dismissal carries a year. The size check guards against an
                    // item index past the list end and falls back to an empty string.
                    if (result == 2)
                        year = years.size() > yearWheel.getCurrentItem()
                                ? years.get(yearWheel.getCurrentItem()) : "";

                    listener.onResult(result, year);
                }
            }
        });

        years = new ArrayList<>();
        int currentYear = Calendar.getInstance().get(Calendar.YEAR);
        // With current year Y, the loop adds Y-5 through Y, six entries, oldest first. The wheel
        // below starts on the last index, 5, which is the current year.
        for (int year = currentYear - 5; year <= currentYear; year++)
            years.add(year + "年");

        yearWheel = view.findViewById(R.id.wv_year);
        adapter = new ArrayWheelAdapter<>(years);
        yearWheel.setAdapter(adapter);
        yearWheel.setCyclic(false);
        yearWheel.setCurrentItem(years.size() - 1);
        yearWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        bindButtons(view);

        //a touch above the panel closes the dialog
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // getY is measured in the root view's coordinates, so a touch above the panel's
                // top edge closes the dialog with result 1 and is consumed. Touches on or below
                // the panel return false.
                if (view.findViewById(R.id.ll_parent).getTop() > event.getY()) {
                    result = 1;
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    public EduYearDialog setListener(EduYearDialog.YearListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * When confirm has cleared dialog, this rebuilds the view, which also puts the wheel back on
     * the current year.
     */
    public void toggle() {
        result = 1;
        if(dialog == null)
            initView();
        if (dialog.isShowing())
            dialog.dismiss();
        else dialog.show();
    }

    private void bindButtons(View view) {
        confirmText = view.findViewById(R.id.tv_ok);
        confirmText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // result must be set before the dismissal, because the dismiss listener reads it.
                // Clearing dialog afterwards makes the next toggle build a fresh dialog.
                result = 2;
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
        });

        closeButton = view.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 1;
                dialog.dismiss();
            }
        });
    }

    public interface YearListener {
        void onResult(int result, String year);
    }
}
