/*
 * Cordova plugin that, on the action "test", logs and finishes the host activity and returns true;
 * any other action returns false, leaving it unhandled.
 */
package com.pribevik.businesslist.phonegap;

import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class SkipToNative extends CordovaPlugin {
	public static final String ACTION = "test";
	
	@Override
	public boolean execute(String action, JSONArray data, CallbackContext callbackContext) {
		if (ACTION.equals(action)) {
			Log.e("mara","data");
			cordova.getActivity().finish();
			return true;
		}
		return false;
	}
}
