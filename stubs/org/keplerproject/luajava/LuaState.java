// Stand-in for the LuaJava bridge's LuaState (JNI library, not served). There is no Lua
// interpreter here: every script run reports an error, and the error message says so.
package org.keplerproject.luajava;

public class LuaState {
    private static final String NOT_AVAILABLE = "Lua runtime not available";

    /** Returns a non-zero Lua error code (LUA_ERRRUN). */
    public int LdoString(String script) {
        return 2;
    }

    /** Returns the message of the last error. */
    public String LcheckString(int index) {
        return NOT_AVAILABLE;
    }
}
