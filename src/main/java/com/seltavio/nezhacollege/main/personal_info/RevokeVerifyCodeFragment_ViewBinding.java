/*
 * Binds a RevokeVerifyCodeFragment to its inflated layout. The constructor fills the fragment's
 * ten view fields from source and routes taps on the back icon, the input row and the resend label
 * to onViewClicked(View). Those three clickable views are also kept here so that unbind() can
 * detach their listeners. unbind() may run only once per binding.
 */
package com.seltavio.nezhacollege.main.personal_info;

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
 * 个人信息-主页-注销输入验证码
 */

public class RevokeVerifyCodeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(), which uses it to reject a second call.
   */
  public RevokeVerifyCodeFragment target;

  public View backView;

  public View clInputView;

  public View resendView;

  @UiThread
  public RevokeVerifyCodeFragment_ViewBinding(final RevokeVerifyCodeFragment fragment, View source) {
    this.target = fragment;

    View view;
    // findRequiredView throws an IllegalStateException that quotes this description if iv_back is
    // missing, so the layout must contain every id looked up here.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ibBack' and method 'onViewClicked'");
    fragment.ibBack = Utils.castView(view, R.id.iv_back, "field 'ibBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops taps arriving right after a handled one, so a double tap on
    // back pops the navigation stack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    fragment.et1 = Utils.findRequiredViewAsType(source, R.id.et_1, "field 'et1'", EditText.class);
    fragment.et2 = Utils.findRequiredViewAsType(source, R.id.et_2, "field 'et2'", EditText.class);
    fragment.et3 = Utils.findRequiredViewAsType(source, R.id.et_3, "field 'et3'", EditText.class);
    fragment.et4 = Utils.findRequiredViewAsType(source, R.id.et_4, "field 'et4'", EditText.class);
    // clInput serves both as a field, for scanning its cells, and as a click target that focuses
    // the first empty cell.
    view = Utils.findRequiredView(source, R.id.cl_input, "field 'clInput' and method 'onViewClicked'");
    fragment.clInput = Utils.castView(view, R.id.cl_input, "field 'clInput'", ConstraintLayout.class);
    clInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_resend, "field 'tvResend' and method 'onViewClicked'");
    fragment.tvResend = Utils.castView(view, R.id.tv_resend, "field 'tvResend'", TextView.class);
    resendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragment.onViewClicked(p0);
      }
    });
    fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    fragment.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", MediumBoldTextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RevokeVerifyCodeFragment target = this.target;
    // A second unbind() fails here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's view fields drops its references to the old layout; the fragment's
    // listeners that test these fields for null then return early.
    target.ibBack = null;
    target.tvHint = null;
    target.et1 = null;
    target.et2 = null;
    target.et3 = null;
    target.et4 = null;
    target.clInput = null;
    target.tvResend = null;
    target.tvTitle = null;
    target.tvRight = null;
    // Listeners are removed before the fields are nulled so the views no longer reach the fragment
    // through them.
    backView.setOnClickListener(null);
    backView = null;
    clInputView.setOnClickListener(null);
    clInputView = null;
    resendView.setOnClickListener(null);
    resendView = null;
  }
}
