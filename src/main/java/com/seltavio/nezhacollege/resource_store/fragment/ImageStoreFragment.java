/*
 * Shows a paged three-column grid of stored images with pull-to-refresh and adapter-driven
 * load-more, and lets the user check images to delete them or assign them to a student with a
 * remark. Each checkbox change recounts the checked images and hands the count, with this fragment
 * as listener, to the hosting ResourceActivity. The activity's action bar then calls
 * onActionClick. Delete and assign send JSON bodies. On success both leave selection mode and call
 * reloadData, which refetches the first image page and the student list. The student list feeds a
 * picker dialog that leads on to a remark dialog.
 */
package com.seltavio.nezhacollege.resource_store.fragment;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.ImageItemBean;
import com.seltavio.nezhacollege.bean.ImageListBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.resource_store.ResourceActivity;
import com.seltavio.nezhacollege.resource_store.adapter.ImageStoreAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;
import app.callback.ResultCallback;
import app.callback.SelectionListener;
import app.util.StudentComparator;
import app.chart.dialog.DesignateCommentDialog;
import app.chart.dialog.DesignateStudentDialog;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.footer.ClassicsFooter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ImageStoreFragment extends BaseFragment implements OnRefreshListener, SelectionListener {

    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.srl_view)
    public SmartRefreshLayout srlView;
    @BindView(R.id.fl_root)
    public FrameLayout flRoot;

    /**
     * Backing list shared with the adapter and the span lookup; it is created once in
     * setupRecyclerView and is only cleared and refilled after that, so the adapter keeps seeing
     * the same instance.
     */
    public List<ImageItemBean> images;
    public ImageStoreAdapter adapter;
    public DesignateStudentDialog studentPicker;
    public DesignateCommentDialog assignDialog;

    /**
     * Number of images requested per page, used for both the first page and load-more requests.
     */
    public int pageSize = 20;
    /**
     * Paging cursor sent with each image request; empty for the first page, then replaced by the
     * next_id of the last response.
     */
    public String nextId = "";

    /**
     * Lazily created in reloadData and then reused, so the picker dialog, which receives this list
     * once, sees later refills.
     */
    public List<StudentItemBean> students;
    /**
     * Cursor from the last student response, passed to the picker dialog when it is shown.
     */
    public int studentNextId = 0;
    /**
     * Set by the picker callback before the remark dialog opens, and read by sendAssignment.
     */
    public StudentItemBean selectedStudent;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_store, container, false);
    }

    @Override
    public void initView() {
        // Both setup calls must run first: reloadData uses srlView, images and adapter, which do
        // not exist until then.
        setupRefreshLayout();
        setupRecyclerView();
        reloadData();
    }

    /**
     * Adds 62dp of bottom padding while the bar is visible and none otherwise; it does nothing if
     * the views are not bound yet.
     */
    public void setSelectionBarVisible(boolean visible) {
        if (flRoot != null) {
            flRoot.setPadding(0, 0, 0, visible ? SizeUtils.dp2px(62f) : 0);
        }
    }

    /**
     * Resets paging, so the request below asks for the first page with an empty cursor. It also
     * restarts the student list from scratch.
     */
    private void reloadData() {
        images.clear();
        adapter.notifyDataSetChanged();
        nextId = "";
        ApiServices.getDiaryApi()
                .getImageList(getToken(), pageSize, nextId)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<ImageListBean>(this, data -> {
                    // Stops the pull-to-refresh animation only when this call came from a pull; a
                    // reload after delete or assign leaves the header alone.
                    if (srlView.getState() == RefreshState.Refreshing) {
                        srlView.finishRefresh();
                    }
                    if (data != null) {
                        // Stores the cursor as text, for example 57 becomes "57", for the next
                        // loadMoreImages call.
                        nextId = data.getNext_id() + "";
                        if (data.getList() != null) {
                            for (ImageItemBean item : data.getList()) {
                                // Marks every fetched image with item type 1099. The span lookup
                                // gives full-row width only to type 1098, so these take one column
                                // each.
                                item.setItemType(1099);
                            }
                            images.addAll(data.getList());
                        }
                        adapter.notifyDataSetChanged();
                        // When the server reports no more pages, the adapter stops asking for
                        // more; otherwise it is ready for the next load-more trigger.
                        if (data.isIs_over()) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        showToast("请求失败");
                        adapter.notifyDataSetChanged();
                    }

                }), new ErrorObserver(this, error -> {
                    if (srlView.getState() == RefreshState.Refreshing) {
                        srlView.finishRefresh();
                    }

                    adapter.notifyDataSetChanged();
                }));

        if (students == null) {
            students = new ArrayList<>();
        }
        students.clear();
        studentNextId = 0;
        // Fetches up to 40 students with an empty cursor. Failures are ignored and leave the list
        // empty, and the response is applied only when its error code equals the success code.
        ApiServices.getStudentApi()
                .getStudents(getToken(), 40, "")
                .compose(new ResponseMapper<>())
                .subscribe(response -> {
                    if (response != null && response.getError() == SessionManager.SUCCESS_CODE) {
                        if (response.getData() != null) {
                            studentNextId = response.getData().getNext_id();
                            if (response.getData().getList() != null) {
                                students.addAll(response.getData().getList());
                                sortStudents();
                            }
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * Appends the page after nextId. Every branch, including null data and errors, ends the
     * adapter's loading state so load-more can fire again.
     */
    private void loadMoreImages() {
        ApiServices.getDiaryApi()
                .getImageList(getToken(), pageSize, nextId)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<ImageListBean>(this, data -> {
                    if (data != null) {
                        nextId = data.getNext_id() + "";
                        if (data.getList() != null) {
                            for (ImageItemBean item : data.getList()) {
                                item.setItemType(1099);
                            }
                            images.addAll(data.getList());
                        }
                        adapter.notifyDataSetChanged();
                        if (data.isIs_over()) {
                            adapter.loadMoreEnd(false);
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.loadMoreComplete();
                    }
                }), new ErrorObserver(this, error -> adapter.loadMoreComplete()));
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reloadData();
    }

    private void setupRecyclerView() {
        images = new ArrayList<>();
        // Every checkbox change reports back here and refreshes the selection count shown by the
        // activity.
        adapter = new ImageStoreAdapter(new ResultCallback() {
            @Override
            public void onResult(boolean isChecked) {
                updateSelectionBar();
            }
        }, images);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Triggered by the adapter when the grid scrolls near its end, which is how paging
                // happens, since the refresh layout's own load-more is off.
                loadMoreImages();
            }
        }, recyclerView);

        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (images != null && images.size() > position) {
                    // items of type 1098 take the whole row
                    return images.get(position).getItemType() == 1098 ? 3 : 1;
                }
                // Positions past the end of the image list, such as the adapter's load-more
                // footer, get a span size of 0.
                return 0;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // three columns: wider outer margins, extra top margin on the first row
                int position = parent.getChildAdapterPosition(view);
                // Column comes from the adapter position, for example position 4 gives 4 % 3 = 1,
                // the middle column, with 2.5dp on each side. Positions 0 to 2 also get the 4dp
                // top margin.
                int index = position % 3;
                if (index == 0) {
                    outRect.left = SizeUtils.dp2px(5f);
                    outRect.right = SizeUtils.dp2px(2.5f);
                } else if (index == 1) {
                    outRect.left = SizeUtils.dp2px(2.5f);
                    outRect.right = SizeUtils.dp2px(2.5f);
                } else if (index == 2) {
                    outRect.left = SizeUtils.dp2px(2.5f);
                    outRect.right = SizeUtils.dp2px(5f);
                }

                if (position < 3) {
                    outRect.top = SizeUtils.dp2px(4);
                }
                outRect.bottom = SizeUtils.dp2px(4);
            }
        });
    }

    private void setupRefreshLayout() {
        srlView.setRefreshHeader(new ClassicsHeader(getContext()));
        srlView.setRefreshFooter(new ClassicsFooter(getContext()));
        srlView.setOnRefreshListener(this);
        // Paging is left to the adapter's load-more listener, so the refresh layout only handles
        // pull-to-refresh.
        srlView.setEnableLoadMore(false);
    }

    /**
     * Counts checked images, for example 3 of 20 gives 3, and always switches the activity into
     * selection mode, even at 0. It passes this fragment so bar clicks reach onActionClick.
     */
    private void updateSelectionBar() {
        int count = 0;
        if (images != null) {
            for (ImageItemBean image : images) {
                if (image.isChecked()) {
                    count++;
                }
            }
        }

        ResourceActivity activity = (ResourceActivity) getActivity();
        activity.setSelectionMode(true, 2, count, this);
    }

    /**
     * Returns early only when the list is empty. If images exist but none is checked, the request
     * is still sent with an empty id array.
     */
    private void deleteSelectedImages() {
        if (images == null || images.size() <= 0) {
            return;
        }
        JSONArray array = new JSONArray();
        for (ImageItemBean image : images) {
            if (image.isChecked()) {
                // Deletion identifies images by id, while assignment uses each image's code.
                array.put(image.getId());
            }
        }
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("token", getToken());
            bodyJson.put("id", array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading("删除中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson.toString());
        ApiServices.getDiaryApi()
                .deleteResource(body)
                .compose(new ResponseMapper<>())
                .subscribe(result -> {
                    hideLoading();
                    if (result != null && result.getError() == SessionManager.SUCCESS_CODE) {
                        showToast("删除成功");
                        ResourceActivity activity = (ResourceActivity) getActivity();
                        // Leaves selection mode before reloading, because the reload replaces
                        // every item and drops all checks.
                        activity.setSelectionMode(false, 0, 0, null);
                        reloadData();
                    } else {
                        showToast("删除失败");
                    }
                }, new ErrorObserver(this, error -> {
                    hideLoading();
                    showToast("删除失败");
                }));
    }

    @Override
    public void onActionClick(View v) {
        switch (v.getId()) {
            case R.id.ll_delete:
                deleteSelectedImages();
                break;
            // Unchecks every image and redraws the grid. The activity's selection count is not
            // recomputed here.
            case R.id.tv_cancel:
                if (images == null) {
                    return;
                }
                for (ImageItemBean item : images) {
                    item.setChecked(false);
                }
                adapter.notifyDataSetChanged();
                break;
            case R.id.ll_desig_stu:
                showStudentPicker();
                break;
        }
    }

    /**
     * The dialog is built once and reused. Each show passes -1 and the current student cursor.
     */
    private void showStudentPicker() {
        if (studentPicker == null) {
            studentPicker = new DesignateStudentDialog(getContext(), students, false)
                    .setCancelText("返回").setSureText("下一步").setListener(new DesignateStudentDialog.OnStudentSelectedListener() {
                @Override
                public void onSelected(int type, StudentItemBean student, int position) {
                    // Only type 2 continues to the remark step, and it first records the chosen
                    // student.
                    if (type == 2) {
                        selectedStudent = student;
                        showAssignDialog();
                    }
                }
            });
        }
        studentPicker.show(-1, studentNextId);
    }

    private void showAssignDialog() {
        if (this.assignDialog == null) {
            assignDialog = new DesignateCommentDialog(getContext()).setCancelText("上一步").setSureText("完成").setListener(new DesignateCommentDialog.OnCommentSureListener() {
                @Override
                public void onSure(int type, String comment, int starValue) {
                    // Type 2 submits with the entered remark, and any other type reopens the
                    // student picker as a back step. The star value is unused.
                    if (type == 2) {
                        sendAssignment(comment);
                    } else {
                        showStudentPicker();
                    }
                }
            });
        }
        assignDialog.show(-1);
    }

    /**
     * Requires selectedStudent to be set by the picker first. Assignments are built from the codes
     * of checked images, and nothing is sent when none is checked.
     */
    private void sendAssignment(String comment) {
        if (images == null) return;

        JSONArray array = new JSONArray();
        for (ImageItemBean item : images) {
            if (item.isChecked()) {
                array.put(item.getCode());
            }
        }
        if (array.length() == 0) {
            showToast("请选择要指派的图片");
            return;
        }
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("token", getToken());
            // Sent as type 1 with the student's id; a null remark is sent as an empty string.
            bodyJson.put("type", 1);
            bodyJson.put("code", array);
            bodyJson.put("student_id", selectedStudent.getId());
            bodyJson.put("remark", StringUtils.null2Length0(comment));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        showLoading("指派中");
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), bodyJson.toString());
        ApiServices.getDiaryApi().createDiary(body)
                .compose(new ResponseMapper<>())
                .subscribe(result -> {
                    hideLoading();
                    if (result != null && result.getError() == SessionManager.SUCCESS_CODE) {
                        showToast("指派成功");
                        ResourceActivity activity = (ResourceActivity) getActivity();
                        activity.setSelectionMode(false, 0, 0, null);
                        reloadData();
                    } else {
                        showToast("指派失败");
                    }
                }, new ErrorObserver(this, error -> hideLoading(), "指派失败"));
    }

    /**
     * Gives every student a non-empty letter before sorting: empty letters and letters that do not
     * start with an ASCII letter become "#", for example a letter starting with a digit, while "b"
     * is kept. Then StudentComparator orders the list in place.
     */
    private void sortStudents() {
        for (StudentItemBean student : students) {
            if (!TextUtils.isEmpty(student.getLetter())) {
                char first = student.getLetter().charAt(0);
                if (!((first >= 'A' && first <= 'Z') || (first >= 'a' && first <= 'z'))) {
                    student.setLetter("#");
                }
            } else {
                student.setLetter("#");
            }
        }
        Collections.sort(students, new StudentComparator());
    }
}
