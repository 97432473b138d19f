/*
 * Exercises the media picker that the camera screen opens from its gallery button, under
 * Robolectric and against a fake media store. The nested provider answers the "media" authority
 * and holds two images and one video, which openPicker inserts before each test, so the picker's
 * grid fills with three cells. openPicker then logs in through the Backend rule, grants storage
 * permission, clicks the camera's left button and builds the picker from the intent that click
 * started. The tests find grid cells by file path through cell(). They cover confirming two images
 * into the local database and the designate screen, handing the selection through the preview
 * screen and back, and a video pick locking out the images.
 */
package com.seltavio.nezhacollege.camera;

import static com.seltavio.nezhacollege.Backend.click;
import static com.seltavio.nezhacollege.Backend.idleUntil;
import static com.seltavio.nezhacollege.Backend.latestToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;
import com.seltavio.nezhacollege.Backend;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.camera.local_image_store.Boxing2Activity;
import com.seltavio.nezhacollege.camera.local_image_store.BoxingView2Activity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import app.mediapicker.MediaPickerFragment;
import common.app.core.base.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class MediaPickerTest {
    @Rule
    public Backend backend = new Backend();
    /**
     * Set by openPicker before every test: the picker activity, its picker fragment and the
     * fragment's grid of media cells.
     */
    private Boxing2Activity picker;
    private MediaPickerFragment fragment;
    private RecyclerView grid;

    /** The device's media store: rows kept per table as inserted, answered in the columns asked. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * One list per table, in insertion order; ids are positions within their own list, so
         * images and videos each start counting at 1.
         */
        private final List<ContentValues> images = new ArrayList<>(), videos = new ArrayList<>();

        /**
         * Any URI whose path contains "video" maps to the video list; every other URI, images
         * included, maps to the image list.
         */
        private List<ContentValues> table(Uri uri) {
            return uri.getPath().contains("video") ? videos : images;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The id is the list size before adding plus one: a.jpg gets 1, b.jpg gets 2 and c.mp4
            // gets 1 in its own table. The caller's ContentValues is stamped with the id and
            // stored as it is.
            values.put(MediaStore.MediaColumns._ID, table(uri).size() + 1);
            table(uri).add(values);
            // The returned URI is the table URI with the new id appended, as in .../images/media/2
            // for b.jpg.
            return Uri.withAppendedPath(uri, values.getAsString(MediaStore.MediaColumns._ID));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Selection, arguments and sort order are ignored, so every row of the table comes
            // back in insertion order. Each requested column is read from the stored row and comes
            // back null when the row lacks it. The projection must be non-null, because both the
            // cursor and the loop use it.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (ContentValues row : table(uri)) {
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) values[i] = row.get(projection[i]);
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            // Nothing is ever removed or changed, so delete and update both report zero rows.
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Every row gets a size of 2048 and a duration column, with 0 passed for images. The table URI
     * decides which list the provider stores the row in.
     */
    private static void add(Uri table, String path, long added, String mime, long duration) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, path);
        values.put(MediaStore.MediaColumns.SIZE, 2048L);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.DATE_ADDED, added);
        values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        // This goes through the application's resolver, so the provider must already be
        // registered; openPicker registers it before it makes any add call.
        RuntimeEnvironment.getApplication().getContentResolver().insert(table, values);
    }

    /** Two pictures and a video on the device; the picker opened from the camera's gallery button. */
    @Before
    public void openPicker() {
        // Stores a session token from the stub server before any screen starts.
        SessionManager.putData("token", backend.server.login("13800000001"));
        // "media" is the authority that MediaStore content URIs carry, so the resolver calls in
        // add reach this provider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // Each item has a distinct date-added value, 100, 200 and 300, and only the video has a
        // nonzero duration.
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/a.jpg", 100, "image/jpeg", 0);
        add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/b.jpg", 200, "image/jpeg", 0);
        add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, "/sdcard/DCIM/c.mp4", 300, "video/mp4", 5000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class).setup().get();
        // The gallery button must start the picker for a result, which the assertion below checks
        // through the intent's component.
        click(camera.findViewById(R.id.iv_left));
        Intent open = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Boxing2Activity.class.getName(), open.getComponent().getClassName());
        // The picker is built from the very intent the camera sent, so it receives whatever extras
        // the camera added.
        picker = Robolectric.buildActivity(Boxing2Activity.class, open).setup().get();
        fragment = (MediaPickerFragment) picker.getSupportFragmentManager().findFragmentByTag(MediaPickerFragment.BOXING_FRAGMENT_NAME);
        grid = picker.findViewById(R.id.media_recycleview);
        // Media loads asynchronously; waiting for three laid-out children means one cell per
        // stored row.
        idleUntil(() -> grid.getChildCount() == 3);
    }

    /**
     * Maps each laid-out child to its adapter position and from there to the adapter's media list.
     * It returns the first child whose media path matches and fails with the path otherwise. Only
     * laid-out children are searched, which covers all three cells here.
     */
    private View cell(String path) {
        for (int i = 0; i < grid.getChildCount(); i++) {
            BaseMedia media = fragment.getAdapter().getAllMedias().get(grid.getChildAdapterPosition(grid.getChildAt(i)));
            if (media.getPath().equals(path)) return grid.getChildAt(i);
        }
        throw new AssertionError(path);
    }

    @Test
    public void pickingBothImagesStoresTwoRowsAndOpensDesignate() {
        View ok = picker.findViewById(R.id.choose_ok_btn);
        // With nothing picked, the OK button is disabled, and the test expects a click on it to
        // still show the prompt toast.
        assertFalse(ok.isEnabled());
        click(ok);
        assertEquals("请选择图片或视频", latestToast());

        click(cell("/sdcard/DCIM/a.jpg"));
        click(cell("/sdcard/DCIM/b.jpg"));
        assertTrue(ok.isEnabled());
        click(ok);
        // Confirming two images must start the designate screen with type "image" and no other
        // screen.
        Intent designate = shadowOf(picker).getNextStartedActivity();
        assertEquals(DesignateStuActivity.class.getName(), designate.getComponent().getClassName());
        assertEquals("image", designate.getStringExtra("type"));
        // Each picked image must become one stored row.
        List<ImageBean> rows = App.instance.getDatabase().getImageBeanDao().loadAll();
        assertEquals(2, rows.size());
        List<String> ids = new ArrayList<>();
        for (ImageBean row : rows) ids.add(row.getId());
        String[] sent = designate.getStringArrayExtra("resourceIds");
        // Both id lists are sorted before the comparison, so their order does not matter; the
        // extra must hold exactly the stored row ids.
        java.util.Arrays.sort(sent);
        java.util.Collections.sort(ids);
        assertArrayEquals(ids.toArray(new String[0]), sent);
    }

    @Test
    public void previewAnswersTheMediaStillPicked() {
        click(cell("/sdcard/DCIM/a.jpg"));
        click(cell("/sdcard/DCIM/b.jpg"));
        click(picker.findViewById(R.id.choose_preview_btn));
        // The preview screen is started for a result and is built here from that intent.
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        BoxingView2Activity preview = Robolectric.buildActivity(BoxingView2Activity.class, open).setup().get();
        RecyclerView pages = preview.findViewById(R.id.recyclerView);
        // One page per picked image.
        idleUntil(() -> pages.getChildCount() == 2);
        // Tapping the first page and then OK is expected to leave only one of the two images
        // picked.
        click(pages.getChildAt(0));
        click(preview.findViewById(R.id.choose_ok_btn));
        assertTrue(preview.isFinishing());
        // Separately built activities do not exchange results, so the preview's result intent is
        // handed to the picker by hand, with the original request intent.
        shadowOf(picker).receiveResult(open, Activity.RESULT_OK, shadowOf(preview).getResultIntent());
        assertEquals(1, fragment.getAdapter().getSelectedMedias().size());
    }

    @Test
    public void pickingTheVideoLocksTheOthers() {
        click(cell("/sdcard/DCIM/c.mp4"));
        // Once the video is picked, both image cells are disabled, and a click on one leaves the
        // selection at the single video.
        assertFalse(cell("/sdcard/DCIM/a.jpg").isEnabled());
        assertFalse(cell("/sdcard/DCIM/b.jpg").isEnabled());
        click(cell("/sdcard/DCIM/a.jpg"));
        List<BaseMedia> picked = fragment.getAdapter().getSelectedMedias();
        assertEquals(1, picked.size());
        assertTrue(picked.get(0) instanceof VideoMedia);
    }
}
