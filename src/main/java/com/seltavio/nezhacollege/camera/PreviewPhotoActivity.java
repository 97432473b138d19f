/*
 * Shows a captured photo and offers three outcomes: discard it, queue it for upload, or save it
 * and go on to assign it. The file arrives as a serializable intent extra and is loaded into a
 * zoomable PhotoView with Glide. Both paths that keep the photo insert an ImageBean with a random
 * UUID and upload state 0 into the local database. They then pass its id and the type "image"
 * onward, either to UploadResourceService or to DesignateStuActivity.
 */
package com.seltavio.nezhacollege.camera;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.service.UploadResourceService;

import common.app.core.base.ActivityBase;

import java.io.File;
import java.util.UUID;

public class PreviewPhotoActivity extends ActivityBase {

    @BindView(R.id.photoView)
    public PhotoView photoView;
    @BindView(R.id.ll_main)
    public LinearLayout llMain;
    public File file;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_photo);
        ButterKnife.bind(this);

        // Requires a File extra under "file", as CameraActivity provides it; the load below uses
        // that file directly.
        file = (File) getIntent().getSerializableExtra("file");
        Glide.with(this)
                .load(file.getAbsoluteFile())
                .into(photoView);
    }

    @OnClick({R.id.iv_back, R.id.iv_left, R.id.iv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {
                // Discarding deletes the photo from disk before leaving the screen.
                if (file != null && file.exists()) {
                    file.delete();
                }
                onBackPressed();
                break;
            }
            case R.id.iv_left: {
                // The upload is only queued, so the screen closes at once without waiting for it.
                uploadImage();
                onBackPressed();
                break;
            }
            case R.id.iv_right: {
                // Builds the same record as uploadImage, but hands its id to DesignateStuActivity
                // instead of queuing an upload. It then finishes, so pressing back does not return
                // here.
                ImageBean imageBean = new ImageBean();
                imageBean.setId(UUID.randomUUID().toString());
                imageBean.setDate(System.currentTimeMillis());
                imageBean.setName(file.getName());
                imageBean.setPath(file.getAbsolutePath());
                imageBean.setUploadState(0);
                App.instance.getDatabase().getImageBeanDao().insert(imageBean);
                Intent intent = new Intent(this, DesignateStuActivity.class);
                intent.putExtra("resourceId", imageBean.getId());
                intent.putExtra("type", "image");
                startActivity(intent);
                finish();
                break;
            }
        }
    }

    /**
     * The row is inserted before the intent is queued. The intent carries only the record id and
     * the type, not the file path.
     */
    private void uploadImage() {
        ImageBean imageBean = new ImageBean();
        imageBean.setId(UUID.randomUUID().toString());
        imageBean.setDate(System.currentTimeMillis());
        imageBean.setName(file.getName());
        imageBean.setPath(file.getAbsolutePath());
        imageBean.setUploadState(0);
        App.instance.getDatabase().getImageBeanDao().insert(imageBean);
        Intent intent = new Intent();
        intent.putExtra("resourceId", imageBean.getId());
        intent.putExtra("type", "image");
        UploadResourceService.enqueue(this, intent);
    }
}
