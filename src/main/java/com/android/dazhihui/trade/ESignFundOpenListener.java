/*
 * Moves from ESign to FundOpenForm when the button is pressed: it copies two params values into
 * the bundle, switches screens, then finishes ESign.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Hashtable;

class ESignFundOpenListener
  implements DialogInterface.OnClickListener
{
  final ESign outer;
  private final Hashtable params;
  
  ESignFundOpenListener(ESign outer, Hashtable params)
  {
    this.outer = outer;
    this.params = params;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    Bundle bundle = new Bundle();
    // Values under keys 1115 and 1089 are cast to String; a missing key yields a null extra.
    bundle.putString("cid", (String)this.params.get("1115"));
    bundle.putString("cname", (String)this.params.get("1089"));
    this.outer.changeTo(FundOpenForm.class, bundle);
    this.outer.finish();
  }
}
