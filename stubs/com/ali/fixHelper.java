// Stand-in for the code-protection loader com.ali.fixHelper (not served anywhere).
// The real loader binds hidden bodies to the app's `native` methods by id; this one cannot and
// does not try: fixfunc does nothing, so those native methods stay unbound.
package com.ali;

public class fixHelper {
    public static void fixfunc(int[] ids) {
    }
}
