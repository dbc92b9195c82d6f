package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * Carries ArrayList<Map<String, FieldBase>> as its superclass type argument; the body adds nothing
 * else.
 */
class CommentListTypeToken3 extends
		com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
    final CommentListScreen screen;
    
    CommentListTypeToken3(CommentListScreen screen) {
        this.screen = screen;
    }
}
