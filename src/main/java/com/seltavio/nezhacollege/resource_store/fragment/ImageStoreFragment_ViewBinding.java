/*
 * Connects the fragment's three view fields to the views with matching ids in the inflated layout.
 * The lookups fail if any required view is missing or has the wrong type. unbind clears those
 * fields and the target reference, and throws if it is called a second time.
 */
package com.seltavio.nezhacollege.resource_store.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class ImageStoreFragment_ViewBinding implements Unbinder {
  public ImageStoreFragment target;

  @UiThread
  public ImageStoreFragment_ViewBinding(ImageStoreFragment target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ImageStoreFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlView = null;
    target.flRoot = null;
  }
}
