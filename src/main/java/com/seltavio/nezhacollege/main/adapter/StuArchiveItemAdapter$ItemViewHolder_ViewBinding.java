/*
 * Fills the public view fields of a StuArchiveItemAdapter.ItemViewHolder from its row view, and
 * clears them again. The constructor looks up each field by resource id and keeps the holder.
 * unbind() then nulls every field it set and drops the holder, so the row's views can be released.
 * Calls must pair: one construction, then at most one unbind.
 */
package com.seltavio.nezhacollege.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.flexbox.NoLeftPaddingFlexboxLayout;
import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

public class StuArchiveItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  public StuArchiveItemAdapter.ItemViewHolder target;

  @UiThread
  public StuArchiveItemAdapter$ItemViewHolder_ViewBinding(
      StuArchiveItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field if the id is missing or has the wrong
    // view type, so a layout change surfaces at bind time.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'tvUserTag'", TextView.class);
    target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tvOtherInfo'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.fblClass = Utils.findRequiredViewAsType(source, R.id.fbl_class, "field 'fblClass'", NoLeftPaddingFlexboxLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // vLine is stored as a plain View, so no type check or cast is made for it.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @CallSuper
  @Override
  public void unbind() {
    StuArchiveItemAdapter.ItemViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLetter = null;
    target.ivHead = null;
    target.tvName = null;
    target.tvUserTag = null;
    target.tvOtherInfo = null;
    target.tvClass = null;
    target.fblClass = null;
    target.llContent = null;
    target.vLine = null;
  }
}
