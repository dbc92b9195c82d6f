/*
 * Gson TypeToken that captures the generic type ArrayList of Map from String to FieldBase, so JSON
 * can be parsed into that exact type.
 */
package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.FieldBase;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Map;

/**
 * Gson reads the type argument from this subclass's generic superclass, which is why a subclass
 * exists here.
 */
class NewsListTypeToken extends TypeToken<ArrayList<Map<String, FieldBase>>> {
    final NewsListRight newsListRight;

    NewsListTypeToken(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }
}
