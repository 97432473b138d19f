/*
 * Drives the code-entry step of changing the account's phone number: four one-character boxes
 * collect a code, and filling the last box submits it. initView reads the new number, old number
 * and an earlier code from the arguments, shows the hint, locks the resend label and starts a
 * 60-second countdown that unlocks it again. Each box's text watcher moves input to the next box
 * through jumpToBox, which clears that box and disables the others, so only one box is editable at
 * a time; delete keys on boxes two to four step back the same way. A successful resend restarts
 * the same timer, and onDestroyView cancels both the timer and any pending resend.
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

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.BaseBean;

import common.app.core.base.ActivityBase;
import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;

import app.network.client.ApiServices;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * 修改手机号-验证码
 */
public class ChangePhoneVerifyCodeFragment extends BaseFragment {
    /**
     * Filled from the fragment arguments in initView; stays empty when no arguments were passed,
     * so the hint then shows no number.
     */
    public String newPhone = "";        //输入的新手机号
    public String olderPhone = "";      //旧手机号
    /**
     * Sent as the first code argument of changeMobile; it is separate from the code typed into the
     * boxes, which changePhone receives as its own parameter of the same name.
     */
    public String verifyCode = "";      //传入的验证码

    @BindView(R.id.iv_back)
    public ImageView ibBack;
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

    /** The resend request in flight, dropped when the screen goes. */
    private Disposable resending;

    //倒计时
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        // Shows whole seconds left by integer division, e.g. 42,500 ms left gives 42 and the label
        // reads 重新发送(42).
        @Override
        public void onTick(long millisUntilFinished) {
            tvResend.setText("重新发送" + "(" + millisUntilFinished / 1000 + ")");
        }
        @Override
        public void onFinish() {
            tvResend.setText("重新发送");
            tvResend.setTextColor(getResources().getColor(R.color.main_color));
            tvResend.setEnabled(true);
        }
    };

    /**
     * Inflated with attachToRoot false because the fragment machinery adds the returned view to
     * the container itself.
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        return inflater.inflate(
                R.layout.fragment_change_phone_verify_code,
                container,
                false
        );
    }

    @Override
    public void initView() {
        // Bundle.getString returns null for an absent key, so any missing argument replaces that
        // field's "" default with null.
        if (getArguments() != null) {
            newPhone = getArguments().getString("newPhone");
            olderPhone = getArguments().getString("olderPhone");
            verifyCode = getArguments().getString("verifyCode");
        }
        tvHint.setText("4位数验证码已发送至 "+newPhone);
        // The grey colour plus the running timer mark the resend label as waiting, and it takes no
        // clicks until the timer ends.
        tvResend.setTextColor(Color.parseColor("#666666"));
        tvResend.setEnabled(false);
        // The first countdown starts as soon as the screen opens, before any resend has been
        // requested.
        countDownTimer.start();

        tvTitle.setVisibility(View.GONE);
        // Typing starts in the first box; after this, box enabling changes only through jumpToBox.
        et1.setEnabled(true);
        et1.requestFocus();
        // et1 already holds focus when its focus listener is attached, so that listener first runs
        // on the next focus change.
        setupFirstInput();
        setupSecondInput();
        setupThirdInput();
        setupFourthInput();
    }

    //返回键拦截器
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {

                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden before leaving, the same steps as the iv_back branch of
                // onViewClicked.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

                NavController navController=Navigation.findNavController(getView());
                // navigateUp returns false when the navigation graph has nothing to go back to,
                // and then the whole activity is closed instead.
                if(!navController.navigateUp())
                    getActivity().finish();
            }
        };
        requireActivity().getOnBackPressedDispatcher().addCallback(this,callback);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the timer, and drops a resend answer that would restart it, so onTick and
        // onFinish do not touch tvResend after the views are unbound.
        if(countDownTimer!=null)countDownTimer.cancel();
        if(resending!=null)resending.dispose();
    }

    @OnClick({R.id.iv_back, R.id.cl_input, R.id.tv_resend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                NavController navController = Navigation.findNavController(view);
                if (!navController.navigateUp())
                    getActivity().finish();
                break;
            // Tapping the input area focuses the first empty box in child order; every child of
            // clInput must be an EditText, or the cast throws ClassCastException.
            case R.id.cl_input:
                for (int i = 0; i < clInput.getChildCount(); i++) {
                    EditText editText = (EditText) clInput.getChildAt(i);
                    if (editText.getText().toString().length() == 0) {
                        editText.requestFocus();
                        break;
                    }
                }
                break;

            //重新发送验证码
            case R.id.tv_resend:
                // The request sends the new number under "mobile"; its subscription is kept in
                // resending so onDestroyView can dispose it.
                showLoading("发送中");
                HashMap<String, Object> map = new HashMap<>();
                map.put("mobile", newPhone);
                resending = ApiServices.getAccountApi()
                        .sendSafeMobileSms(getToken(), map)
                        .compose(new ResponseMapper<BaseBean>())
                        .subscribe(baseBean -> {
                                    hideLoading();
                                    // Only the success code relocks the label and restarts the
                                    // timer; any other code shows the server message, or a
                                    // fallback when it is empty, and leaves the label clickable
                                    // for another try.
                                    if (SessionManager.SUCCESS_CODE == baseBean.getError()) {
                                        showToast("发送成功");
                                        tvResend.setTextColor(Color.parseColor("#666666"));
                                        tvResend.setEnabled(false);
                                        countDownTimer.start();
                                    }
                                    else {
                                        showToast(TextUtils.isEmpty(baseBean.getMessage()) ? "发送失败，请稍后重试" : baseBean.getMessage());
                                    }
                                },
                                throwable -> {
                                    // A failed request also leaves the label enabled, so the user
                                    // can resend at once.
                                    hideLoading();
                                    showToast("发送失败，请稍后重试");
                                });
                break;
        }
    }

    /**
     * The focus listener paints a box black while focused or while it holds exactly one character,
     * and grey otherwise; the watcher moves on to et2 once et1 holds one character. et1 gets no
     * key listener, since there is no box before it.
     */
    private void setupFirstInput() {
        et1.setOnFocusChangeListener(
                (view, hasFocus) -> {
                    // The binding's unbind sets these fields to null, so a focus change arriving
                    // afterwards returns early.
                    if (et1 == null) return;
                    if (hasFocus) {
                        et1.setBackgroundResource(R.drawable.img_black);
                    }
                    else {
                        if (et1.getText().toString().length() != 1) {
                            et1.setBackgroundResource(R.drawable.img_gray);
                        }
                        else {
                            et1.setBackgroundResource(R.drawable.img_black);
                        }
                    }
                }
        );
        et1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                if (e == null) return;
                // Typing "7" makes the length 1, so jumpToBox(et2) enables, focuses and clears et2
                // and disables et1, et3 and et4.
                if (e.toString().length() == 1) {
                    jumpToBox(et2);
                }
            }
        });
    }

    private void setupSecondInput() {
        et2.setOnFocusChangeListener(
                (view, hasFocus) -> {
                    if (et2 == null) return;
                    if (hasFocus) {
                        et2.setBackgroundResource(R.drawable.img_black);
                    }
                    else {
                        if (et2.getText().toString().length() != 1) {
                            et2.setBackgroundResource(R.drawable.img_gray);
                        }
                        else {
                            et2.setBackgroundResource(R.drawable.img_black);
                        }
                    }
                }
        );
        et2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                if (e == null) return;
                if (e.toString().length() == 1) {
                    jumpToBox(et3);
                }
            }
        });
        // Returning true consumes the delete press, so the box does not also apply its own
        // handling of the key.
        et2.setOnKeyListener(
                (View v, int keyCode, KeyEvent event) -> {
                    if (et2 == null) return false;
                    // Delete on an empty box steps back to the previous box; delete on a filled
                    // box clears it. Both act on the key press (down) only.
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (et2.getText().toString().length() == 0) {
                            jumpToBox(et1);
                            return true;
                        }
                        // Clearing fires et2's watcher with length 0, which does not trigger a
                        // forward jump.
                        et2.setText("");
                        return true;
                    }
                    return false;
                }
        );
    }

    /**
     * Same pattern as the second box, linked back to et2 and forward to et4.
     */
    private void setupThirdInput() {
        et3.setOnFocusChangeListener(
                (view, hasFocus) -> {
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
                }
        );
        et3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable e) {
                if (e == null) return;
                if (e.toString().length() == 1) {
                    jumpToBox(et4);
                }
            }
        });
        et3.setOnKeyListener(
                (View v, int keyCode, KeyEvent event) -> {
                    if (et3 == null) return false;
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (et3.getText().toString().length() == 0) {
                            jumpToBox(et2);
                            return true;
                        }
                        et3.setText("");
                        return true;
                    }
                    return false;
                }
        );
    }

    /**
     * Unlike the other boxes, a filled last box does not move focus; it joins all four boxes and
     * submits the result.
     */
    private void setupFourthInput() {
        et4.setOnFocusChangeListener(
                (view, hasFocus) -> {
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
                }
        );
        et4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable e) {
                if (e == null) return;
                if (e.toString().length() == 1) {
                    // Boxes holding 1, 2, 3 and 4 give "1234". Each time et4 returns to one
                    // character, for example after a delete and a retype, changePhone runs again.
                    StringBuffer sb = new StringBuffer();
                    sb.append(et1.getText().toString())
                            .append(et2.getText().toString())
                            .append(et3.getText().toString())
                            .append(et4.getText().toString());
                    changePhone(sb.toString());
                }

            }
        });
        et4.setOnKeyListener(
                (View v, int keyCode, KeyEvent event) -> {
                    if (et4 == null) return false;
                    if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (et4.getText().toString().length() == 0) {
                            jumpToBox(et3);
                            return true;
                        }
                        et4.setText("");
                        return true;
                    }
                    return false;
                }
        );
    }

    /**
     * Focus moves to the target before the other boxes are disabled. Clearing the target fires its
     * watcher with empty text, so no chained jump follows; e.g. delete on an empty et3 calls
     * jumpToBox(et2), which also erases the digit in et2.
     */
    private void jumpToBox(EditText editText) {
        editText.setEnabled(true);
        editText.requestFocus();
        editText.setText("");
        for (int i = 0; i < clInput.getChildCount(); i++) {
            if (clInput.getChildAt(i) != editText) {
                clInput.getChildAt(i).setEnabled(false);
            }
        }
    }

    /**
     * Sends the token, the code from the arguments, the new number and the typed code, in that
     * order; the loading dialog is hidden on success and on error.
     */
    private void changePhone(String verifyCode) {
        showLoading("处理中");
        ApiServices.getAccountApi()
                .changeMobile(
                        getToken(),
                        this.verifyCode,
                        newPhone,
                        verifyCode
                )
                .compose(new ResponseMapper<>())
                .subscribe(
                        new SuccessObserver<>(
                                (ActivityBase) getActivity(),
                                baseBean -> {
                                    hideLoading();
                                    showToast("修改成功");
                                    // Success closes the whole activity rather than navigating up
                                    // to the previous step.
                                    getActivity().finish();
                                }
                        ),
                        new ErrorObserver<>(
                                (ActivityBase) getActivity(),
                                throwable->hideLoading(),
                                "修改失败"
                        )
                );
    }
}
