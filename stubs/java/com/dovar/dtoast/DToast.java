/*
 * Shows a plain Android Toast with an inflated custom layout, and setText fills the text view with
 * the given id.
 */
package com.dovar.dtoast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavio.nezhacollege.R;

/**
 * Stand-in for the DToast library (not served): a toast with its own layout, whose text view is
 * R.id.tv_content_default.
 */
public class DToast {
    private final Toast toast;
    private final View view;

    private DToast(Context context) {
        toast = new Toast(context.getApplicationContext());
        view = LayoutInflater.from(context).inflate(R.layout.layout_dtoast, null);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
    }

    public static DToast make(Context context) {
        return new DToast(context);
    }

    public DToast setText(int textViewId, String text) {
        ((TextView) view.findViewById(textViewId)).setText(text);
        return this;
    }

    public DToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public void show() {
        toast.show();
    }
}
