package com.android.dazhihui.util;

import com.android.dazhihui.vo.ItemInfo;

import java.util.List;

class ItemListTypeToken extends com.d.a.c.a_2<List<ItemInfo>> {
	final SharedPreferencesUtil util;

	ItemListTypeToken(SharedPreferencesUtil util) {
		this.util = util;
	}
}
