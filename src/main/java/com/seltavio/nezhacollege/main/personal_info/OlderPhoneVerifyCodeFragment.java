/*
 * Collects a four-digit verification code, one digit per box, for the phone number passed in the
 * arguments, then hands it on to the change-phone screen. Each box's text watcher moves focus
 * forward once the box holds one character, and the key listeners on the second to fourth boxes
 * move focus back on backspace. focusEditText is the one place that shifts focus: it clears the
 * target box and disables the others, so only one box takes input at a time. When the fourth box
 * fills, the four texts are joined and sent on with the incoming arguments. A sixty-second
 * CountDownTimer keeps the resend label disabled and counting down; it starts on entry from the
 * account manager and after each successful resend.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.content.Context;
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

import androidx.constraintlayout.widget.ConstraintLayout;

import app.network.client.ApiServices;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltavio.nezhacollege.R;

import androidx.activity.OnBackPressedCallback;

import androidx.annotation.NonNull;

import androidx.navigation.Navigation;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ResponseMapper;

import java.util.HashMap;

public class OlderPhoneVerifyCodeFragment extends BaseFragment {

    @BindView(R.id.iv_back)
    public ImageView ivBack;
    @BindView(R.id.tv_hint)
    public TextView tvHint;
    @BindView(R.id.et_1)
    public EditText et1;
    @BindView(R.id.et_2)
    public EditText et2;
    @BindView(R.id.et_3)
    public EditText et3;
    @BindView(R.id.et_4)
    public EditText et4;
    @BindView(R.id.cl_input)
    public ConstraintLayout clInput;
    @BindView(R.id.tv_resend)
    public TextView tvResend;
    @BindView(R.id.tv_title)
    public TextView tvTitle;
    @BindView(R.id.tv_right)
    public TextView tvRight;

    /**
     * Both are read from the arguments in initView, and phone is shown in the hint and forwarded
     * as olderPhone. Bundle.getString returns null for a missing key, which the literal-first
     * equals() in initView tolerates.
     */
    public String phone = "";
    public String fromTag = "";
    /**
     * Created once per fragment instance, so initView and each successful resend restart the same
     * timer, and onDestroyView cancels it.
     */
    public CountDownTimer resendTimer;

    public OlderPhoneVerifyCodeFragment() {
        // Runs 60 000 ms with a tick every 1 000 ms, and each tick writes the whole seconds left,
        // so 45 800 ms remaining shows 45. The grey, disabled state set when counting starts is
        // undone only in onFinish.
        resendTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                tvResend.setText("重新发送(" + millisUntilFinished / 1000 + ")");
            }

            @Override
            public void onFinish() {
                tvResend.setText("重新发送");
                tvResend.setTextColor(getResources().getColor(R.color.main_color));
                tvResend.setEnabled(true);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_phone_verify_code, container, false);
    }

    @Override
    public void initView() {
        if (getArguments() != null) {
            phone = getArguments().getString("phone");
            fromTag = getArguments().getString("fromTag");
        }
        // Only the account-manager entry shows the phone in the hint and starts the countdown;
        // with any other fromTag the hint and resend label keep the state they have in the layout.
        if ("AccountManager".equals(fromTag)) {
            tvHint.setText("4位数验证码已发送至 " + phone);
            tvResend.setTextColor(Color.parseColor("#666666"));
            tvResend.setEnabled(false);
            resendTimer.start();
        }
        tvTitle.setVisibility(View.GONE);
        tvRight.setVisibility(View.GONE);
        // Input starts at the first box, and the watchers then hand focus forward box by box.
        et1.setEnabled(true);
        et1.requestFocus();
        setupFirstInput();
        setupSecondInput();
        setupThirdInput();
        setupFourthInput();
    }

    /**
     * The four setup methods differ only in which box they watch and which neighbours they move
     * focus to.
     */
    private void setupFirstInput() {
        et1.setOnFocusChangeListener((v, hasFocus) -> {
            if (et1 == null) return;
            // A box is drawn black while focused or while it holds exactly one character, and gray
            // otherwise, so filled boxes stay highlighted after focus moves on.
            if (hasFocus) {
                et1.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et1.getText().toString().length() != 1) {
                    et1.setBackgroundResource(R.drawable.img_gray);
                } else {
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
                // Only a length of 1 moves on to et2. The empty text that focusEditText or
                // clearInputs writes has length 0, so it never moves focus again.
                if (s != null && s.toString().length() == 1) {
                    focusEditText(et2);
                }
            }
        });
    }

    private void setupSecondInput() {
        et2.setOnFocusChangeListener((v, hasFocus) -> {
            if (et2 == null) return;
            if (hasFocus) {
                et2.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et2.getText().toString().length() != 1) {
                    et2.setBackgroundResource(R.drawable.img_gray);
                } else {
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
                if (s != null && s.toString().length() == 1) {
                    focusEditText(et3);
                }
            }
        });
        // A DEL press (its down event) is consumed here. From an empty box, focus moves back to
        // et1, and focusEditText also empties et1, so one backspace erases the previous digit. et1
        // has no key listener, so DEL there gets the default handling.
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et2 == null) return false;
                // Backspace: clear this box, or move back when it is already empty
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et2.getText().toString().length() == 0) {
                        focusEditText(et1);
                        return true;
                    }
                    et2.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    private void setupThirdInput() {
        et3.setOnFocusChangeListener((v, hasFocus) -> {
            if (et3 == null) return;
            if (hasFocus) {
                et3.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et3.getText().toString().length() != 1) {
                    et3.setBackgroundResource(R.drawable.img_gray);
                } else {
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
                if (s != null && s.toString().length() == 1) {
                    focusEditText(et4);
                }
            }
        });
        et3.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et3 == null) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et3.getText().toString().length() == 0) {
                        focusEditText(et2);
                        return true;
                    }
                    et3.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    private void setupFourthInput() {
        et4.setOnFocusChangeListener((v, hasFocus) -> {
            if (et4 == null) return;
            if (hasFocus) {
                et4.setBackgroundResource(R.drawable.img_black);
            } else {
                if (et4.getText().toString().length() != 1) {
                    et4.setBackgroundResource(R.drawable.img_gray);
                } else {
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
                // Last digit entered: pass the full code on to the change-phone screen
                if (s != null && s.toString().length() == 1) {
                    // Built before clearInputs, which would otherwise empty the boxes it reads;
                    // boxes holding 1, 2, 3 and 4 give "1234".
                    StringBuffer sb = new StringBuffer().append(et1.getText().toString()).append(et2.getText().toString()).append(et3.getText().toString()).append(et4.getText().toString());
                    Bundle bundle = new Bundle();
                    // The incoming arguments are copied first, so the olderPhone and verifyCode
                    // keys put below replace any entries of the same name.
                    if (getArguments() != null) {
                        bundle.putAll(getArguments());
                    }
                    // Clearing et4 runs this watcher again with empty text, which fails the length
                    // check, so no second navigation happens.
                    clearInputs();
                    bundle.putString("olderPhone", phone);
                    bundle.putString("verifyCode", sb.toString());
                    // Blanks fromTag in this fragment's own arguments, so a later initView does
                    // not take the "AccountManager" branch again.
                    if (getArguments() != null) getArguments().putString("fromTag", "");
                    // tvHint serves only as a view inside this fragment from which the
                    // NavController is found.
                    Navigation.findNavController(tvHint).navigate(R.id.action_to_change_phone, bundle);
                }
            }
        });
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et4 == null) return false;
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (et4.getText().toString().length() == 0) {
                        focusEditText(et3);
                        return true;
                    }
                    et4.setText("");
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Empties all four boxes but leaves each box enabled or disabled as focusEditText last set it.
     */
    private void clearInputs() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
    }

    // Enables and focuses the given box and disables all other boxes
    private void focusEditText(EditText editText) {
        // Enabling has to come before requestFocus, because a disabled view cannot take focus.
        editText.setEnabled(true);
        editText.requestFocus();
        editText.setText("");
        // Every child of clInput is cast to EditText, so that container must hold only the input
        // boxes. The target is skipped, so it is the one box left enabled.
        for (int i = 0; i < clInput.getChildCount(); i++) {
            EditText et = (EditText) clInput.getChildAt(i);
            if (et != editText) {
                et.setEnabled(false);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops later ticks and onFinish from writing to tvResend after the views are unbound.
        if (resendTimer != null) {
            resendTimer.cancel();
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so it applies only while this fragment
        // is active. The keyboard is hidden first. If navigateUp() returns false, the activity is finished.
        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                if (!Navigation.findNavController(getView()).navigateUp()) {
                    getActivity().finish();
                }
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    /**
     * The binding class routes clicks on the back arrow, the resend label and the input container
     * to this method.
     */
    @OnClick({R.id.iv_back, R.id.tv_resend, R.id.cl_input})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The keyboard is hidden with the clicked view's window token, then the same
                // navigate-up-or-finish step as the back callback runs.
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (!Navigation.findNavController(v).navigateUp()) {
                    getActivity().finish();
                }
                break;
            case R.id.tv_resend:
                // Requests a new code with the session token and an empty parameter map. The
                // countdown restarts only when the response's error equals
                // SessionManager.SUCCESS_CODE.
                showLoading("发送中");
                ApiServices.getAccountApi()
                        .sendSafeMobileSms(getToken(), new HashMap<>())
                        .compose(new ResponseMapper<>())
                        .subscribe(response -> {
                            hideLoading();
                            if (SessionManager.SUCCESS_CODE == response.getError()) {
                                showToast("发送成功");
                                tvResend.setTextColor(Color.parseColor("#666666"));
                                tvResend.setEnabled(false);
                                resendTimer.start();
                            } else {
                                // The server's message is shown when present; a null or empty one
                                // falls back to a generic failure toast.
                                showToast(TextUtils.isEmpty(response.getMessage()) ? "发送失败，请稍后重试" : response.getMessage());
                            }
                        }, throwable -> {
                            // Network or mapping errors also clear the loading state, and the
                            // label stays enabled for another try.
                            hideLoading();
                            showToast("发送失败，请稍后重试");
                        });
                break;
            case R.id.cl_input:
                // Focus the first empty box
                for (int i = 0; i < clInput.getChildCount(); i++) {
                    EditText et = (EditText) clInput.getChildAt(i);
                    if (et.getText().toString().length() == 0) {
                        et.requestFocus();
                        break;
                    }
                }
                break;
        }
    }
}
