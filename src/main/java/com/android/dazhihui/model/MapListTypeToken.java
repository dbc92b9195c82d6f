/*
 * Gson TypeToken subclass that captures ArrayList<Map<String, String>>, so Gson can deserialize
 * that generic type.
 */
package com.android.dazhihui.model;

import java.util.ArrayList;
import java.util.Map;

class MapListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, String>>> {

	MapListTypeToken(BootstrapManager aManager) {
		manager = aManager;
	}
	
	final BootstrapManager manager;
}
