package dravilio.baselib.utils;

import android.os.Environment;

/**
 * Storage paths.
 */
public class FDFileUtil {

    /** Absolute path of the external storage (sd card) root. */
    public static String getSdcardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
