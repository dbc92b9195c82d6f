/*
 * Watches the stock code field. A complete six-character code starts a price query; any other
 * length resets the state derived from the code.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.inputmethod.InputMethodManager;

class CodeTextWatcher
  implements TextWatcher
{
  final Entrust entrust;

  CodeTextWatcher(Entrust entrust)
  {
    this.entrust = entrust;
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Only an exact length of 6 triggers a query, so typing a seventh character or deleting one
    // clears the form instead of querying again.
    if (text.length() == 6)
    {
      this.entrust.code = text.toString();
      // ifRefreshHangqing is cleared before sendQueryPrice runs, so the query starts with that
      // flag false.
      this.entrust.ifRefreshHangqing = false;
      this.entrust.sendQueryPrice();
      ((InputMethodManager)this.entrust.getSystemService("input_method")).hideSoftInputFromWindow(this.entrust.mCodeEt.getWindowToken(), 0);
    }
    else
    {
      // Resetting market, codeType, onlyone and priceEdited means a partial code never keeps the
      // settings of the previously queried stock.
      this.entrust.market = null;
      this.entrust.priceEdited = false;
      this.entrust.clearAllDataInCode();
      this.entrust.onlyone = 0;
      this.entrust.codeType = "";
    }
  }
}
