/*
 * Wraps a bitmap in a BitmapDrawable for views that take a Drawable.
 */
package dravilio.baselib.utils;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

/**
 * Bitmap helpers.
 */
public class FDBitmapUtil {

    public static Drawable bitmap2drawable(Bitmap bitmap) {
        return new BitmapDrawable(bitmap);
    }
}
