/*
 * Gives Gson a concrete runtime type for an ArrayList of JsonNewsItem, which type erasure would
 * otherwise hide from deserialization.
 */
package com.android.dazhihui.view.mainstub;

import com.android.dazhihui.vo.news.JsonNewsItem;

import java.util.ArrayList;

/**
 * Fixes the type argument of TypeToken as ArrayList<JsonNewsItem>.
 */
class JsonNewsListType extends com.google.gson.reflect.TypeToken<ArrayList<JsonNewsItem>> {

    final FreeStockFragment fragment;

    JsonNewsListType(FreeStockFragment freestockfragment) {
        super();
        fragment = freestockfragment;
    }
}
