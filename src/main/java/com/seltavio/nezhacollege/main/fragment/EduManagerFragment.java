/*
 * Drives a dashboard screen with three parts. A profile header is read from a serialized copy
 * stored under "userInfo". A line chart shows monthly statistics for a chosen year. A paged list
 * shows students waiting for a return visit. initView sets up the chart and adapter before any
 * request, because the response callbacks write into them. The profile travels from the network
 * through Java serialization and Base64 into putData, and showUserInfo decodes that stored string
 * both after each load and on every resume. Paging state lives in nextId and stuList, which
 * loadStudentList advances each time the adapter asks for more.
 */
package com.seltavio.nezhacollege.main.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.PersonalInfoBean;
import com.seltavio.nezhacollege.bean.StatisticInfoBean;
import com.seltavio.nezhacollege.bean.StuWaitBean;
import com.seltavio.nezhacollege.camera.CameraActivity;
import com.seltavio.nezhacollege.main.WebActivity;
import com.seltavio.nezhacollege.main.adapter.CustomRVisitAdapter;
import com.seltavio.nezhacollege.main.personal_info.PersonalCenterActivity;
import com.seltavio.nezhacollege.resource_store.ResourceActivity;
import com.seltavio.nezhacollege.view.ScrollViewNestedRecyclerView;

import common.app.core.base.ActivityBase;
import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;
import app.edu.EduValueFormatter;
import app.chart.ChartMarkerView;
import app.chart.dialog.EduYearDialog;

import com.github.mikephil.charting.components.MarkerView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class EduManagerFragment extends BaseFragment {
    @BindView(R.id.iv_head)
    public ImageView ivHead;
    @BindView(R.id.tv_user_name)
    public TextView tvUserName;
    @BindView(R.id.iv_certifi_hint)
    public ImageView ivCertifiHint;
    @BindView(R.id.tv_user_info)
    public TextView tvUserInfo;
    @BindView(R.id.iv_right_arrow)
    public ImageView ivRightArrow;
    @BindView(R.id.rl_content)
    public RecyclerView rlContent;
    @BindView(R.id.svnr_view)
    public ScrollViewNestedRecyclerView svnrView;
    @BindView(R.id.lc_recruit_data)
    public LineChart lcRecruitData;
    @BindView(R.id.tv_delay_rvisit)
    public TextView tvDelayRvisit;
    @BindView(R.id.tv_year)
    public TextView tvYear;

    /**
     * Created on the first tap of tv_year and reused afterwards, so its listener is attached only
     * once.
     */
    public EduYearDialog yearPicker;
    public CustomRVisitAdapter adapter;
    /**
     * The same list instance is handed to the adapter. Appending to it and then calling
     * notifyDataSetChanged is how new rows appear.
     */
    public List<StuWaitBean.ListBean> stuList;
    /**
     * Paging cursor. It starts at 0, and each response that is not the last page replaces it with
     * next_id.
     */
    public int nextId = 0;
    public int pageSize = 30;


    // 图标样式
    private void initChart() {
        lcRecruitData.getDescription().setEnabled(false);
        lcRecruitData.getLegend().setEnabled(false);
        // x轴
        XAxis x = lcRecruitData.getXAxis();
        x.setPosition(XAxis.XAxisPosition.BOTTOM); // 在下方
        x.setEnabled(true);
        x.setDrawAxisLine(true); // 是否绘制X轴线
        x.setDrawGridLines(false);// 是否绘制网格线
        x.setDrawLabels(true);
        // The x axis line is drawn dashed, with 10-unit dashes, 10-unit gaps and no phase shift.
        x.enableAxisLineDashedLine(10f, 10f, 0f);
        x.setTextSize(8f); // 设置标签字体大小
        x.setLabelCount(6, false);// 不强制绘制指定数量的label, 设置label的最大数量
        // y轴
        YAxis yl = lcRecruitData.getAxisLeft();
        yl.setEnabled(true);
        yl.setDrawAxisLine(false); // 是否绘制Y轴线
        yl.setDrawGridLines(false);// 是否绘制网格线
        yl.setDrawLabels(false);
        YAxis yAxis = lcRecruitData.getAxisRight();
        yAxis.setEnabled(true);
        yAxis.setDrawAxisLine(false); // 是否绘制Y轴线
        yAxis.setDrawGridLines(false);// 是否绘制网格线
        yAxis.setDrawLabels(false);
        //设置标识图
        MarkerView mv = new ChartMarkerView(getContext());
        mv.setChartView(lcRecruitData);
        lcRecruitData.setMarker(mv);
        // 缩放
        lcRecruitData.setTouchEnabled(true);
        lcRecruitData.setPinchZoom(false);
        lcRecruitData.setDragEnabled(true);
        lcRecruitData.setScaleXEnabled(true);
        lcRecruitData.setScaleYEnabled(false);
        lcRecruitData.setDoubleTapToZoomEnabled(true);
        lcRecruitData.setNoDataText("暂无数据");
        lcRecruitData.setNoDataTextColor(getResources().getColor(R.color.main_color));
        Description description = new Description();
        description.setEnabled(false);
        lcRecruitData.setDescription(description);
    }

    /**
     * description: 加载图表数据
     */
    private void loadChartData(String year) {
        ApiServices.getAccountApi().getStatistics("month", getToken(), year)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<StatisticInfoBean>(this, statisticInfoBean -> {
                    ArrayList<Entry> yValues = new ArrayList<>();
                    List<Integer> yList = statisticInfoBean.getY();
                    for (int i = 0; i < yList.size(); i++) {
                        Entry entry = new Entry(i, yList.get(i));
                        yValues.add(entry);
                    }
                    LineDataSet dataSet = new LineDataSet(yValues, "lable");
                    dataSet.setLineWidth(2f);
                    dataSet.setColor(getResources().getColor(R.color.main_color));
                    dataSet.setDrawValues(true);
                    dataSet.setDrawCircles(false);
                    dataSet.setValueFormatter(new EduValueFormatter(this));
                    dataSet.setValueTextSize(10f);
                    dataSet.setHighLightColor(Color.parseColor("#cce5ff"));
                    LineData data = new LineData(dataSet);
                    lcRecruitData.setData(data);
                    //设置x轴的名字
                    List<String> labels = new ArrayList<>();
                    for (int i = 0; i < yList.size(); i++) {
                        labels.add(statisticInfoBean.getX().get(i));
                    }
                    lcRecruitData.getXAxis().setValueFormatter(new IndexAxisValueFormatter(labels));
                    ViewPortHandler viewPortHandler = lcRecruitData.getViewPortHandler();
                    float xScale = 15f;
                    viewPortHandler.setMinimumScaleX(xScale);
                    // Left and right offsets go to 0 while the current top and bottom offsets are
                    // kept, so the line reaches both edges.
                    lcRecruitData.setViewPortOffsets(0f, viewPortHandler.offsetTop(), 0f, viewPortHandler.offsetBottom());
                    lcRecruitData.zoom(2f, 1.0f, 0.0f, 0.0f);
                    // At most 12 and at least 6 x positions are visible at once, whatever the user
                    // zooms to.
                    lcRecruitData.setVisibleXRangeMinimum(6f);
                    lcRecruitData.setVisibleXRangeMaximum(12f);

                    lcRecruitData.setExtraLeftOffset(-SizeUtils.dp2px(15));
                    // Redraws with the new data, formatter and viewport.
                    lcRecruitData.invalidate();
                }), new ErrorObserver<Throwable>(this, throwable -> {
                }, "加载失败"));
    }

    /**
     * On success with a non-null bean, the profile is serialized to bytes, Base64-encoded on one
     * line (NO_WRAP) and stored under "userInfo", and then the header is rendered. The hosting
     * activity must be an ActivityBase for the cast. On failure a toast is shown and the header
     * keeps its stored state.
     */
    private void loadUserInfo() {
        ApiServices.getAccountApi().getPersonalInfo(getToken(), SessionManager.CLIENT_TYPE).compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<PersonalInfoBean>((ActivityBase) getActivity(), personalInfoBean -> {
                    hideLoading();
                    if (personalInfoBean != null) {
                        ByteArrayOutputStream baos = new ByteArrayOutputStream();
                        ObjectOutputStream oos = new ObjectOutputStream(baos);
                        oos.writeObject(personalInfoBean);
                        baos.close();
                        oos.close();
                        // toByteArray is read only after oos.close has flushed its buffered data
                        // into baos. Closing baos first does no harm, because closing a
                        // ByteArrayOutputStream has no effect.
                        putData("userInfo", Base64.encodeToString(baos.toByteArray(), Base64.NO_WRAP));
                        showUserInfo();
                    }
                }), throwable -> showToast("获取用户信息失败"));
    }

    /**
     * Requests pageSize rows starting at nextId and appends any returned rows. For example, with
     * nextId 0 and a response of next_id 30 and is_over false, the next load-more asks from 30.
     * When is_over is true, the cursor is left unchanged and the adapter is told no more pages
     * exist. On error only loadMoreComplete runs, so scrolling again retries the same page.
     */
    private void loadStudentList() {
        ApiServices.getAccountApi().getStudentWaitList(getToken(), nextId, pageSize).compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<StuWaitBean>(this, stuWaitBean -> {
                    if (stuWaitBean.getList() != null) {
                        stuList.addAll(stuWaitBean.getList());
                    }
                    if (stuWaitBean.isIs_over()) {
                        adapter.loadMoreEnd(true);
                    } else {
                        nextId = stuWaitBean.getNext_id();
                        adapter.loadMoreComplete();
                    }
                    adapter.notifyDataSetChanged();
                    // The count comes from the server's total, not from stuList.size().
                    tvDelayRvisit.setText(stuWaitBean.getTotal() + "个待回访");
                }), new ErrorObserver<Throwable>(this, throwable -> adapter.loadMoreComplete()));
    }

    /**
     * Reverses the encoding in loadUserInfo. A missing or empty stored value returns early. Null
     * name, group or rule show as empty text, so group "A" with a null rule reads "A  |  ". Decode
     * or deserialize errors are printed and the views keep their previous content.
     */
    private void showUserInfo() {
        try {
            String info = (String) getData("userInfo", "");
            if (TextUtils.isEmpty(info)) {
                return;
            }
            ByteArrayInputStream bais = new ByteArrayInputStream(Base64.decode(info, Base64.NO_WRAP));
            ObjectInputStream ois = new ObjectInputStream(bais);
            PersonalInfoBean personalInfoBean = (PersonalInfoBean) ois.readObject();

            // 头像
            Glide.with(getContext()).load(personalInfoBean.getImage())
                    .placeholder(R.drawable.default_portrait)
                    .error(R.drawable.default_portrait)
                    .circleCrop()
                    .into(ivHead);
            tvUserName.setText(StringUtils.null2Length0(personalInfoBean.getName()));
            tvUserInfo.setText(StringUtils.null2Length0(personalInfoBean.getGroup()) + "  |  " + StringUtils.null2Length0(personalInfoBean.getRule()));
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Must run before loadStudentList, which writes into stuList and adapter.
     */
    private void initAdapter() {
        stuList = new ArrayList<>();
        adapter = new CustomRVisitAdapter(stuList);
        // Scrolling rlContent to its end calls loadStudentList for the next page.
        adapter.setOnLoadMoreListener(this::loadStudentList, rlContent);
        adapter.setOnItemChildClickListener((quickAdapter, view, position) -> {
            // Guards against a stale position after the list changes.
            if (stuList == null || stuList.size() <= position) {
                return;
            }
            StuWaitBean.ListBean listBean = stuList.get(position);
            int id = listBean.getStudent_id();
            String title = "";
            StuWaitBean.ListBean.StudentBean student = listBean.getStudent();
            if (student != null) {
                title = student.getName();
            }
            Intent intent = new Intent(getActivity(), WebActivity.class);
            // The student id goes into the already percent-encoded route; the token is appended
            // raw.
            String url = SessionManager.webBaseUrl + "/#/?url=%2fpages%2fstudent%2fcenter%3fid%3d" +
                    id + "&token=" + getToken();
            intent.putExtra("url", url);
            // With no student object the title is just the suffix.
            intent.putExtra("title", title + "详情");
            startActivity(intent);
        });
        rlContent.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_edu_manager, container, false);
    }

    @Override
    public void initView() {
        // The order matters: the chart and adapter exist before any response arrives.
        initChart();
        initAdapter();
        loadUserInfo();
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        tvYear.setText(year + "年");
        loadChartData(year + "");
        loadStudentList();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-renders the header from whatever profile is stored under "userInfo" each time the
        // fragment resumes, and does nothing if none is stored yet.
        showUserInfo();
    }

    /**
     * Four header views share one destination; the other ids each open their own screen or the
     * year dialog.
     */
    @OnClick({R.id.ll_user_name, R.id.iv_head, R.id.tv_user_info, R.id.iv_right_arrow, R.id.tv_year, R.id.fl_camera, R.id.fl_image_video})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.ll_user_name:
            case R.id.iv_head:
            case R.id.tv_user_info:
            case R.id.iv_right_arrow:
                intent = new Intent(getActivity(), PersonalCenterActivity.class);
                startActivity(intent);
                break;
            case R.id.fl_image_video:
                startActivity(new Intent(getContext(), ResourceActivity.class));
                break;
            case R.id.fl_camera:
                startActivity(new Intent(getContext(), CameraActivity.class));
                break;
            case R.id.tv_year:
                if (yearPicker == null)
                    yearPicker = new EduYearDialog(getActivity()).setListener((type, year) -> {
                        if (!TextUtils.isEmpty(year)) {
                            tvYear.setText(year);
                            // drop the trailing "年" before requesting
                            loadChartData(year.substring(0, year.length() - 1));
                        }
                    });
                yearPicker.toggle();
                break;
        }
    }
}
