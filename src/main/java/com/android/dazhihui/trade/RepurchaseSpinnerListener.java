/*
 * Stores the spinner's selected position in repurchase.miSpinnerID. When nothing is selected, the
 * last stored position stays unchanged.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class RepurchaseSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final EntrustRepurchase repurchase;

  RepurchaseSpinnerListener(EntrustRepurchase repurchase)
  {
    this.repurchase = repurchase;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.repurchase.miSpinnerID = position;
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
