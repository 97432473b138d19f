package com.bilibili.boxing;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.bilibili.boxing.model.BoxingManager;
import com.bilibili.boxing.model.config.BoxingConfig;
import com.bilibili.boxing.model.entity.AlbumEntity;
import com.bilibili.boxing.model.entity.BaseMedia;
import com.bilibili.boxing.model.entity.impl.ImageMedia;
import com.bilibili.boxing.model.entity.impl.VideoMedia;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Boxing's picker fragment (not served): asks for the storage permission, reads the
 * device's media store (pictures, videos or both, by the mode, newest first) a page at a time in
 * the background, takes a picture with the camera app, and hands the picked media back to the
 * screen that started the picker.
 */
public abstract class AbsBoxingViewFragment extends Fragment {
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    private static final int REQUEST_PERMISSION = 233;
    private static final int REQUEST_CAMERA = 0x2001;
    private static final int PAGE_SIZE = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    private int page;
    private int total;
    private boolean loading;
    private Uri cameraUri;

    public abstract void startLoading();

    public abstract void showMedia(@Nullable List<BaseMedia> medias, int allCount);

    public abstract void showAlbum(@Nullable List<AlbumEntity> albums);

    public abstract void clearMedia();

    public abstract void onCreateWithSelectedMedias(Bundle savedInstanceState, @Nullable List<BaseMedia> selectedMedias);

    public abstract void onRequestPermissionError(String[] permissions, Exception e);

    public abstract void onRequestPermissionSuc(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults);

    public abstract void onCameraFinish(BaseMedia media);

    public abstract void onCameraError();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<BaseMedia> selected = savedInstanceState != null
                ? savedInstanceState.getParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA)
                : requireActivity().getIntent().getParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA);
        onCreateWithSelectedMedias(savedInstanceState, selected == null ? new ArrayList<>() : selected);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (granted(STORAGE_PERMISSIONS)) {
            startLoading();
        } else {
            requestPermissions(STORAGE_PERMISSIONS, REQUEST_PERMISSION);
        }
    }

    private boolean granted(String[] permissions) {
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(requireContext(), p) != PackageManager.PERMISSION_GRANTED) return false;
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                onRequestPermissionError(permissions, new SecurityException("permission denied"));
                return;
            }
        }
        onRequestPermissionSuc(requestCode, permissions, grantResults);
    }

    public BoxingConfig getConfig() {
        return BoxingManager.getInstance().getBoxingConfig();
    }

    public int getMaxCount() {
        return getConfig().getMaxCount();
    }

    /** No crop engine here. */
    public boolean hasCropBehavior() {
        // Always false in this stub, while Boxing answers true for a single-image config that
        // carries a crop option.
        return false;
    }

    /** Without a crop engine the media is picked as it is. */
    public void startCrop(BaseMedia media, int requestCode) {
        // Boxing hands the media and requestCode to its crop engine. This stub ignores requestCode
        // and finishes at once with the uncropped media.
        ArrayList<BaseMedia> medias = new ArrayList<>();
        medias.add(media);
        onFinish(medias);
    }

    public void loadMedias() {
        loadMedias(0, 0);
    }

    /** Reads page `page` of the media store in the background and shows it. */
    public void loadMedias(int page, int loadType) {
        loading = true;
        this.page = page;
        ContentResolver resolver = requireContext().getContentResolver();
        BoxingConfig.Mode mode = getConfig().getMode();
        new Thread(() -> {
            List<Dated> all = new ArrayList<>();
            if (mode != BoxingConfig.Mode.VIDEO) readImages(resolver, all);
            if (mode == BoxingConfig.Mode.VIDEO || mode == BoxingConfig.Mode.MULTI_IMG_VIDEO) readVideos(resolver, all);
            Collections.sort(all, (a, b) -> Long.compare(b.date, a.date));
            List<BaseMedia> slice = new ArrayList<>();
            for (Dated d : all.subList(Math.min(all.size(), page * PAGE_SIZE), Math.min(all.size(), (page + 1) * PAGE_SIZE))) {
                slice.add(d.media);
            }
            main.post(() -> {
                total = all.size();
                loading = false;
                if (isAdded()) showMedia(slice, total);
            });
        }).start();
    }

    /** A media store row and when it was added, so pictures and videos sort together. */
    private static class Dated {
        final long date;
        final BaseMedia media;

        Dated(long date, BaseMedia media) {
            this.date = date;
            this.media = media;
        }
    }

    private static void readImages(ContentResolver resolver, List<Dated> into) {
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_ADDED};
        try (Cursor c = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                into.add(new Dated(c.getLong(4), new ImageMedia(c.getString(0), c.getString(1), null, c.getLong(2), c.getString(3))));
            }
        }
    }

    private static void readVideos(ContentResolver resolver, List<Dated> into) {
        String[] columns = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.SIZE,
                MediaStore.Video.Media.DURATION, MediaStore.Video.Media.DATE_ADDED};
        try (Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, columns, null, null, null)) {
            while (c != null && c.moveToNext()) {
                into.add(new Dated(c.getLong(4), new VideoMedia(c.getString(0), c.getString(1), c.getLong(2), c.getLong(3))));
            }
        }
    }

    public boolean hasNextPage() {
        return (page + 1) * PAGE_SIZE < total;
    }

    public boolean canLoadNextPage() {
        return !loading;
    }

    public void loadMoreMedias() {
        loadMedias(page + 1, 0);
    }

    /** Marks the media that are already picked. */
    public void checkSelectedMedia(List<BaseMedia> allMedias, List<BaseMedia> selectedMedias) {
        if (allMedias == null || selectedMedias == null) return;
        for (BaseMedia media : allMedias) {
            media.setSelected(selectedMedias.contains(media));
        }
    }

    public void onSaveMedias(Bundle outState, ArrayList<BaseMedia> selected) {
        outState.putParcelableArrayList(Boxing.EXTRA_SELECTED_MEDIA, selected);
    }

    /** Hands the picked media to the screen that started the picker. */
    public void onFinish(List<BaseMedia> medias) {
        Activity activity = requireActivity();
        activity.setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(Boxing.EXTRA_SELECTED_MEDIA, new ArrayList<>(medias)));
        activity.finish();
    }

    /** Takes a picture with the camera app into the media store. */
    public void startCamera(Activity activity, Fragment fragment, String subFolder) {
        if (!granted(CAMERA_PERMISSIONS)) {
            requestPermissions(CAMERA_PERMISSIONS, REQUEST_PERMISSION);
            return;
        }
        // subFolder is ignored here, whereas Boxing saves the picture to a file under that
        // sub-folder.
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, System.currentTimeMillis() + ".jpg");
        cameraUri = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent capture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
        if (cameraUri == null || capture.resolveActivity(activity.getPackageManager()) == null) {
            onCameraError();
            return;
        }
        fragment.startActivityForResult(capture, REQUEST_CAMERA);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode != Activity.RESULT_OK) {
            onCameraError();
            return;
        }
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE};
        try (Cursor c = requireContext().getContentResolver().query(cameraUri, columns, null, null, null)) {
            if (c != null && c.moveToFirst()) {
                onCameraFinish(new ImageMedia(cameraUri.getLastPathSegment(), c.getString(0), null, c.getLong(1), "image/jpeg"));
            } else {
                onCameraError();
            }
        }
    }
}
