/*
 * Listener with one completion hook and one hook that receives a list of denied permission names.
 */
package app.util.permission;

import java.util.List;

public interface PermissionCallback {
   void onComplete();

   void onDenied(List<String> deniedList);
}
