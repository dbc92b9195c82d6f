/*
 * Watches the stock code field: exactly six characters are stored as code and trigger a price
 * query, while any other length resets the quote display and order inputs.
 */
package com.android.dazhihui.trade;

import android.text.Editable;
import android.text.TextWatcher;

class MarginTransactionCodeWatcher
  implements TextWatcher
{
  final MarginTransaction transaction;
  
  MarginTransactionCodeWatcher(MarginTransaction marginTransaction)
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
    // Six characters counts as a complete code; typing the sixth digit calls sendQueryPrice, and
    // deleting one back to five runs the reset below.
    if (text.length() == 6)
    {
      transaction.code = text.toString();
      transaction.sendQueryPrice();
      return;
    }
    // The spinner is switched back to adapter2 only when getEmptyAccount reports true.
    if (transaction.getEmptyAccount()) {
      transaction.mSpinner.setAdapter(transaction.adapter2);
    }
    // market and priceEdited are reset with the labels so no quote state from the previous code is
    // carried forward.
    transaction.market = null;
    transaction.priceEdited = false;
    transaction.mStockPrice.setText("");
    transaction.mStockNameStr.setText("证券名称");
    transaction.mStockName.setText("");
    transaction.mCan.setText("");
    transaction.mSwellLimit.setText("");
    transaction.mDropLimit.setText("");
    transaction.mBuy01.setText("");
    transaction.mSell01.setText("");
    transaction.mQuantity.setText("");
  }
}
