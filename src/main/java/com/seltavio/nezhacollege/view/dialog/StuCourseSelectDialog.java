/*
 * Shows a bottom-styled dialog listing ten generated courses that the user can tick in any
 * combination, and reports the outcome through OnCourseSelectListener. Every close path ends in
 * the one dismiss listener. That listener collects all checked courses and passes them with the
 * result code set by the control that closed the dialog: 2 for the OK button, and 1 for the close
 * icon, a touch above the list panel, or toggle. The OK button also drops the Dialog, so the next
 * toggle rebuilds the view, list and adapter, and earlier ticks are lost.
 */
package com.seltavio.nezhacollege.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StuCourseBean;

import java.util.ArrayList;
import java.util.List;

public class StuCourseSelectDialog {
    private Context context;

    private ImageView      ivClose;
    private OnCourseSelectListener   listener;
    private List<StuCourseBean>      courses;//课程集合
    private StuCourseAdapter         adapter;
    /**
     * Outcome code handed to the listener: 1 when closed without confirming, 2 when OK was
     * pressed. It must be set before the dismiss is triggered.
     */
    private int              result;
    private TextView         tvOk;
    private Dialog           dialog;
    private RecyclerView     recyclerView;

    public StuCourseSelectDialog(Context context) {
        this.context = context;
        initDialog();

    }

    /**
     * Appends ten entries with ids 0 to 9, each named from the same prefix plus its index and all
     * unchecked. The courses list must already exist, which initRecyclerView ensures before
     * calling this.
     */
    private void fillCourses(){
        for (int i = 0; i < 10; i++) {
            StuCourseBean bean = new StuCourseBean();
            bean.setCourseId(i);
            bean.setCourseName("毕加索进阶美术班"+i);
            bean.setChecked(false);
            courses.add(bean);
        }
    }

    private void initDialog() {

        final View root = LayoutInflater.from(context).inflate(R.layout.dialog_stu_class_relation,
                null);

        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (listener != null) {
                    // Checked courses are gathered whatever the result code, so a listener must
                    // read finalResult to tell a confirmed choice from a dismissal. With nothing
                    // ticked it gets an empty list.
                    List<StuCourseBean> selectCourse = new ArrayList<>();
                    for(StuCourseBean courseBean : courses){
                        if(courseBean.isChecked()){
                            selectCourse.add(courseBean);
                        }
                    }
                    listener.onSelected(result,selectCourse);
                }
            }
        });

        // The course list is created here, so each rebuild of the dialog starts from fresh,
        // unchecked courses.
        initRecyclerView(root);
        bindButtons(root);

        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v,MotionEvent event) {

                // A touch on the root above the top of ll_parent closes the dialog as a cancel.
                // For example, with ll_parent's top at 400, a touch at y 120 dismisses with result
                // 1, while a touch at y 500 is not consumed.
                int height = root.findViewById(R.id.ll_parent).getTop();
                float y = event.getY();
                if (y < height) {
                    result = 1;
                    dialog.dismiss();
                    return true;
                }

                return false;
            }
        });
    }
    /**
     * 设置监听
     */
    public StuCourseSelectDialog setListener(OnCourseSelectListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * 切换对话框状态
     */
    public void toggle() {

        // Reset first so that a dismiss caused by this call reports 1 unless OK later sets 2.
        result = 1;

        // The field is null only after OK was pressed; rebuilding here recreates the course list
        // too.
        if (dialog == null) {
            initDialog();
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void bindButtons(View root) {

        tvOk = root.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result = 2;
                dialog.cancel();
                dialog.dismiss();
                dialog = null;
            }
        });
        ivClose = root.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                result = 1;
                dialog.dismiss();
            }
        });

    }
    /**
     * 初始化列表
     */
    private void initRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        courses = new ArrayList<>();
        fillCourses();
        adapter = new StuCourseAdapter(courses);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                StuCourseBean bean = courses.get(position);
                // Flips only the tapped course, so any number of courses can be checked at once.
                // For example, tapping position 3 turns course 3 from unchecked to checked, and
                // notifyDataSetChanged redraws the rows so its tick appears.
                bean.setChecked(!bean.isChecked());
                StuCourseSelectDialog.this.adapter.notifyDataSetChanged();
            }
        });
        recyclerView.setAdapter(adapter);
    }
    /**
     * 回调接口
     */
    public interface OnCourseSelectListener {
        void onSelected(int finalResult,List<StuCourseBean> selectCourses);
    }
    /**
     * 课程选择适配器
     */
    public class StuCourseAdapter extends BaseQuickAdapter<StuCourseBean, BaseViewHolder> {

        public StuCourseAdapter(@Nullable List<StuCourseBean> data) {
            super(R.layout.layout_stu_course_age_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StuCourseBean item) {
            helper.setText(R.id.tv_name,item.getCourseName());
            ImageView iv = helper.getView(R.id.iv_right);
            // The tick image is shown only for checked items and is removed from the layout
            // otherwise.
            iv.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        }
    }
}
