// Stand-in for Cordova's CordovaInterface (Cordova is served only as an androidx aar that does
// not fit this code).
package org.apache.cordova;

import android.app.Activity;

public interface CordovaInterface {
    Activity getActivity();
}
