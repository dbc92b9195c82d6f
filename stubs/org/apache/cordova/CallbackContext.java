// Stand-in for Cordova's CallbackContext (see CordovaInterface); plugins only receive it.
package org.apache.cordova;

public class CallbackContext {
}
