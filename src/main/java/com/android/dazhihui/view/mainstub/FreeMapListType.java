package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fixes the type argument of TypeToken as ArrayList<Map<String, FieldBase>>.
 */
class FreeMapListType extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {

    final FreeStockFragment fragment;

    FreeMapListType(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }
}
