package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Generic argument ArrayList<Map<String, FieldBase>> is fixed here. screen is stored but not read.
 * The concrete type argument stays in the generic superclass signature, where reflection can read
 * it.
 */
class CommentListTypeToken extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
    final CommentListScreen screen;

    CommentListTypeToken(CommentListScreen commentListScreen) {
        this.screen = commentListScreen;
    }
}
