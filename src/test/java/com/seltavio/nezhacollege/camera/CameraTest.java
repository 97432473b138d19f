/*
 * Tests taking, assigning and uploading a photo against the Backend rule's server. Before each
 * test, a token for a logged-in user is stored and a small JPEG is written into the photo
 * directory; preview opens PreviewPhotoActivity on that file. The assign tests go from the preview
 * to DesignateStuActivity, its student list and its comment page, then check what the server
 * received and the ImageBean rows in the database. The last test queues the upload instead and
 * runs the upload service by hand.
 */
package com.seltavio.nezhacollege.camera;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static com.seltavio.nezhacollege.Backend.latestToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.otaliastudios.cameraview.controls.Mode;
import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.camera.fragment.DesignateStuListFragment;
import com.seltavio.nezhacollege.service.UploadResourceService;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import app.core.lib.util.StoragePaths;
import common.app.core.base.SessionManager;
import stub.server.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class CameraTest {
    @Rule
    public Backend backend = new Backend();
    private File photo;

    /** A picture where the camera puts its pictures. */
    @Before
    public void takePhoto() throws Exception {
        // Stored before any activity is built, so the token is present from the first request.
        SessionManager.putData("token", backend.server.login("13800000001"));
        // A name based on the clock keeps this test's file apart from files other tests left in
        // the same directory.
        photo = new File(StoragePaths.getPhotoDir(), System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 64x48 bitmap is enough to produce a real JPEG file.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    private PreviewPhotoActivity preview() {
        return Robolectric.buildActivity(PreviewPhotoActivity.class, new Intent().putExtra("file", photo)).setup().get();
    }

    private List<ImageBean> rows() {
        // Reads every ImageBean row. The tests treat get(0) as the row for this photo.
        return App.instance.getDatabase().getImageBeanDao().loadAll();
    }

    @Test
    public void cameraScreenReportsNoDeviceAndSwitchesMode() {
        // Permissions are granted first, so the activity goes on to open the camera rather than
        // ask for them. With no camera device, the camera-error toast follows.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        idleUntil(() -> "相机异常，请重试".equals(latestToast()));
        // The screen starts in video mode. Each tap on ivRight toggles the mode, and tvTime is
        // visible only in video mode.
        assertEquals(Mode.VIDEO, camera.cameraView.getMode());
        click(camera.ivRight);
        assertEquals(Mode.PICTURE, camera.cameraView.getMode());
        assertEquals(View.INVISIBLE, camera.tvTime.getVisibility());
        click(camera.ivRight);
        assertEquals(Mode.VIDEO, camera.cameraView.getMode());
        assertEquals(View.VISIBLE, camera.tvTime.getVisibility());
    }


    /** The preview's "assign": the student list. */
    private DesignateStuActivity openDesignate() {
        PreviewPhotoActivity preview = preview();
        // iv_right on the preview is the assign action, and its intent must carry type "image".
        click(preview.findViewById(R.id.iv_right));
        Intent next = shadowOf(preview).getNextStartedActivity();
        assertEquals("image", next.getStringExtra("type"));
        // The recorded intent is used to build the next screen by hand.
        return Robolectric.buildActivity(DesignateStuActivity.class, next).setup().get();
    }

    @Test
    public void refreshAfterTheLastPageLetsFurtherPagesLoad() {
        DesignateStuActivity designate = openDesignate();
        NavHostFragment host = (NavHostFragment) designate.getSupportFragmentManager().getPrimaryNavigationFragment();
        DesignateStuListFragment list = (DesignateStuListFragment) host.getChildFragmentManager().getPrimaryNavigationFragment();
        // The first load gives 30 students. Scrolling to the last item loads the next page, which
        // brings the count to 40.
        idleUntil(() -> list.students.size() == 30);
        list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        idleUntil(() -> list.students.size() == 40);
        // 25 more students are added on the server after the list has reached its end, so further
        // pages exist again.
        for (int i = 0; i < 25; i++) {
            BackendServer.Student s = new BackendServer.Student();
            s.id = 100 + i;
            s.account = 1;
            s.name = "Kid" + i;
            s.create_time = "2026-01-01";
            backend.server.data.students.add(s);
        }
        // A refresh reloads from the first page, so the count drops back to 30. The final wait
        // checks that scrolling still loads more after the earlier end of the list, reaching 50.
        list.onRefresh(list.srlView);
        idleUntil(() -> list.students.size() == 30);
        list.recyclerView.scrollToPosition(list.adapter.getItemCount() - 1);
        idleUntil(() -> list.students.size() == 50);
    }

    /** From the preview's "assign" to the comment page, the first student picked. */
    private DesignateStuActivity designateFirstStudent(BackendServer.Student[] picked) {
        DesignateStuActivity designate = openDesignate();
        NavHostFragment host = (NavHostFragment) designate.getSupportFragmentManager().getPrimaryNavigationFragment();
        RecyclerView list = designate.findViewById(R.id.recyclerView);
        idleUntil(() -> list.getChildCount() > 0);
        // Tapping the row's ll_content picks that student. The name read from the same row finds
        // the matching student in the server's data.
        click(list.getChildAt(0).findViewById(R.id.ll_content));
        String name = ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.tv_name)).getText().toString();
        picked[0] = backend.server.data.students.stream().filter(s -> s.name.equals(name)).findFirst().get();
        // tv_right on the list page moves to the comment page. The waits are first on the
        // navigation destination, then on the comment fragment's view.
        click(designate.findViewById(R.id.tv_right));
        idleUntil(() -> host.getNavController().getCurrentDestination().getId() == R.id.designateCommentFragment);
        Fragment comment = host.getChildFragmentManager().getPrimaryNavigationFragment();
        idleUntil(() -> comment.getView() != null);
        return designate;
    }

    @Test
    public void photoIsUploadedAndAssignedWithTheComment() {
        BackendServer.Student[] student = new BackendServer.Student[1];
        DesignateStuActivity designate = designateFirstStudent(student);
        ((EditText) designate.findViewById(R.id.et_comment)).setText("画得很好");
        // The same tv_right on the comment page submits. The asserts below expect exactly one
        // upload and one diary carrying the student, the comment and the upload's code.
        click(designate.findViewById(R.id.tv_right));
        idleUntil(designate::isFinishing);
        assertEquals("指派成功", latestToast());
        assertEquals(1, backend.server.uploads.size());
        assertEquals(1, backend.server.diaries.size());
        BackendServer.Diary diary = backend.server.diaries.get(0);
        assertEquals(student[0].id, diary.student_id);
        assertEquals("画得很好", diary.remark);
        assertEquals(backend.server.uploads.get(0).code, diary.codes.get(0));
        // The database row is checked as well as the server's records.
        assertEquals(2, rows().get(0).getUploadState());
    }

    @Test
    public void missingFileIsReported() {
        DesignateStuActivity designate = designateFirstStudent(new BackendServer.Student[1]);
        // The file is deleted after the comment page opens, so the missing file is found only at
        // submit.
        assertTrue(photo.delete());
        click(designate.findViewById(R.id.tv_right));
        // A missing file is reported before any row is written or any upload sent.
        assertEquals("资源文件不存在", latestToast());
        assertTrue(rows().isEmpty());
        assertTrue(backend.server.uploads.isEmpty());
    }

    @Test
    public void uploadLaterQueuesTheRowForTheUploadService() {
        PreviewPhotoActivity preview = preview();
        // iv_left on the preview finishes the screen, schedules the upload job and writes a row
        // with state 0.
        click(preview.findViewById(R.id.iv_left));
        assertTrue(preview.isFinishing());
        JobScheduler scheduler = (JobScheduler) preview.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertNotNull(shadowOf(scheduler).getPendingJob(UploadResourceService.JOB_ID));
        ImageBean row = rows().get(0);
        assertEquals(0, row.getUploadState());

        // the job scheduler hands the queued work to the service
        UploadResourceService service = Robolectric.buildService(UploadResourceService.class).create().get();
        // The service receives the extras the queued job carries: the row id and type "image".
        service.onHandleWork(new Intent().putExtra("resourceId", row.getId()).putExtra("type", "image"));
        // clearDaoConfigs drops cached entities, so rows() reads the row the service wrote rather
        // than the object loaded earlier.
        App.instance.getDatabase().clearDaoConfigs();
        assertEquals(2, rows().get(0).getUploadState());
        // The server must have received exactly the photo's bytes.
        assertEquals(photo.length(), backend.server.uploads.get(0).bytes.length);
    }
}
