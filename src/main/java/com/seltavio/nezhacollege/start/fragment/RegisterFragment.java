/*
 * Drives the registration screen. initView hides the title-bar items and builds a clickable
 * agreement notice, and onViewClicked handles the back, send-code and confirm buttons. Both
 * network actions validate the phone input, show a loading state, subscribe to an ApiClient call
 * and pass the outcome to a matching result or error handler that hides the loading first. A
 * successful code send starts the 60-second countdown on the send-code label. A successful
 * registration writes the entered phone into the activity-scoped StartViewModel and navigates up.
 * The phone field is shared state: both click branches overwrite it, and the register handler
 * reads it later.
 */
package com.seltavio.nezhacollege.start.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;


import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.BaseBean;
import com.seltavio.nezhacollege.main.WebActivity;
import com.seltavio.nezhacollege.view.MediumBoldTextView;

import core.client.app.base.BaseFragment;
import core.client.app.base.Constants;
import core.client.app.base.net.ApiTransformer;
import core.client.app.base.net.api.ApiClient;
import core.client.app.start.model.StartViewModel;

public class RegisterFragment extends BaseFragment {

    /**
     * RegisterFragment_ViewBinding assigns these fields and sets them back to null when it
     * unbinds, so any code that may run after the view is gone must null-check them.
     */
    @BindView(R.id.tv_title)
    public MediumBoldTextView tvTitle;
    @BindView(R.id.tv_right)
    public MediumBoldTextView tvRight;

    @BindView(R.id.et_company_name)
    public EditText etCompanyName;
    @BindView(R.id.et_ceo_name)
    public EditText etCeoName;
    @BindView(R.id.et_ceo_phone)
    public EditText etCeoPhone;
    @BindView(R.id.et_verify_code)
    public EditText etVerifyCode;
    @BindView(R.id.tv_verify_code)
    public TextView tvVerifyCode;
    @BindView(R.id.tv_protocal)
    public TextView tvProtocal;


    /**
     * There is one timer per fragment instance, counting down 60000 ms in 1000 ms ticks. It starts
     * only after a successful code send and is cancelled in onDestroyView.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long l) {
            // The null check covers ticks that arrive after unbind has cleared the bound views.
            if (tvVerifyCode != null) {
                // l is the remaining time in milliseconds, shown in whole seconds by integer
                // division: 59000 ms gives 59, and 999 ms gives 0.
                tvVerifyCode.setText("重新发送(" + l / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            if (tvVerifyCode != null) {
                tvVerifyCode.setText("重新发送");
                tvVerifyCode.setTextColor(getResources().getColor(R.color.main_color));
            }
        }
    };
    private String phone;
    private StartViewModel viewModel;


    /**
     * This method reads bound views, so it must run after binding has assigned them.
     */
    @Override
    public void initView() {
        tvTitle.setVisibility(View.INVISIBLE);
        tvRight.setVisibility(View.INVISIBLE);

        setupProtocolText();
    }

    private void setupProtocolText() {
        // The span offsets below count UTF-16 characters of this exact string, including the space
        // at 14 and the newline at 22, so any edit to the text means recomputing them. For
        // example, the first 《 sits at 23, and the exclusive end 29 stops right after its closing
        // 》 at 28. Each title gets three spans on the same range: a 13 dp size (the true flag
        // makes the unit dip), a color and a click handler.
        SpannableString spannableString = new SpannableString("点击按钮表示您同意并愿意遵守 哪吒学堂助教台\n《使用协议》和《隐私协议》");
        // 23..29 and 30..36 cover the two bracketed agreement titles
        spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                23, 29,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                23, 29,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Overriding updateDrawState replaces the default link color with main_color and keeps the
        // underline. onClick opens WebActivity with url and title extras.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                        intent.putExtra("url", Constants.USER_AGREEMENT_URL);
                                        intent.putExtra("title", "使用协议");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(getResources().getColor(R.color.main_color));
                                        ds.setUnderlineText(true);
                                    }
                                }, 23, 29,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                30, 36,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)),
                30, 36,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // This repeats the same spans for the second title over 30..36 but opens the privacy URL
        // instead.
        spannableString.setSpan(new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        Intent intent = new Intent(getActivity(), WebActivity.class);
                                        intent.putExtra("url", Constants.PRIVACY_POLICY_URL);
                                        intent.putExtra("title", "隐私协议");
                                        startActivity(intent);
                                    }

                                    @Override
                                    public void updateDrawState(@NonNull TextPaint ds) {
                                        ds.setColor(getResources().getColor(R.color.main_color));
                                        ds.setUnderlineText(true);
                                    }
                                }, 30, 36,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the text
        // still draws as links, but tapping does nothing.
        tvProtocal.setMovementMethod(LinkMovementMethod.getInstance());
        tvProtocal.setText(spannableString);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The false flag inflates without attaching, because the fragment manager adds the
        // returned view to the container itself.
        return inflater.inflate(R.layout.fragment_register, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the ViewModel to the activity lets other fragments of the same activity read the
        // phone set after registration. getActivity is non-null here because onCreate runs after
        // attach.
        viewModel = new ViewModelProvider(getActivity()).get(StartViewModel.class);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks once the view is torn down. The timer object remains and
        // can be started again if the view is recreated.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }


    @OnClick({R.id.btn_confirm, R.id.iv_back, R.id.tv_verify_code})
    public void onViewClicked(View view) {
        // Each button id selects one branch. The two network branches return early on the first
        // failed check and show a toast naming the missing or invalid field.
        switch (view.getId()) {
            case R.id.btn_confirm:
                // Checks run in field order: company, person in charge, phone (empty, then the
                // RegexUtils simple mobile pattern), then code, so only the first problem is
                // reported.
                String companyName = etCompanyName.getText().toString().trim();
                if (TextUtils.isEmpty(companyName)) {
                    showToast("请填写企业名称");
                    return;
                }
                String name = etCeoName.getText().toString().trim();
                if (TextUtils.isEmpty(name)) {
                    showToast("请填写负责人名称");
                    return;
                }
                // The value is stored in the field rather than a local so handleRegisterResult can
                // pass it to the ViewModel after the request returns.
                phone = etCeoPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写负责人电话");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号码格式错误");
                    return;
                }
                String code = etVerifyCode.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast("请填写验证码");
                    return;
                }
                showLoading("注册中");
                // Both consumers begin by hiding the loading shown just above, so every outcome
                // clears it.
                ApiClient.getInstance().register(companyName, name, phone, code).compose(new ApiTransformer<>()).subscribe(baseBean -> {
                    handleRegisterResult(baseBean);
                }, throwable -> {
                    handleRegisterError(throwable);
                });

                break;
            case R.id.iv_back:
                // navigateUp returns false when there is no destination to return to, as when this
                // is the graph's first screen. In that case the activity is finished instead.
                if (!Navigation.findNavController(view).navigateUp()) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_verify_code:
                // This also overwrites the shared phone field, but the confirm branch reads it
                // again from the current input before registering.
                phone = etCeoPhone.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast("请填写负责人电话");
                    return;
                }
                if (!RegexUtils.isMobileSimple(phone)) {
                    showToast("手机号码格式错误");
                    return;
                }
                showLoading("发送中");
                ApiClient.getInstance().sendVerifyCode(phone).compose(new ApiTransformer<>()).subscribe(baseBean -> {
                    handleVerifyCodeResult(baseBean);
                }, throwable -> {
                    handleVerifyCodeError(throwable);
                });

                break;
        }
    }


    private void handleVerifyCodeResult(BaseBean baseBean) throws Exception {
        hideLoading();
        // Success is judged against Constants.SUCCESS_CODE, and only then does the countdown
        // start. A failed send leaves the label unchanged.
        if (Constants.SUCCESS_CODE == baseBean.getError()) {
            showToast("发送成功");
            countDownTimer.start();
        } else {
            // Falls back to a fixed message when the server sends none.
            showToast(TextUtils.isEmpty(baseBean.getMessage()) ? "发送失败，请稍后重试" : baseBean.getMessage());
        }
    }

    private void handleVerifyCodeError(Throwable throwable) throws Exception {
        hideLoading();
        // Every error gets the same generic message, and the throwable itself is not shown.
        showToast("发送失败，请稍后重试");
    }

    private void handleRegisterResult(BaseBean baseBean) throws Exception {
        hideLoading();
        // Here any nonzero error value counts as a failed registration.
        if (baseBean.getError() != 0) {
            showToast(TextUtils.isEmpty(baseBean.getMessage()) ? "注册失败，请稍后重试" : baseBean.getMessage());
        } else {

           // Stores the phone captured when confirm was pressed, then goes back up the navigation
           // stack. tvTitle serves only as a view from which findNavController locates the
           // controller.
           if(viewModel!=null){
               viewModel.setPhone(phone);
           }
            Navigation.findNavController(tvTitle).navigateUp();
        }
    }

    private void handleRegisterError(Throwable throwable) throws Exception {
        hideLoading();
        showToast("注册失败，请稍后重试");
    }

}
