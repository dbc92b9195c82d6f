/*
 * Checks the start and end date fields, then opens FundBargainTable with both dates passed as
 * "sdate" and "edate".
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class FundBargainQueryClick
  implements View.OnClickListener
{
  final FundBargainForm form;

  FundBargainQueryClick(FundBargainForm form)
  {
    this.form = form;
  }
  
  @Override
  public void onClick(View view)
  {
    // Empty dates are checked first, so toast 0 takes priority over toast 1.
    if ((this.form.bf_sdate.getText().toString().length() == 0) || (this.form.bf_edate.getText().toString().length() == 0))
    {
      this.form.showToast(0);
      return;
    }
    // Only the length is checked; any eight-character text passes, whatever its content.
    if ((this.form.bf_sdate.getText().toString().length() != 8) || (this.form.bf_edate.getText().toString().length() != 8))
    {
      this.form.showToast(1);
      return;
    }
    Bundle bundle = new Bundle();
    bundle.putString("sdate", this.form.bf_sdate.getText().toString());
    bundle.putString("edate", this.form.bf_edate.getText().toString());
    this.form.changeTo(FundBargainTable.class, bundle);
  }
}
