/*
 * Shows a bottom-styled dialog listing seven fixed family relations, lets the user pick exactly
 * one and reports it through OnRelationSelectListener. The first entry starts checked, and each
 * tap clears every row before checking the tapped one. All close paths end in the dismiss
 * listener, which passes the result code: 2 for OK, and 1 for the close icon, a touch above the
 * list panel, or toggle. It passes the checked relation only when the code is 2, otherwise null.
 * Pressing OK drops the Dialog, so the next toggle rebuilds it with the default selection, and on
 * Android M and newer the host activity's status bar is restyled.
 */
package com.seltavio.nezhacollege.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StuContactInfoBean;

import common.util.ui.statusbar.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

public class StuRelationSelectDialog {
    private Context context;

    private ImageView      ivClose;
    private OnRelationSelectListener listener;
    private List<StuContactInfoBean.StuParentsRelationBean> relations;//亲属关系集合
    private StuRelationAdapter        relationAdapter;
    /**
     * Outcome code read by the dismiss listener: 1 means closed without confirming, 2 means OK was
     * pressed.
     */
    private int              result;
    private TextView         tvOk;
    private Dialog           dialog;
    private RecyclerView     recyclerView;

    public StuRelationSelectDialog(Context context) {
        this.context = context;
        initDialog();

    }

    /**
     * Builds entries with ids 0 to 6 in display order. Only id 0 is set checked, so pressing OK
     * without tapping any row returns it.
     */
    private void fillRelations(){
        StuContactInfoBean.StuParentsRelationBean bean0 = new StuContactInfoBean.StuParentsRelationBean();
        bean0.setParentsRelationId(0);
        bean0.setParentsRelationName("爸爸");
        bean0.setChecked(true);
        relations.add(bean0);

        StuContactInfoBean.StuParentsRelationBean bean1 = new StuContactInfoBean.StuParentsRelationBean();
        bean1.setParentsRelationId(1);
        bean1.setParentsRelationName("妈妈");
        relations.add(bean1);

        StuContactInfoBean.StuParentsRelationBean bean2 = new StuContactInfoBean.StuParentsRelationBean();
        bean2.setParentsRelationId(2);
        bean2.setParentsRelationName("爷爷(外公)");
        relations.add(bean2);

        StuContactInfoBean.StuParentsRelationBean bean3 = new StuContactInfoBean.StuParentsRelationBean();
        bean3.setParentsRelationId(3);
        bean3.setParentsRelationName("奶奶(外婆)");
        relations.add(bean3);

        StuContactInfoBean.StuParentsRelationBean bean4 = new StuContactInfoBean.StuParentsRelationBean();
        bean4.setParentsRelationId(4);
        bean4.setParentsRelationName("哥哥");
        relations.add(bean4);

        StuContactInfoBean.StuParentsRelationBean bean5 = new StuContactInfoBean.StuParentsRelationBean();
        bean5.setParentsRelationId(5);
        bean5.setParentsRelationName("姐姐");
        relations.add(bean5);

        StuContactInfoBean.StuParentsRelationBean bean6 = new StuContactInfoBean.StuParentsRelationBean();
        bean6.setParentsRelationId(6);
        bean6.setParentsRelationName("其他");
        relations.add(bean6);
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
                    // Stays null unless OK was pressed. The loop keeps the last checked entry,
                    // which is the only one because taps keep a single row checked.
                    StuContactInfoBean.StuParentsRelationBean selectRelation = null;
                    if(result == 2){
                        for (StuContactInfoBean.StuParentsRelationBean relation : relations) {
                            if (relation.isChecked()) {
                                selectRelation = relation;
                            }
                        }
                    }

                    listener.onSelected(result,selectRelation);
                }
            }
        });


        // Requires the context to be an Activity here, since it is cast to reach the window and
        // resources. The status bar is made white and marked light through StatusBarUtil, and the
        // dimmed backdrop behind the dialog is turned off.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ((Activity)context).getWindow().setStatusBarColor(((Activity)context).getResources().getColor(R.color.white));
            StatusBarUtil.setStatusBarLight(((Activity)context));
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        // Recreating the list here means each rebuild resets the choice to the first relation.
        initRecyclerView(root);
        bindButtons(root);

        root.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // A touch above the top of ll_parent closes the dialog as a cancel. With the
                // panel's top at 400, a touch at y 150 sets result 1 and dismisses, while a touch
                // at y 450 is not consumed.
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
    public StuRelationSelectDialog setListener(OnRelationSelectListener listener) {
        this.listener = listener;
        return this;
    }
    /**
     * 切换对话框状态
     */
    public void toggle() {

        // Set before showing or dismissing, so any close that follows reports 1 unless OK changes
        // it to 2.
        result = 1;

        // The field is null only after OK discards the dialog; building it anew also resets the
        // relation list.
        if (dialog == null) {
            initDialog();
        }

        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }
    /**
     * 初始化列表
     */
    private void initRecyclerView(View root) {
        recyclerView = root.findViewById(R.id.recyclerView);
        relations = new ArrayList<>();
        fillRelations();
        relationAdapter = new StuRelationAdapter(relations);
        relationAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Clearing all rows first means the toggle below always turns the tapped row on.
                // Tapping the already checked row therefore leaves it checked rather than leaving
                // none checked.
                for (StuContactInfoBean.StuParentsRelationBean relation : relations) {
                    relation.setChecked(false);
                }

                StuContactInfoBean.StuParentsRelationBean item = relations.get(position);
                item.setChecked(!item.isChecked());
                relationAdapter.notifyDataSetChanged();
            }
        });

        recyclerView.setAdapter(relationAdapter);
    }

    private void bindButtons(View root) {

        tvOk = root.findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dismiss listener sees result 2, so it reports the checked relation. Nulling
                // dialog afterwards makes the next toggle rebuild it.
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
     * 回调接口
     */
    public interface OnRelationSelectListener {
        /**
         * selectRelation is null whenever finalResult is not 2.
         */
        void onSelected(int finalResult,StuContactInfoBean.StuParentsRelationBean selectRelation);
    }
    /**
     * 亲属关系选择适配器
     */
    public class StuRelationAdapter extends BaseQuickAdapter<StuContactInfoBean.StuParentsRelationBean, BaseViewHolder> {

        /**
         * Reuses the course item layout, showing the name in tv_name and the iv_right tick only
         * for the checked relation.
         */
        public StuRelationAdapter(@Nullable List<StuContactInfoBean.StuParentsRelationBean> data) {
            super(R.layout.layout_stu_course_age_item, data);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, StuContactInfoBean.StuParentsRelationBean item) {
            helper.setText(R.id.tv_name,item.getParentsRelationName());
            ImageView iv = helper.getView(R.id.iv_right);
            iv.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        }
    }
}
