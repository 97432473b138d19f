/*
 * Uploads a locally stored video or image to the file API as a multipart form and tracks progress
 * in that resource's database row. Work arrives through enqueue as an intent carrying "resourceId"
 * and "type", and onHandleWork sends it to the video or image path. Both paths follow the same
 * steps. Each loads the row by id and removes it if its file is gone, then writes upload state 1.
 * It then posts the session token plus the file, and writes state 2 when the response carries the
 * success code or state 3 for any other response or error.
 */
package com.seltavio.nezhacollege.service;

import android.content.Context;
import android.content.Intent;

import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.greendao.ImageBeanDao;
import com.seltavio.nezhacollege.greendao.VideoBeanDao;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import common.app.core.base.SessionManager;
import app.network.client.ApiServices;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class UploadResourceService extends JobIntentService {

    /**
     * Every enqueue for this service passes this same job id, which JobIntentService expects to
     * stay fixed for one service class.
     */
    public static final int JOB_ID = 1000;

    public static void enqueue(Context context, Intent work) {
        enqueueWork(context, UploadResourceService.class, JOB_ID, work);
    }

    private void uploadVideo(String resourceId) {
        VideoBeanDao dao = App.instance.getDatabase().getVideoBeanDao();
        VideoBean bean = dao.queryBuilder().where(VideoBeanDao.Properties.Id.eq(resourceId)).unique();
        // An id with no matching row ends the work with nothing written and no request made.
        if (bean == null) return;
        File file = new File(bean.getPath());
        // A row whose file has vanished is deleted instead of uploaded, so it cannot sit in the
        // table pointing at nothing.
        if (!file.exists()) {
            dao.delete(bean);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", SessionManager.getToken());
        // The part takes the file's own name as its filename and a wildcard video media type.
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video/*"), file));
        MultipartBody requestBody = builder.build();
        // State 1 is saved before the request goes out, so the row already shows an upload under
        // way before either callback runs.
        bean.setUploadState(1);
        dao.update(bean);
        ApiServices.getFileApi()
                .uploadVideo(requestBody)
                .subscribe(response -> {
                    // A null response or any error code other than SUCCESS_CODE is treated like a
                    // thrown error: both end in state 3.
                    if (response != null && response.getError() == SessionManager.SUCCESS_CODE) {
                        bean.setUploadState(2);
                        dao.update(bean);
                    } else {
                        bean.setUploadState(3);
                        dao.update(bean);
                    }
                }, throwable -> {
                    bean.setUploadState(3);
                    dao.update(bean);
                });
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        if (intent != null) {
            String resourceId = intent.getStringExtra("resourceId");
            String type = intent.getStringExtra("type");
            // Only "video" and "image" start an upload; any other type value leaves the work doing
            // nothing.
            if (type.equals("video")) {
                uploadVideo(resourceId);
            } else if (type.equals("image")) {
                uploadImage(resourceId);
            }
        }
    }

    /**
     * Same sequence as uploadVideo (lookup, missing-file delete, states 1 then 2 or 3), but with
     * the image table and an image media type.
     */
    private void uploadImage(String resourceId) {
        ImageBeanDao dao = App.instance.getDatabase().getImageBeanDao();
        ImageBean bean = dao.queryBuilder().where(ImageBeanDao.Properties.Id.eq(resourceId)).unique();
        if (bean == null) return;
        File file = new File(bean.getPath());
        if (!file.exists()) {
            dao.delete(bean);
            return;
        }
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        builder.addFormDataPart("token", SessionManager.getToken());
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/*"), file));
        MultipartBody requestBody = builder.build();
        bean.setUploadState(1);
        dao.update(bean);
        ApiServices.getFileApi()
                .uploadImage(requestBody)
                .subscribe(response -> {
                    if (response != null && response.getError() == SessionManager.SUCCESS_CODE) {
                        bean.setUploadState(2);
                        dao.update(bean);
                    } else {
                        bean.setUploadState(3);
                        dao.update(bean);
                    }
                }, throwable -> {
                    bean.setUploadState(3);
                    dao.update(bean);
                });
    }
}
