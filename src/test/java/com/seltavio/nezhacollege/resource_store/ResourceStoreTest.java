/*
 * Drives the resource store screen end to end under Robolectric against the BackendServer held by
 * the Backend rule. Before each test, a token the server issues for one phone number goes into the
 * session and MainActivity is built. Each test then stores photos or videos through
 * UploadResourceService, opens ResourceActivity from the main screen's tile, and works its list,
 * selection bar, student dialog and comment sheet. Results are checked on screen and in the
 * server's uploads and diaries lists. The row and dialog helpers wait for views that appear only
 * after loading or showing finishes.
 */
package com.seltavio.nezhacollege.resource_store;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static com.seltavio.nezhacollege.Backend.latestToast;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.bean.ImageItemBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.main.MainActivity;
import com.seltavio.nezhacollege.service.UploadResourceService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import common.app.core.base.SessionManager;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ResourceStoreTest {
    @Rule
    public Backend backend = new Backend();
    private MainActivity main;

    @Before
    public void login() {
        // The token must be in the session before MainActivity is built, because setup() runs the
        // activity's create, start and resume at once.
        SessionManager.putData("token", backend.server.login("13800000001"));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** An upload through the app's own upload service, as a photo or video waiting in the database. */
    private void upload(String type) throws Exception {
        // A random name keeps several uploads in one test apart. The type "image" gets .jpg and
        // any other type gets .mp4.
        File file = new File(main.getFilesDir(), UUID.randomUUID() + (type.equals("image") ? ".jpg" : ".mp4"));
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
        // The same id goes into the database row and the intent's resourceId extra, so the service
        // can find the row.
        String id = UUID.randomUUID().toString();
        if (type.equals("image")) {
            App.instance.getDatabase().getImageBeanDao().insert(new ImageBean(id, file.getName(), 0, file.getPath(), null, 0, 0, null));
        } else {
            App.instance.getDatabase().getVideoBeanDao().insert(new VideoBean(id, file.getName(), 0, file.getPath(), null, 0, 0, null));
        }
        // onHandleWork is called directly on the created service, so it runs on the test thread
        // instead of being enqueued as work.
        Robolectric.buildService(UploadResourceService.class).create().get()
                .onHandleWork(new Intent().putExtra("resourceId", id).putExtra("type", type));
    }

    private ResourceActivity open() {
        // Clicking the tile only records the started intent. Building ResourceActivity from that
        // intent keeps any extras the main screen put on it.
        click(main.findViewById(R.id.fl_image_video));
        ResourceActivity store = Robolectric.buildActivity(ResourceActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        return store;
    }

    private static View row(RecyclerView list, int position) {
        // A view holder exists only after the adapter has data and the list has laid it out, so
        // the lookup waits before reading itemView.
        idleUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private View dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog may not be showing yet when this is called, and its views are only
        // read once it is.
        idleUntil(dialog::isShowing);
        return dialog.getWindow().getDecorView();
    }

    /** Picks the first student of the student dialog (a pick stays checked between shows) and confirms. */
    private BackendServer.Student pickFirstStudent() {
        RecyclerView students = dialog().findViewById(R.id.recyclerView);
        StudentItemBean first = (StudentItemBean) ((BaseQuickAdapter) students.getAdapter()).getData().get(0);
        // Clicking an already checked row would uncheck it, so the row is clicked only when the
        // adapter's first item is not yet checked.
        if (!first.isChecked()) click(row(students, 0));
        String name = ((android.widget.TextView) row(students, 0).findViewById(R.id.tv_name)).getText().toString();
        click(dialog().findViewById(R.id.tv_sure));
        // The picked row is matched to a server student by name. findFirst().get() throws if no
        // student has that name.
        return backend.server.data.students.stream().filter(s -> s.name.equals(name)).findFirst().get();
    }

    private void writeComment(String comment) {
        View sheet = dialog();
        ((EditText) sheet.findViewById(R.id.et_comment)).setText(comment);
        click(sheet.findViewById(R.id.tv_sure));
    }

    @Test
    public void imagesListUnderTheirDateDeleteAndAssign() throws Exception {
        for (int i = 0; i < 4; i++) upload("image");
        String yesterday = LocalDate.now().minusDays(1).toString(), today = LocalDate.now().toString();
        // Uploads are kept in upload order, so index 0 is the oldest. Moving it to yesterday
        // yields two date groups.
        backend.server.uploads.get(0).date = yesterday;
        ResourceActivity store = open();
        List<ImageItemBean> images = store.imageFragment.images;
        // Four images plus two date headers make six items. Item type 1098 marks a header.
        idleUntil(() -> images.size() == 6);
        List<String> shown = new ArrayList<>();
        for (ImageItemBean item : images) shown.add(item.getItemType() == 1098 ? "date " + item.getDate() : item.getCode());
        List<BackendServer.Upload> uploads = backend.server.uploads;
        // Groups run newest first, and so do the images inside a group: today holds uploads 3, 2
        // and 1, and yesterday holds upload 0.
        assertEquals(Arrays.asList("date " + today, uploads.get(3).code, uploads.get(2).code, uploads.get(1).code,
                "date " + yesterday, uploads.get(0).code), shown);

        RecyclerView grid = store.findViewById(R.id.recyclerView);
        // Row 1 is the first image under today's header, which is upload 3. Checking it brings up
        // the selection bar.
        click(row(grid, 1).findViewById(R.id.cb_check));
        assertEquals(View.VISIBLE, store.findViewById(R.id.ll_selection_bar).getVisibility());
        click(store.findViewById(R.id.ll_delete));
        // Deleting upload 3 leaves three uploads on the server (0, 1 and 2) and five items (three
        // images, two headers).
        idleUntil(() -> backend.server.uploads.size() == 3 && images.size() == 5);

        // After the delete, rows 1 and 2 hold uploads 2 and 1, which is why the diary's codes are
        // expected in that order.
        click(row(grid, 1).findViewById(R.id.cb_check));
        click(row(grid, 2).findViewById(R.id.cb_check));
        click(store.findViewById(R.id.ll_desig_stu));
        // Confirming with no student picked must show the toast and keep the dialog available for
        // pickFirstStudent.
        click(dialog().findViewById(R.id.tv_sure));
        assertEquals("请选择指派学生", latestToast());
        BackendServer.Student student = pickFirstStudent();
        writeComment("色彩很大胆");
        idleUntil(() -> backend.server.diaries.size() == 1);
        BackendServer.Diary diary = backend.server.diaries.get(0);
        assertEquals(student.id, diary.student_id);
        assertEquals("色彩很大胆", diary.remark);
        assertEquals(Arrays.asList(backend.server.uploads.get(2).code, backend.server.uploads.get(1).code), diary.codes);
    }

    @Test
    public void aFailedVideoRefreshLeavesNoOldRows() throws Exception {
        upload("video");
        ResourceActivity store = open();
        click(store.findViewById(R.id.tv_tab_video));
        RecyclerView list = store.videoFragment.getView().findViewById(R.id.recyclerView);
        // row() is used here only to wait until the first video row is on screen before the server
        // goes down.
        row(list, 0);
        backend.server.stop();
        // onRefresh is called directly, so the reload runs against the stopped server.
        store.videoFragment.onRefresh(store.videoFragment.srlView);
        idleUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void videosAreAssignedToTheirStudentsInOneGo() throws Exception {
        upload("video");
        upload("video");
        ResourceActivity store = open();
        click(store.findViewById(R.id.tv_tab_video));
        RecyclerView list = store.videoFragment.getView().findViewById(R.id.recyclerView);
        // Two videos must be loaded before rows 0 and 1 can be worked.
        idleUntil(() -> store.videoFragment.videoItems.size() == 2);
        BackendServer.Student[] picked = new BackendServer.Student[2];
        for (int i = 0; i < 2; i++) {
            // On each row, cb_name opens the student dialog and tv_comment opens the comment
            // sheet. cb_check then selects the row for the one-key assignment.
            click(row(list, i).findViewById(R.id.cb_name));
            picked[i] = pickFirstStudent();
            click(row(list, i).findViewById(R.id.tv_comment));
            writeComment("作品" + i);
            click(row(list, i).findViewById(R.id.cb_check));
        }
        click(store.findViewById(R.id.ll_one_key_desig));
        // One click must produce one diary per selected row, in row order.
        idleUntil(() -> backend.server.diaries.size() == 2);
        for (int i = 0; i < 2; i++) {
            BackendServer.Diary diary = backend.server.diaries.get(i);
            assertEquals(picked[i].id, diary.student_id);
            assertEquals("作品" + i, diary.remark);
        }
        // Videos are listed newest first, so row 0 holds the second upload.
        assertEquals(backend.server.uploads.get(1).code, backend.server.diaries.get(0).codes.get(0));
    }
}
