/*
 * Shows a short DToast centred on screen with a -60 vertical offset, writing the message into the
 * tv_content_default view.
 */
package app.util;

import android.content.Context;
import android.view.Gravity;

import com.dovar.dtoast.DToast;
import com.seltavio.nezhacollege.R;

public class ToastUtils {

    public static void showToast(Context context, String msg) {
        DToast.make(context).setText(R.id.tv_content_default, msg)
                .setGravity(Gravity.CENTER, 0, -60).show();
    }


}
