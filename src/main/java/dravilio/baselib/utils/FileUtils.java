package dravilio.baselib.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * The app's own folder on external storage (sd card root / package name), where recordings and
 * other cached files are kept.
 */
public class FileUtils {

    /** Path of the app's folder on external storage; the folder is created when missing. */
    public static String getRootDirOfSDForApp(Context context) {
        File dir = new File(Environment.getExternalStorageDirectory(), context.getPackageName());
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    /** Creates a new empty file in the app's folder, named by the current time plus suffix. */
    public static File createFileWithSuffix(String suffix, Context context) {
        File file = new File(getRootDirOfSDForApp(context), System.currentTimeMillis() + suffix);
        try {
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    /** Deletes the file, or the folder with everything in it. */
    public static void delete(String path) {
        if (path != null) {
            delete(new File(path));
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
