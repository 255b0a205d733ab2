/*
 * Reports whether the app currently holds the write-storage and read-phone-state permissions, each
 * by comparing ContextCompat.checkSelfPermission against PERMISSION_GRANTED.
 */
package ad.select;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {
    /**
     * Checks whether the WRITE_EXTERNAL_STORAGE permission is granted.
     */
    public static boolean hasWriteStoragePermission(Context context) {
        // A denied permission gives PERMISSION_DENIED and so false; neither method requests
        // anything.
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** Checks whether the READ_PHONE_STATE permission is granted. */
    public static boolean hasReadPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) ==
                PackageManager.PERMISSION_GRANTED;
    }

}
