/*
 * Takes a new phone number, checks it locally, asks the server to send a verification SMS to it,
 * and on success opens the verify-code screen. That screen gets the new number plus every argument
 * this fragment received. The request's Disposable is kept in sending and disposed in
 * onDestroyView, so a reply that arrives after the view is gone runs no callback.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.navigation.Navigation;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.RegexUtils;
import com.seltavio.nezhacollege.R;

import common.app.core.base.BaseFragment;
import common.app.core.base.SessionManager;
import common.app.core.base.net.ResponseMapper;
import app.network.client.ApiServices;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class ChangeBindPhoneFragment extends BaseFragment {



    @BindView(R.id.et_phone)
    public EditText etPhone;

    /** The code request in flight, dropped when the screen goes. */
    private Disposable sending;



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_change_bind_phone, container, false);
    }



    @OnClick({R.id.ib_back, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_back:
                if(!Navigation.findNavController(view).popBackStack()) getActivity().finish();
                break;
            case R.id.btn_next:
                final String phone = etPhone.getText().toString();
                // The empty check comes first so that a blank field gets its own message before
                // the format check.
                if (TextUtils.isEmpty(phone)) {
                    showToast("手机号不能为空");
                    return;
                }
                // isMobileSimple checks only a simple mobile-number format; the server still
                // decides whether the number is accepted.
                if(!RegexUtils.isMobileSimple(phone)){
                    showToast("手机号格式错误");
                    return;
                }
                HashMap<String,Object> data = new HashMap<>();
                data.put("mobile",phone);

                sending = ApiServices.getAccountApi().sendSafeMobileSms(getToken(), data)
                        .compose(new ResponseMapper<>())
                        .subscribe(responseBean -> {
                            hideLoading();
                            // The stream can succeed while the reply's error code reports failure;
                            // the server's message is shown if there is one, otherwise a fixed
                            // retry text.
                            if(SessionManager.SUCCESS_CODE == responseBean.getError()){
                                showToast("发送成功");
                                Bundle bundle = new Bundle();
                                bundle.putString("newPhone",phone);
                                // The arguments are copied after newPhone, so an argument with the
                                // same key would replace the number typed here.
                                bundle.putAll(getArguments());
                                Navigation.findNavController(view).navigate(R.id.action_to_verify_code, bundle);
                            }else {
                                showToast(TextUtils.isEmpty(responseBean.getMessage()) ? "发送失败，请稍后重试" : responseBean.getMessage());
                            }
                        }, err -> {
                            hideLoading();
                            showToast("发送失败，请稍后重试");
                        });
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposing stops the success callback from navigating or showing a toast for a view that
        // no longer exists.
        if (sending != null) sending.dispose();
    }
}
