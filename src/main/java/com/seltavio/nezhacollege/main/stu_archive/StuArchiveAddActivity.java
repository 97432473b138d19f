/*
 * Collects a new student's details from a form and posts them to the student API. Clicks on each
 * label/icon pair open a dialog that is built on first use and then reused. The age-and-grade
 * dialog stores its result in the age and grade fields and shows it, and the relation dialog
 * writes the chosen name into tvParentsRelation. On save, onViewClicked checks the inputs in a
 * fixed order and builds a JSON body from the form plus the stored fields. It then hands the body
 * to submitStudent, which shows a loading state and closes the screen on success.
 */
package com.seltavio.nezhacollege.main.stu_archive;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StuContactInfoBean;
import com.seltavio.nezhacollege.bean.StuCourseBean;
import com.seltavio.nezhacollege.view.dialog.StuCourseSelectDialog;
import com.seltavio.nezhacollege.view.dialog.StuRelationSelectDialog;

import common.app.core.base.ActivityBase;
import app.network.client.ApiServices;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.chart.dialog.StuAgeClassDialog;

import java.util.List;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * com.seltavio.nezhacollege.main.stu_archive.StuArchiveAddActivity
 * 新增学生档案 组件
 */
public class StuArchiveAddActivity extends ActivityBase {


    /**
     * Filled by ButterKnife.bind in onCreate, so these views are null before that call.
     */
    @BindView(R.id.et_stu_name)
    EditText etStuName;
    @BindView(R.id.tv_age_class)
    TextView tvAgeClass;
    @BindView(R.id.tv_course)
    TextView tvCourse;
    @BindView(R.id.et_parents)
    EditText etParents;
    @BindView(R.id.tv_parents_relation)
    TextView tvParentsRelation;
    @BindView(R.id.et_parents_phone)
    EditText etParentsPhone;

    /**
     * Written only by the age-class dialog callback, and only when both values are non-empty;
     * while still null, save leaves the age and grade keys out of the request.
     */
    private String age;
    private String grade;

    private StuCourseSelectDialog courseDialog;//课程选择
    private StuRelationSelectDialog relationDialog;//家长关系选择
    private StuAgeClassDialog ageClassDialog;
    /**
     * The dialog and its listener are created once and kept in ageClassDialog; later calls only
     * toggle it. A result with an empty age or grade is ignored, so the previous choice and label
     * stay as they were.
     */
    private void showAgeClassDialog(){
        if (ageClassDialog == null){
            ageClassDialog = new StuAgeClassDialog(this).setListener(new StuAgeClassDialog.AgeClassListener() {
                @Override
                public void onResult(int position, String age, String grade) {
                    if (!TextUtils.isEmpty(age) && !TextUtils.isEmpty(grade)){
                        StuArchiveAddActivity.this.age = age;
                        StuArchiveAddActivity.this.grade = grade;
                        // Example: an age of "9岁" and a grade of "三年级" display as "9岁 | 三年级".
                        tvAgeClass.setText(age + " | "+grade);
                    }
                }
            });
        }
        ageClassDialog.toggle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stu_archive_add);
        // Binding has to follow setContentView, because the bound views are looked up in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    /**
     * Each dialog opens from either its icon or its text view, so both ids share one case.
     */
    @OnClick({R.id.iv_age_class, R.id.tv_age_class, R.id.tv_course, R.id.iv_course, R.id.tv_parents_relation, R.id.iv_parents_relation, R.id.iv_close, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_age_class:
            case R.id.tv_age_class:
                showAgeClassDialog();
                break;
            case R.id.iv_course:
            case R.id.tv_course:
                // Built lazily on the first click and reused after that; later clicks only toggle
                // it.
                if (courseDialog == null) {
                    courseDialog = new StuCourseSelectDialog(this).setListener(new StuCourseSelectDialog.OnCourseSelectListener() {
                        @Override
                        public void onSelected(int position, List<StuCourseBean> data) {
                        }
                    });
                }
                courseDialog.toggle();
                break;
            case R.id.iv_parents_relation:
            case R.id.tv_parents_relation:

                if (relationDialog == null) {
                    relationDialog = new StuRelationSelectDialog(this).setListener(new StuRelationSelectDialog.OnRelationSelectListener() {
                        @Override
                        public void onSelected(int position, StuContactInfoBean.StuParentsRelationBean data) {

                            if (data != null) {
                                // Save reads this text back and sends it as parent_relaction, so
                                // the label shown is exactly the value posted; a null selection
                                // leaves the label unchanged.
                                tvParentsRelation.setText(data.getParentsRelationName());
                            }
                        }
                    });
                }

                relationDialog.toggle();

                break;
            case R.id.iv_close:
                onBackPressed();
                break;
            case R.id.tv_save:
                // The checks run as name, parent name, phone present, phone format, relation. The
                // first one that fails shows its toast and returns before any request is built.
                // Text made only of spaces passes the isEmpty checks.
                String stuName = etStuName.getText().toString();
                if (TextUtils.isEmpty(stuName)) {
                    showToast("请填写学生姓名");
                    return;
                }
                String parentsName = etParents.getText().toString();
                if (TextUtils.isEmpty(parentsName)) {
                    showToast("请填写家长姓名");
                    return;
                }
                String parentsPhone = etParentsPhone.getText().toString();
                if (TextUtils.isEmpty(parentsPhone)) {
                    showToast("请填写家长联系电话");
                    return;
                }

                // RegexUtils.isMobileSimple applies the library's simple mobile-number pattern; a
                // non-empty phone that does not match stops the save here.
                if (!RegexUtils.isMobileSimple(parentsPhone)) {
                    showToast("手机联系号码格式有误");
                    return;
                }

                // From code, only the relation dialog's callback fills this view, so the check
                // rejects a save made before any relation is picked.
                String relation = tvParentsRelation.getText().toString();
                if (TextUtils.isEmpty(relation)) {
                    showToast("请选择家长关系");
                    return;
                }

                JSONObject obj = new JSONObject();
                try {
                    obj.put("token", getToken());
                    obj.put("name", stuName);
                    // The last character is cut off before parsing, so the age string must be
                    // digits followed by exactly one unit character: "9岁" becomes "9" and is sent
                    // as the integer 9.
                    if (!TextUtils.isEmpty(age)) {
                        //去掉年龄末尾的单位字符
                        obj.put("age", Integer.parseInt(age.substring(0, age.length() - 1)));
                    }
                    if (!TextUtils.isEmpty(grade)){
                        obj.put("grade", grade);
                    }
                    obj.put("parent_name", parentsName);
                    obj.put("parent_mobile", parentsPhone);
                    obj.put("parent_relaction", relation);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The JSON text is sent with a UTF-8 JSON media type, so the Chinese names in the
                // body are encoded as UTF-8.
                RequestBody reqBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), obj.toString());
                submitStudent(reqBody);

                break;
        }
    }

    /**
     * Shows a loading state, then calls addStudent and maps the response through ResponseMapper.
     * On success it hides the loading state, shows a toast and finishes the activity. On error it
     * hides the loading state and passes the "添加失败" message to ErrorObserver; the form stays open,
     * so the user can retry.
     */
    private void submitStudent(RequestBody reqBody) {
        showLoading("添加中");

        ApiServices.getStudentApi().addStudent(reqBody)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver(this, data -> {
                            hideLoading();
                            showToast("添加成功");
                            finish();
                        })
                 , new ErrorObserver(this, err -> {
                            hideLoading();
                }, "添加失败")
                );
    }

}
