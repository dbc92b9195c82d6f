/*
 * On account selection, stores the position as spinnerId and refreshes the account from Entrust.
 * It reloads quotes for a stockList entry whose 1021 value equals account[0] when that entry is
 * not the currently selected one.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

class EntrustSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final Entrust outer;
  
  EntrustSpinnerListener(Entrust outer)
  {
    this.outer = outer;
  }
  
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.outer.spinnerId = position;
    this.outer.account = this.outer.getStockAccount();
    if ((this.outer.stockList != null) && (this.outer.stockList.size() > 0) && (this.outer.account != null) && (this.outer.account.length > 0))
    {
      // Reload quotes when the selected account maps to a different stock entry
      for (int i = 0; i < this.outer.stockList.size(); i++)
      {
        // Each scanned entry needs a 1021 value. Reselecting the entry already at
        // stockList_selectPosition triggers nothing; otherwise onlyone is zeroed and non-code data
        // is cleared before the quotes load.
        if ((((Map)this.outer.stockList.get(i)).get("1021").equals(this.outer.account[0])) && (i != this.outer.stockList_selectPosition))
        {
          this.outer.stockList_selectPosition = i;
          this.outer.onlyone = 0;
          this.outer.clearDataWithOutCode();
          this.outer.loadHangQingData();
        }
      }
    }
  }
  
  public void onNothingSelected(AdapterView<?> parent) {}
}
