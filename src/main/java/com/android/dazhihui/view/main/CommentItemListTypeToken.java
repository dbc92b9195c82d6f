/*
 * Captures the generic type ArrayList<JsonCommentItem> so Gson can deserialize a JSON array into
 * comment items.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.JsonCommentItem;

import java.util.ArrayList;

class CommentItemListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<JsonCommentItem>> {
    final DynamicDetailScreen screen;

    CommentItemListTypeToken(DynamicDetailScreen screen) {
        super();
        this.screen = screen;
    }
}
