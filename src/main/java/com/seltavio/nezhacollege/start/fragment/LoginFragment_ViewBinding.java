/*
 * Connects LoginFragment's bound fields and its click handler to the inflated layout. The
 * constructor looks up etPhone and tvProtocal by id. It attaches listeners to the back, send-code
 * and WeChat views, all forwarding to onViewClicked, and keeps those views in fields. Keeping them
 * lets unbind detach each listener and null every reference. Each instance is constructed once per
 * inflated view and unbound at most once.
 */
package com.seltavio.nezhacollege.start.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;

public class LoginFragment_ViewBinding implements Unbinder {
    public LoginFragment target;

    public View viewIbBack;
    public View viewBtnSendCode;
    public View viewImgWeixinLogin;

    @UiThread
    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        this.target = target;

        View view;
        // The description string names the field in the error raised when the id is absent from
        // the layout or the view has a different type.
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
        target.tvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tvProtocal'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
        viewIbBack = view;
        // The clicked view is passed through so onViewClicked can switch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_send_code, "method 'onViewClicked'");
        viewBtnSendCode = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_weixin_login, "method 'onViewClicked'");
        viewImgWeixinLogin = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of silently running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etPhone = null;
        target.tvProtocal = null;

        // Removing the listeners stops these views from keeping the fragment reachable through the
        // anonymous classes.
        viewIbBack.setOnClickListener(null);
        viewIbBack = null;
        viewBtnSendCode.setOnClickListener(null);
        viewBtnSendCode = null;
        viewImgWeixinLogin.setOnClickListener(null);
        viewImgWeixinLogin = null;
    }
}
