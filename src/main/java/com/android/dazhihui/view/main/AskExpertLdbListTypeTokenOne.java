/*
 * Subclassing Gson's TypeToken keeps the full ArrayList<LdbListVo> type at runtime, so a JSON
 * array can be parsed into that generic list.
 */
package com.android.dazhihui.view.main;

import com.android.dazhihui.vo.ldb.LdbListVo;

import java.util.ArrayList;

class AskExpertLdbListTypeTokenOne extends
    com.google.gson.reflect.TypeToken<ArrayList<LdbListVo>> {
  final LdbAskTheExpertFragment askExpertFragment;

  AskExpertLdbListTypeTokenOne(LdbAskTheExpertFragment paramLdbAskTheExpertFragment) {
    super();
    this.askExpertFragment = paramLdbAskTheExpertFragment;
  }
}
