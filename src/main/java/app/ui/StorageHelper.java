/*
 * Reports free space in bytes for the app's external Downloads files directory, or -1 when
 * external storage is not mounted, and for the internal data partition.
 */
package app.ui;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageHelper {
    public static boolean isExternalMounted() {
        String state = Environment.getExternalStorageState();
        return state.equals(Environment.MEDIA_MOUNTED);
    }
    public static long getExternalFreeBytes(Context ctx) {
        if (isExternalMounted()) {
            final File path = ctx.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            StatFs stat = new StatFs(path.getPath());
            long blockSize = stat.getBlockSize();
            long availableBlocks = stat.getAvailableBlocks();
            // The int block values are widened to long before multiplying. So 1,000,000 free
            // blocks of 4096 bytes give 4,096,000,000 without overflowing int.
            return availableBlocks * blockSize;
        }
        return -1;
    }
    public static long getInternalFreeBytes() {
        File path = Environment.getDataDirectory();
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        return availableBlocks * blockSize;
    }
}
