package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

/**
 * 字段列表的泛型类型
 */

class PostTopicFieldListType extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
   final PostTopicScreen screen;
   
   /**
    * This only supplies ArrayList<Map<String, FieldBase>> as the type argument of TypeToken.
    */
   PostTopicFieldListType(PostTopicScreen screen) {
      this.screen = screen;
   }
}
