/*
 * Connects RegisterFragment to its inflated layout. The constructor looks up each required view by
 * id, casts it to the field's type and assigns it to the fragment, and wires the verify-code, back
 * and confirm views to onViewClicked. The three click views are kept in fields so unbind can
 * remove their listeners. unbind clears every fragment field and listener and may run only once.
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
import com.seltavio.nezhacollege.view.MediumBoldTextView;

public class RegisterFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, and a null here means the bindings were already cleared.
   */
  private RegisterFragment target;

  private View verifyCodeView;

  private View backView;

  private View confirmView;

  @UiThread
  public RegisterFragment_ViewBinding(final RegisterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent from source or the view has another type,
    // so a layout change that drops one of these ids fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", MediumBoldTextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", MediumBoldTextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.etCeoName = Utils.findRequiredViewAsType(source, R.id.et_ceo_name, "field 'etCeoName'", EditText.class);
    target.etCeoPhone = Utils.findRequiredViewAsType(source, R.id.et_ceo_phone, "field 'etCeoPhone'", EditText.class);
    target.etVerifyCode = Utils.findRequiredViewAsType(source, R.id.et_verify_code, "field 'etVerifyCode'", EditText.class);
    // tv_verify_code is both a bound field and a click target. It is fetched as a plain View, then
    // cast for the field and kept for its listener.
    view = Utils.findRequiredView(source, R.id.tv_verify_code, "field 'tvVerifyCode' and method 'onViewClicked'");
    target.tvVerifyCode = Utils.castView(view, R.id.tv_verify_code, "field 'tvVerifyCode'", TextView.class);
    verifyCodeView = view;
    // DebouncingOnClickListener forwards a click to doClick but ignores further clicks until it
    // re-enables itself on a later main-thread post. This guards against a double tap sending two
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvProtocal = Utils.findRequiredViewAsType(source, R.id.tv_protocal, "field 'tvProtocal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterFragment target = this.target;
    // A second call throws instead of silently clearing again.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.tvTitle = null;
    target.tvRight = null;
    target.etCompanyName = null;
    target.etCeoName = null;
    target.etCeoPhone = null;
    target.etVerifyCode = null;
    target.tvVerifyCode = null;
    target.tvProtocal = null;

    // Removing the listeners ensures clicks can no longer reach a fragment whose fields are now
    // null.
    verifyCodeView.setOnClickListener(null);
    verifyCodeView = null;
    backView.setOnClickListener(null);
    backView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
