package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.vo.news.JsonNewsItem;

import java.util.ArrayList;

/**
 * Fixes the type argument of a_2 as ArrayList<JsonNewsItem>.
 */
class JsonNewsListType extends com.d.a.c.a_2<ArrayList<JsonNewsItem>> {

    final FreeStockFragment fragment;

    JsonNewsListType(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }
}
