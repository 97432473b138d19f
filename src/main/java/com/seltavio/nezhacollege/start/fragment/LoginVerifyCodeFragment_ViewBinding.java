/*
 * Fills the fields of a LoginVerifyCodeFragment from its inflated view and sends taps on the back
 * icon, the resend label and the input area to the fragment's onViewClicked, following
 * ButterKnife's Unbinder contract. The constructor looks up each view by id and fails at once if
 * one is missing or has the wrong type. The three clickable views are also kept in fields of this
 * binding, so unbind can remove their listeners after it has nulled the fragment's fields. unbind
 * may run only once for each binding.
 */
package com.seltavio.nezhacollege.start.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.view.MediumBoldTextView;

/**
 * Binds LoginVerifyCodeFragment's four code cells, labels and title bar, and wires its clicks;
 * unbind reverses every step.
 */
public class LoginVerifyCodeFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. It is null once unbind has run, which is how a second unbind is detected.
   */
  public LoginVerifyCodeFragment target;

  /**
   * The clickable views are kept here rather than read back from the fragment, because unbind
   * nulls the fragment's fields before it clears the listeners.
   */
  public View viewIvBack;
  public View viewTvResend;
  public View viewClInput;

  @UiThread
  public LoginVerifyCodeFragment_ViewBinding(final LoginVerifyCodeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class; the quoted text names the field in that error.
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", MediumBoldTextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ibBack' and method 'onViewClicked'");
    target.ibBack = Utils.castView(view, R.id.iv_back, "field 'ibBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops a click that closely follows another, so a quick double tap
    // fires onViewClicked once. Each listener passes the tapped view, which lets onViewClicked
    // tell the three apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    viewTvResend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_input, "field 'clInput' and method 'onViewClicked'");
    target.clInput = Utils.castView(view, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
    viewClInput = view;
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
    LoginVerifyCodeFragment target = this.target;
    // A second unbind fails here rather than going on to the listener fields, which are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.tvHint = null;
    target.tvRight = null;
    target.tvTitle = null;
    target.ibBack = null;
    target.tvResend = null;
    target.clInput = null;

    // Clearing the listeners drops the anonymous classes, which hold the fragment through target.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewTvResend.setOnClickListener(null);
    viewTvResend = null;
    viewClInput.setOnClickListener(null);
    viewClInput = null;
  }
}
