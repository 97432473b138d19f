/*
 * Shows a bottom dialog with two non-cyclic wheels, ages 1 to 18 and grades one to nine, and
 * reports both picks to an AgeClassListener on dismissal. The confirm button, the close icon and a
 * touch above the panel set the shared result field and then dismiss. The dismiss listener passes
 * the wheels' current entries only when result is 2, and empty strings otherwise.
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
import java.util.List;

public class StuAgeClassDialog {
    public Context                  context;
    public Dialog   dialog;
    /**
     * toggle resets this to 1 before each show or hide, so only the confirm button yields 2.
     */
    public int      result;  //1 = closed, 2 = confirmed
    public List<String>             ages;  //滚轮显示的内容-年龄
    public List<String>             classes; //滚轮显示的内容-班级
    public WheelView                ageWheel;  //滚轮年龄
    public WheelView                classWheel;  //滚轮班级
    public ArrayWheelAdapter<String> ageAdapter;
    public ArrayWheelAdapter<String> classAdapter;
    public ImageView                closeButton;  //叉号按钮
    public TextView                 confirmText;  //确认按钮
    public StuAgeClassDialog.AgeClassListener listener;

    public StuAgeClassDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stu_age_class, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    String age = "";
                    String cls = "";
                    // Each wheel is read on its own with a bounds check. For example, age index 6
                    // and class index 2 give 7岁 and 三年级, and an out-of-range index yields an empty
                    // string for that wheel only.
                    if (result == 2) {
                        age = ages.size() > ageWheel.getCurrentItem()
                                ? ages.get(ageWheel.getCurrentItem()) : "";
                        cls = classes.size() > classWheel.getCurrentItem()
                                ? classes.get(classWheel.getCurrentItem()) : "";
                    }

                    listener.onResult(result, age, cls);
                }
            }
        });

        //年龄
        ages = new ArrayList<>();
        // This builds eighteen entries, so index i holds age i+1.
        for (int i = 1; i <= 18; i++) {
            ages.add(i + "岁");
        }

        ageWheel = view.findViewById(R.id.wv_age);
        ageAdapter = new ArrayWheelAdapter<>(ages);
        ageWheel.setAdapter(ageAdapter);
        ageWheel.setCyclic(false);
        ageWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        //班级
        classes = new ArrayList<>();
        // fillClasses adds nine grades in order, with index 0 being the first grade.
        this.fillClasses();

        classWheel = view.findViewById(R.id.wv_class);
        classAdapter = new ArrayWheelAdapter<>(classes);
        classWheel.setAdapter(classAdapter);
        classWheel.setCyclic(false);
        classWheel.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
            }
        });

        bindButtons(view);

        //a touch above the panel closes the dialog
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A touch whose y lies above the panel's top closes the dialog with result 1 and
                // is consumed. Other touches return false and reach the views below.
                if (view.findViewById(R.id.ll_parent).getTop() > event.getY()) {
                    result = 1;
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
    }

    private void fillClasses(){
        classes.add("一年级");
        classes.add("二年级");
        classes.add("三年级");
        classes.add("四年级");
        classes.add("五年级");
        classes.add("六年级");
        classes.add("七年级");
        classes.add("八年级");
        classes.add("九年级");
    }

    public StuAgeClassDialog setListener(AgeClassListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggle() {
        result = 1;
        // When confirm has cleared dialog, this rebuilds everything: both lists are refilled and
        // the wheels return to their initial positions.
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
                // result is set before the dismissal because the listener reads it during dismiss.
                // Setting dialog to null forces the next toggle to rebuild.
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

    public interface AgeClassListener {
        void onResult(int result, String age, String cls);
    }
}
