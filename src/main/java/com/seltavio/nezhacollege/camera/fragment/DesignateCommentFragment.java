/*
 * Publishes one or more locally stored photos, or one video, to a chosen student together with a
 * typed remark. initView copies the navigation arguments into fields. The publish click reads the
 * remark and, depending on type, uploads the stored file or files as multipart form data. It
 * records each database row's upload state before and after the request. A successful upload
 * returns server codes, which designate() posts as JSON with the student id and the remark; if
 * that post succeeds, the activity closes.
 */
package com.seltavio.nezhacollege.camera.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.bean.ImageBean;
import com.seltavio.nezhacollege.bean.StudentItemBean;
import com.seltavio.nezhacollege.bean.UploadImageBean;
import com.seltavio.nezhacollege.bean.VideoBean;
import com.seltavio.nezhacollege.greendao.ImageBeanDao;
import com.seltavio.nezhacollege.greendao.VideoBeanDao;

import androidx.navigation.Navigation;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;
import app.util.ClickThrottle;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DesignateCommentFragment extends BaseFragment {
    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;
    @BindView(R.id.et_comment)
    public EditText etComment;

    /**
     * Student chosen on the previous screen; when it is null, designate() leaves student_id out of
     * the request.
     */
    public StudentItemBean student;
    public String type;
    public String resourceId;
    /**
     * Set when several images are published at once; when it is non-empty, it takes precedence
     * over resourceId for the image type.
     */
    public String[] resourceIds;
    /**
     * Read only by uploadImages, where it picks each image's full-size path or its thumbnail path.
     */
    public boolean isOriginData;
    /**
     * Snapshot of the comment text taken at the publish click, later sent by designate() as an
     * empty string if it is null.
     */
    public String remark;

    @Override
    public void initView() {
        tvTitle.setText("评语");
        tvRight.setText("发布");
        // Without arguments, these fields stay null or false, and a publish click uploads nothing
        // because a null type matches neither branch.
        if (getArguments() != null) {
            student = (StudentItemBean) getArguments().getSerializable("student");
            resourceId = getArguments().getString("resourceId");
            resourceIds = getArguments().getStringArray("resourceIds");
            isOriginData = getArguments().getBoolean("isOriginData");
            type = getArguments().getString("type");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_designate_comment, container, false);
    }

    @OnClick({R.id.iv_back, R.id.tv_right})
    public void onViewClicked(View view) {
        // Returns early when ClickThrottle reports a fast repeat click, so a second tap does not
        // run the switch again.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                // Pops the navigation back stack when possible; only when there is nothing to pop
                // does the host activity finish.
                if (Navigation.findNavController(view).navigateUp()) {
                    return;
                }
                getActivity().finish();
                break;
            case R.id.tv_right:
                // The remark is read here, before the asynchronous upload starts, so designate()
                // later sends the text as it stood at the click.
                remark = etComment.getText().toString();
                // Any other type, including null, publishes nothing.
                if ("image".equals(type)) {
                    if (resourceIds != null && resourceIds.length > 0) {// 多图
                        uploadImages(resourceIds);
                    } else {// 单图
                        uploadImage(resourceId);
                    }
                } else if ("video".equals(type)) {
                    uploadVideo(resourceId);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Uploads one image by its database id. A missing row or a missing file shows a toast and
     * stops, and a missing file also deletes the row. Otherwise the original file is sent, and the
     * code from a one-entry response is passed to designate().
     */
    private void uploadImage(String id) {
        ImageBeanDao imageBeanDao = App.instance.getDatabase().getImageBeanDao();
        ImageBean imageBean = imageBeanDao.queryBuilder().where(ImageBeanDao.Properties.Id.eq(id)).unique();
        if (imageBean == null) {
            showToast("资源文件不存在");
            return;
        }

        File file = new File(imageBean.getPath());
        if (!file.exists()) {
            imageBeanDao.delete(imageBean);
            showToast("资源文件不存在");
            return;
        }

        showLoading("资源上传中");

        // The token is sent as a form field next to the file part.
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SessionManager.getToken())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image"), file))
                .build();

        // State 1 is stored before the request starts; the callbacks later overwrite it with 2 on
        // success or 3 on any failure.
        imageBean.setUploadState(1);
        imageBeanDao.update(imageBean);

        ApiServices.getFileApi().uploadImage(body)
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {
                    hideLoading();
                    // Success needs both a non-null body and an error field equal to SUCCESS_CODE;
                    // anything else is handled as a failure.
                    if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE) {
                        List<UploadImageBean> data = baseBean.getData();
                        // A response with, for example, two entries takes the else branch: the row
                        // gets state 3 and designate() is not called.
                        if (data != null && data.size() == 1) {// 文件上传十分成功，保证返回的文件路径个数为1
                            imageBean.setUploadState(2);
                            imageBeanDao.update(imageBean);

                            designate(new String[]{data.get(0).getCode()});
                        } else {
                            imageBean.setUploadState(3);
                            imageBeanDao.update(imageBean);
                        }
                    } else {
                        imageBean.setUploadState(3);
                        imageBeanDao.update(imageBean);
                    }
                }, throwable -> {
                    // A thrown error ends the same way as a rejected response: the loader is
                    // hidden and state 3 is written.
                    hideLoading();
                    imageBean.setUploadState(3);
                    imageBeanDao.update(imageBean);
                });
    }

    /**
     * Follows the same flow as uploadImage, but for a video row. A missing row or file returns
     * without a toast, and the response data itself is used as the single code.
     */
    private void uploadVideo(String id) {
        VideoBeanDao videoBeanDao = App.instance.getDatabase().getVideoBeanDao();
        VideoBean videoBean = videoBeanDao.queryBuilder().where(VideoBeanDao.Properties.Id.eq(id)).unique();
        if (videoBean == null) return;

        File file = new File(videoBean.getPath());
        if (!file.exists()) {
            videoBeanDao.delete(videoBean);
            return;
        }

        showLoading("资源上传中");

        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SessionManager.getToken())
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("video"), file))
                .build();

        videoBean.setUploadState(1);
        videoBeanDao.update(videoBean);

        ApiServices.getFileApi().uploadVideo(body)
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {
                    hideLoading();
                    if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE) {
                        // Here the data is the code string, so any non-null value counts as
                        // success.
                        if (baseBean.getData() != null) {
                            videoBean.setUploadState(2);
                            videoBeanDao.update(videoBean);

                            designate(new String[]{baseBean.getData()});
                        } else {
                            videoBean.setUploadState(3);
                            videoBeanDao.update(videoBean);
                        }
                    } else {
                        videoBean.setUploadState(3);
                        videoBeanDao.update(videoBean);
                    }
                }, throwable -> {
                    hideLoading();
                    videoBean.setUploadState(3);
                    videoBeanDao.update(videoBean);
                });
    }

    /**
     * Uploads several images in a single request and then designates every code the server
     * returns.
     */
    private void uploadImages(String[] ids) {
        ImageBeanDao imageBeanDao = App.instance.getDatabase().getImageBeanDao();
        // 按 id 拼接查询条件：where id=? or id=? ...
        StringBuffer sb = new StringBuffer();
        // Builds a raw WHERE clause with one placeholder per id. For example, two ids give "where
        // id=? or id=? or ", and trimming the last three characters leaves "where id=? or id=? ".
        sb.append("where ");
        for (String id : ids) {
            sb.append("id=? or ");
        }
        // A length above 6 means at least one placeholder was appended; with an empty array the
        // clause stays "where " and nothing is trimmed.
        if (sb.length() > 6) {
            sb.delete(sb.length() - 3, sb.length());
        }

        // The ids array also supplies the bind arguments, so its order matches the placeholders.
        List<ImageBean> imageBeans = imageBeanDao.queryRaw(sb.toString(), ids);
        if (imageBeans == null || imageBeans.size() <= 0) {
            showToast("资源文件不存在");
            return;
        }

        boolean allFileNotExists = true;
        // Rows whose file is missing are deleted; the flag stays true only when no row had a file
        // on disk.
        for (ImageBean imageBean : imageBeans) {
            File file = new File(imageBean.getPath());
            if (!file.exists()) {
                imageBeanDao.delete(imageBean);
            } else {
                allFileNotExists = false;
            }
        }

        if (allFileNotExists) {
            showToast("资源文件不存在");
            return;
        }

        // The query runs again so that values holds only the rows that survived the deletions
        // above.
        List<ImageBean> values = imageBeanDao.queryRaw(sb.toString(), ids);
        if (values == null || values.size() <= 0) {
            showToast("资源文件不存在");
            return;
        }

        showLoading("资源上传中");

        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", SessionManager.getToken());
        for (ImageBean value : values) {
            File file = new File(isOriginData ? value.getPath() : value.getThumbnailPath());
            RequestBody req = RequestBody.create(MediaType.parse("image"), file);
            // Every file goes under the same repeated field name file[], and each row is marked
            // with state 1 as its part is added.
            builder.addFormDataPart("file[]", file.getName(), req);

            value.setUploadState(1);
            imageBeanDao.update(value);
        }
        MultipartBody body = builder.build();

        ApiServices.getFileApi().uploadImage(body)
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {
                    hideLoading();
                    if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE) {
                        List<UploadImageBean> data = baseBean.getData();
                        if (data != null && data.size() > 0) {// 文件上传十分成功，保证返回的文件路径个数大于零
                            for (ImageBean value : values) {
                                value.setUploadState(2);
                                imageBeanDao.update(value);
                            }

                            // Codes are copied in response order; for example, a three-entry
                            // response gives a three-element array for designate().
                            String[] codes = new String[data.size()];
                            for (int i = 0; i < data.size(); i++) {
                                codes[i] = data.get(i).getCode();
                            }

                            designate(codes);
                        } else {
                            for (ImageBean value : values) {
                                value.setUploadState(3);
                                imageBeanDao.update(value);
                            }
                        }
                    } else {
                        for (ImageBean value : values) {
                            value.setUploadState(3);
                            imageBeanDao.update(value);
                        }
                    }
                }, throwable -> {
                    hideLoading();
                    for (ImageBean value : values) {
                        value.setUploadState(3);
                        imageBeanDao.update(value);
                    }
                });
    }

    /**
     * The parameter shadows the resourceIds field and holds server codes here, not database ids.
     * The method posts the token, a type of 1, the codes, the optional student id and the remark.
     * On success it toasts and closes the activity; otherwise it toasts a failure.
     */
    private void designate(String[] resourceIds) {
        if (resourceIds == null || resourceIds.length == 0) {
            showToast("资源文件为空");
            return;
        }

        JSONArray codeArray = new JSONArray();
        for (String code : resourceIds) {
            codeArray.put(code);
        }

        JSONObject json = new JSONObject();
        // A JSONException is only printed, so the request still goes out with whatever keys were
        // set before it.
        try {
            json.put("token", getToken());
            json.put("type", 1);
            json.put("code", codeArray);
            if (student != null) {
                json.put("student_id", student.getId());
            }
            // null2Length0 turns a null remark into an empty string.
            json.put("remark", StringUtils.null2Length0(remark));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        showLoading("指派中");

        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        ApiServices.getDiaryApi().createDiary(body)
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {
                    hideLoading();
                    if (baseBean != null && baseBean.getError() == SessionManager.SUCCESS_CODE) {
                        showToast("指派成功");
                        getActivity().finish();
                    } else {
                        showToast("指派失败");
                    }
                }, new ErrorObserver(this, throwable -> hideLoading(), "指派失败"));
    }
}
