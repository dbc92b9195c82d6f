package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Fixes the type argument of a_2 as ArrayList<Map<String, FieldBase>>.
 */
class FreeMapListType extends com.d.a.c.a_2<ArrayList<Map<String, FieldBase>>> {

    final FreeStockFragment fragment;

    FreeMapListType(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }
}
