/*
 * Binds a PersonInfoFragment to its inflated layout. The constructor looks up each required view
 * under source and stores six of them in the fragment's fields. It routes taps on nine views to
 * the fragment's single onViewClicked(View), which must tell them apart by id. The nine clickable
 * views are also kept in this object's own fields so that unbind() can later detach their
 * listeners. unbind() then nulls both the fragment's fields and these, and it may run only once
 * per binding.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

/**
 * 个人信息-主页
 */

public class PersonInfoFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), whose null check on it turns a second call into an
   * exception.
   */
  public PersonInfoFragment target;

  /**
   * Kept only so unbind() can remove the click listener from the head image; the other View fields
   * below serve the same purpose for their own views.
   */
  public View headView;

  public View llUserNameView;

  public View closeView;

  public View accountManagerView;

  public View clearCacheView;

  public View aboutView;

  public View logoffView;

  public View privatePolicyView;

  public View useProtocolView;

  @UiThread
  public PersonInfoFragment_ViewBinding(final PersonInfoFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description if the id is
    // absent under source, so every id used here must exist in the inflated layout.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    fragment.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    headView = view;
    // A DebouncingOnClickListener drops further taps that arrive right after one is handled, so a
    // quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    // Views that are only read by the fragment get a typed field and no listener.
    fragment.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    fragment.ivCertifiHint = Utils.findRequiredViewAsType(source, R.id.iv_certifi_hint, "field 'ivCertifiHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_user_name, "field 'llUserName' and method 'onViewClicked'");
    fragment.llUserName = Utils.castView(view, R.id.ll_user_name, "field 'llUserName'", LinearLayout.class);
    llUserNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tvUserInfo = Utils.findRequiredViewAsType(source, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    fragment.tvCache = Utils.findRequiredViewAsType(source, R.id.tv_cache, "field 'tvCache'", TextView.class);
    // The close view gets a listener but no fragment field, so the fragment sees it only through
    // the id passed to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_account_manager, "method 'onViewClicked'");
    accountManagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clear_cache, "method 'onViewClicked'");
    clearCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_about, "method 'onViewClicked'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logoff, "method 'onViewClicked'");
    logoffView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_private_policy, "method 'onViewClicked'");
    privatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_use_protocol, "method 'onViewClicked'");
    useProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoFragment target = this.target;
    // A second unbind() fails here, before anything has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to views of a layout that is going away.
    target.ivHead = null;
    target.tvUserName = null;
    target.ivCertifiHint = null;
    target.llUserName = null;
    target.tvUserInfo = null;
    target.tvCache = null;
    // Each listener is removed before its field is nulled; the anonymous listeners hold the
    // fragment, so this stops the views from reaching it.
    headView.setOnClickListener(null);
    headView = null;
    llUserNameView.setOnClickListener(null);
    llUserNameView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    accountManagerView.setOnClickListener(null);
    accountManagerView = null;
    clearCacheView.setOnClickListener(null);
    clearCacheView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoffView.setOnClickListener(null);
    logoffView = null;
    privatePolicyView.setOnClickListener(null);
    privatePolicyView = null;
    useProtocolView.setOnClickListener(null);
    useProtocolView = null;
  }
}
