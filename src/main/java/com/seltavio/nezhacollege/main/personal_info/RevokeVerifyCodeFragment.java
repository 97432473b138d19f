/*
 * Drives the account-removal step in which the user enters a four-character SMS code into four
 * single-character cells. Typing one character in a cell hands input to the next cell through
 * selectInputCell, which leaves only that cell enabled. Delete on an empty cell steps back to the
 * previous one. Filling the fourth cell joins the four texts and sends them with the session token
 * to revokeAccount. On success, revokeAccount wipes the stored session and sends the user to
 * LoginActivity. A shared 60-second CountDownTimer locks the resend label after each send, and
 * back presses hide the keyboard before popping the navigation stack.
 */
package com.seltavio.nezhacollege.main.personal_info;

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
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.base.App;
import com.seltavio.nezhacollege.start.LoginActivity;
import com.seltavio.nezhacollege.view.MediumBoldTextView;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ErrorObserver;
import common.app.core.base.net.ResponseMapper;
import common.app.core.base.net.SuccessObserver;
import app.network.client.ApiServices;

public class RevokeVerifyCodeFragment extends BaseFragment {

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
    @BindView(R.id.tv_right)
    public MediumBoldTextView tvRight;
    //计时器
    public CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {

        // Runs about once a second during the 60 s; integer division turns, for example, 59 987 ms
        // left into the label suffix "(59)".
        @Override
        public void onTick(long millisUntilFinished) {
            tvResend.setText("重新发送(" + millisUntilFinished / 1000 + ")");
        }

        @Override
        public void onFinish() {
            // The label turns back to the main color, and takes clicks again, only when the
            // countdown ends.
            tvResend.setText("重新发送");
            tvResend.setTextColor(getResources().getColor(R.color.main_color));
            tvResend.setEnabled(true);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered with this fragment as lifecycle owner, so it stops intercepting back presses
        // once the fragment is destroyed.
        OnBackPressedCallback callback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                //处理点击后退按钮逻辑
                //1.使用getOnBackPressedDispatcher()方法获取OnBackPressedDispatcher对象
                //2.调用OnBackPressedDispatcher.addCallback()添加回调callback
                //3.onBackPressed事件由最后一次添加的OnBackPressedCallback负责处理
                InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The keyboard is hidden first, using the root view's window token, so it does not
                // stay open over the previous destination.
                imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);
                if (!Navigation.findNavController(getView()).popBackStack()) {
                    //如果返回栈中不存在任何Fragment，结束当前Activity
                    getActivity().finish();
                }
            }
        };
        //添加回调
        requireActivity().getOnBackPressedDispatcher().addCallback(this, callback);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_revoke_verify_code, container, false);
        return view;
    }


    @Override
    public void initView() {
        // Puts the screen in the state right after a code was sent: the resend label is gray and
        // disabled until the timer's onFinish turns it back on.
        tvRight.setVisibility(View.GONE);
        tvHint.setText("验证码已发送");
        tvResend.setTextColor(Color.parseColor("#666666"));
        tvResend.setEnabled(false);
        //开始计时
        countDownTimer.start();
        tvTitle.setVisibility(View.GONE);
        //当EditText在输入状态下时，更换输入框背景
        et1.setEnabled(true);
        // Input starts in the first cell; other cells become enabled only when selectInputCell
        // moves to them.
        et1.requestFocus();
        setupCell1Listeners();
        setupCell2Listeners();
        setupCell3Listeners();
        setupCell4Listeners();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling stops further ticks from writing to tvResend after the view has been torn
        // down.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    private void clearCodeInputs() {
        et1.setText("");
        et2.setText("");
        et3.setText("");
        et4.setText("");
    }

    private void setupCell1Listeners() {
        // Each cell follows the same background rule: black while focused or when it loses focus
        // holding exactly one character, gray when it loses focus empty or with more than one
        // character.
        et1.setOnFocusChangeListener((view, hasFocus) -> {
            if (et1 == null) {
                return;
            }
            if (hasFocus) {
                et1.setBackgroundResource(R.drawable.img_black);
            } else {
                String textStr = et1.getText().toString();
                if (textStr.length() != 1) {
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
                // Exactly one character moves input on. When selectInputCell clears a cell, this
                // watcher sees length 0, so clearing never advances.
                if (s != null && s.toString().length() == 1) {
                    selectInputCell(et2);
                }
            }
        });
    }

    private void setupCell2Listeners() {
        et2.setOnFocusChangeListener((view, hasFocus) -> {
            if (et2 == null) {
                return;
            }
            if (hasFocus) {
                et2.setBackgroundResource(R.drawable.img_black);
            } else {
                String textStr = et2.getText().toString();
                if (textStr.length() != 1) {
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
                    selectInputCell(et3);
                }
            }
        });
        // et1 gets no key listener, so delete in the first cell keeps the default EditText
        // behaviour.
        et2.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et2 == null) {
                    return false;
                }
                // Only the key-down of delete is handled; every other key, including delete's
                // key-up, returns false and gets default handling.
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //cell为空时回退到前一位，否则清空当前cell
                    if (et2.getText().toString().length() == 0) {
                        // selectInputCell also clears et1, so one delete from an empty second cell
                        // both steps back and erases the first character.
                        selectInputCell(et1);
                        return true;
                    } else {
                        // A filled cell is emptied in place and focus stays here; the watcher then
                        // sees length 0 and does not advance.
                        et2.setText("");
                    }
                    // Only the key down acts, so one press clears one cell.
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void setupCell3Listeners() {
        et3.setOnFocusChangeListener((view, hasFocus) -> {
            if (et3 == null) {
                return;
            }
            if (hasFocus) {
                et3.setBackgroundResource(R.drawable.img_black);
            } else {
                String textStr = et3.getText().toString();
                if (textStr.length() != 1) {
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
                    selectInputCell(et4);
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
                    //cell为空时回退到前一位，否则清空当前cell
                    if (et3.getText().toString().length() == 0) {
                        // Same step back as in the second cell: with "7" and "3" in cells one and
                        // two, delete on the empty third cell moves to et2 and clears the "3".
                        selectInputCell(et2);
                        return true;
                    } else {
                        et3.setText("");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void setupCell4Listeners() {
        et4.setOnFocusChangeListener((view, hasFocus) -> {
            if (et4 == null) {
                return;
            }
            if (hasFocus) {
                et4.setBackgroundResource(R.drawable.img_black);
            } else {
                String textStr = et4.getText().toString();
                if (textStr.length() != 1) {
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
                // The code is the four cells' text joined in order, so cells "5", "0", "2", "8"
                // send "5028".
                if (s != null && s.toString().length() == 1) {
                    StringBuffer code = new StringBuffer();
                    code.append(et1.getText().toString());
                    code.append(et2.getText().toString());
                    code.append(et3.getText().toString());
                    code.append(et4.getText().toString());
                    revokeAccount(code.toString());
                }
            }
        });

        // Deleting in a filled last cell empties it without resubmitting, because the watcher sees
        // length 0. A second delete then steps back to et3.
        et4.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (et4 == null) {
                    return false;
                }
                if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
                    //cell为空时回退到前一位，否则清空当前cell
                    if (et4.getText().toString().length() == 0) {
                        selectInputCell(et3);
                        return true;
                    } else {
                        et4.setText("");
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    @OnClick({R.id.cl_input, R.id.iv_back, R.id.tv_resend})
    public void onViewClicked(View view) {
        InputMethodManager imm;
        // onViewClicked is reached only for the three ids bound to it; any other id falls through
        // the switch and does nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                if (!Navigation.findNavController(view).popBackStack()) {
                    //如果返回栈中不存在任何Fragment，结束当前Activity
                    getActivity().finish();
                }
                break;
            case R.id.cl_input:
                // Focuses the first empty cell in child order. This requires every child of
                // clInput to be an EditText, since any other child makes the cast throw a
                // ClassCastException.
                int childCount = clInput.getChildCount();
                for (int i = 0; i < childCount; i++) {
                    EditText editText = (EditText) clInput.getChildAt(i);
                    if (editText.getText().toString().length() == 0) {
                        editText.requestFocus();
                        break;
                    }
                }
                break;
            case R.id.tv_resend:
                // Requests a new SMS code for the session token. Only a response whose error
                // equals SessionManager.SUCCESS_CODE relocks the label and restarts the 60 s
                // countdown; otherwise the server's message is shown, or a fixed text when that
                // message is empty.
                showLoading("发送中");
                ApiServices.getAccountApi().revokeSmsCode(getToken()).compose(new ResponseMapper<>())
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
                            // After a request failure the resend label keeps its current state, so
                            // the user can tap it again.
                            hideLoading();
                            showToast("发送失败，请稍后重试");
                        });
                break;
        }
    }

    /**
     * Sends the token and the joined code. On success, revokeAccount clears every value in the
     * SessionManager.PREFS_NAME preferences, opens LoginActivity and calls
     * App.instance.finishAll(); on failure it shows a toast.
     */
    private void revokeAccount(String code) {
        showLoading("注销中");
        ApiServices.getAccountApi().revokeAccount(getToken(), code)
                .compose(new ResponseMapper<>())
                .subscribe(new SuccessObserver<>(this, result -> {
                    hideLoading();
                    showToast("注销账号成功");
                    // commit() writes synchronously, so the cleared session is on disk before the
                    // next activity starts.
                    getContext().getSharedPreferences(SessionManager.PREFS_NAME, Context.MODE_PRIVATE)
                            .edit().clear().commit();
                    startActivity(new Intent(getActivity(), LoginActivity.class));
                    App.instance.finishAll();
                }), new ErrorObserver<>(this, (e) -> {
                    showToast("注销账号失败");
                }));
    }

    /**
     * Makes one cell the only enabled one: it enables, focuses and empties the target, then
     * disables every other child of clInput. Because the target is emptied, moving back into a
     * filled cell erases its character.
     */
    private void selectInputCell(EditText cellToSelect) {
        cellToSelect.setEnabled(true);
        cellToSelect.requestFocus();
        cellToSelect.setText("");
        int childCount = clInput.getChildCount();
        for (int i = 0; i < childCount; i++) {
            EditText editText = (EditText) clInput.getChildAt(i);
            // Reference comparison picks out the target among clInput's children.
            if (editText == cellToSelect) {
                continue;
            }
            editText.setEnabled(false);
        }
    }
}
