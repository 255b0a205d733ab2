/*
 * Extends PermissionUtils to inherit its static permission helpers and adds a log tag constant.
 */
package app.util.permission;

public class PermissionHelper extends PermissionUtils {
   public static final String TAG;

   static {
      TAG = "\u0648";
   }
}
