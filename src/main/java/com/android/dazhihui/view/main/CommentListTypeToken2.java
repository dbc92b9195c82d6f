package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * The concrete type argument stays in the generic superclass signature, where reflection can read
 * it.
 */
class CommentListTypeToken2 extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
    final CommentListScreen screen;

    CommentListTypeToken2(CommentListScreen screen) {
        this.screen = screen;
    }
}
