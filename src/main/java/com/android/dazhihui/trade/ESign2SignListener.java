/*
 * Dialog button that signs: on click, the data given at construction is cast to Hashtable and
 * passed to ESign2.sign, so callers must pass a Hashtable.
 */
package com.android.dazhihui.trade;

import android.content.DialogInterface;

import java.util.Hashtable;

class ESign2SignListener
  implements DialogInterface.OnClickListener
{
  final ESign2 outer;
  private final Object data;
  
  ESign2SignListener(ESign2 paramESign2, Object data)
  {
    this.outer = paramESign2;
    this.data = data;
  }
  
  public void onClick(DialogInterface dialog, int which)
  {
    this.outer.sign((Hashtable)this.data);
  }
}
