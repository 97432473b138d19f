/*
 * Looks up each view of a student row by id in the row's view and assigns it to the matching field
 * of a DesignateListAdapter.StudentViewHolder, then clears those fields again on unbind.
 * ButterKnife.bind in the holder's constructor finds this class by the holder's binary name and
 * runs this constructor.
 */
package com.seltavio.nezhacollege.view.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.Utils;

public class DesignateListAdapter$StudentViewHolder_ViewBinding implements Unbinder {

    public DesignateListAdapter.StudentViewHolder target;

    @UiThread
    public DesignateListAdapter$StudentViewHolder_ViewBinding(DesignateListAdapter.StudentViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from source or the view there has another type,
        // and the quoted field name goes into that error message.
        target.tvLetter = Utils.findRequiredViewAsType(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivChose = Utils.findRequiredViewAsType(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
        target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @CallSuper
    public void unbind() {
        DesignateListAdapter.StudentViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields makes any second call to unbind throw at the check
        // above instead of repeating.
        this.target = null;

        target.tvLetter = null;
        target.ivHead = null;
        target.tvName = null;
        target.ivChose = null;
        target.llContent = null;
        target.vLine = null;
    }
}
