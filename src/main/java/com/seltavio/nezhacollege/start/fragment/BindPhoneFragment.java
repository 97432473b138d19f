/*
 * Lets a user link a phone number to their account. The number is verified with an SMS code before
 * the user moves on to the main screen. Arguments supply the origin tag, an openId and an optional
 * prefilled number. The get-code click checks the number, asks the server to send a code, and
 * starts a 60-second countdown on the button text. The next click sends the number, code, client
 * type, openId and push registration id to bindAccount. On success the returned token is stored,
 * and the screen either finishes or opens MainActivity. The timer is cancelled when the view is
 * destroyed.
 */
package com.seltavio.nezhacollege.start.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.MainActivity;

import androidx.navigation.Navigation;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;

public class BindPhoneFragment extends BaseFragment {

    @BindView(R.id.et_phone)
    public EditText etPhone;
    @BindView(R.id.et_verify_code)
    public EditText etVerifyCode;
    @BindView(R.id.tv_get_verify_code)
    public TextView tvGetVerifyCode;
    @BindView(R.id.btn_next)
    public Button btnNext;

    /**
     * phone holds the number from the arguments or from the latest get-code click; bindPhone sends
     * this value, not whatever etPhone shows at that moment.
     */
    public String openId = "", fromTag, phone = "";

    /**
     * Ticks every 1000 ms over 60000 ms; with 45000 ms left, 45000 / 1000 gives "重新发送(45)".
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvGetVerifyCode.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tvGetVerifyCode.setText("重新发送");
            // Only onFinish resets the text color to main_color; the ticks change only the text.
            tvGetVerifyCode.setTextColor(getResources().getColor(R.color.main_color));
        }
    };

    @Override
    public void initView() {
        if (getArguments() != null) {
            fromTag = getArguments().getString("fromTag");
            openId = getArguments().getString("openId");
            phone = getArguments().getString("phone");
            if (!TextUtils.isEmpty(phone)) {
                etPhone.setText(phone);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bind_phone, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops later ticks from writing to tvGetVerifyCode after the fragment's
        // views are released.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.ib_back, R.id.tv_get_verify_code, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                // navigateUp returns false at the graph's start destination, and in that case the
                // whole login activity closes.
                if (!Navigation.findNavController(view).navigateUp()) {
                    getActivity().finish();
                }
                break;
            case R.id.btn_next:
                String verifyCode = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(verifyCode)) {
                    showToast("请输入验证码");
                } else {
                    bindPhone(verifyCode);
                }
                break;
            case R.id.tv_get_verify_code:
                // The number is read without trimming, so surrounding spaces reach both the regex
                // check and the SMS request.
                phone = etPhone.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请输入手机号码");
                } else if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号码格式错误");
                } else {
                    showLoading("发送中");
                    ApiServices.getLoginApi()
                            .sendBindSms(phone, SessionManager.CLIENT_TYPE)
                            .compose(new ResponseMapper<>())
                            .subscribe(bean -> {
                                hideLoading();
                                if (SessionManager.SUCCESS_CODE == bean.getError()) {
                                    showToast("发送成功");
                                    // The countdown starts only once the server reports success,
                                    // not when the request is sent.
                                    countDownTimer.start();
                                } else {
                                    showToast(TextUtils.isEmpty(bean.getMessage()) ? "发送失败，请稍后重试" : bean.getMessage());
                                }
                            }, throwable -> {
                                hideLoading();
                                showToast("发送失败，请稍后重试");
                            });
                }
                break;
        }
    }

    private void bindPhone(String verifyCode) {
        showLoading("登录中");
        ApiServices.getLoginApi().
                bindAccount(phone, verifyCode, SessionManager.CLIENT_TYPE, openId, JPushInterface.getRegistrationID(getContext()))
                .compose(new ResponseMapper<>())
                .subscribe(bean -> {
                    hideLoading();
                    if (SessionManager.SUCCESS_CODE == bean.getError()) {
                        // The token is stored before navigating, so the next screen can read it.
                        putData("token", bean.getData().getToken());
                        // An origin of "Goods" just closes this activity so the previous screen
                        // returns; every other origin, including none, opens MainActivity first.
                        if (!TextUtils.isEmpty(fromTag) && "Goods".equals(fromTag)) {
                            getActivity().finish();
                        } else {
                            startActivity(new Intent(getActivity(), MainActivity.class));
                            getActivity().finish();
                        }
                    } else {
                        showToast(TextUtils.isEmpty(bean.getMessage()) ? "绑定失败，请稍后重试" : bean.getMessage());
                    }
                }, throwable -> {
                    hideLoading();
                    showToast("绑定失败，请稍后重试");
                });
    }
}
