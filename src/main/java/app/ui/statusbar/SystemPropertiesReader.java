/*
 * Reads Android system properties through a reflectively found SystemProperties.get(String), held
 * by a lazily created singleton. Constructing the instance looks up the class and method and
 * stores the method in a static field. getProperty then invokes that method and returns the
 * trimmed value, or an empty string when the key is null, the method is missing or the call fails.
 */
package app.ui.statusbar;

import android.util.Log;

import java.lang.reflect.Method;

public class SystemPropertiesReader {
   public static final String TAG;
   public static volatile SystemPropertiesReader instance;
   /**
    * Null when the class or its get method could not be found; getProperty then returns the empty
    * string.
    */
   public static Method getMethod;

   static {
      TAG = "\u0648";
   }

   public SystemPropertiesReader() {
      getMethod = findGetMethod(loadSystemClass("android.os.SystemProperties"));
   }

   public static SystemPropertiesReader getInstance() {
      if (instance == null) {
         // Double-checked locking; the volatile field makes the finished instance visible to other
         // threads.
         synchronized(SystemPropertiesReader.class) {
            if (instance == null) {
               instance = new SystemPropertiesReader();
            }
         }
      }

      return instance;
   }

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

      return method;
   }

   /**
    * Tries Class.forName first, then the system class loader, and returns null if both fail.
    */
   public final Class loadSystemClass(String className) {
      try {
         return Class.forName(className);
      } catch (ClassNotFoundException e) {
         Log.e(TAG, e.getMessage());

         try {
            return ClassLoader.getSystemClassLoader().loadClass(className);
         } catch (ClassNotFoundException e2) {
            Log.e(TAG, e2.getMessage());
            return null;
         }
      }
   }

   public final String getProperty(String key) {
      String result = "";
      if (key == null) {
         return result;
      } else {
         try {
            // The receiver is null because get is a static method.
            String value = (String)(getMethod != null ? getMethod.invoke((Object)null, key) : null);
            if (value != null) {
               return value.trim();
            }
         } catch (Exception e) {
            // Property not readable; fall through to the empty result
         }

         return result;
      }
   }
}
