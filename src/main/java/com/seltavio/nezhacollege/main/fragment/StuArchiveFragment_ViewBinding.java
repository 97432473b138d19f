/*
 * Connects the fragment's annotated fields and click handler to views in an inflated layout, and
 * later releases them. The constructor looks up each required view in source, casts it to its
 * field's type and stores it on target. The three clickable views get debounced listeners that all
 * call onViewClicked, and they are kept in fields so that unbind can detach them. unbind may run
 * only once: it clears the target reference first, so a second call throws.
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

import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.view.CMLetterSiderView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class StuArchiveFragment_ViewBinding implements Unbinder {
  public StuArchiveFragment target;

  public View menuClickView;

  public View moreClickView;

  public View searchClickView;

  @UiThread
  public StuArchiveFragment_ViewBinding(final StuArchiveFragment target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it is used in the error raised if the
    // view is missing or has the wrong type.
    view = Utils.findRequiredView(source, R.id.iv_menu, "field 'ivMenu' and method 'onViewClicked'");
    target.ivMenu = Utils.castView(view, R.id.iv_menu, "field 'ivMenu'", ImageView.class);
    menuClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
    target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTotalNum = Utils.findRequiredViewAsType(source, R.id.tv_total_num, "field 'tvTotalNum'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
    target.vCmLetter = Utils.findRequiredViewAsType(source, R.id.v_cm_letter, "field 'vCmLetter'", CMLetterSiderView.class);
    // The search view has no field on the fragment, so it is looked up only to attach its click
    // listener.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onViewClicked'");
    searchClickView = view;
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
    StuArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivMenu = null;
    target.ivMore = null;
    target.tvTotalNum = null;
    target.recyclerView = null;
    target.srlView = null;
    target.vCmLetter = null;

    // The listeners are removed so that these views no longer call into the fragment after
    // unbinding.
    menuClickView.setOnClickListener(null);
    menuClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    searchClickView.setOnClickListener(null);
    searchClickView = null;
  }
}
