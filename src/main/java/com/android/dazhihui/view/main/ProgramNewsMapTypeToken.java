/*
 * Gson type token keeping ArrayList<Map<String, FieldBase>> at runtime so that nested generic list
 * parses.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.news.FieldBase;

import java.util.ArrayList;
import java.util.Map;

class ProgramNewsMapTypeToken extends
    com.google.gson.reflect.TypeToken<ArrayList<Map<String, FieldBase>>> {
  final LdbProgramFragment programFragment;

  ProgramNewsMapTypeToken(LdbProgramFragment paramLdbProgramFragment) {
    super();
    this.programFragment = paramLdbProgramFragment;
  }
}
