/*
 * Shows one student's archive. It has a header with avatar, name, info text and customer level,
 * rows of parent contacts and of courses, and a RecyclerView of works records. onCreate binds the
 * views and colours the status bar. It then fills each section with values written in the code:
 * loadStudentInfo sets the header, addContactViews and addCourseViews inflate rows with dividers
 * between them, and initWorksList attaches an adapter that fillWorksRecords then fills. Clicks
 * open dialogs that are built on first use; picking a level rewrites tvStuVip, and one result of
 * the update dialog opens the contact dialog.
 */
package com.seltavio.nezhacollege.main.stu_archive;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.bumptech.glide.Glide;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.CustomerTypeBean;
import com.seltavio.nezhacollege.bean.StuContactInfoBean;
import com.seltavio.nezhacollege.bean.StuWorksRecordBean;
import com.seltavio.nezhacollege.main.adapter.StuWorksRecordAdapter;

import common.app.core.base.ActivityBase;
import app.chart.dialog.ParentContactDialog;
import app.chart.dialog.StuArchiveUpdateDialog;
import app.chart.dialog.StuArchiveVipDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * com.seltavio.nezhacollege.main.stu_archive.StuArchiveDetailActivity
 * 学生档案详情
 */
public class StuArchiveDetailActivity extends ActivityBase {


    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_stu_name)
    TextView tvStuName;
    @BindView(R.id.tv_stu_info)
    TextView tvStuInfo;
    @BindView(R.id.tv_stu_vip)
    TextView tvStuVip;
    @BindView(R.id.ll_contact_root)
    LinearLayout llContactRoot;
    @BindView(R.id.ll_contact_info)
    LinearLayout llContactInfo;
    @BindView(R.id.ll_course_root)
    LinearLayout llCourseRoot;
    @BindView(R.id.ll_course_info)
    LinearLayout llCourseInfo;
    @BindView(R.id.rl_content)
    RecyclerView rlContent;

    /**
     * Holds the records passed to worksAdapter; fillWorksRecords adds to this list and then
     * notifies the adapter.
     */
    private List<StuWorksRecordBean> worksRecords;
    private StuWorksRecordAdapter worksAdapter;

    @BindView(R.id.ll_stu_vip)
    LinearLayout llStuVip;

    /**
     * Opened from every contact row's icon; one instance is shared by all rows.
     */
    private StuArchiveUpdateDialog callDialog;

    private StuArchiveVipDialog vipTypeDialog;

    private ParentContactDialog contactDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stu_archive_detail);
        ButterKnife.bind(this);
        // Both status-bar changes apply only on API 23 and higher; on older devices the theme's
        // status bar stays as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.main_color));
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // QMUI's light mode switches the status-bar icons to their dark style.
            QMUIStatusBarHelper.setStatusBarLightMode(this);
        }

        // Runs after ButterKnife.bind, because every section writes into bound views.
        loadStudentInfo();//加载需要的信息


        addContactViews();//添加默认的家长联系项
        addCourseViews();//添加默认的课程项

        initWorksList();


    }


    private void loadStudentInfo() {
        // Glide loads the image asynchronously, crops it to a circle and places it in ivHead.
        Glide.with(this).load("https://w.wallhaven.cc/full/j5/wallhaven-j5k825.jpg")
                .circleCrop().into(ivHead);

        tvStuName.setText("张小明");
        tvStuInfo.setText("9岁 三年级 | 来源 老顾客介绍");
        tvStuVip.setText("重点客户");
    }

    /**
     * Adds three rows. A divider follows every row except the last (i != 2), giving three rows and
     * two dividers. The bound in that check must change together with the loop count.
     */
    private void addContactViews() {
        for (int i = 0; i < 3; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_contact_item, llContactRoot, false);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvPhone = view.findViewById(R.id.tv_phone);
            TextView tvParentsRelation = view.findViewById(R.id.tv_parents_relation);
            ImageView ivCall = view.findViewById(R.id.iv_icon);

            tvName.setText("李华" + i);
            tvPhone.setText("13000000000" + i);
            tvParentsRelation.setText("孩子母亲" + i);

            // Every row opens the same shared call dialog, and the dialog is not told which row
            // was tapped.
            ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showCallDialog();
                }
            });

            llContactRoot.addView(view);
            if (i != 2) {
                View line = new View(this);
                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                // addView is called before getLayoutParams because adding a child without params
                // gives it LinearLayout's default params. That makes the cast valid; read before
                // the add, the params would be null.
                llContactRoot.addView(line);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                lp.leftMargin = SizeUtils.dp2px(15f);
                lp.rightMargin = SizeUtils.dp2px(15f);
                // SizeUtils converts dp to whole pixels for the screen density; 0.5dp gives a
                // hairline about one pixel high on a 2x screen.
                lp.height = SizeUtils.dp2px(0.5f);
                line.setLayoutParams(lp);
            }
        }
    }


    /**
     * Adds five course rows with four dividers between them (i != 4), using the same divider steps
     * as addContactViews.
     */
    private void addCourseViews() {
        for (int i = 0; i < 5; i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.layout_course_item, llCourseRoot, false  );
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivArrow = view.findViewById(R.id.iv_right);

            tvName.setText("毕加索高级进阶班" + i);
            llCourseRoot.addView(view);

            if (i != 4) {
                View line = new View(this);
                line.setBackgroundColor(Color.parseColor("#eeeeee"));
                llCourseRoot.addView(line);
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) line.getLayoutParams();
                lp.leftMargin = SizeUtils.dp2px(15f);
                lp.rightMargin = SizeUtils.dp2px(15f);
                lp.height = SizeUtils.dp2px(0.5f);
                line.setLayoutParams(lp);
            }
        }
    }


    /**
     * The adapter is set on rlContent before any records exist; the data arrives through
     * fillWorksRecords and its notify call.
     */
    private void initWorksList() {
        worksRecords = new ArrayList<>();
        worksAdapter = new StuWorksRecordAdapter(worksRecords);
        rlContent.setAdapter(worksAdapter);
        fillWorksRecords();
    }

    /**
     * Builds 20 records. Odd indexes get image items, min(i + 1, 9) of them: i=1 gives 2, i=7
     * gives 8, and any i from 9 up gives 9. Even indexes get one video item.
     */
    private void fillWorksRecords() {
        for (int i = 0; i < 20; i++) {
            StuWorksRecordBean srb = new StuWorksRecordBean();
            // The 15 is joined as text, so index 3 gives "1月15日3".
            srb.setDate("1月" + 15 + "日" + i);
            srb.setComment("评语测试" + i);
            List<StuWorksRecordBean.WorksRecordBean> recordList = new ArrayList<>();
            if (i % 2 != 0) {
                int count = (i + 1) > 9 ? 9 : i + 1;
                for (int j = 0; j < count; j++) {
                    StuWorksRecordBean.WorksRecordBean wrb = new StuWorksRecordBean.WorksRecordBean();
                    wrb.setType("image");
                    wrb.setUrl("http://img4.imgtn.bdimg.com/it/u=3209370120,2008812818&fm=26&gp=0.jpg");
                    recordList.add(wrb);
                }
            } else {
                StuWorksRecordBean.WorksRecordBean wrb = new StuWorksRecordBean.WorksRecordBean();
                wrb.setType("video");
                wrb.setUrl("http://dmimg.5054399.com/allimg/pkm/pk/22.jpg");
                recordList.add(wrb);
            }

            srb.setWorksList(recordList);
            worksRecords.add(srb);
        }

        // One notifyDataSetChanged after all 20 adds refreshes the whole list at once.
        worksAdapter.notifyDataSetChanged();


    }


    @OnClick({R.id.ll_stu_vip, R.id.iv_back, R.id.ll_dial, R.id.ll_camera, R.id.tv_contact_add})
    public void onViewClicked(View view) {
        // iv_back, ll_stu_vip and tv_contact_add each have a case here; any other id falls through
        // the switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_stu_vip://点击查看或者设置客户等级
                showVipTypeDialog();
                break;
            case R.id.tv_contact_add://添加家长联系信息
                showContactDialog();
                break;
        }

    }

    /**
     * Built once and toggled afterwards; it is reached both from tv_contact_add and from the
     * update dialog's callback.
     */
    private void showContactDialog(){
        if (contactDialog == null){
            contactDialog = new ParentContactDialog(this).setListener(new ParentContactDialog.ContactListener() {
                @Override
                public void onResult(int position, StuContactInfoBean data) {

                }
            });
        }

        contactDialog.toggle();
    }

    private void showCallDialog() {
        if (callDialog == null) {
            callDialog = new StuArchiveUpdateDialog(this).setListener(new StuArchiveUpdateDialog.UpdateListener() {
                @Override
                public void onResult(int resultCode, int position) {
                    // Only the result pair resultCode 2 with position 1 leads on to the contact
                    // dialog; every other result is ignored here.
                    if (resultCode == 2 && position == 1) {
                        showContactDialog();
                    }
                }
            });
        }

        callDialog.toggle();
    }

    private void showVipTypeDialog() {
        if (vipTypeDialog == null) {
            vipTypeDialog = new StuArchiveVipDialog(this).setListener(new StuArchiveVipDialog.VipListener() {
                @Override
                public void onSelected(int position, CustomerTypeBean data) {
                    // A null selection leaves the current level text unchanged.
                    if (data != null) {
                        tvStuVip.setText(data.getName());
                    }
                }
            });
        }

        vipTypeDialog.toggle();
    }

}
