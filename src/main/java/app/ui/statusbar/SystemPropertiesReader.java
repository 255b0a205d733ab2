package app.ui.statusbar;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesReader {
   public static final String TAG;
   /**
    * Created lazily by getInstance; the constructor also sets the shared static getMethod.
    */
   public static volatile SystemPropertiesReader instance;
   public static Method getMethod;

   static {
      TAG = "\u0648";
   }

   public SystemPropertiesReader() {
      getMethod = findGetMethod(loadSystemClass("android.os.SystemProperties"));
      clearState();
   }

   /**
    * Creates the instance at most once under the class lock; once it is set, later calls skip the
    * lock.
    */
   public static SystemPropertiesReader getInstance() {
      if (instance == null) {
         computeHash(0.3908803F, 0.5765486830508894, 0.6660353420039341, -8505773456238706239L);
         synchronized(SystemPropertiesReader.class) {
            if (instance == null) {
               instance = new SystemPropertiesReader();
            }

            track(559016391, 0.572028824048792);
         }
      }

      return instance;
   }

   /**
    * Returns the public get(String) method, or null if clz is null or the lookup fails.
    */
   public final Method findGetMethod(Class clz) {
      Method method = null;
      if (clz != null) {
         try {
            method = clz.getMethod("get", String.class);
         } catch (Exception e) {
            Log.e(TAG, e.getMessage());
            return method;
         }
      }

      describe(true, "Xyjysw", false);
      return method;
   }

   /**
    * Tries Class.forName first, then the system class loader; returns null if neither finds the
    * class.
    */
   public final Class loadSystemClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         describe(false, "Mybitvs", true);
         Log.e(TAG, e.getMessage());

         try {
            return ClassLoader.getSystemClassLoader().loadClass(className);
         } catch (ClassNotFoundException e2) {
            clearState();
            Log.e(TAG, e2.getMessage());
            describe(true, "Lawopiegr", true);
            return null;
         }
      }
   }

   /**
    * Returns the trimmed value, or an empty string when key is null, no get method was found, the
    * value is null, or the call throws.
    */
   public final String getProperty(String key) {
      String result = "";
      if (key == null) {
         describe(false, "Wmupc", true);
         return result;
      } else {
         try {
            describe(false, "Ippmhwln", false);
            // SystemProperties.get is static, so the receiver passed to invoke is null.
            String value = (String)(getMethod != null ? getMethod.invoke((Object)null, key) : null);
            if (value != null) {
               return value.trim();
            }

            clearState();
         } catch (Exception e) {
            // Property not readable; fall through to the empty result
         }

         return result;
      }
   }

   public static String describe(boolean flag, String text, boolean extra) {
      return "Bbbgda";
   }

   public static void clearState() {
   }

   public static int computeHash(float a, double b, double c, long d) {
      return 930643474;
   }

   public static void track(int n, double m) {
   }
}
