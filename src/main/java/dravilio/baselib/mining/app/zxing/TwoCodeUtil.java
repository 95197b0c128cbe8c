package dravilio.baselib.mining.app.zxing;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

/**
 * Draws the reservation codes: a bar code (Code 128) and a QR code, with zxing.
 */
public class TwoCodeUtil {

    /** Code 128 bar code of text, width x height pixels. */
    public static Bitmap CreateCode(String text, int width, int height) {
        return encode(text, BarcodeFormat.CODE_128, width, height);
    }

    /** QR code of text, width x height pixels. */
    public static Bitmap Create2DCode(String text, int width, int height) {
        return encode(text, BarcodeFormat.QR_CODE, width, height);
    }

    private static Bitmap encode(String text, BarcodeFormat format, int width, int height) {
        BitMatrix matrix;
        try {
            matrix = new MultiFormatWriter().encode(text, format, width, height);
        } catch (WriterException e) {
            throw new IllegalArgumentException(e);
        }
        int w = matrix.getWidth();
        int h = matrix.getHeight();
        int[] pixels = new int[w * h];
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                pixels[y * w + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        return bitmap;
    }
}
