/*
 * Shows the signed-in account's phone text and WeChat binding state, and lets the user bind or
 * unbind WeChat, start a phone change, or start account cancellation. The profile is cached in
 * stored data as a Base64 string of a Java-serialized PersonalInfoBean: loadUserInfo reads it into
 * personalInfo and the views, and after a bind or unbind succeeds, fetchUserInfo pulls a fresh
 * copy from the server, writes it back in the same form and reloads. Binding takes two steps:
 * tapping the WeChat row sends an auth request through the WeChat SDK, and the result comes back
 * as a local "WXAuth" broadcast to wxAuthReceiver, which posts the code to the server. initView
 * must run before any click, because it creates the wxApi that the WeChat row uses.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.bean.PersonalInfoBean;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.core.base.ActivityBase;
import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;
import app.util.ClickThrottle;
import app.chart.dialog.TwoButtonDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;

public class AccountManagerFragment extends BaseFragment {

    @BindView(R.id.tv_phone)
    public TextView tvPhone;
    @BindView(R.id.ll_weixin)
    public LinearLayout llWeixin;
    @BindView(R.id.iv_weixin)
    public QMUIRadiusImageView2 ivWeixin;

    @BindView(R.id.tv_wx_status)
    public TextView tvWxStatus;

    /**
     * Set only by loadUserInfo, and stays null until a cached profile decodes. The click handler
     * reads it to choose between the unbind dialog and a new bind request.
     */
    public PersonalInfoBean personalInfo;

    @Override
    public void initView() {
        // The receiver is registered here and unregistered in onDestroyView, so each initView call
        // must be matched by a view destruction or the same receiver gets registered twice.
        wxApi = WXAPIFactory.createWXAPI(getContext(), SessionManager.WX_APP_ID, true);
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(wxAuthReceiver, new IntentFilter("WXAuth"));

        loadUserInfo();
    }

    // The user info is cached as a Base64-encoded serialized PersonalInfoBean
    private void loadUserInfo() {
        try {
            // A missing cache comes back as the "" default, so the check below returns early and
            // leaves personalInfo and the views as they were.
            String personalInfoBase64 = (String) getData("userInfo","");
            if(TextUtils.isEmpty(personalInfoBase64)) return;
            // NO_WRAP matches the flag used when fetchUserInfo encodes the cache, so the string
            // decodes back to the same bytes.
            ByteArrayInputStream bis = new ByteArrayInputStream(Base64.decode(personalInfoBase64, Base64.NO_WRAP));
            ObjectInputStream ois = new ObjectInputStream(bis);
            personalInfo = (PersonalInfoBean) ois.readObject();
            // null2Length0 shows an empty text instead of failing when the user name is null.
            tvPhone.setText(StringUtils.null2Length0(personalInfo.getUser_name()));
            if (personalInfo.isWx_bind()) {
                ivWeixin.setImageResource(R.drawable.icon_weixin_binding);
            } else {
                ivWeixin.setImageResource(R.drawable.icon_weixin_unbounded);
            }
        } catch (IOException e) {
            // Stream and class-lookup failures are only logged. personalInfo then keeps its
            // previous value, which may be null.
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Called only after a bind or unbind succeeds. It shows no spinner of its own; both of its
     * callbacks close the spinner the caller left open.
     */
    private void fetchUserInfo() {
        ApiServices.getAccountApi().getPersonalInfo(getToken(),SessionManager.CLIENT_TYPE)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<PersonalInfoBean>((ActivityBase) getActivity(), info -> {
                    // hideLoading runs first so the spinner from the bind or unbind call is
                    // cleared even when info is null.
                    hideLoading();
                    if(info!=null){
                        // The bean is serialized to bytes and stored under "userInfo", the key
                        // loadUserInfo reads, so the reload below shows the new state.
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
                        objectOutputStream.writeObject(info);
                        byteArrayOutputStream.close();
                        objectOutputStream.close();
                        putData("userInfo",Base64.encodeToString(byteArrayOutputStream.toByteArray(), Base64.NO_WRAP));

                        loadUserInfo();
                    }
                }), error -> {
                    hideLoading();
                    showToast("更新用户信息失败");
                });
    }



    /**
     * Runs from the unbind dialog's confirm button. On success the spinner is closed before
     * fetchUserInfo refreshes the cached bind state; on error the spinner is closed and nothing
     * else changes.
     */
    private void unbindWeChat() {
        showLoading("解绑中");
        ApiServices.getAccountApi().unbindWeChat(getToken(), SessionManager.CLIENT_TYPE)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<>(this, s -> {
                            showToast("解绑成功");
                            hideLoading();
                            fetchUserInfo();
                        }),
                        new ErrorObserver(this, err -> {hideLoading();}));
    }

    /**
     * Created in initView with the app id; it is null until then.
     */
    public IWXAPI wxApi;
    /**
     * Receives the WeChat auth result sent locally under the "WXAuth" action and exchanges its
     * code for a server-side binding.
     */
    public BroadcastReceiver wxAuthReceiver = new BroadcastReceiver(){
        @Override
        public void onReceive(Context context, Intent intent) {

            // The code extra may be null if the broadcast carries no auth response; it is passed
            // to the server as is.
            String code = intent.getStringExtra("_wxapi_sendauth_resp_token");
            // On success this spinner stays open until fetchUserInfo's callbacks close it after
            // the refresh; only the failure branches close it here.
            showLoading("处理中");
            ApiServices.getAccountApi().bindWeChat(getToken(), code, SessionManager.CLIENT_TYPE)
                    .compose(new ResponseMapper<>())
                    .subscribe(response -> {
                        // A reply that maps through without a stream error can still report
                        // failure in its error code. The server's message is shown if there is
                        // one, otherwise a fixed retry text.
                        if (response.getError() != SessionManager.SUCCESS_CODE) {
                            hideLoading();
                            showToast(TextUtils.isEmpty(response.getMessage()) ? "绑定失败，请稍后重试" : response.getMessage());
                            return;
                        }
                        showToast("绑定成功");
                        fetchUserInfo();
                    }, err -> {
                        hideLoading();
                        showToast("绑定失败，请稍后重试");
                    });
        }

    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_account_manager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initView, so a new view does not add a second
        // registration of the same receiver.
        if (wxAuthReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxAuthReceiver);
        }
    }

    @OnClick({R.id.ib_back, R.id.ll_phone, R.id.ll_weixin, R.id.tv_logout})
    public void onViewClicked(View view) {
        // Drops a tap that follows the previous one too quickly, so one gesture cannot open two
        // dialogs or send two requests.
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_weixin:
                // personalInfo is null when no profile is cached; the row then offers binding.
                if (personalInfo != null && personalInfo.isWx_bind()) {
                    new TwoButtonDialog(getContext()).showWithIcon(0, 0, "确定解绑微信吗？")
                            .setNoText("我再想想")
                            .setOkText("确定解绑")
                            .setListener(    (result, input, tag) -> {
                                // 2 is the confirm button
                                if(result == 2){
                                    unbindWeChat();
                                }
                            })
                            .toggle();
                } else {
                    // No request is sent without the WeChat app; the auth result otherwise comes
                    // back through the "WXAuth" broadcast to wxAuthReceiver.
                    if (!wxApi.isWXAppInstalled()) {
                        showToast("您未安装微信");
                        return;
                    }
                    final SendAuth.Req req = new SendAuth.Req();
                    // The receiver reads only the code extra from the result, so the fixed state
                    // value here is not checked on return.
                    req.scope = "snsapi_userinfo";
                    req.state = "none";
                    wxApi.sendReq(req);
                }
                break;
            case R.id.ll_phone:
                // Asks the server to send an SMS to the account's current phone; the empty map
                // carries no number. On success the verify screen receives fromTag
                // "AccountManager" and the phone text.
                this.showLoading("加载中");
                ApiServices.getAccountApi()
                        .sendSafeMobileSms(getToken(), new HashMap<>())
                        .compose(new ResponseMapper<>())
                        .subscribe(
                                res -> {
                                    hideLoading();
                                    if (res.getError() == SessionManager.SUCCESS_CODE) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("fromTag", "AccountManager");
                                        // The value passed is whatever tvPhone shows, which
                                        // loadUserInfo fills from the user name, or an empty
                                        // string if no profile is cached.
                                        bundle.putString("phone",tvPhone.getText().toString());
                                        Navigation.findNavController(view).navigate(R.id.action_to_older_verify_code,bundle);
                                    } else {
                                        showToast(res.getMessage());
                                    }
                                },
                                new ErrorObserver((ActivityBase) getActivity(), error -> {
                                    hideLoading();
                                })
                        );
                break;
            case R.id.tv_logout:
                new TwoButtonDialog(getActivity()).showWithIcon(0, 0, "账号一经注销您的个人数据将被清空，请谨慎操作")
                        .setNoText("我再想想")
                        .setOkText("确定注销")
                        .setListener(    (result, input, tag) -> {
                            // 2 is the confirm button
                            if(result == 2){
                                // After the confirm button, requests the cancellation SMS code,
                                // and on success opens the revoke verify screen.
                                this.showLoading("发送中");
                                ApiServices.getAccountApi()
                                        .revokeSmsCode(getToken())
                                        .compose(new ResponseMapper<>())
                                        .subscribe(
                                                response -> {
                                                    hideLoading();
                                                    String errorMsg = "请求失败";
                                                    if(response == null){
                                                        showToast("请求失败");
                                                        // Throwing ends this handler before the success
                                                        // toast and navigation. The exception, carrying the
                                                        // marker message "OnNextConsumed", goes to the
                                                        // stream's error path.
                                                        throw new Exception("OnNextConsumed");
                                                    }else if (response.getError() != SessionManager.SUCCESS_CODE) {
                                                        showToast(!TextUtils.isEmpty(response.getMessage()) ? response.getMessage() : errorMsg);
                                                        throw new Exception("OnNextConsumed");
                                                    }
                                                    showToast("验证码发送成功");
                                                    Navigation.findNavController(getView()).navigate(R.id.action_to_revoke_verify_code);
                                                },
                                                new ErrorObserver(
                                                        this,
                                                        error -> {
                                                            this.hideLoading();
                                                            showToast("验证码发送失败");
                                                        }
                                                )
                                        );
                            }
                        }).toggle();
                break;

            case R.id.ib_back:
                // Pops this screen from the nav stack. If there is nothing to pop, it finishes the
                // hosting activity instead.
                if(!Navigation.findNavController(view).popBackStack()) getActivity().finish();
                break;
        }
    }
}
