/*
 * Connects AccountManagerFragment's views to its fields and sends clicks on the back button, phone
 * row, WeChat row and logout text to its onViewClicked. The constructor finds each view by id in
 * source, failing if a required one is missing, and keeps every clickable view so unbind can
 * detach its listener. unbind may run once; a second call throws because target is already
 * cleared.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public class AccountManagerFragment_ViewBinding implements Unbinder {
  public AccountManagerFragment target;

  public View ibBackView;

  public View llWeixinView;

  public View llPhoneView;

  public View tvLogoutView;

  @UiThread
  public AccountManagerFragment_ViewBinding(final AccountManagerFragment target, View source) {
    this.target = target;

    View view;
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    // The WeChat row is both a bound field and a click source, so it is looked up once, then cast
    // for the field and kept for the listener.
    view = Utils.findRequiredView(source, R.id.ll_weixin, "field 'llWeixin' and method 'onViewClicked'");
    target.llWeixin = Utils.castView(view, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    llWeixinView = view;
    // DebouncingOnClickListener drops clicks that arrive too close together, and the fragment adds
    // its own ClickThrottle check on top.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", QMUIRadiusImageView2.class);
    target.tvWxStatus = Utils.findRequiredViewAsType(source, R.id.tv_wx_status, "field 'tvWxStatus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_phone, "method 'onViewClicked'");
    llPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onViewClicked'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountManagerFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvPhone = null;
    target.llWeixin = null;
    target.ivWeixin = null;
    target.tvWxStatus = null;

    // Clearing each listener removes the views' references to the fragment, so they no longer keep
    // it alive.
    llWeixinView.setOnClickListener(null);
    llWeixinView = null;
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    llPhoneView.setOnClickListener(null);
    llPhoneView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
