/*
 * Same Gson type capture, ArrayList<Map<String, FieldBase>>; subclassing TypeToken keeps the
 * generic argument readable at runtime despite erasure.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

class FieldMapListTypeTokenAlt extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
    final DynamicDetailScreen screen;

    FieldMapListTypeTokenAlt(DynamicDetailScreen screen) {
        super();
        this.screen = screen;
    }

}
