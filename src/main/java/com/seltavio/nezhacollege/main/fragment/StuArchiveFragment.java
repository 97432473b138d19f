/*
 * Shows a paged, letter-indexed list of student archive entries with pull-to-refresh, filtering,
 * search and a letter side bar. initView wires the refresh layout and the adapter before the first
 * loadStudents call, because both use the students list that setupRecyclerView creates and the
 * adapter shares. Pages are fetched with a cursor (nextId) plus three filter ids. loadStudents
 * appends a page, while onRefresh resets the cursor and the list first. Filter options are fetched
 * on the first menu tap and turned into FilterBean groups for a dialog, whose callback copies the
 * selected ids into fromId, groupId and courseId and then refreshes.
 */
package com.seltavio.nezhacollege.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.BaseFilterBean;
import com.seltavio.nezhacollege.bean.ConfigItemBean;
import com.seltavio.nezhacollege.bean.ConfigListBean;
import com.seltavio.nezhacollege.bean.CourseBean;
import com.seltavio.nezhacollege.bean.FilterBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.main.WebActivity;
import com.seltavio.nezhacollege.main.adapter.StuArchiveItemAdapter;
import com.seltavio.nezhacollege.main.stu_archive.StuArchiveAddActivity;
import com.seltavio.nezhacollege.view.CMLetterSiderView;
import com.seltavio.nezhacollege.view.dialog.adapter.StuArchiveFilterAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;
import app.util.StudentComparator;
import app.chart.dialog.StuArchiveFilterDialog;
import app.chart.dialog.StuArchiveSearchDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Acts as its own pull-to-refresh listener, registered in setupRefresh.
 */
public class StuArchiveFragment extends BaseFragment implements OnRefreshListener {


    @BindView(R.id.iv_menu)
    public ImageView ivMenu;
    @BindView(R.id.iv_more)
    public ImageView ivMore;
    @BindView(R.id.tv_total_num)
    public TextView tvTotalNum;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srl_view)
    public SmartRefreshLayout srlView;
    @BindView(R.id.v_cm_letter)
    public CMLetterSiderView vCmLetter;


    /**
     * Shared with the adapter as the same list instance, so additions, clears and sorts made here
     * show after notifyDataSetChanged. It stays null until setupRecyclerView runs.
     */
    public List<StudentItemBean> students;
    public StuArchiveItemAdapter adapter;
    //数据过滤的组件
    public StuArchiveFilterDialog filterDialog;
    /**
     * Both dialogs are created on first use and then reused, so later toggles act on the same
     * instance.
     */
    public StuArchiveSearchDialog searchDialog;

    /**
     * The page size is sent with every request. nextId is the cursor the server returns for the
     * next page, and 0 asks for the first page.
     */
    public int pageSize = 50;
    public int nextId = 0;

    /**
     * Filter ids sent with every page request. They start at 0, the id given to each "all" option
     * built in the add*Filter methods, and change only when the filter dialog's callback runs.
     */
    public int fromId;
    public int groupId;
    public int courseId;



    /**
     * Null until the config request succeeds, then filled in source, group, course order. If it
     * stays empty, the next menu tap requests the configs again.
     */
    public List<FilterBean> filters;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_stu_archive, container, false);
    }

    @Override
    public void initView() {
        // setupRecyclerView must run before loadStudents, because it creates the students list and
        // the adapter that the load callback writes to.
        setupRefresh();
        setupRecyclerView();
        vCmLetter.setOnCMLetterSiderTouchListener(new CMLetterSiderView.OnCMLetterSiderTouchListener() {
            @Override
            public void onLetterTouch(CharSequence word, boolean dialog) {
                // Scrolls to the first student whose letter equals the touched letter, and leaves
                // the list where it is if none match. For example, touching "B" with letters [#,
                // A, B, B] scrolls to index 2.
                if (students!=null){
                    int position =-1;
                    for (int i = 0; i <students.size() ; i++) {
                        StudentItemBean bean = students.get(i);
                        if (bean.getLetter().equals(word.toString())){
                            position=i;
                            break;
                        }
                    }
                    if (position!=-1){
                        recyclerView.scrollToPosition(position);
                    }
                }
            }
        });
        loadStudents();
    }


   @OnClick(value = {R.id.iv_menu, R.id.iv_more, R.id.ll_search	})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_menu:
                // Configs are fetched only while no filter groups exist. Once they are loaded,
                // later taps reuse them along with the dialog's saved selections.
                if (filters==null||filters.size()<=0){
                    loadFilters();
                }else {
                    showFilterDialog();
                }
                break;
            case R.id.iv_more:
                startActivity(new Intent(getActivity(), StuArchiveAddActivity.class));
                break;
            case R.id.ll_search:
                if (searchDialog==null){
                    searchDialog=new StuArchiveSearchDialog(getActivity());
                }
                searchDialog.toggle();
                break;
        }
    }



    private void showFilterDialog() {
        // The dialog is built once around the filters list, so its listener reads the same
        // FilterBean objects that the dialog marks as selected.
        if (filterDialog==null){
            filterDialog=new StuArchiveFilterDialog(getActivity(),filters).setListener(value -> {
                if (filters!=null&&filters.size()>0){
                    for (FilterBean filter : filters) {
                        // These type labels must match the ones set in addSourceFilter,
                        // addGroupFilter and addCourseFilter, and a group with any other label is
                        // ignored. Within a group the first selected item wins, and if none is
                        // selected the previous id is kept.
                        switch (filter.getType()) {
                            case "来源筛选":
                                List<BaseFilterBean> filterList = filter.getFilterList();
                                if (filterList!=null&&filterList.size()>0){
                                    for (BaseFilterBean baseFilterBean : filterList) {
                                        if (baseFilterBean.isSelected()){
                                            fromId=baseFilterBean.getId();
                                            break;
                                        }
                                    }
                                }
                                break;
                            case "客户分类":
                                List<BaseFilterBean> groups = filter.getFilterList();
                                if (groups!=null&&groups.size()>0){
                                    for (BaseFilterBean group : groups) {
                                        if (group.isSelected()){
                                            groupId= group.getId();
                                            break;
                                        }
                                    }
                                }
                                break;
                            case "课程筛选":
                                List<BaseFilterBean> courses = filter.getFilterList();
                                if (courses!=null&&courses.size()>0){
                                    for (BaseFilterBean course : courses) {
                                        if (course.isSelected()){
                                            courseId=course.getId();
                                            break;
                                        }
                                    }
                                }
                                break;
                        }
                    }
                    // Refreshing restarts paging from the first page, so the new filter ids apply
                    // to the whole list.
                    onRefresh(srlView);
                }

            });
        }
        filterDialog.toggle();
    }


    // Students whose initial is not a Latin letter are grouped under "#"
    private void sortStudents() {
        // For example, letters "", "3" and "?" all become "#", while "b" and "K" stay as they are.
        for (StudentItemBean student : students) {
            if (TextUtils.isEmpty(student.getLetter())){
                student.setLetter("#");
            }else {
                char c = student.getLetter().charAt(0);
                if (!((c>='A'&&c<='Z')||(c>='a'&&c<='z'))){
                    student.setLetter("#");
                }
            }
        }
        // The whole list is sorted again after each page is appended, so rows from a new page can
        // land among earlier rows rather than at the end.
        Collections.sort(students,new StudentComparator());
    }


    private void loadStudents() {
        // Requests the page after nextId with the current filter ids. It runs for the first page
        // from initView and again for each load-more request.
        ApiServices.getStudentApi().filterStudents(getToken(), pageSize, nextId,fromId,courseId,groupId).compose(new ResponseMapper<>()).subscribe(new SuccessObserver<>(this, result -> {
            if (result!=null){
                students.addAll(result.getList());
                sortStudents();
                // The cursor advances only on a non-null result, so a failed or empty response
                // requests the same page on the next load-more.
                nextId = result.getNext_id();
                // loadMoreEnd stops further load-more callbacks once the server reports the last
                // page, and loadMoreComplete allows the next one.
                if (result.isIs_over()){
                    adapter.loadMoreEnd(true);
                }else {
                    adapter.loadMoreComplete();
                }
            }else {
                showToast( "数据为空");
                adapter.loadMoreComplete();
            }
            adapter.notifyDataSetChanged();
            // An empty load-more page keeps the total shown by the earlier pages.
            if (result!=null) tvTotalNum.setText("共"+result.getTotal()+"人");
        }), new ErrorObserver(this, e -> {
            // On failure the rows already loaded stay, but the total line is reset to zero.
            adapter.loadMoreComplete();
            adapter.notifyDataSetChanged();
            tvTotalNum.setText("共0人");
        }));
    }

    private void setupRecyclerView() {
        students= new ArrayList<>();
        // The adapter keeps this same list, which is why the fragment changes students in place
        // instead of replacing it.
        adapter = new StuArchiveItemAdapter(students);
        // Paging is driven by the adapter's load-more callback bound to recyclerView, not by the
        // refresh layout, whose own load-more is turned off in setupRefresh.
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadStudents();
            }
        },recyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (students.size()<position)return;
                // The student's id and the session token are placed into the web page address, and
                // the student's name forms the page title.
                int id = students.get(position).getId();
                String name = students.get(position).getName();
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", SessionManager.webBaseUrl + "/#/?url=%2fpages%2fstudent%2fcenter%3fid%3d"+id+"&token=" + getToken());
                intent.putExtra("title",name+"详情");
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the list clears the side bar's highlighted letter. Returning false lets
                // the RecyclerView still handle the touch for scrolling.
                if (vCmLetter!=null&&!TextUtils.isEmpty(vCmLetter.getCmLetterCurrent())){
                    vCmLetter.setCmLetterCurrent("");
                }
                return false;
            }
        });
    }

    private void setupRefresh() {
        srlView.setRefreshHeader(new ClassicsHeader(getContext()));
        srlView.setRefreshFooter(new ClassicsFooter(getContext()));
        srlView.setOnRefreshListener(this);
        // Load-more is turned off here so that the adapter's load-more is the only source of
        // paging.
        srlView.setEnableLoadMore(false);
    }

    private void loadFilters() {
        showLoading("加载中");
        // Shows a loading indicator that both callbacks hide. On success filters becomes non-null
        // even when the result is null, but it then stays empty and no dialog is shown.
        ApiServices.getStudentApi().getConfigs(SessionManager.getToken()).compose(new ResponseMapper<>()).subscribe(new SuccessObserver<>(this, result -> {
            hideLoading();
            if (filters==null){
                filters=new ArrayList<>();
            }
            if (result!=null){
                addFilters(result);
                showFilterDialog();
            }
        }), new ErrorObserver(this, e -> {
            hideLoading();
        }));
    }

    private void addFilters(ConfigListBean configListBean) {
        // The call order sets the group order in filters, and so in the dialog: source first, then
        // group, then course.
        addSourceFilter(configListBean);
        addGroupFilter(configListBean);
        addCourseFilter(configListBean);

    }

    private void addCourseFilter(ConfigListBean configListBean) {
        // A null course list adds no group at all, while an empty list still adds a group that
        // holds only the "all" option, with id 0 and selected by default. This group uses the
        // adapter's class view type, while the other two groups use its other view type.
        List<CourseBean> courses = configListBean.getCourses();
        if (courses!=null){
            FilterBean filterBean = new FilterBean();
            filterBean.setTypeId(StuArchiveFilterAdapter.classViewType);
            filterBean.setType("课程筛选");
            List<BaseFilterBean> filterList = new ArrayList<>();
            filterBean.setFilterList(filterList);
            filters.add(filterBean);
            BaseFilterBean all = new BaseFilterBean();
            all.setId(0);
            all.setName("全部课程");
            all.setSelected(true);
            filterList.add(all);
            for (CourseBean course : courses) {
                BaseFilterBean baseFilterBean = new BaseFilterBean();
                baseFilterBean.setId(course.getId());
                baseFilterBean.setName(course.getName());
                baseFilterBean.setSelected(false);
                filterList.add(baseFilterBean);
            }
        }
    }

    private void addGroupFilter(ConfigListBean configListBean) {
        // Built the same way as the course group: an "all" option with id 0, selected by default,
        // followed by one unselected option for each config item.
        List<ConfigItemBean> groups = configListBean.getGroups();
        if (groups!=null){
            FilterBean filterBean = new FilterBean();
            filterBean.setTypeId(StuArchiveFilterAdapter.otherViewType);
            filterBean.setType("客户分类");
            List<BaseFilterBean> filterList = new ArrayList<>();
            filterBean.setFilterList(filterList);
            filters.add(filterBean);
            BaseFilterBean all = new BaseFilterBean();
            all.setId(0);
            all.setName("全部");
            all.setSelected(true);
            filterList.add(all);
            for (ConfigItemBean group : groups) {
                BaseFilterBean baseFilterBean = new BaseFilterBean();
                baseFilterBean.setId(group.getId());
                baseFilterBean.setName(group.getName());
                baseFilterBean.setSelected(false);
                filterList.add(baseFilterBean);
            }
        }
    }

    private void addSourceFilter(ConfigListBean configListBean) {
        // Built like the group filter. The type label set here is the one the dialog callback
        // matches in order to update fromId.
        List<ConfigItemBean> froms = configListBean.getFroms();
        if (froms!=null){
            FilterBean filterBean = new FilterBean();
            filterBean.setTypeId(StuArchiveFilterAdapter.otherViewType);
            filterBean.setType("来源筛选");
            List<BaseFilterBean> filterList = new ArrayList<>();
            filterBean.setFilterList(filterList);
            filters.add(filterBean);
            BaseFilterBean all = new BaseFilterBean();
            all.setId(0);
            all.setName("全部");
            all.setSelected(true);
            filterList.add(all);
            for (ConfigItemBean from : froms) {
                BaseFilterBean baseFilterBean = new BaseFilterBean();
                baseFilterBean.setId(from.getId());
                baseFilterBean.setName(from.getName());
                baseFilterBean.setSelected(false);
                filterList.add(baseFilterBean);
            }
        }
    }






    //刷新回调接口
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // The cursor and the list are reset before the request, so a failed refresh leaves the
        // list empty once the adapter is notified.
        nextId=0;
        students.clear();
        ApiServices.getStudentApi().filterStudents(getToken(), pageSize, nextId,fromId,courseId,groupId).compose(new ResponseMapper<>()).subscribe(new SuccessObserver<>(this, result -> {
            // The refresh indicator is stopped on both the success path and the failure path.
            refreshLayout.finishRefresh();
            if (result!=null){
                students.addAll(result.getList());
                sortStudents();
                // The refreshed first page sets the cursor and load-more state, as in loadStudents.
                nextId = result.getNext_id();
                if (result.isIs_over()){
                    adapter.loadMoreEnd(true);
                }else {
                    adapter.loadMoreComplete();
                }
            }else {
                showToast("数据为空");
            }
            adapter.notifyDataSetChanged();
            // A null result shows a total of zero, unlike loadStudents, which keeps the earlier
            // total.
            tvTotalNum.setText("共"+(result==null?0:result.getTotal())+"人");
        }), new ErrorObserver(this, e -> {
            refreshLayout.finishRefresh();
            adapter.notifyDataSetChanged();
            tvTotalNum.setText("共0人");
        }));
    }


}
