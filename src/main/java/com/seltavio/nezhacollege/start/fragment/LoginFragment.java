/*
 * Runs the login screen, which offers two ways in: an SMS code sent to a phone number, or WeChat
 * authorization. A phone number that passes validation triggers an SMS request. On success the app
 * navigates to the code-entry destination, carrying the phone number and fromTag. The WeChat
 * button sends an auth request through wxApi. Its result arrives as a local "WXAuth" broadcast to
 * wxAuthReceiver, which is registered in onCreateView and unregistered in onDestroyView. The
 * receiver exchanges the code with the server: a bound account saves its token and leaves, and an
 * unbound one goes to the phone-binding destination.
 */
package com.seltavio.nezhacollege.start.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.MainActivity;
import com.seltavio.nezhacollege.main.WebActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;
import app.util.ClickThrottle;

public class LoginFragment extends BaseFragment {
    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.tv_protocal)
    public TextView tvProtocal;
    /**
     * Read from the arguments in initView and passed on unchanged to both the verify-code and the
     * bind-phone destinations. The value "Goods" makes a successful login only finish the activity
     * instead of opening MainActivity.
     */
    public String fromTag;
    /**
     * Created in initView and used by the WeChat click branch, so initView has to run before that
     * button can work.
     */
    public IWXAPI wxApi;
    @Override
    public void initView() {
        // The third argument, true, asks the WeChat SDK to check the app signature when it talks
        // to WeChat.
        wxApi = WXAPIFactory.createWXAPI(getContext(), SessionManager.WX_APP_ID, true);


        // Arguments are optional. Without them fromTag stays null, which later counts as "not
        // Goods" and leads to MainActivity.
        if (getArguments() != null) {
            fromTag = getArguments().getString("fromTag");
        }
        initProtocolText();
    }

    /**
     * Offsets are character indices into the 35-character literal. Range 22 to 28 (end exclusive)
     * covers the first bracketed title including its 《》 marks, 29 to 35 covers the second, and
     * index 28 is the joining character left plain. Any edit to the literal needs these offsets
     * recomputed.
     */
    private void initProtocolText() {
        SpannableString spannableString = new SpannableString("点击按钮表示您同意并愿意遵守 哪吒学堂助教台《使用协议》和《隐私协议》");
        // Each title range gets three spans: a 13 size (true means dip units), the green colour,
        // and a click handler.
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 22, 28, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3FCA0D")), 22, 28, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Tapping the first title opens WebActivity, passing the agreement URL and a title through
        // the "url" and "title" extras.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url",SessionManager.USER_AGREEMENT_URL);
                intent.putExtra("title","使用协议");
                startActivity(intent);
            }

            // Overrides ClickableSpan's default link styling so the title draws in the same green
            // and underlined.
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#3FCA0D"));
                ds.setUnderlineText(true);
            }
        }, 22, 28, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true), 29, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#3FCA0D")), 29, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The second title's handler works the same way but passes the privacy-policy URL.
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url",SessionManager.PRIVACY_POLICY_URL);
                intent.putExtra("title","隐私协议");
                startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#3FCA0D"));
                ds.setUnderlineText(true);
            }
        }, 29, 35, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would not deliver taps to the ClickableSpans,
        // and neither title would open.
        tvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocal.setText(spannableString);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Pairs with the unregister in onDestroyView, so WeChat results are handled only while
        // this fragment's view exists. The action string "WXAuth" must match the one the result
        // broadcast uses.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(wxAuthReceiver, new IntentFilter("WXAuth"));
        return inflater.inflate(R.layout.fragment_login, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (wxAuthReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(wxAuthReceiver);
        }
    }

    /**
     * All three buttons land here. When ClickThrottle.isFastClick reports a fast click, the click
     * is dropped before any branch runs, which keeps a double tap from sending two SMS or auth
     * requests.
     */
    @OnClick({R.id.ib_back, R.id.btn_send_code, R.id.img_weixin_login})
    public void onViewClicked(View view) {
        if (ClickThrottle.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ib_back:
                // 无法返回上一页时结束当前页面
                if (!Navigation.findNavController(view).navigateUp()) {
                    getActivity().finish();
                }
                break;
            case R.id.btn_send_code:
                // The number must be non-empty and pass RegexUtils.isMobileSimple. Either failure
                // shows a toast and sends nothing.
                String phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号码格式错误");
                    return;
                }

                // Both the success and the error callbacks call hideLoading first, so the loading
                // dialog closes on every outcome.
                showLoading("发送中");
                ApiServices.getLoginApi()
                        .sendLoginSms(phone)
                        .compose(new ResponseMapper<>())
                        .subscribe(response -> {
                            hideLoading();
                            // Only an error code equal to SessionManager.SUCCESS_CODE counts as
                            // sent. Any other code shows the server message, or the default
                            // failure text when that message is empty.
                            if (SessionManager.SUCCESS_CODE == response.getError()) {
                                showToast("发送成功");
                                Bundle bundle = new Bundle();
                                bundle.putString("fromTag", fromTag);
                                bundle.putString("phone", phone);
                                // The keys "phone" and "fromTag" are the ones
                                // LoginVerifyCodeFragment reads from its arguments.
                                Navigation.findNavController(view).navigate(R.id.action_to_verify_code, bundle);
                            } else {
                                showToast(TextUtils.isEmpty(response.getMessage()) ? "发送失败，请稍后重试" : response.getMessage());
                            }
                        }, e -> {
                            hideLoading();
                            showToast("发送失败，请稍后重试");
                        });
                break;
            case R.id.img_weixin_login:
                //判断是否安装微信
                if (!wxApi.isWXAppInstalled()) {
                    showToast("您未安装微信");
                    return;
                }
                // The scope "snsapi_userinfo" requests user-info access and state is fixed to
                // "none". The result does not come back to this method; it arrives later through
                // the "WXAuth" broadcast handled by wxAuthReceiver.
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                wxApi.sendReq(req);
                break;
        }
    }

    /**
     * Handles the WeChat authorization result by exchanging the auth code for a login with the
     * server.
     */
    public BroadcastReceiver wxAuthReceiver = new BroadcastReceiver() {//微信登陆回调
        @Override
        public void onReceive(Context context, Intent intent) {
            // The auth code is sent together with SessionManager.CLIENT_TYPE and the JPush
            // registration ID of this device.
            String authCode = intent.getStringExtra("_wxapi_sendauth_resp_token");
            showLoading("登录中");
            ApiServices.getLoginApi()
                    .loginWithWeChat(authCode, SessionManager.CLIENT_TYPE, JPushInterface.getRegistrationID(getContext()))
                    .compose(new ResponseMapper<>())
                    .subscribe(response -> {
                        hideLoading();
                        if (response.getError() != SessionManager.SUCCESS_CODE) {
                            showToast(TextUtils.isEmpty(response.getMessage()) ? "登录失败，请稍后重试" : response.getMessage());
                        } else {
                            // isBind splits the flow: a bound account gets its token stored under
                            // "token", while an unbound one must first attach a phone number.
                            if (response.getData().isBind()) {
                                String token = response.getData().getToken();
                                putData("token", token);
                                showToast("登录成功");
                                // With fromTag "Goods" the activity just finishes, returning to
                                // whatever launched it. Any other value, including null, opens
                                // MainActivity and then finishes.
                                if (!TextUtils.isEmpty(fromTag) && "Goods".equals(fromTag)) {
                                    getActivity().finish();
                                } else {
                                    Intent mainIntent = new Intent(getActivity(),MainActivity.class);
                                    startActivity(mainIntent);
                                    getActivity().finish();
                                }
                            } else {//跳转绑定手机号页面
                                Bundle bundle = new Bundle();
                                bundle.putString("fromTag", fromTag);
                                // The bind-phone destination receives the response's session key
                                // under the key "openId".
                                bundle.putString("openId", response.getData().getSession_key());
                                // etPhone serves only as a view inside this fragment's hierarchy
                                // for finding the NavController, because a broadcast has no
                                // clicked view to use.
                                Navigation.findNavController(etPhone).navigate(R.id.action_to_bind_phone, bundle);
                            }
                        }
                    }, e -> {
                        hideLoading();
                        showToast("登录失败，请稍后重试");
                    });
        }
    };
}
