/*
 * Steps through ElectronicSign's documents. Each step needs the accept box ticked; it then
 * advances mIndex, unticks the box and redraws the page. After the last document, it either opens
 * AgentOpen or starts the sign request.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;

class ElectronicSignNextListener
  implements View.OnClickListener
{
  final ElectronicSign outer;
  
  ElectronicSignNextListener(ElectronicSign outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    // Null documents count as zero, so the stepping branch is skipped and the final path runs.
    // Example: with 3 documents, taps at indices 0 and 1 advance, and at index 2 the final path
    // runs.
    int i = this.outer.mDocuments != null ? this.outer.mDocuments.size() : 0;
    if (this.outer.mIndex + 1 < i)
    {
      if (!this.outer.isAccept())
      {
        this.outer.promptTrade("\t\t请仔细阅读并接受相关条款");
        return;
      }
      this.outer.mIndex += 1;
      this.outer.mAcceptBox.setChecked(false);
      this.outer.setupBookLayout();
      return;
    }
    if (!this.outer.isAccept())
    {
      this.outer.promptTrade("\t\t请仔细阅读并接受相关条款");
      return;
    }
    // For mType "2", AgentOpen gets a type extra only when bizType is non-zero, and ElectronicSign
    // finishes; any other mType goes to handlerRequstSign.
    if (this.outer.mType.equals("2"))
    {
      if (this.outer.bizType != 0)
      {
        Bundle bundle = new Bundle();
        bundle.putInt("type", this.outer.bizType);
        this.outer.changeTo(AgentOpen.class, bundle);
      }
      else
      {
        this.outer.changeTo(AgentOpen.class);
      }
      this.outer.finish();
      return;
    }
    this.outer.handlerRequstSign();
  }
}
