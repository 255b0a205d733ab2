/*
 * Treats null, blank strings, empty maps, empty lists and zero-length object arrays as empty. Any
 * other object, including an empty Set or a primitive array, counts as non-empty.
 */
package app.util.permission;

import java.util.List;
import java.util.Map;

public class ObjectUtils {
   public static boolean isEmpty(Object object) {
      if (object == null) {
         return true;
      } else if (object instanceof String && ((String)object).trim().length() == 0) {
         return true;
      } else {
         if (object instanceof Map) {
            return ((Map)object).isEmpty();
         } else if (object instanceof List) {
            return ((List)object).isEmpty();
         } else if (object instanceof Object[]) {
            return ((Object[])object).length == 0;
         } else {
            return false;
         }
      }
   }
}
