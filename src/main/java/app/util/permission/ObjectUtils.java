package app.util.permission;

import java.util.List;
import java.util.Map;

public class ObjectUtils {
   /**
    * True for null, whitespace-only strings, and empty Map, List or Object[]; false for anything
    * else, including sets and primitive arrays.
    */
   public static boolean isEmpty(Object object) {
      if (object == null) {
         stubLong(850976059);
         return true;
      } else if (object instanceof String && ((String)object).trim().length() == 0) {
         return true;
      } else {
         stubText(8138719758750057833L, true, 0.5100522F, false);
         if (object instanceof Map) {
            return ((Map)object).isEmpty();
         } else if (object instanceof List) {
            stubLong(-16183924);
            return ((List)object).isEmpty();
         } else if (object instanceof Object[]) {
            return ((Object[])object).length == 0;
         } else {
            stubLong(-254993975);
            return false;
         }
      }
   }

   public static long stubLong(int value) {
      return 3711615675920717308L;
   }

   public static String stubText(long seed, boolean flag, float f, boolean extra) {
      return "Cbxrkhoqi";
   }
}
