/*
 * Collects a parent's name, phone and relationship to the child in a bottom dialog, and hands the
 * outcome to a ContactListener when the dialog is dismissed. initView fills six relationship
 * options, turns each into a checkable chip in a flex layout, and wires the cancel and confirm
 * buttons. Confirm validates the inputs, builds a StuContactInfoBean into the contactInfo field
 * and sets result to 2 before dismissing. The dismiss listener forwards result and contactInfo
 * together, so a caller must check result before relying on contactInfo.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.NoLeftPaddingFlexboxLayout;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StuContactInfoBean;

import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/*******************************************************************************
 * Description: 编辑或输入家长联系方式信息
 ******************************************************************************/
public class ParentContactDialog {
    public Context context;
    public Dialog  dialog;
    /**
     * toggle and cancel set this to 1. It becomes 2 only after confirm passes validation, and the
     * dismiss listener forwards it unchanged.
     */
    public int     result;  //1 = closed, 2 = confirmed
    /**
     * A new bean replaces this on each successful confirm, and it is never cleared. A closed
     * dismissal therefore passes null if no confirm has happened yet, and otherwise the last
     * confirmed entry.
     */
    public StuContactInfoBean contactInfo;
    /**
     * fillRelations builds this list. Each chip's tag points at one of these beans, so chip clicks
     * change the same checked flags that confirm later scans.
     */
    public List<StuContactInfoBean.StuParentsRelationBean> relations;
    public EditText nameEdit;
    public EditText phoneEdit;
    public NoLeftPaddingFlexboxLayout relationLayout;
    public TextView                   cancelText;  //取消按钮
    public TextView                   sureText;  //确定按钮
    public ContactListener listener;

    public ParentContactDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stu_archive_edit_info, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onResult(result, contactInfo);
                }
            }
        });

        nameEdit = view.findViewById(R.id.et_parents_name);
        phoneEdit = view.findViewById(R.id.et_parents_phone);

        relationLayout = view.findViewById(R.id.fbl_relation);
        relations = new ArrayList<>();
        // fillRelations must run before the loop, which creates one chip per entry in list order.
        // Of the six entries, only the father chip starts checked.
        fillRelations();
        for (int i = 0; i< relations.size(); i++){
            CheckedTextView relationTxt = (CheckedTextView) LayoutInflater.from(context).inflate(R.layout.layout_edit_info_relation_item,null);

            StuContactInfoBean.StuParentsRelationBean relation = relations.get(i);
            relationTxt.setText(relation.getParentsRelationName());
            relationTxt.setChecked(relation.isChecked());
            // The tag links the chip back to its bean, so the click handler can update both
            // without an index lookup.
            relationTxt.setTag(relation);
            relationTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This keeps a single selection. Every other chip and bean is unchecked and
                    // the tapped one flips, so tapping the selected chip leaves none checked and
                    // confirm then shows the relation toast.
                    for(int j=0; j<relationLayout.getChildCount(); j++) {
                        CheckedTextView ctxj = (CheckedTextView) relationLayout.getChildAt(j);
                        StuContactInfoBean.StuParentsRelationBean r = (StuContactInfoBean.StuParentsRelationBean)ctxj.getTag();
                        if(ctxj != v) {
                            r.setChecked(false);
                            ctxj.setChecked(false);
                        }else{
                            r.setChecked(!ctxj.isChecked());
                            ctxj.setChecked(!ctxj.isChecked());
                        }
                    }
                }
            });
            // The chip was inflated without a parent, so it has layout params only after addView.
            // That is why the cast to FlexboxLayout.LayoutParams comes after this call.
            relationLayout.addView(relationTxt);
            FlexboxLayout.LayoutParams lp = (FlexboxLayout.LayoutParams)relationTxt.getLayoutParams();
            // Every chip after the first gets a 20dp left margin and all chips get a 20dp bottom
            // margin, so six chips have five left gaps.
            if(i != 0)
                lp.leftMargin = SizeUtils.dp2px(20);
            lp.bottomMargin = SizeUtils.dp2px(20);
            relationTxt.setLayoutParams(lp);
        }

        bindButtons(view);
    }

    private void fillRelations(){
        //爸爸
        StuContactInfoBean.StuParentsRelationBean father = new StuContactInfoBean.StuParentsRelationBean();
        // Ids run from 0 to 5 in display order. Only the father entry starts checked, which makes
        // it the default selection.
        father.setParentsRelationId(0);
        father.setParentsRelationName("孩子爸爸");
        father.setChecked(true);
        relations.add(father);
        //妈妈
        StuContactInfoBean.StuParentsRelationBean mather = new StuContactInfoBean.StuParentsRelationBean();
        mather.setParentsRelationId(1);
        mather.setParentsRelationName("孩子妈妈");
        relations.add(mather);
        //爷爷
        StuContactInfoBean.StuParentsRelationBean grandFatherP = new StuContactInfoBean.StuParentsRelationBean();
        grandFatherP.setParentsRelationId(2);
        grandFatherP.setParentsRelationName("爷爷/外公");
        relations.add(grandFatherP);
        //奶奶
        StuContactInfoBean.StuParentsRelationBean grandMotherP = new StuContactInfoBean.StuParentsRelationBean();
        grandMotherP.setParentsRelationId(3);
        grandMotherP.setParentsRelationName("奶奶/外婆");
        relations.add(grandMotherP);
        //哥哥
        StuContactInfoBean.StuParentsRelationBean elderBrother = new StuContactInfoBean.StuParentsRelationBean();
        elderBrother.setParentsRelationId(4);
        elderBrother.setParentsRelationName("哥哥");
        relations.add(elderBrother);
        //姐姐
        StuContactInfoBean.StuParentsRelationBean elderSister = new StuContactInfoBean.StuParentsRelationBean();
        elderSister.setParentsRelationId(5);
        elderSister.setParentsRelationName("姐姐");
        relations.add(elderSister);
    }

    public ParentContactDialog setListener(ParentContactDialog.ContactListener listener) {
        this.listener = listener;
        return this;
    }

    public void toggle() {
        result = 1;
        if(dialog == null)
            initView();
        if (dialog.isShowing())
            dialog.dismiss();
        else dialog.show();
    }

    private void bindButtons(View view) {
        cancelText = view.findViewById(R.id.tv_cancel);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                result = 1;
                dialog.dismiss();
            }
        });

        sureText = view.findViewById(R.id.tv_sure);
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String pName  = nameEdit.getText().toString();
                final String pPhone = phoneEdit.getText().toString();
                // Checks run in the order name, phone, relation. Each failure shows a toast and
                // returns without dismissing, so the user can correct the field. isEmpty rejects
                // only empty text, so whitespace passes.
                if(TextUtils.isEmpty(pName)){
                    ToastUtils.showToast(context, "请填写家长姓名");
                    return;
                }
                if(TextUtils.isEmpty(pPhone)){
                    ToastUtils.showToast(context, "请填写家长联系方式");
                    return;
                }
                StuContactInfoBean.StuParentsRelationBean relationB = null;
                // Takes the first checked bean; the chip click handler keeps at most one checked.
                for (StuContactInfoBean.StuParentsRelationBean r: relations){
                    if(r.isChecked()){
                        relationB = r;
                        break;
                    }
                }

                if(relationB == null){
                    ToastUtils.showToast(context, "请选择家长关系");
                    return;
                }

                contactInfo = new StuContactInfoBean();
                contactInfo.setParentsName(pName);
                contactInfo.setParentsPhone(pPhone);
                contactInfo.setParentsRelationBean(relationB);

                // result becomes 2 only after contactInfo is filled, and the dismissal then
                // delivers both to the listener.
                result = 2;
                dialog.dismiss();
            }
        });
    }

    public interface ContactListener {
        void onResult(int result, StuContactInfoBean contactInfo);
    }
}
