/*
 * Stores the spinner's selected position in fundAtone.spinnerId. When nothing is selected, the
 * last stored position stays unchanged.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class FundAtoneSpinnerListener
  implements AdapterView.OnItemSelectedListener
{
  final FundAtone fundAtone;

  FundAtoneSpinnerListener(FundAtone fundAtone)
  {
    this.fundAtone = fundAtone;
  }
  
  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
  {
    this.fundAtone.spinnerId = position;
  }
  
  @Override
  public void onNothingSelected(AdapterView<?> parent) {}
}
