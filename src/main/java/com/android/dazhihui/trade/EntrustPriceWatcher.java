/*
 * Updates Entrust's price state on each edit of the price field. It mirrors the text into
 * price_data1 and stops the price thread's watching when the field empties. Once the code field
 * has six characters, it either flags boolentrust or restarts watching.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class EntrustPriceWatcher
  implements TextWatcher
{
  final Entrust outer;
  
  EntrustPriceWatcher(Entrust outer)
  {
    this.outer = outer;
  }
  
  public void afterTextChanged(Editable s) {}
  
  public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
  
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
    this.outer.price_data1 = this.outer.mPriceEt.getText().toString();
    if (this.outer.mPriceEt.getText().toString().length() == 0)
    {
      this.outer.priceheartThread.ticks = 0;
      this.outer.priceheartThread.watching = false;
    }
    if (this.outer.mCodeEt.getText().toString().length() == 6)
    {
      // Both branches set boolentrust while onlyone is 0. Only a non-sell operation with a
      // non-zero onlyone resets ticks and turns watching on, so a sell never restarts it here.
      if ("卖出".equals(this.outer.mOperateType))
      {
        if (this.outer.onlyone == 0) {
          this.outer.boolentrust = true;
        }
      }
      else if (this.outer.onlyone == 0) {
        this.outer.boolentrust = true;
      }
      else
      {
        this.outer.priceheartThread.ticks = 0;
        this.outer.priceheartThread.watching = true;
      }
    }
  }
}
