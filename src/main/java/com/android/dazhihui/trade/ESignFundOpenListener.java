package com.android.dazhihui.trade;

import android.content.DialogInterface;
import android.os.Bundle;

import java.util.Hashtable;

class ESignFundOpenListener
  implements DialogInterface.OnClickListener
{
  final ESign outer;
  private final Hashtable params;
  
  ESignFundOpenListener(ESign paramESign, Hashtable paramHashtable)
  {
    this.outer = paramESign;
    this.params = paramHashtable;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // Keys 1115 and 1089 go to FundOpenForm as cid and cname. A missing key passes null.
    Bundle localBundle = new Bundle();
    localBundle.putString("cid", (String)this.params.get("1115"));
    localBundle.putString("cname", (String)this.params.get("1089"));
    this.outer.changeTo(FundOpenForm.class, localBundle);
    this.outer.finish();
  }
}
