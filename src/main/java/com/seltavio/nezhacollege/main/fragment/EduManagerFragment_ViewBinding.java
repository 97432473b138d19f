/*
 * Binds EduManagerFragment's views from the inflated layout and wires seven ids to its
 * onViewClicked, which switches on the clicked view's id. Views that are both fields and clickable
 * are looked up once, cast to their field type, then given a listener. Three ids exist only for
 * clicks and have no fragment field. Each clickable view is also kept here so unbind can remove
 * its listener before clearing the fragment's fields.
 */
package com.seltavio.nezhacollege.main.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.view.ScrollViewNestedRecyclerView;

public class EduManagerFragment_ViewBinding implements Unbinder {
  /**
   * Non-null while bound. unbind sets it to null, which also marks the binding as cleared.
   */
  public EduManagerFragment target;

  /**
   * This field and the six below it are kept only so unbind can remove each listener.
   */
  public View headView;

  public View userInfoView;

  public View rightArrowView;

  public View yearView;

  public View userNameView;

  public View cameraView;

  public View imageVideoView;

  @UiThread
  public EduManagerFragment_ViewBinding(final EduManagerFragment target, View source) {
    this.target = target;

    View view;
    // Fails with an exception quoting this description if the id is missing. castView then checks
    // the type against ImageView.
    view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'onViewClicked'");
    target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
    headView = view;
    // The debouncing listener drops a second click that arrives before the main thread re-enables
    // clicks after the first, so a quick double tap opens one screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Passes the clicked view itself; onViewClicked decides what to do from its id.
        target.onViewClicked(v);
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivCertifiHint = Utils.findRequiredViewAsType(source, R.id.iv_certifi_hint, "field 'ivCertifiHint'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_user_info, "field 'tvUserInfo' and method 'onViewClicked'");
    target.tvUserInfo = Utils.castView(view, R.id.tv_user_info, "field 'tvUserInfo'", TextView.class);
    userInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_right_arrow, "field 'ivRightArrow' and method 'onViewClicked'");
    target.ivRightArrow = Utils.castView(view, R.id.iv_right_arrow, "field 'ivRightArrow'", ImageView.class);
    rightArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // These four views are only assigned to fields and take no clicks.
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RecyclerView.class);
    target.svnrView = Utils.findRequiredViewAsType(source, R.id.svnr_view, "field 'svnrView'", ScrollViewNestedRecyclerView.class);
    target.lcRecruitData = Utils.findRequiredViewAsType(source, R.id.lc_recruit_data, "field 'lcRecruitData'", LineChart.class);
    target.tvDelayRvisit = Utils.findRequiredViewAsType(source, R.id.tv_delay_rvisit, "field 'tvDelayRvisit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'tvYear' and method 'onViewClicked'");
    target.tvYear = Utils.castView(view, R.id.tv_year, "field 'tvYear'", TextView.class);
    yearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ll_user_name has no fragment field and is bound only for its click.
    view = Utils.findRequiredView(source, R.id.ll_user_name, "method 'onViewClicked'");
    userNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // fl_camera and fl_image_video below are wired the same way, with no field.
    view = Utils.findRequiredView(source, R.id.fl_camera, "method 'onViewClicked'");
    cameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.fl_image_video, "method 'onViewClicked'");
    imageVideoView = view;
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
    EduManagerFragment target = this.target;
    // Runs the guard before anything is cleared, so a repeated call changes nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fragment's references go first, so it no longer points at views from the destroyed
    // layout.
    target.ivHead = null;
    target.tvUserName = null;
    target.ivCertifiHint = null;
    target.tvUserInfo = null;
    target.ivRightArrow = null;
    target.rlContent = null;
    target.svnrView = null;
    target.lcRecruitData = null;
    target.tvDelayRvisit = null;
    target.tvYear = null;

    // All seven click views were set in the constructor, so none is null here. Each listener is
    // detached before its reference is dropped.
    headView.setOnClickListener(null);
    headView = null;
    userInfoView.setOnClickListener(null);
    userInfoView = null;
    rightArrowView.setOnClickListener(null);
    rightArrowView = null;
    yearView.setOnClickListener(null);
    yearView = null;
    userNameView.setOnClickListener(null);
    userNameView = null;
    cameraView.setOnClickListener(null);
    cameraView = null;
    imageVideoView.setOnClickListener(null);
    imageVideoView = null;
  }
}
