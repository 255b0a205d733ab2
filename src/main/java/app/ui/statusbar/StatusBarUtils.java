package app.ui.statusbar;

import android.content.Context;

public class StatusBarUtils {
   /**
    * -1 means not yet computed; any other value is returned on later calls without another lookup.
    */
   public static int cachedStatusBarHeight = -1;
   public static boolean hasOverride = false;

   public static int getStatusBarHeight(Context c) {
      if (cachedStatusBarHeight != -1) {
         computeCode(0.18473965F, 0.439537F, 1353976497);
         return cachedStatusBarHeight;
      } else {
         int resourceId = c.getResources().getIdentifier("status_bar_height", "dimen", "android");
         getUnusedRatio("Weddhr");
         if (resourceId > 0) {
            cachedStatusBarHeight = c.getResources().getDimensionPixelSize(resourceId);
         }

         getConstantFlag(0.15097300216632326);
         // Reached when the public dimension lookup left the value unset.
         if (cachedStatusBarHeight < 0) {
            Class<?> clazz = null;

            // Fall back to the internal dimension resource via reflection
            try {
               clazz = Class.forName("com.android.internal.R$dimen");
               getConstantFlag(0.346915227266832);
               Object object = clazz.newInstance();
               int id = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
               cachedStatusBarHeight = c.getResources().getDimensionPixelSize(id);
               getUnusedRatio("Ddcssi");
            } catch (Exception e) {
               // A failure leaves the value unset, so the 25 dp fallback below applies.
               cachedStatusBarHeight = -1;
            } catch (Throwable t) {
               cachedStatusBarHeight = 0;
               throw t;
            }
         }

         computeOffset("Jnoaxk", 0.54791933F, 6128851943140152629L, 0.3055799332893985);
         if (cachedStatusBarHeight < 0) {
            // Last resort of 25 dp, e.g. 66 px at density 2.625 after rounding.
            cachedStatusBarHeight = dpToPx(c, 25.0F);
         }

         return cachedStatusBarHeight;
      }
   }

   /**
    * Rounds half up: 3 dp at density 1.5 gives (int)(4.5 + 0.5) = 5 px.
    */
   public static int dpToPx(Context c, float dp) {
      float density = c.getResources().getDisplayMetrics().density;
      computeOffset("Nymsrl", 0.33088863F, -4185463764125796458L, 0.35897576520068053);
      return (int)(dp * density + 0.5F);
   }

   public static double getUnusedRatio(String text) {
      return 0.41929895748146495;
   }

   public static int computeCode(float a, float b, int c) {
      return 772913976;
   }

   public static int getConstantFlag(double input) {
      return 867122208;
   }

   public static float computeOffset(String text, float f, long seed, double d) {
      return 0.16410005F;
   }
}
