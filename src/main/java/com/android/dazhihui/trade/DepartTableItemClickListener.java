package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DepartTableItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DepartTable outer;
  
  DepartTableItemClickListener(DepartTable paramDepartTable)
  {
    this.outer = paramDepartTable;
  }
  
  public void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    new Bundle();
    Bundle localBundle = new Bundle();
    localBundle.putString("type", null);
    localBundle.putString("account", null);
    // Field 1005 of the tapped row becomes "depart". If there is no holder or no value, an empty
    // string is sent instead.
    if ((this.outer.holder == null) || (this.outer.holder.getString(paramInt, "1005") == null)) {
      localBundle.putString("depart", "");
    } else {
      localBundle.putString("depart", this.outer.holder.getString(paramInt, "1005"));
    }
    this.outer.changeTo(TradeLogin.class, localBundle);
    // TradeLogin is handed this screen before the screen finishes itself.
    TradeLogin.setInstance(this.outer);
    this.outer.finish();
  }
}
