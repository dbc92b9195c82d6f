/*
 * Captures the same ArrayList<Map<String, String>> type as MapListTypeToken, as a separate Gson
 * TypeToken subclass.
 */
package com.android.dazhihui.model;

import java.util.ArrayList;
import java.util.Map;

class MapListTypeTokenAlt extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, String>>> {

	MapListTypeTokenAlt(BootstrapManager aManager) {
		manager = aManager;
	}

	final BootstrapManager manager;
}
