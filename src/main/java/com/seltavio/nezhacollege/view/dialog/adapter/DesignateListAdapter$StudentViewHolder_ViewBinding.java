package com.seltavio.nezhacollege.view.dialog.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.seltavio.nezhacollege.R;

import d.b.i_2;
import d.b.w0;

import f.c.g_2;

/**
 * Fills each annotated view field of the holder from the row view, and clears them again on
 * unbind.
 */
public class DesignateListAdapter$StudentViewHolder_ViewBinding implements Unbinder {

    public DesignateListAdapter.StudentViewHolder target;

    @w0
    public DesignateListAdapter$StudentViewHolder_ViewBinding(DesignateListAdapter.StudentViewHolder target, View source) {
        this.target = target;

        target.tvLetter = g_2.c(source, R.id.tv_letter, "field 'tvLetter'", TextView.class);
        target.ivHead = g_2.c(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
        target.tvName = g_2.c(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.ivChose = g_2.c(source, R.id.iv_chose, "field 'ivChose'", ImageView.class);
        target.llContent = g_2.c(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
        // vLine is bound as a plain View, so no cast is checked for it.
        target.vLine = g_2.a(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    @i_2
    public void unbind() {
        DesignateListAdapter.StudentViewHolder target = this.target;
        // A second unbind is rejected rather than ignored, so each binding may be released only
        // once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is detached before its fields are cleared, so a failed clear still leaves
        // this binding unusable.
        this.target = null;

        target.tvLetter = null;
        target.ivHead = null;
        target.tvName = null;
        target.ivChose = null;
        target.llContent = null;
        target.vLine = null;
    }
}
