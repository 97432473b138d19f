/*
 * Resource helpers that read from App.instance rather than a caller's context.
 */
package app.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.seltavio.nezhacollege.base.App;

public class ResourceUtils {
    public static int getColor(int id){
        // Resources.getColor(int) is the form that ignores themes.
        return App.instance.getResources().getColor(id);
    }

    /**
     *
     * 代码设置小图标大小
     * rx、ry为宽、高
     */
    public static Drawable createSizedDrawable(int[] wh, int resId) {
        // wh must hold at least two values, width then height in pixels; Bitmap.createBitmap
        // rejects a zero or negative size.
        int rx = wh[0];
        int ry = wh[1];
        Resources res = App.instance.getResources();
        Drawable drawable = res.getDrawable(resId);
        drawable.setBounds(0, 0, rx, ry);
        // The resource is drawn once into an rx by ry ARGB_8888 bitmap, so the result is a raster
        // at that size even for vector or shape resources.
        Bitmap bitmap = Bitmap.createBitmap(rx, ry, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.draw(canvas);
        return new BitmapDrawable(res, bitmap);
    }

}
