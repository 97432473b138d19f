/*
 * Shows and edits the signed-in user's nickname and avatar. initView restores a cached profile,
 * stored as a Base64 string of a Java-serialized PersonalInfoBean under "userInfo". Picking an
 * avatar opens ImagePicker with request code 21; onActivityResult uploads the chosen file and
 * keeps the returned URL in avatarUrl. Saving sends the nickname with avatarUrl, fetches the
 * profile again, caches it in the same form and navigates back. avatarUrl is the state that links
 * loading, upload and save.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.PersonalInfoBean;
import com.seltavio.nezhacollege.bean.UploadImageBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import common.app.core.base.ActivityBase;
import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import com.media.picker.ImagePicker;

import app.network.client.ApiServices;
import app.util.ClickThrottle;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 个人信息
 */
public class MyInfoFragment extends BaseFragment {

    @BindView(R.id.iv_head)
    public QMUIRadiusImageView2 ivHead;
    @BindView(R.id.et_nickname)
    public EditText etNickname;

    /**
     * Comes from the cache, is replaced after a successful upload, and is sent with every nickname
     * save; null2Length0 sends "" in place of null.
     */
    public String avatarUrl = "";      //头像地址

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(R.layout.fragment_my_info, container, false);
    }

    @Override
    public void initView() {
        loadUserInfo();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //选图结果
        if (requestCode == 21 && data != null) {
            String imagePath = data.getStringExtra("image_Path");
            uploadAvatar(imagePath);
        }
    }

    @OnClick({R.id.ib_back, R.id.btn_save, R.id.ll_head})
    public void onViewClicked(View view) {
        // Clicks that ClickThrottle reports as too fast are dropped before any branch runs.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_back:
                NavController controller=Navigation.findNavController(view);
                if(!controller.navigateUp())
                    getActivity().finish();
                break;
            //修改昵称
            case R.id.btn_save:
                String newNickname = etNickname.getText().toString();
                // Only an empty nickname is rejected; text made only of spaces has a length and
                // passes.
                if(TextUtils.isEmpty(newNickname)){
                    showToast("昵称不能为空");
                    return;
                }
                saveNickname(newNickname);
                break;
            case R.id.ll_head:
                //选择头像图片
                ImagePicker.from(this, 21)
                        .start(true, 200, 200, 1, 1);
                break;
        }
    }

    //保存个人信息
    private void saveNickname(String newNickname) {
        // One loading dialog spans both requests; it is hidden by the profile fetch's success or
        // by either request's error.
        showLoading("保存中");

        //保存基本信息
        ApiServices.getAccountApi()
                .updateAccount(
                        getToken(),
                        newNickname,
                        StringUtils.null2Length0(avatarUrl)
                )
                .compose(new ResponseMapper<>())
                .subscribe(
                        new SuccessObserver<String>(
                                (ActivityBase) getActivity(),
                                baseBean -> {
                                    //获取个人资料
                                    ApiServices.getAccountApi()
                                            .getPersonalInfo(getToken(), SessionManager.CLIENT_TYPE)
                                            .compose(new ResponseMapper<>())
                                            .subscribe(
                                                    new SuccessObserver<>(
                                                            (ActivityBase) getActivity(),
                                                            personalInfoBean -> {
                                                                hideLoading();
                                                                // A null profile hides the dialog but caches nothing
                                                                // and stays on this screen.
                                                                if(personalInfoBean!=null) {
                                                                    //保存当前用户的个人资料
                                                                    ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
                                                                    // Serializes the bean and Base64-encodes it with
                                                                    // NO_WRAP, the exact form loadUserInfo decodes;
                                                                    // changing one side means changing the other.
                                                                    ObjectOutputStream out = new ObjectOutputStream(byteOut);
                                                                    out.writeObject(personalInfoBean);
                                                                    byteOut.close();
                                                                    out.close();
                                                                    putData(
                                                                            "userInfo",
                                                                            Base64.encodeToString(byteOut.toByteArray(), Base64.NO_WRAP)
                                                                    );

                                                                    //返回
                                                                    NavController navController = Navigation.findNavController(etNickname);
                                                                    if (!navController.navigateUp())
                                                                        getActivity().finish();
                                                                }
                                                            }
                                                    ),
                                                    new ErrorObserver<>(
                                                            (ActivityBase) getActivity(),
                                                            throwable->hideLoading()
                                                    )
                                            );
                                }
                        ),
                        new ErrorObserver<>(
                                (ActivityBase) getActivity(),
                                throwable->hideLoading(),
                                "保存失败"
                        )
                );
    }

    //上传图片
    private void uploadAvatar(String imagePath) {
        // Builds a multipart form with the token and the file, giving the file part the media type
        // "image".
        File imageFile = new File(imagePath);
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("token", getToken())
                .addFormDataPart("file", imageFile.getName(), RequestBody.create(MediaType.parse("image"), imageFile))
                .build();
        showLoading("上传中");
        ApiServices.getFileApi()
                .uploadImage(requestBody)
                .compose(new ResponseMapper<>())
                .subscribe(baseBean -> {
                            hideLoading();
                            // A response whose error code is not the success code shows the server
                            // message, or a fallback when the message is empty.
                            if (baseBean == null || baseBean.getError() != SessionManager.SUCCESS_CODE) {
                                showToast(TextUtils.isEmpty(baseBean.getMessage())?"头像上传失败":baseBean.getMessage());
                                return;
                            }

                            List<UploadImageBean> imageBeanList = baseBean.getData();
                            // Exactly one entry is accepted: an empty list or two or more entries
                            // both count as a failed upload.
                            if (imageBeanList == null || imageBeanList.size() != 1) {
                                showToast("上传失败");
                                return;
                            }

                            showToast("上传成功");
                            // The preview is decoded from the local file, not the URL; the new
                            // avatarUrl reaches the server only when the save button is pressed.
                            ivHead.setImageBitmap(BitmapFactory.decodeFile(imagePath));
                            avatarUrl = imageBeanList.get(0).getUrl();
                        },
                        new ErrorObserver<Throwable>((ActivityBase) getActivity(), throwable -> hideLoading(), "头像上传失败"));
    }

    //加载用户信息
    private void loadUserInfo() {
        // With no cached string the method returns and leaves the nickname field and avatarUrl as
        // they are. A failure to read or to resolve the serialized class is printed and likewise
        // leaves them unchanged.
        try {
            //读取保存的用户信息
            String personInfo = (String) getData("userInfo", "");
            if(TextUtils.isEmpty(personInfo)) return;

            //解析出来
            byte[] bytes = Base64.decode(personInfo, Base64.NO_WRAP);
            ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
            ObjectInputStream ois = new ObjectInputStream(bais);
            PersonalInfoBean personalInfoBean = (PersonalInfoBean) ois.readObject();

            etNickname.setText(TextUtils.isEmpty(personalInfoBean.getName())?"":personalInfoBean.getName());
            // Glide shows default_portrait as a placeholder while the avatar URL loads.
            avatarUrl=personalInfoBean.getImage();
            Glide.with(getActivity())
                    .load(avatarUrl)
                    .placeholder(R.drawable.default_portrait)
                    .into(ivHead);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }
}
