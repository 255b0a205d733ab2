/*
 * Checks runtime permissions and opens the app's system settings page. The overlay permission is
 * checked through Settings.canDrawOverlays on API 23 and up, and treated as granted below that.
 * Other permissions go through ContextCompat.checkSelfPermission. getDeniedPermissions filters
 * names through these checks, and the settings helpers start an application-details intent for the
 * current package for a result.
 */
package app.util.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public abstract class PermissionUtils {
   public static boolean hasPermission(Context context, @NonNull String permission) {
      if (permission.equals("android.permission.SYSTEM_ALERT_WINDOW")) {
         if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context);
         } else {
            return true;
         }
      } else {
         // Any result other than PERMISSION_GRANTED counts as denied.
         return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
      }
   }

   public static boolean isPermissionDenied(Context context, @NonNull String permission) {
      return !hasPermission(context, permission);
   }

   /**
    * Keeps the input order and any duplicates; an empty array gives an empty list.
    */
   public static List<String> getDeniedPermissions(Context context, @NonNull String... permissions) {
      List<String> denied = new ArrayList<>();
      String[] permissionArray = permissions;
      int n = permissions.length;

      for(int i = 0; i < n; ++i) {
         String p = permissionArray[i];
         if (isPermissionDenied(context, p)) {
            denied.add(p);
         }
      }

      return denied;
   }

   public static void openAppSettingsForResult(Activity activity, int requestCode) {
      activity.startActivityForResult(createAppSettingsIntent(activity), requestCode);
   }

   public static void openAppSettings(Activity activity) {
      // onActivityResult must match this request code, 2000, to recognise the return from
      // settings.
      int defaultCode = 2000;
      openAppSettingsForResult(activity, defaultCode);
   }

   public static Intent createAppSettingsIntent(Context context) {
      // The package: URI points the intent at this app's own details page.
      return (new Intent("android.settings.APPLICATION_DETAILS_SETTINGS")).setData(Uri.parse("package:" + context.getPackageName()));
   }
}
