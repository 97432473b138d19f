/*
 * Binds the single fl_root FrameLayout of DesignateStuActivity, found from the given root view or
 * from the window's decor view by default. unbind clears the field and throws if it is called
 * twice.
 */
package com.seltavio.nezhacollege.camera;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;

import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DesignateStuActivity_ViewBinding implements Unbinder {
  public DesignateStuActivity target;

  @UiThread
  public DesignateStuActivity_ViewBinding(DesignateStuActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DesignateStuActivity_ViewBinding(DesignateStuActivity target, View source) {
    this.target = target;

    // Fails if fl_root is not in the layout, so setContentView must run before binding.
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignateStuActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flRoot = null;
  }
}
