/*
 * Connects ChangeBindPhoneFragment's phone field and sends back and next button clicks to its
 * onViewClicked. Each view is found by id in source and fails fast if missing. unbind clears the
 * field and both listeners, and throws if called twice.
 */
package com.seltavio.nezhacollege.main.personal_info;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;

public class ChangeBindPhoneFragment_ViewBinding implements Unbinder {
  public ChangeBindPhoneFragment target;

  public View ibBackView;

  public View btnNextView;

  @UiThread
  public ChangeBindPhoneFragment_ViewBinding(final ChangeBindPhoneFragment target, View source) {
    this.target = target;

    View view;
    // The phone input is a field only; it takes no click listener.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ib_back, "method 'onViewClicked'");
    ibBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onViewClicked'");
    btnNextView = view;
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
    ChangeBindPhoneFragment target = this.target;
    // Fails on a second call, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;

    // Detaching the listeners drops the views' references to the fragment.
    ibBackView.setOnClickListener(null);
    ibBackView = null;
    btnNextView.setOnClickListener(null);
    btnNextView = null;
  }
}
