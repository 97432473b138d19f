/*
 * Connects StuArchiveDetailActivity's annotated fields and its onViewClicked method to the views
 * of its layout. The constructor looks up each required view under source and assigns it to the
 * activity's field. Five clickable ids get a DebouncingOnClickListener that forwards to
 * onViewClicked, and each of those views is kept so that unbind can detach it. unbind clears the
 * activity's fields and the listeners and throws if it is called a second time.
 */
package com.seltavio.nezhacollege.main.stu_archive;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;

/**
 * com.seltavio.nezhacollege.main.stu_archive.StuArchiveDetailActivity_ViewBinding
 */
public class StuArchiveDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that to refuse a second call.
   */
  private StuArchiveDetailActivity target;

  private View vipView;

  private View backView;

  private View dialView;

  private View cameraView;

  private View contactAddView;

  @UiThread
  public StuArchiveDetailActivity_ViewBinding(StuArchiveDetailActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StuArchiveDetailActivity_ViewBinding(final StuArchiveDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or has the wrong view type, so every bound
    // view must be in activity_stu_archive_detail.
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvStuName = Utils.findRequiredViewAsType(source, R.id.tv_stu_name, "field 'tvStuName'", TextView.class);
    target.tvStuInfo = Utils.findRequiredViewAsType(source, R.id.tv_stu_info, "field 'tvStuInfo'", TextView.class);
    target.tvStuVip = Utils.findRequiredViewAsType(source, R.id.tv_stu_vip, "field 'tvStuVip'", TextView.class);
    // ll_stu_vip is looked up once and used both as the llStuVip field and as a click source.
    view = Utils.findRequiredView(source, R.id.ll_stu_vip, "field 'llStuVip' and method 'onViewClicked'");
    target.llStuVip = Utils.castView(view, R.id.ll_stu_vip, "field 'llStuVip'", LinearLayout.class);
    vipView = view;
    // The debouncing listener drops a click that comes right after another one before forwarding
    // it to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Layout containers and the RecyclerView are only assigned; they get no listeners.
    target.llContactRoot = Utils.findRequiredViewAsType(source, R.id.ll_contact_root, "field 'llContactRoot'", LinearLayout.class);
    target.llContactInfo = Utils.findRequiredViewAsType(source, R.id.ll_contact_info, "field 'llContactInfo'", LinearLayout.class);
    target.llCourseRoot = Utils.findRequiredViewAsType(source, R.id.ll_course_root, "field 'llCourseRoot'", LinearLayout.class);
    target.llCourseInfo = Utils.findRequiredViewAsType(source, R.id.ll_course_info, "field 'llCourseInfo'", LinearLayout.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // ll_dial and ll_camera forward their clicks to onViewClicked like the other clickable views.
    view = Utils.findRequiredView(source, R.id.ll_dial, "method 'onViewClicked'");
    dialView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_contact_add forwards to onViewClicked, which opens the contact dialog.
    view = Utils.findRequiredView(source, R.id.tv_contact_add, "method 'onViewClicked'");
    contactAddView = view;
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
    StuArchiveDetailActivity target = this.target;
    // A second unbind throws rather than clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is set back to null here.
    target.ivHead = null;
    target.tvStuName = null;
    target.tvStuInfo = null;
    target.tvStuVip = null;
    target.llStuVip = null;
    target.llContactRoot = null;
    target.llContactInfo = null;
    target.llCourseRoot = null;
    target.llCourseInfo = null;
    target.rlContent = null;

    // Listeners are detached so the kept views stop pointing back at the activity.
    vipView.setOnClickListener(null);
    vipView = null;
    backView.setOnClickListener(null);
    backView = null;
    dialView.setOnClickListener(null);
    dialView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    contactAddView.setOnClickListener(null);
    contactAddView = null;
  }
}
