/*
 * Binds the views of VideoStoreFragment from an inflated view tree: the constructor looks up three
 * required views by id and stores them in the fragment's fields, and unbind clears those fields
 * and the stored target.
 */
package com.seltavio.nezhacollege.resource_store.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class VideoStoreFragment_ViewBinding implements Unbinder {
  public VideoStoreFragment target;

  @UiThread
  public VideoStoreFragment_ViewBinding(VideoStoreFragment target, View source) {
    this.target = target;

    // Fails when the view is absent or of another type; the string names the field in that
    // failure.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
    target.flRoot = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'flRoot'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoStoreFragment target = this.target;
    // A second unbind throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.srlView = null;
    target.flRoot = null;
  }
}
