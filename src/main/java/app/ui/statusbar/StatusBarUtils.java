/*
 * Computes the status bar height in pixels once and caches it in a shared static field. It tries
 * the platform dimension resource first, then a reflective lookup of the internal resource, then
 * 25 dp converted through dpToPx.
 */
package app.ui.statusbar;

import android.content.Context;

public class StatusBarUtils {
   /**
    * -1 marks the height as not yet computed; any other value, including 0, is returned unchanged
    * by later calls.
    */
   public static int cachedStatusBarHeight = -1;
   public static boolean hasOverride = false;

   public static int getStatusBarHeight(Context c) {
      if (cachedStatusBarHeight != -1) {
         return cachedStatusBarHeight;
      } else {
         int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
         if (resourceId > 0) {
            cachedStatusBarHeight = c.getResources().getDimensionPixelSize(resourceId);
         }

         // Reached when the public resource id was not found, which leaves the sentinel -1.
         if (cachedStatusBarHeight < 0) {
            Class<?> clazz = null;

            // Fall back to the internal dimension resource via reflection
            try {
               clazz = Class.forName("com.android.internal.R$dimen");
               Object object = clazz.newInstance();
               int id = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
               cachedStatusBarHeight = c.getResources().getDimensionPixelSize(id);
            } catch (Exception e) {
               // A failure leaves the value unset, so the 25 dp fallback below applies.
               cachedStatusBarHeight = -1;
            } catch (Throwable t) {
               cachedStatusBarHeight = 0;
               throw t;
            }
         }

         if (cachedStatusBarHeight < 0) {
            cachedStatusBarHeight = dpToPx(c, 25.0F);
         }

         return cachedStatusBarHeight;
      }
   }

   public static int dpToPx(Context c, float dp) {
      float density = c.getResources().getDisplayMetrics().density;
      // Adding 0.5 before truncating rounds to the nearest pixel: 25 dp at density 2.75 gives
      // 68.75 + 0.5 = 69.25, which becomes 69.
      return (int)(dp * density + 0.5F);
   }
}
