/*
 * Shows a paged list of videos with pull-to-refresh and scroll-to-load-more, and lets the user
 * check videos, attach a student and a remark to each, then delete or designate the checked ones
 * on the server. initView sets up the refresh layout, then the adapter over videoItems, then calls
 * initData, which resets and fetches the first video page and, separately, the first student page;
 * loadMore continues from the nextId cursor. Each check change reports a count to the hosting
 * ResourceActivity, which is given this fragment as its SelectionListener, and onActionClick
 * handles delete, one-key designate and cancel. Both server actions rebuild the list through
 * initData on success.
 */
package com.seltavio.nezhacollege.resource_store.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.bean.VideoItemBean;
import com.seltavio.nezhacollege.resource_store.ResourceActivity;
import com.seltavio.nezhacollege.resource_store.adapter.VideoStoreAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.SuccessObserver;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;
import app.callback.SelectionListener;
import app.util.StudentComparator;
import app.chart.dialog.DesignateCommentDialog;
import app.chart.dialog.DesignateStudentDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideoStoreFragment extends BaseFragment implements OnRefreshListener, SelectionListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srl_view)
    public SmartRefreshLayout srlView;
    @BindView(R.id.fl_root)
    public FrameLayout flRoot;

    /**
     * Created once in initRecyclerView and handed to the adapter, so every change is made on this
     * list and followed by notifyDataSetChanged.
     */
    public List<VideoItemBean> videoItems;
    public VideoStoreAdapter adapter;
    public List<StudentItemBean> students;
    /**
     * Page size for video requests only; students are fetched 40 at a time.
     */
    public int pageSize = 20;
    /**
     * Cursor sent to getVideoList: empty asks for the first page, later values come from the
     * previous page's next_id.
     */
    public String nextId = "";
    /**
     * Student cursor from the first student page, passed to the picker on each show.
     */
    public int studentNextId = 0;//第二页加载的id

    public DesignateCommentDialog commentEditor;
    public DesignateStudentDialog studentPicker;
    /**
     * Stays false when the fragment has no arguments.
     */
    public boolean canDesignate;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            canDesignate = getArguments().getBoolean("canDesignate");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_store, container, false);
    }

    @Override
    public void initView() {
        // Order matters: initRecyclerView creates videoItems and the adapter that initData clears
        // and notifies, so calling initData first would dereference null.
        initRefresh();
        initRecyclerView();
        initData();
    }

    /**
     * Puts the flag in the arguments Bundle, which onCreate reads back, so it survives the
     * fragment being recreated.
     */
    public static VideoStoreFragment newInstance(boolean canDesignate) {
        Bundle args = new Bundle();
        args.putBoolean("canDesignate", canDesignate);
        VideoStoreFragment fragment = new VideoStoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * No-op until the views are bound; otherwise sets a 62dp bottom padding or removes it.
     */
    public void setBottomPadding(boolean padded) {
        if (flRoot != null) {
            flRoot.setPadding(0, 0, 0, padded ? SizeUtils.dp2px(62) : 0);
        }
    }

    /**
     * 请求数据
     */
    private void initData() {
        // The list is cleared and the cursor reset before the request, so a refresh always
        // restarts from the first page; the adapter shows it empty until the response arrives.
        videoItems.clear();
        adapter.notifyDataSetChanged();
        nextId = "";
        // Always requests the first page, since nextId was just reset.
        ApiServices.getDiaryApi().getVideoList(getToken(), pageSize, nextId)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<>(this, page -> {

                    // initData also runs from initView and after delete or designate, when no pull
                    // is active, so the refresh is finished only if one is running.
                    if (srlView.getState() == RefreshState.Refreshing) {
                        srlView.finishRefresh();
                    }

                    if (page != null) {
                        // Numeric next_id becomes the string cursor, e.g. 57 becomes "57".
                        nextId = "" + page.getNext_id();
                        if (page.getList() != null) {
                            videoItems.addAll(page.getList());
                        }
                        adapter.notifyDataSetChanged();
                        // Last page ends load-more; otherwise loadMoreComplete lets the next
                        // scroll to the bottom call loadMore.
                        if (page.isIs_over()) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        showToast("请求失败");
                    }

                }), new ErrorObserver(this, throwable -> {

                    // On error only the spinner stops; the list stays empty because it was cleared
                    // before the request.
                    if (srlView.getState() == RefreshState.Refreshing) {
                        srlView.finishRefresh();
                    }

                }));

        //请求学生数据
        if (students == null) {
            students = new ArrayList<>();
        }
        // Cleared in place rather than replaced, so the list object given to the student picker is
        // the same one refilled here.
        students.clear();
        studentNextId = 0;
        // First 40 students with an empty cursor; errors are swallowed, leaving the list empty.
        ApiServices.getStudentApi().getStudents(getToken(), 40, "")
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {

                    // Students are added only for a non-null response with the success code and
                    // data.
                    if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE && baseBean.getData() != null) {
                        studentNextId = baseBean.getData().getNext_id();
                        if (baseBean.getData().getList() != null) {
                            students.addAll(baseBean.getData().getList());
                            // Resorted after each addition so the whole list stays in letter
                            // order.
                            sortStudents();
                        }
                    }

                }, throwable -> {

                });
    }

    private void loadMore() {

        // Continues from the cursor of the last response; nothing is cleared, so new rows append.
        ApiServices.getDiaryApi().getVideoList(getToken(), pageSize, nextId)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<>(this, page -> {

                    if (page != null) {
                        nextId = "" + page.getNext_id();
                        if (page.getList() != null) {
                            videoItems.addAll(page.getList());
                        }
                        adapter.notifyDataSetChanged();
                        if (page.isIs_over()) {//没有更多数据了
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        // A null page still calls loadMoreComplete so the adapter leaves its
                        // loading state and can retry.
                        adapter.loadMoreComplete();
                    }
                }), new ErrorObserver(this, throwable -> {
                    adapter.loadMoreComplete();
                }));
    }

    //初始化刷新
    private void initRefresh() {
        srlView.setRefreshHeader(new ClassicsHeader(getContext()));
        srlView.setRefreshFooter(new ClassicsFooter(getContext()));
        srlView.setOnRefreshListener(this);
        // Paging comes from the adapter's load-more, not from the layout footer.
        srlView.setEnableLoadMore(false);
    }

    //初始化列表
    private void initRecyclerView() {
        videoItems = new ArrayList<>();
        // The callback ignores isCheck and recounts every checked item.
        adapter = new VideoStoreAdapter(isCheck -> updateCheckedCount(), videoItems);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(() -> loadMore(), recyclerView);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Child clicks in a row: the name checkbox opens the student picker and the comment
            // view opens the comment editor, both for that row's position.
            switch (view.getId()) {
                case R.id.cb_name://选择指派学生
                    showStudentPicker(position);
                    break;
                case R.id.tv_comment:
                    showCommentEditor(position);
                    break;
            }
        });
        recyclerView.setAdapter(adapter);
    }

    //首字母不是英文字母的学生归入"#"，再排序
    private void sortStudents() {
        for (StudentItemBean student : students) {
            if (!TextUtils.isEmpty(student.getLetter())) {
                char c = student.getLetter().charAt(0);
                // Keeps only A–Z and a–z: '3' is below 'A', and '[' lies between 'Z' and 'a' so it
                // fails both inner tests; both become "#".
                if (!(c >= 'A' && (c <= 'Z' || c >= 'a') && c <= 'z')) {
                    student.setLetter("#");
                }
            } else {
                // A null or empty letter is also grouped under "#".
                student.setLetter("#");
            }
        }

        Collections.sort(students, new StudentComparator());
    }


    /**
     * Full scan on each change, e.g. 3 checked of 20 rows reports 3; the cast requires the host
     * activity to be a ResourceActivity.
     */
    private void updateCheckedCount() {
        int selectCount = 0;
        if (videoItems != null) {
            for (VideoItemBean itemBean : videoItems) {
                if (itemBean.isChecked()) {
                    selectCount++;
                }
            }
        }
        ((ResourceActivity) getActivity()).setSelectionMode(true, 1, selectCount, this);
    }

    /**
     * 下拉刷新
     *
     * @param refreshLayout 刷新控件
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Restarts from the first page and also reloads the students.
        initData();
    }

    private void showCommentEditor(int position) {
        // Built once and reused: the row position goes in through show and comes back in onSure,
        // so one dialog serves every row.
        if (commentEditor == null) {
            commentEditor = new DesignateCommentDialog(getContext()).setListener(new DesignateCommentDialog.OnCommentSureListener() {
                @Override
                public void onSure(int tag, String comment, int position) {
                    // Only tag 2 stores the comment; other tags leave the row unchanged.
                    if (tag == 2) {
                        videoItems.get(position).setComment(comment);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        commentEditor.show(position);
    }

    private void showStudentPicker(int position) {
        // Built once with the students list; later reloads refill that same list object.
        if (studentPicker == null) {
            studentPicker = new DesignateStudentDialog(getContext(), students).setListener(new DesignateStudentDialog.OnStudentSelectedListener() {
                @Override
                public void onSelected(int tag, StudentItemBean studentItemBean, int position) {
                    if(tag == 2){
                        videoItems.get(position).setDesignateStu(studentItemBean);
                        adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        // The current student cursor is passed on every show, not only at creation.
        studentPicker.show(position, studentNextId);
    }

    @Override
    public void onActionClick(View view) {
        switch (view.getId()) {
            case R.id.ll_delete:
                deleteChecked();
                break;
            case R.id.ll_one_key_desig:
                designateChecked();
                break;
            case R.id.tv_cancel:
                // Cancel unchecks every row.
                if (videoItems == null) {
                    return;
                }
                for (VideoItemBean videoItemBean : videoItems) {
                    videoItemBean.setChecked(false);
                }
                adapter.notifyDataSetChanged();
                break;
        }
    }

    //请求删除服务端数据
    private void deleteChecked() {
        if (videoItems != null && videoItems.size() > 0) {

            JSONArray array = new JSONArray();
            for (VideoItemBean itemBean : videoItems) {
                if (itemBean.isChecked()) {
                    array.put(itemBean.getId());
                }
            }

            // Request body has the form {"token": ..., "id": [checked ids]}.
            JSONObject object = new JSONObject();
            try {
                object.put("token", getToken());
                object.put("id", array);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            showLoading("删除中");
            // Sent as a JSON body with a UTF-8 charset.
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());
            ApiServices.getDiaryApi().deleteResource(body)
                    .compose(new ResponseMapper<>())
                    .subscribe(baseBean -> {
                        hideLoading();
                        // On success the host leaves selection mode and the list is refetched from
                        // the first page, which drops the deleted rows.
                        if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE) {
                            showToast("删除成功");
                            ((ResourceActivity) getActivity()).setSelectionMode(false, 0, 0, null);
                            initData();
                        } else {
                            showToast("删除失败");
                        }
                    }, new ErrorObserver(this, throwable -> {
                        hideLoading();
                        showToast("删除失败");
                    }));
        }
    }

    //一键指派
    private void designateChecked() {
        if (videoItems == null) {
            return;
        }

        JSONArray array = new JSONArray();
        for (VideoItemBean itemBean : videoItems) {
            if (itemBean.isChecked()) {
                // One checked row without a student aborts the whole request before any network
                // call.
                if (itemBean.getDesignateStu() == null) {
                    showToast("请选择指派的学生");
                    return;
                }
                // Each entry carries code, student_id as a string and remark, where null2Length0
                // turns a missing comment into "".
                JSONObject entry = new JSONObject();
                try {
                    entry.put("code", itemBean.getCode());
                    entry.put("student_id", "" + itemBean.getDesignateStu().getId());
                    entry.put("remark", StringUtils.null2Length0(itemBean.getComment()));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                array.put(entry);
            }
        }
        JSONObject object = new JSONObject();
        try {
            object.put("token", getToken());
            // data is the array serialized to text, so the body holds a JSON string, e.g.
            // {"token": ..., "data": "[{\"code\": ...}]"}.
            object.put("data", array.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading("指派中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), object.toString());

        ApiServices.getDiaryApi().createDiaryMulti(body)
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {
                    hideLoading();
                    // Success ends selection mode and refetches the list, which clears the checks
                    // and designations.
                    if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE) {
                        showToast("指派成功");
                        ((ResourceActivity) getActivity()).setSelectionMode(false, 0, 0, null);
                        initData();
                    } else {
                        showToast("指派失败");
                    }
                }, new ErrorObserver(this, throwable -> hideLoading(), "指派失败"));
    }
}
