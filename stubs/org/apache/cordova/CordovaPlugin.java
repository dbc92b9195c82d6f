// Stand-in for Cordova's CordovaPlugin (see CordovaInterface). No JavaScript bridge exists here,
// so nothing calls execute; an action it does not handle answers false, as in Cordova.
package org.apache.cordova;

import org.json.JSONArray;

public class CordovaPlugin {
    public CordovaInterface cordova;

    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        return false;
    }
}
