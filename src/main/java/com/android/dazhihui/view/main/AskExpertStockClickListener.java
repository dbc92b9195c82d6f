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

  AskExpertStockClickListener(LdbAskTheExpertFragment paramLdbAskTheExpertFragment) {
    this.askExpertFragment = paramLdbAskTheExpertFragment;
  }

  public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
      int paramInt, long paramLong) {
    Functions.statisticsUserAction("", 1136);
    Bundle localBundle = new Bundle();
    // The position indexes stockItems directly. The hot-stock grid shows the first six entries of
    // that same list, so positions line up.
    localBundle.putString("code",
        ((LdbStocksVo) this.askExpertFragment.stockItems
            .get(paramInt)).getScode());
    localBundle.putString("name",
        ((LdbStocksVo) this.askExpertFragment.stockItems
            .get(paramInt)).getSname());
    // The full expert list is passed along with the chosen stock's code and name.
    localBundle.putParcelableArrayList(
        "BUNDLE_LDB_EXPERT_LIST", this.askExpertFragment.userItems);
    Intent localIntent = new Intent(this.askExpertFragment.getActivity(),
        GoldTimeSearchActivity.class);
    localIntent.putExtras(localBundle);
    this.askExpertFragment.startActivity(localIntent);
  }
}
