/*
 * Dialog that lists students for single selection and reports the choice through
 * OnStudentSelectedListener, paging in more students from the student API as the list scrolls. The
 * list given to the constructor is shared with the adapter and changed in place: check flags are
 * toggled on its items, new pages are appended, then every letter is normalized and the list
 * re-sorted. show(position, nextId) records the item index and the paging cursor, and a nextId of
 * 0 turns loading more off. On each dismissal the listener gets result (1 cancel, 2 confirm), the
 * student picked at confirm time and the position.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.view.dialog.adapter.DesignateListAdapter;

import common.app.core.base.SessionManager;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;
import app.util.StudentComparator;
import app.util.ToastUtils;

import java.util.Collections;
import java.util.List;

public class DesignateStudentDialog {

    public Context context;
    public Dialog dialog;

    public TextView cancelView;
    public TextView sureView;
    public RecyclerView recyclerView;

    /**
     * Assigned only by the confirm button, to the first checked student or null.
     */
    public StudentItemBean selected;
    public DesignateListAdapter adapter;

    public List<StudentItemBean> students;
    /**
     * Paging cursor sent to the API; 0 turns load-more off in show() and is forced when the server
     * reports the end.
     */
    public int nextId;
    /**
     * When true, confirm closes the dialog even with nothing checked and passes a null selection;
     * when false, confirm insists on a checked student.
     */
    public boolean required = true;

    public int result;
    public int position;
    public String sureText;
    public String cancelText;
    public DesignateStudentDialog.OnStudentSelectedListener listener;

    public interface OnStudentSelectedListener {
        void onSelected(int which, StudentItemBean selected, int position);
    }

    public DesignateStudentDialog(Context context, List<StudentItemBean> students) {
        this.context = context;
        this.students = students;
        initDialog();
    }

    public DesignateStudentDialog(Context context, List<StudentItemBean> students, boolean required) {
        this.context = context;
        this.students = students;
        this.required = required;
        initDialog();
    }

    public DesignateStudentDialog setSureText(String sureText) {
        this.sureText = sureText;
        if (sureView != null) {
            sureView.setText(sureText);
        }
        return this;
    }

    public DesignateStudentDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        if (cancelView != null) {
            cancelView.setText(cancelText);
        }
        return this;
    }

    public DesignateStudentDialog setListener(DesignateStudentDialog.OnStudentSelectedListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Re-inflates the dialog when a previous confirm discarded it, and allows loading more only
     * for a nonzero nextId, e.g. show(3, 0) shows the list with no further paging. As in the
     * comment dialog, calling it while showing dismisses instead.
     */
    public void show(int position, int nextId) {
        result = 1;
        this.position = position;
        this.nextId = nextId;
        if (dialog == null) {
            initDialog();
        }

        adapter.setEnableLoadMore(nextId != 0);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    private void initDialog() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_designate_stu_list, null);
        dialog = new Dialog(context);
        dialog.setCancelable(true);
        dialog.setContentView(view);

        // Sized to the screen width less 30dp and 65% of the screen height.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30);
        params.height = (int) (ScreenUtils.getScreenHeight() * 0.65);
        view.setLayoutParams(params);
        dialog.setCanceledOnTouchOutside(true);

        // Runs on every close, passing whatever result and selection the buttons left.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) {
                    listener.onSelected(result, selected, position);
                }
            }
        });

        initList(view);

        bindButtons(view);
    }

    private void initList(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new DesignateListAdapter(students);
        // Radio-style selection: every other item is unchecked and the tapped one toggled, so
        // tapping the checked student leaves none checked. Positions past the list end are
        // ignored.
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (students != null && students.size() > position) {
                    StudentItemBean bean = students.get(position);
                    for (StudentItemBean item : students) {
                        if (item != bean) {
                            item.setChecked(false);
                        }
                    }
                    bean.setChecked(!bean.isChecked());

                    DesignateStudentDialog.this.adapter.notifyDataSetChanged();
                }
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for 20 students starting at the current cursor, sent as a string with the
                // session token.
                ApiServices.getStudentApi()
                        .getStudents(SessionManager.getToken(), 20, nextId + "")
                        .compose(new ResponseMapper<>())
                        .subscribe(bean -> {
                            if (bean != null && bean.getError() == SessionManager.SUCCESS_CODE && bean.getData() != null) {

                                // Keeps the server's next cursor unless the page is the last, in
                                // which case the cursor becomes 0 and loading is marked finished;
                                // passing true hides the end-of-list footer.
                                nextId = bean.getData().getNext_id();
                                if (bean.getData().isIs_over()) {
                                    nextId = 0;
                                    adapter.loadMoreEnd(true);
                                } else {
                                    adapter.loadMoreComplete();
                                }

                                // New items are appended and the whole list re-sorted, so earlier
                                // rows may move; check flags travel with their items.
                                if (bean.getData().getList() != null) {
                                    students.addAll(bean.getData().getList());
                                    normalizeAndSort();
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                // An error code or empty data only stops the loading indicator and
                                // leaves nextId unchanged, so the next load asks for the same
                                // page.
                                adapter.loadMoreComplete();
                            }
                        }, e -> {

                            // Request or mapping failures are handled the same way.
                            adapter.loadMoreComplete();
                        });
            }
        }, recyclerView);
        recyclerView.setAdapter(adapter);
    }

    /**
     * A null, empty or non-ASCII-letter first character becomes "#", e.g. "b" stays and "3" or "张"
     * becomes "#"; StudentComparator then puts "#" entries last.
     */
    private void normalizeAndSort() {
        // letters outside A-Z / a-z are grouped under "#"
        for (StudentItemBean bean : students) {
            if (!TextUtils.isEmpty(bean.getLetter())) {
                char c = bean.getLetter().charAt(0);
                if (!((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z'))) {
                    bean.setLetter("#");
                }
            } else {
                bean.setLetter("#");
            }
        }
        Collections.sort(students, new StudentComparator());
    }

    private void bindButtons(View view) {
        this.sureView = view.findViewById(R.id.tv_sure);
        // Reapplies labels stored by setSureText and setCancelText, which matters when a confirm
        // has discarded the Dialog and show() inflates new views.
        if (this.sureText != null) {
            sureView.setText(sureText);
        }
        sureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Takes the first checked student, or null when none is checked.
                selected = null;
                for (StudentItemBean bean : students) {
                    if (bean.isChecked()) {
                        selected = bean;
                        break;
                    }
                }

                if (required || selected != null) {
                    // Set to 2 before closing so the dismiss listener reports confirm; dropping
                    // the Dialog makes the next show() inflate new views over the same list, so
                    // check flags survive.
                    result = 2;
                    dialog.cancel();
                    dialog.dismiss();
                    dialog = null;
                } else {
                    // Keeps the dialog open and shows a toast asking the user to choose a student.
                    ToastUtils.showToast(context, "请选择指派学生");
                }
            }
        });

        this.cancelView = view.findViewById(R.id.tv_cancel);
        if (this.cancelText != null) {
            cancelView.setText(cancelText);
        }
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps the Dialog and its checks for the next show().
                result = 1;
                dialog.dismiss();
            }
        });
    }
}
