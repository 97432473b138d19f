/*
 * Shows a bottom search dialog where the user types a name and presses Enter or the search icon.
 * The student API then fills a list, and tapping a row opens a web page for that student. When the
 * dialog shows, the input is focused and the keyboard is raised after a short delay. requestSearch
 * shows a loading tip; on success it replaces the results and on error it empties them, hiding the
 * tip in both cases. The context must be an ActivityBase, since it is cast to one for the
 * observers and also used to start the detail activity.
 */
package app.chart.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.main.WebActivity;
import com.seltavio.nezhacollege.view.dialog.adapter.StuSearcgItemAdapter;

import common.app.core.base.ActivityBase;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;

import java.util.ArrayList;
import java.util.List;

public class StuArchiveSearchDialog {
    private Dialog dialog;
    private Context context;
    private EditText searchInput;
    private ImageView searchButton;
    private TextView cancelView;
    private Dialog loadingDialog;
    private RecyclerView recyclerView;
    private StuSearcgItemAdapter adapter;
    /**
     * Only ever cleared and refilled after initList assigns it, so the position from a row click
     * indexes the rows currently shown.
     */
    private List<StudentItemBean> results;

    public StuArchiveSearchDialog(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_stu_archive_search, null);
        dialog = new Dialog(context, R.style.PopupWindow_anim_bottom3);
        dialog.setCancelable(false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });
        searchInput = view.findViewById(R.id.et_search);
        searchInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    // The search runs only on key-up, so one Enter press sends one request.
                    if (event.getAction() == KeyEvent.ACTION_UP) {
                        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(v.getWindowToken() , 0);
                        }
                        requestSearch(searchInput.getText().toString());
                    }
                    // Returning true for both down and up consumes Enter so the field never
                    // handles it; every other key returns false and types normally.
                    return true;
                }
                return false;
            }
        });
        initList(view);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                if (searchInput != null) {
                    // Focus the input and open the keyboard once the dialog is laid out
                    searchInput.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            searchInput.requestFocus();
                            InputMethodManager inputManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                            inputManager.showSoftInput(searchInput, InputMethodManager.SHOW_IMPLICIT);
                        }
                    }, 200);
                }
            }
        });
        initButtons(view);
    }

    public void toggle() {
        if (dialog == null) {
            initView();
        }
        if (dialog.isShowing()) {
            dialog.dismiss();
        } else {
            dialog.show();
        }
    }

    private void initList(View view) {
        recyclerView = view.findViewById(R.id.recyclerView);
        results = new ArrayList<>();
        adapter = new StuSearcgItemAdapter(results);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the tapped student's page, as a row of the archive list does.
                StudentItemBean student = results.get(position);
                Intent intent = new Intent(context, WebActivity.class);
                // The student id is inserted into a route that is already percent-encoded and
                // passed as the url value, and the session token is appended as a separate
                // parameter.
                intent.putExtra("url", SessionManager.webBaseUrl + "/#/?url=%2fpages%2fstudent%2fcenter%3fid%3d" + student.getId() + "&token=" + SessionManager.getToken());
                // The title is the student's name followed by a fixed suffix.
                intent.putExtra("title", student.getName() + "详情");
                context.startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    private void initButtons(View view) {
        searchButton = view.findViewById(R.id.iv_search);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends whatever is in the box, including an empty string; nothing here trims or
                // checks the length.
                requestSearch(searchInput.getText().toString());
            }
        });
        cancelView = view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    private void requestSearch(String name) {
        showLoading("搜索中");
        // Both (ActivityBase) casts run when the request is built, so a context of any other type
        // throws ClassCastException at the first search.
        ApiServices.getStudentApi().searchStudents(SessionManager.getToken(), name).compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<List<StudentItemBean>>((ActivityBase) context, list -> {
                    hideLoading();
                    // The list is cleared and refilled rather than reassigned, so the reference
                    // given to the adapter and read by the click handler stays the same.
                    results.clear();
                    results.addAll(list);
                    adapter.notifyDataSetChanged();
                }), new ErrorObserver((ActivityBase) context, status -> {
                    hideLoading();
                    // On failure the earlier matches are removed, so rows from a previous search
                    // cannot be tapped; the observer is given a fixed failure message.
                    results.clear();
                    adapter.notifyDataSetChanged();
                }, "搜索失败"));
    }

    public void showLoading(String msg) {
        // The tip is built once, with the first message; later calls reuse it, so a different msg
        // on a later call is not shown. An empty msg gets a default text.
        if (loadingDialog == null) {
            loadingDialog = new QMUITipDialog.Builder(context)
                    .setIconType(QMUITipDialog.Builder.ICON_TYPE_LOADING)
                    .setTipWord("".equals(msg)? "正在加载": msg)
                    .create();
        }
        // A call made while the tip is already showing is skipped, so repeated calls do not stack
        // tips.
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void hideLoading() {
        // Does nothing if the tip was never created or is already hidden, so both observers can
        // call it without checking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
