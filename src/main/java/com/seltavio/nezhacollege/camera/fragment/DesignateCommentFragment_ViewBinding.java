/*
 * Connects DesignateCommentFragment to its inflated layout. The constructor looks up each required
 * view by id, casts it into the fragment's public field, and routes clicks on the back icon and
 * the publish text to onViewClicked through debouncing listeners. unbind() clears those fields and
 * detaches both listeners, and it may run only once per binding.
 */
package com.seltavio.nezhacollege.camera.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.seltavio.nezhacollege.R;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class DesignateCommentFragment_ViewBinding implements Unbinder {
    public DesignateCommentFragment target;

    /**
     * Kept so that unbind() can remove the click listeners the constructor installed.
     */
    public View ivBackView;
    public View tvRightView;

    @UiThread
    public DesignateCommentFragment_ViewBinding(final DesignateCommentFragment fragment, View source) {
        this.target = fragment;

        // The description string names the field and the method that depend on this view.
        View ivBack = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        fragment.ivBack = Utils.castView(ivBack, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = ivBack;
        ivBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        fragment.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        View tvRight = Utils.findRequiredView(source, R.id.tv_right, "field 'tvRight' and method 'onViewClicked'");
        fragment.tvRight = Utils.castView(tvRight, R.id.tv_right, "field 'tvRight'", TextView.class);
        tvRightView = tvRight;
        tvRight.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.onViewClicked(view);
            }
        });
        fragment.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DesignateCommentFragment fragment = target;
        // A second call finds target already cleared and throws.
        if (fragment == null)
            throw new IllegalStateException("Bindings already cleared.");

        target = null;

        fragment.ivBack = null;
        fragment.tvTitle = null;
        fragment.tvRight = null;
        fragment.etComment = null;

        // The listeners are removed so that the views no longer call back into the fragment.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        tvRightView.setOnClickListener(null);
        tvRightView = null;
    }
}
