/*
 * Fills each view field of a StuSearcgItemAdapter.ItemViewHolder from the row's view by id, and
 * clears those fields again on unbind. ButterKnife.bind in the holder's constructor finds this
 * class by the holder's binary name and calls this constructor.
 */
package com.seltavio.nezhacollege.view.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.google.android.flexbox.NoLeftPaddingFlexboxLayout;
import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class StuSearcgItemAdapter$ItemViewHolder_ViewBinding implements Unbinder {

  public StuSearcgItemAdapter.ItemViewHolder target;

    @UiThread
  public StuSearcgItemAdapter$ItemViewHolder_ViewBinding(StuSearcgItemAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every lookup, including the flexbox and the class label, throws if the row layout lacks the
    // id or holds another view type there. The quoted field name appears in that error message.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvUserTag = Utils.findRequiredViewAsType(source, R.id.tv_user_tag, "field 'tvUserTag'", TextView.class);
    target.tvOtherInfo = Utils.findRequiredViewAsType(source, R.id.tv_other_info, "field 'tvOtherInfo'", TextView.class);
    target.tvClass = Utils.findRequiredViewAsType(source, R.id.tv_class, "field 'tvClass'", TextView.class);
    target.fblClass = Utils.findRequiredViewAsType(source, R.id.fbl_class, "field 'fblClass'", NoLeftPaddingFlexboxLayout.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

    @Override
    @CallSuper
  public void unbind() {
    StuSearcgItemAdapter.ItemViewHolder target = this.target;
    // A second unbind arrives here with target already null and throws. The fields below are
    // nulled so the holder no longer refers to the row's views.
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
