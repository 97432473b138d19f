/*
 * Lets the user pick one student from a paged, letter-grouped list and passes that choice,
 * together with the incoming resource arguments, on to the comment screen. reload() clears the
 * list and fetches the first 30 students. The adapter's load-more hook then fetches 20 at a time
 * from the next_id cursor until the server reports the last page. Touching a letter on the side
 * bar scrolls to the first student with that letter. Leaving by the system back button, or by the
 * back icon when search is not focused, may first queue the argument's resource with
 * UploadResourceService.
 */
package com.seltavio.nezhacollege.camera.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.camera.adapter.DesignateListAdapter2;
import com.seltavio.nezhacollege.greendao.ImageBeanDao;
import com.seltavio.nezhacollege.greendao.VideoBeanDao;
import com.seltavio.nezhacollege.service.UploadResourceService;
import com.seltavio.nezhacollege.view.CMLetterSiderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.Navigation;

import androidx.activity.OnBackPressedCallback;

import common.app.core.base.BaseFragment;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;
import app.util.StudentComparator;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Also acts as the pull-to-refresh listener, which reloads the list without the loading dialog.
 */
public class DesignateStuListFragment extends BaseFragment implements OnRefreshListener {
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.ll_search_hint)
    public LinearLayout llSearchHint;
    @BindView(R.id.fl_search)
    public FrameLayout flSearch;
    @BindView(R.id.et_search)
    public EditText etSearch;
    @BindView(R.id.srl_view)
    public SmartRefreshLayout srlView;
    @BindView(R.id.recyclerView)
    public RecyclerView recyclerView;
    @BindView(R.id.v_cm_letter)
    public CMLetterSiderView vCmLetter;

    public DesignateListAdapter2 adapter;
    public OnBackPressedCallback backPressedCallback;

    /**
     * Cursor for the next page as returned by the server; it is reset to 0 on reload and after the
     * last page.
     */
    public int nextId = 0;

    /**
     * Shared by the adapter, the letter bar, the selection logic and the publish click; each page
     * is appended and the whole list is sorted again.
     */
    public List<StudentItemBean> students;

    /** The load-more request in flight, dropped when the list reloads. */
    private Disposable fetching;

    @Override
    public void initView() {
        tvTitle.setText("选择指派学生");
        initRefreshLayout();
        initRecyclerView();
        vCmLetter.setOnCMLetterSiderTouchListener(new CMLetterSiderView.OnCMLetterSiderTouchListener() {
            @Override
            public void onLetterTouch(CharSequence letter, boolean isTouching) {
                // Finds the first student whose letter equals the touched one; when there is no
                // match, nothing scrolls.
                if (students != null) {
                    int position = -1;
                    for (int i = 0; i < students.size(); i++) {
                        if (students.get(i).getLetter().equals(letter.toString())) {
                            position = i;
                            break;
                        }
                    }
                    if (position != -1) {
                        recyclerView.scrollToPosition(position);
                    }
                }
            }
        });
        // The initial load shows the loading dialog, whereas pull-to-refresh calls reload(false).
        reload(true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        backPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // Before leaving, the resource named in the arguments is handed to the upload
                // service, and the returned booleans are ignored. When arguments exist they must
                // carry a type, because equals is called on it directly.
                if (getArguments() != null) {
                    String resourceId = getArguments().getString("resourceId");
                    String type = getArguments().getString("type");
                    if (type.equals("video")) {
                        startVideoUpload(resourceId);
                    } else if (type.equals("image")) {
                        startImageUpload(resourceId);
                    }
                }
                // The NavController is looked up from tvTitle because this callback has no clicked
                // view; if nothing can be popped, the activity finishes.
                if (Navigation.findNavController(tvTitle).navigateUp()) {
                    return;
                }
                getActivity().finish();

            }
        };
        // Registering with the fragment as lifecycle owner ties the callback to this fragment's
        // lifecycle.
        requireActivity().getOnBackPressedDispatcher().addCallback(this, backPressedCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designate_stu_list, container, false);
    }

    private void initRefreshLayout() {
        // The refresh layout handles only pull-to-refresh; paging is driven by the adapter's
        // load-more.
        srlView.setRefreshHeader(new ClassicsHeader(getContext()));
        srlView.setOnRefreshListener(DesignateStuListFragment.this);
        srlView.setEnableLoadMore(false);
    }

    private void initRecyclerView() {
        students = new ArrayList<>();
        adapter = new DesignateListAdapter2(students);
        // Single selection: tapping a row unchecks every other row and toggles the tapped one, so
        // tapping the selected row leaves none selected.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // Positions beyond the current list size are ignored.
                if (students != null && students.size() > position) {
                    StudentItemBean itemBean = students.get(position);

                    for (StudentItemBean student : students) {
                        if (student != itemBean) {
                            student.setChecked(false);
                        }
                    }

                    itemBean.setChecked(!itemBean.isChecked());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                fetchStudents();
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
        // Any touch on the list clears the letter bar's current letter, and returning false lets
        // scrolling and clicks carry on.
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (vCmLetter != null && !TextUtils.isEmpty(vCmLetter.getCmLetterCurrent())) {
                    vCmLetter.setCmLetterCurrent("");
                }
                return false;
            }
        });
    }

    /**
     * Normalises letters before sorting. For example, "m" and "K" are kept, while "3", a non-Latin
     * character, or an empty or null letter becomes "#".
     */
    private void sortStudents() {
        // 首字母不是英文字母的归入 "#"
        for (StudentItemBean student : students) {
            if (!TextUtils.isEmpty(student.getLetter())) {
                char c = student.getLetter().charAt(0);
                if (c < 'A' || (c > 'Z' && c < 'a') || c > 'z') {
                    student.setLetter("#");
                }
            } else {
                student.setLetter("#");
            }
        }
        Collections.sort(students, new StudentComparator());
    }

    @OnClick({R.id.iv_back, R.id.tv_right, R.id.ll_search_hint})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // While the search field is focused, back only hides the keyboard, restores the
                // hint and moves focus to the search container.
                if (etSearch.hasFocus()) {
                    InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    }
                    llSearchHint.setVisibility(View.VISIBLE);
                    flSearch.requestFocus();
                } else if (backPressedCallback != null) {
                    backPressedCallback.handleOnBackPressed();
                } else {
                    if (Navigation.findNavController(view).navigateUp()) {
                        return;
                    }
                    getActivity().finish();
                }
                break;
            case R.id.ll_search_hint:
                // Hides the hint row and focuses the search field with the cursor at the end
                // before asking for the keyboard.
                llSearchHint.setVisibility(View.GONE);
                etSearch.requestFocus();
                etSearch.setSelection(etSearch.getText().length());
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etSearch, 0);
                }
                break;
            case R.id.tv_right:
                if (students == null) {
                    return;
                }
                // Takes the first checked student; the selection listener keeps at most one row
                // checked.
                StudentItemBean itemBean = null;
                for (StudentItemBean student : students) {
                    if (student.isChecked()) {
                        itemBean = student;
                        break;
                    }
                }
                if (itemBean == null) {
                    showToast("请选择指派的学生");
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putSerializable("student", itemBean);
                // putAll copies the incoming arguments, such as resourceId and type, so the
                // comment screen receives them alongside the student.
                bundle.putAll(getArguments());
                Navigation.findNavController(view).navigate(R.id.action_to_desig_comment, bundle);
                break;
            default:
                break;
        }
    }

    /**
     * Enqueues the video row whatever its upload state; returns true only when no row is found for
     * the id.
     */
    private boolean startVideoUpload(String resourceId) {
        VideoBeanDao videoBeanDao = App.instance.getDatabase().getVideoBeanDao();
        VideoBean videoBean = videoBeanDao.queryBuilder().where(VideoBeanDao.Properties.Id.eq(resourceId)).unique();
        if (videoBean == null) {
            return true;
        }
        Intent intent = new Intent();
        intent.putExtra("resourceId", videoBean.getId());
        intent.putExtra("type", "video");
        UploadResourceService.enqueue(getContext(), intent);
        return false;
    }

    /**
     * Like startVideoUpload, but enqueues the image only when its stored upload state is 0; it
     * still returns false for an existing row in any state.
     */
    private boolean startImageUpload(String resourceId) {
        ImageBeanDao imageBeanDao = App.instance.getDatabase().getImageBeanDao();
        ImageBean imageBean = imageBeanDao.queryBuilder().where(ImageBeanDao.Properties.Id.eq(resourceId)).unique();
        if (imageBean == null) {
            return true;
        }

        if (imageBean.getUploadState() == 0) {
            Intent intent = new Intent();
            intent.putExtra("resourceId", imageBean.getId());
            intent.putExtra("type", "image");
            UploadResourceService.enqueue(getContext(), intent);
        }
        return false;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        reload(false);
    }

    /**
     * Empties the list and cursor and cancels any load-more request in flight, then requests the
     * first 30 students with an empty cursor.
     */
    private void reload(boolean withStartProgress) {
        if (students == null) {
            students = new ArrayList<>();
        }
        // Disposing the pending load-more keeps a late page from being appended to the freshly
        // cleared list.
        if (fetching != null) {
            fetching.dispose();
        }
        students.clear();
        // The adapter is notified before the request, so the list shows empty until the first page
        // arrives.
        adapter.notifyDataSetChanged();
        nextId = 0;
        if (withStartProgress) {
            showLoading("加载中");
        }

        ApiServices.getStudentApi().getStudents(getToken(), 30, "")
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<>(this, page -> {
                    if (withStartProgress) {
                        hideLoading();
                    }
                    // Ends the pull-to-refresh animation only when one is running, so the initial
                    // load leaves the refresh layout untouched.
                    if (srlView.getState() == RefreshState.Refreshing) {
                        srlView.finishRefresh();
                    }
                    nextId = page.getNext_id();
                    if (page.getList() != null) {
                        students.addAll(page.getList());
                        // Sorting after each append keeps the combined pages ordered as one list
                        // for the letter bar's scan.
                        sortStudents();
                    }
                    adapter.notifyDataSetChanged();
                    // On the last page the cursor resets and load-more is turned off; otherwise
                    // it is on again.
                    if (page.isIs_over()) {
                        nextId = 0;
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }), new ErrorObserver(this, throwable -> {
                    if (withStartProgress) {
                        hideLoading();
                    }
                    if (srlView.getState() == RefreshState.Refreshing) {
                        srlView.finishRefresh();
                    }
                })
                );
    }

    /**
     * Requests the next 20 students from the current cursor and appends them; a failure only ends
     * the load-more state, so the adapter can request again.
     */
    private void fetchStudents() {
        // The subscription is stored so that reload() can dispose of it.
        fetching = ApiServices.getStudentApi().getStudents(getToken(), 20, nextId + "")
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<>(this, page -> {
                    nextId = page.getNext_id();
                    if (page.getList() != null) {
                        students.addAll(page.getList());
                        sortStudents();
                    }
                    adapter.notifyDataSetChanged();
                    if (page.isIs_over()) {
                        nextId = 0;
                        adapter.loadMoreEnd(true);
                    } else {
                        adapter.loadMoreComplete();
                    }
                }), new ErrorObserver(this, throwable -> adapter.loadMoreComplete())
                );
    }
}
