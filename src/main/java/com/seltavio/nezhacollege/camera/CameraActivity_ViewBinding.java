/*
 * Wires CameraActivity's views and clicks. The constructor looks up each bound view by id, keeps
 * the views that get click handlers in its own fields, and sends every click to
 * target.onViewClicked through a debouncing listener. unbind reverses this by nulling the
 * activity's view fields and detaching each listener, and it can run only once. The
 * findRequiredView lookups fail when an id is missing, so the layout must contain every id listed
 * here.
 */
package com.seltavio.nezhacollege.camera;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.seltavio.nezhacollege.R;
import com.otaliastudios.cameraview.CameraView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CameraActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind. unbind checks it to reject a second call.
   */
  public CameraActivity target;

  /**
   * These five fields are kept so that unbind can remove the listeners. iv_back, iv_left and
   * iv_video_record have no field on the activity, so these are their only references here.
   */
  public View viewCenter;

  public View viewRight;

  public View viewBack;

  public View viewLeft;

  public View viewVideoRecord;

  @UiThread
  public CameraActivity_ViewBinding(CameraActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CameraActivity_ViewBinding(final CameraActivity target, View source) {
    this.target = target;

    View view;
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.cameraView, "field 'cameraView'", CameraView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // iv_center is both stored on the activity and given a listener, so it is found untyped first
    // and then cast; iv_right below follows the same pattern.
    view = Utils.findRequiredView(source, R.id.iv_center, "field 'ivCenter' and method 'onViewClicked'");
    target.ivCenter = Utils.castView(view, R.id.iv_center, "field 'ivCenter'", ImageView.class);
    viewCenter = view;
    // All five listeners call the same onViewClicked, which chooses what to do by switching on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right, "field 'ivRight' and method 'onViewClicked'");
    target.ivRight = Utils.castView(view, R.id.iv_right, "field 'ivRight'", ImageView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llMain = Utils.findRequiredViewAsType(source, R.id.ll_main, "field 'llMain'", LinearLayout.class);
    target.llVideoRecord = Utils.findRequiredViewAsType(source, R.id.ll_video_record, "field 'llVideoRecord'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_left, "method 'onViewClicked'");
    viewLeft = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_video_record, "method 'onViewClicked'");
    viewVideoRecord = view;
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
    CameraActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cameraView = null;
    target.tvTime = null;
    target.ivCenter = null;
    target.ivRight = null;
    target.llMain = null;
    target.llVideoRecord = null;

    // The listeners hold the activity as target, so detaching them stops views that outlive the
    // activity from keeping it reachable.
    viewCenter.setOnClickListener(null);
    viewCenter = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewVideoRecord.setOnClickListener(null);
    viewVideoRecord = null;
  }
}
