/*
 * Connects a DesignateStuListFragment to its layout. The constructor looks up each view the
 * fragment needs, casts it to its field type and stores it in the fragment. Clicks on the back
 * button, the right-hand title button and the search hint go to the fragment's onViewClicked. The
 * three clicked views are also kept here so that unbind can remove their listeners. unbind must
 * run once, after the fragment's views are gone; it clears the fragment's fields and the
 * listeners.
 */
package com.seltavio.nezhacollege.camera.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.seltavio.nezhacollege.R;
import com.seltavio.nezhacollege.view.CMLetterSiderView;

/**
 * Binds DesignateStuListFragment's title bar, search box, list and letter bar, and wires its
 * clicks; unbind reverses every step.
 */
public class DesignateStuListFragment_ViewBinding implements Unbinder {
  public DesignateStuListFragment target;

  public View viewIvBack;
  public View viewTvRight;
  public View viewLlSearchHint;

  @UiThread
  public DesignateStuListFragment_ViewBinding(final DesignateStuListFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout or the view has another type, and names the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.flSearch = Utils.findRequiredViewAsType(source, R.id.fl_search, "field 'flSearch'", FrameLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.srlView = Utils.findRequiredViewAsType(source, R.id.srl_view, "field 'srlView'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.vCmLetter = Utils.findRequiredViewAsType(source, R.id.v_cm_letter, "field 'vCmLetter'", CMLetterSiderView.class);
    view = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
    target.tvRight = Utils.castView(view, R.id.tv_right, "field 'tvRight'", TextView.class);
    viewTvRight = view;
    // The debouncing listener drops a click that follows the previous one too quickly, so a double
    // tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_search_hint, "field 'llSearchHint' and method 'onViewClicked'");
    target.llSearchHint = Utils.castView(view, R.id.ll_search_hint, "field 'llSearchHint'", LinearLayout.class);
    viewLlSearchHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The back button has no field in the fragment. Only its view is kept here, so its listener
    // can be removed later.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignateStuListFragment target = this.target;
    // A second call throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.flSearch = null;
    target.etSearch = null;
    target.srlView = null;
    target.recyclerView = null;
    target.vCmLetter = null;
    target.tvRight = null;
    target.llSearchHint = null;

    // Removing the listeners drops their references to the fragment, which the views would
    // otherwise keep holding.
    viewTvRight.setOnClickListener(null);
    viewTvRight = null;
    viewLlSearchHint.setOnClickListener(null);
    viewLlSearchHint = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
