package com.android.dazhihui.view;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

class PostTopicFieldListTypeB extends com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
   final PostTopicScreen screen;
   
   /**
    * This only supplies ArrayList<Map<String, FieldBase>> as the type argument of TypeToken.
    */
   PostTopicFieldListTypeB(PostTopicScreen screen) {
      this.screen = screen;
   }
}
