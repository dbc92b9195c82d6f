/*
 * Reacts to edits of the watched field: exactly six characters are stored as code and trigger a
 * price query; any other length clears the quote display.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class MarginTransactionPriceWatcher
  implements TextWatcher
{
  final MarginTransaction transaction;
  
  MarginTransactionPriceWatcher(MarginTransaction marginTransaction)
  {
    transaction = marginTransaction;
  }
  
  @Override
  public void afterTextChanged(Editable editable) {}
  
  @Override
  public void beforeTextChanged(CharSequence text, int start, int count, int after) {}
  
  @Override
  public void onTextChanged(CharSequence text, int start, int before, int count)
  {
    // Entering a sixth character calls sendQueryPrice with that text; deleting back to five
    // characters falls through to the reset below.
    if (text.length() == 6)
    {
      transaction.code = text.toString();
      transaction.sendQueryPrice();
      return;
    }
    // adapter2 is put back on the spinner only when getEmptyAccount reports true.
    if (transaction.getEmptyAccount()) {
      transaction.mSpinner.setAdapter(transaction.adapter2);
    }
    // Unlike the code watcher, this reset clears maximum rather than mQuantity, so the quantity
    // field keeps its value.
    transaction.market = null;
    transaction.priceEdited = false;
    transaction.mStockPrice.setText("");
    transaction.mStockNameStr.setText("证券名称");
    transaction.mStockName.setText("");
    transaction.mCan.setText("");
    transaction.mBuy01.setText("");
    transaction.mSell01.setText("");
    transaction.mSwellLimit.setText("");
    transaction.mDropLimit.setText("");
    transaction.maximum.setText("");
  }
}
