package com.android.dazhihui.trade;

import android.content.DialogInterface;

import java.util.Hashtable;

class ESign2SignListener
  implements DialogInterface.OnClickListener
{
  final ESign2 outer;
  private final Object data;
  
  ESign2SignListener(ESign2 paramESign2, Object paramObject)
  {
    this.outer = paramESign2;
    this.data = paramObject;
  }
  
  public void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    // data must be a Hashtable or null; any other type makes this cast throw ClassCastException.
    this.outer.sign((Hashtable)this.data);
  }
}
