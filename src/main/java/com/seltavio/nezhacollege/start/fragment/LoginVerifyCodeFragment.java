/*
 * Handles entry of the SMS verification code. It reads the phone number and fromTag from the
 * arguments and starts a 60-second resend countdown. It manages four single-character cells:
 * focusAndClear keeps one cell enabled, a typed character moves to the next cell, and DEL on an
 * empty cell steps back. A character in the fourth cell joins all four cells and calls
 * loginWithCode. On success the token is stored and the screen either finishes or opens
 * MainActivity, depending on fromTag. Both the back icon and system back hide the keyboard, then
 * navigate up or finish the activity.
 */
package com.seltavio.nezhacollege.start.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.main.MainActivity;
import com.seltavio.nezhacollege.view.MediumBoldTextView;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;

public class LoginVerifyCodeFragment extends BaseFragment {
    @BindView(R.id.et_1)
    public EditText et1;
    @BindView(R.id.et_2)
    public EditText et2;
    @BindView(R.id.et_3)
    public EditText et3;
    @BindView(R.id.et_4)
    public EditText et4;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.tv_resend)
    public TextView tvResend;
    @BindView(R.id.iv_back)
    public ImageView ibBack;
    @BindView(R.id.cl_input)
    public ConstraintLayout clInput;
    @BindView(R.id.tv_right)
    public MediumBoldTextView tvRight;
    @BindView(R.id.tv_title)
    public TextView tvTitle;

    /**
     * Only read in initView. While it is false, each initView call greys and disables the resend
     * label and starts the countdown.
     */
    public boolean started = false;
    /**
     * Replaced by the "phone" argument when arguments exist. Used in the hint text, the resend
     * request and the login request.
     */
    public String phone = "";
    public String fromTag;

    @Override
    public void initView() {
        // tvRight is removed from layout, while tvTitle below is made INVISIBLE, so it still takes
        // up its space.
        tvRight.setVisibility(View.GONE);
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            fromTag = getArguments().getString("fromTag");
        }
        if (!started) {
            tvHint.setText("4位数验证码已发送至 " + phone);
            tvResend.setTextColor(Color.parseColor("#666666"));
            tvResend.setEnabled(false);
            // The resend label starts grey during the countdown; onFinish restores the main color.
            // It takes no clicks until then.
            countDownTimer.start();
        }
        tvTitle.setVisibility(View.INVISIBLE);

        // Input starts at the first cell. The four setup methods then install focus, text and key
        // listeners on each cell.
        et1.setEnabled(true);
        et1.requestFocus();
        setupFirstField();

        setupSecondField();
        setupThirdField();
        setupFourthField();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OnBackPressedDispatcher dispatcher = requireActivity().getOnBackPressedDispatcher();
        // Passing true enables the callback immediately. Registering it with this fragment as
        // lifecycle owner makes it intercept system back only while the fragment is started, and
        // removes it when the fragment is destroyed.
        OnBackPressedCallback backCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The keyboard is closed using the fragment root's window token, so this relies on
                // getView being non-null when back is pressed.
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(getView().getWindowToken(), 0); //强制关闭键盘

                // 无法返回上一页时结束当前页面
                if (!Navigation.findNavController(getView()).navigateUp()) {
                    getActivity().finish();
                }
            }
        };
        dispatcher.addCallback(this, backCallback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_verify_code, parent, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops onTick and onFinish from writing to tvResend after the view is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_resend, R.id.cl_input})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // 隐藏软键盘
                InputMethodManager manager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(view.getWindowToken(), 0); //强制关闭键盘
                // 无法返回上一页时结束当前页面
                if (!Navigation.findNavController(view).navigateUp()) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_resend:
                // The label is enabled only after onFinish, so a resend is possible only once the
                // countdown has ended. Success greys the label again and restarts the 60-second
                // count; failure leaves it enabled for another try.
                showLoading("发送中");
                ApiServices.getLoginApi()
                        .sendLoginSms(phone)
                        .compose(new ResponseMapper<>())
                        .subscribe(response -> {
                            hideLoading();
                            if (SessionManager.SUCCESS_CODE == response.getError()) {
                                showToast("发送成功");
                                tvResend.setTextColor(Color.parseColor("#666666"));
                                tvResend.setEnabled(false);
                                countDownTimer.start();
                            } else {
                                showToast(TextUtils.isEmpty(response.getMessage()) ? "发送失败，请稍后重试" : response.getMessage());
                            }
                        }, e -> {
                            hideLoading();
                            showToast("发送失败，请稍后重试");
                        });
                break;
            case R.id.cl_input:
                // Scans the cells from left to right and focuses the first empty one. When all
                // four are filled, nothing changes. Every child of clInput must be an EditText, or
                // the cast throws.
                for (int i = 0; i < clInput.getChildCount(); i++) {
                    EditText et = (EditText) clInput.getChildAt(i);
                    String input = et.getText().toString();
                    if (input.length() == 0) {
                        et.requestFocus();
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Runs for 60000 ms with a tick every 1000 ms. onTick shows whole seconds by integer division,
     * for example 59000 ms gives "(59)" and 1500 ms gives "(1)".
     */
    public CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            tvResend.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            tvResend.setText("重新发送");
            // Restores the active colour and re-enables the label, which is the only way the
            // resend branch becomes reachable again.
            tvResend.setTextColor(getResources().getColor(R.color.main_color));
            tvResend.setEnabled(true);
        }
    };

    private void clearInputs() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
    }

    /**
     * Sets up the same focus styling used by all four cells: black while focused or while the cell
     * holds one character, grey when it loses focus with anything else. This first cell has no key
     * listener, so DEL here is left to the EditText's default handling.
     */
    private void setupFirstField() {
        et1.setOnFocusChangeListener((v, hasFocus) -> {
            if (et1 == null) {
                return;
            }
            if (hasFocus) {
                et1.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et1.getText().toString().length() != 1) { // 没输完
                    et1.setBackgroundResource(R.drawable.img_gray);
                } else { // 输完
                    et1.setBackgroundResource(R.drawable.img_black);
                }
            }

        });

        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String input = s.toString();
                // Only a length of exactly 1 advances. The empty text set by focusAndClear
                // therefore never triggers another jump, so focus moves one cell per typed
                // character.
                if (input.length() == 1) {
                    focusAndClear(et2);
                }
            }
        });

    }

    /**
     * Works like the first cell, and adds DEL handling that steps back to et1.
     */
    private void setupSecondField() {
        et2.setOnFocusChangeListener((v, hasFocus) -> {
            if (et2 == null) {
                return;
            }
            if (hasFocus) {
                et2.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et2.getText().toString().length() != 1) { // 没输完
                    et2.setBackgroundResource(R.drawable.img_gray);
                } else { // 输完
                    et2.setBackgroundResource(R.drawable.img_black);
                }
            }

        });
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                String input = s.toString();
                if (input.length() == 1) {
                    focusAndClear(et3);
                }
            }
        });
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et2 == null) {
                    return false;
                }
                // The DEL key press (its down event) is consumed here. On an empty cell focus steps
                // back to the previous cell and clears it; otherwise the current cell is cleared.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // Example: cells hold "1" and nothing, with focus on et2. DEL moves focus to
                    // et1 and clears its "1", so each press removes one digit going backwards.
                    if (et2.getText().toString().length() == 0) {
                        focusAndClear(et1);
                        return true;
                    } else {
                        et2.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Works like the second cell, advancing to et4 and stepping back to et2.
     */
    private void setupThirdField() {
        et3.setOnFocusChangeListener((v, hasFocus) -> {
            if (et3 == null) {
                return;
            }
            if (hasFocus) {
                et3.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et3.getText().toString().length() != 1) { // 没输完
                    et3.setBackgroundResource(R.drawable.img_gray);
                } else { // 输完
                    et3.setBackgroundResource(R.drawable.img_black);
                }
            }

        });
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (s.toString().length() == 1) {
                    focusAndClear(et4);
                }
            }
        });
        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et3 == null) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et3.getText().toString().length() == 0) {
                        focusAndClear(et2);
                        return true;
                    } else {
                        et3.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Works like the previous cells, except that filling this last cell submits the code instead
     * of advancing.
     */
    private void setupFourthField() {
        et4.setOnFocusChangeListener((v, hasFocus) -> {
            if (et4 == null) {
                return;
            }
            if (hasFocus) {
                et4.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et4.getText().toString().length() != 1) { // 没输完
                    et4.setBackgroundResource(R.drawable.img_gray);
                } else { // 输完
                    et4.setBackgroundResource(R.drawable.img_black);
                }
            }

        });
        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s == null) {
                    return;
                }
                if (s.toString().length() == 1) {
                    // Example: cells "5", "0", "2", "7" join to "5027". This runs whenever et4
                    // changes to one character, so deleting and retyping the last digit submits
                    // again.
                    StringBuffer sb = new StringBuffer().append(et1.getText().toString())
                            .append(et2.getText().toString())
                            .append(et3.getText().toString())
                            .append(et4.getText().toString());
                    loginWithCode(sb.toString());
                }
            }
        });
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et4 == null) {
                    return false;
                }
                // DEL on a filled fourth cell clears it. That empty text does not reach the
                // length-1 check, so no login is sent.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et4.getText().toString().length() == 0) {
                        focusAndClear(et3);
                        return true;
                    } else {
                        et4.setText("");
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Sends phone, code and SessionManager.CLIENT_TYPE to the server. On success the token is
     * stored under "token", and fromTag "Goods" only finishes the activity, while any other value
     * opens MainActivity first. On failure the cells keep their digits, so the user can delete the
     * last one and retype it to retry.
     */
    private void loginWithCode(String code) {
        showLoading("登录中");
        ApiServices.getLoginApi()
                .login(phone, code, SessionManager.CLIENT_TYPE)
                .compose(new ResponseMapper<>())
                .subscribe(response -> {
                    hideLoading();
                    if (SessionManager.SUCCESS_CODE == response.getError()) {
                        putData("token", response.getData().getToken());
                        if (!TextUtils.isEmpty(fromTag) && "Goods".equals(fromTag)) {
                            getActivity().finish();
                        } else {
                            Intent intent = new Intent(getActivity(), MainActivity.class);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    } else {

                        showToast(TextUtils.isEmpty(response.getMessage()) ? "登录失败，请稍后重试" : response.getMessage());
                    }
                }, e -> {
                    hideLoading();
                    showToast("登录失败，请稍后重试");
                });
    }

    /**
     * Enables and focuses the target, clears it, then disables every other child of clInput so
     * only one cell takes input. Example: advancing from et1 to et2 leaves et1 holding its digit
     * but disabled. Clearing the target fires its text watcher with length 0, which does not move
     * focus again.
     */
    private void focusAndClear(EditText targetEt) {
        targetEt.setEnabled(true);
        targetEt.requestFocus();
        targetEt.setText("");
        for (int i = 0; i < clInput.getChildCount(); i++) {
            EditText et = (EditText) clInput.getChildAt(i);
            if (et != targetEt) {
                et.setEnabled(false);
            }
        }
    }
}
