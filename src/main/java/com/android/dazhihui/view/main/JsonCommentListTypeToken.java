/*
 * Gson TypeToken subclass whose generic superclass records ArrayList<JsonCommentItem>, letting
 * Gson deserialize a JSON array into that list type.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.JsonCommentItem;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class JsonCommentListTypeToken extends TypeToken<ArrayList<JsonCommentItem>> {
    final CommentListScreen screen;

    JsonCommentListTypeToken(CommentListScreen screen) {
        this.screen = screen;
    }
}
