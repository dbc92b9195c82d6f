/*
 * Opens GoldTimeSearchActivity for a tapped hot stock. It records a user-action statistic, then
 * puts the stock's code and name under "code" and "name" and the fragment's expert list into the
 * intent extras.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.GoldTimeSearchActivity;
import com.android.dazhihui.vo.ldb.LdbStocksVo;

class AskExpertStockClickListener implements AdapterView.OnItemClickListener {
  final LdbAskTheExpertFragment askExpertFragment;

  AskExpertStockClickListener(LdbAskTheExpertFragment askExpertFragment) {
    this.askExpertFragment = askExpertFragment;
  }

  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    Functions.statisticsUserAction("", 1136);
    Bundle bundle = new Bundle();
    // position indexes stockItems directly, the same list the hot-stock grid adapter binds.
    bundle.putString("code",
        ((LdbStocksVo) this.askExpertFragment.stockItems
            .get(position)).getScode());
    bundle.putString("name",
        ((LdbStocksVo) this.askExpertFragment.stockItems
            .get(position)).getSname());
    bundle.putParcelableArrayList(
        "BUNDLE_LDB_EXPERT_LIST", this.askExpertFragment.userItems);
    Intent intent = new Intent(this.askExpertFragment.getActivity(),
        GoldTimeSearchActivity.class);
    intent.putExtras(bundle);
    this.askExpertFragment.startActivity(intent);
  }
}
