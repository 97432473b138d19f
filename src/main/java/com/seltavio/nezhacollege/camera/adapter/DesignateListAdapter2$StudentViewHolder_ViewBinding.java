/*
 * Fills the six view fields of a DesignateListAdapter2 StudentViewHolder from its row view by id,
 * and nulls them again in unbind. No click listeners are set here; the adapter registers row
 * clicks itself. unbind works once, and a second call throws.
 */
package com.seltavio.nezhacollege.camera.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.seltavio.nezhacollege.R;

public class DesignateListAdapter2$StudentViewHolder_ViewBinding implements Unbinder {
  public DesignateListAdapter2.StudentViewHolder target;

  @UiThread
  public DesignateListAdapter2$StudentViewHolder_ViewBinding(
      DesignateListAdapter2.StudentViewHolder target, View source) {
    this.target = target;

    // Each typed lookup throws if the id is absent from the row layout or the view has a different
    // class.
    target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    // vLine is declared as a plain View, so it is looked up without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    DesignateListAdapter2.StudentViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target makes any later unbind fail the check above.
    this.target = null;

    target.tvLetter = null;
    target.ivHead = null;
    target.tvName = null;
    target.ivCheck = null;
    target.llContent = null;
    target.vLine = null;
  }
}
