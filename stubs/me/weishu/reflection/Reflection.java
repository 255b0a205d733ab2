// Stand-in for FreeReflection (me.weishu:free_reflection): lifts the hidden-API restriction on a
// device; a desktop JVM under Robolectric has no such restriction, so there is nothing to lift.
package me.weishu.reflection;

import android.content.Context;

public class Reflection {

    public static void unseal(Context context) {
    }
}
