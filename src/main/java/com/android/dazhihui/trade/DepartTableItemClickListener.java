/*
 * Opens TradeLogin for the tapped department row. It builds a bundle with null type and account
 * plus the row's depart value, switches screens, registers this DepartTable as TradeLogin's
 * instance, then finishes.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

class DepartTableItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DepartTable outer;
  
  DepartTableItemClickListener(DepartTable outer)
  {
    this.outer = outer;
  }
  
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    new Bundle();
    Bundle bundle = new Bundle();
    bundle.putString("type", null);
    bundle.putString("account", null);
    // Falls back to an empty depart when there is no holder or the tapped row has no 1005 value.
    if ((this.outer.holder == null) || (this.outer.holder.getString(position, "1005") == null)) {
      bundle.putString("depart", "");
    } else {
      bundle.putString("depart", this.outer.holder.getString(position, "1005"));
    }
    this.outer.changeTo(TradeLogin.class, bundle);
    TradeLogin.setInstance(this.outer);
    this.outer.finish();
  }
}
