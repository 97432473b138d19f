/*
 * Butter Knife view binding for OlderPhoneVerifyCodeFragment. The constructor looks up each view
 * in the inflated layout and assigns it to the fragment's matching field. For the back arrow, the
 * input container and the resend label it also installs a click listener that forwards to
 * onViewClicked. unbind reverses this by nulling the fragment's fields and detaching those three
 * listeners, and it may run only once.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class OlderPhoneVerifyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a null here marks the binding as already released.
   */
  public OlderPhoneVerifyCodeFragment target;

  /**
   * The three clickable views are kept so that unbind can remove their listeners without another
   * lookup.
   */
  public View ivBackView;

  public View clInputView;

  public View tvResendView;

  @UiThread
  public OlderPhoneVerifyCodeFragment_ViewBinding(final OlderPhoneVerifyCodeFragment target,
      View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks the id, and the description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap normally reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    target.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    target.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", EditText.class);
    target.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", EditText.class);
    view = Utils.findRequiredView(source, R.id.cl_input, "field 'clInput' and method 'onViewClicked'");
    target.clInput = Utils.castView(view, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
    clInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    target.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    tvResendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OlderPhoneVerifyCodeFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvHint = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.clInput = null;
    target.tvResend = null;
    target.tvTitle = null;
    target.tvRight = null;

    // Removing the listeners stops a late click from reaching onViewClicked after the fragment's
    // view fields have been nulled.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    clInputView.setOnClickListener(null);
    clInputView = null;
    tvResendView.setOnClickListener(null);
    tvResendView = null;
  }
}
