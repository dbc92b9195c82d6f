/*
 * A Gson TypeToken subclass whose superclass type argument keeps List<ItemInfo> at runtime, so
 * Gson can deserialize a JSON array into a typed list.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.vo.ItemInfo;

import java.util.List;

class ItemListTypeToken extends com.google.gson.reflect.TypeToken<List<ItemInfo>> {
	final SharedPreferencesUtil util;

	ItemListTypeToken(SharedPreferencesUtil util) {
		this.util = util;
	}
}
