/*
 * Captures ArrayList<Map<String, FieldBase>> so Gson can deserialize a JSON array of objects whose
 * string-keyed values become FieldBase entries.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

class FieldMapListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
    final DynamicDetailScreen screen;

    FieldMapListTypeToken(DynamicDetailScreen screen) {
        super();
        this.screen = screen;
    }
}
