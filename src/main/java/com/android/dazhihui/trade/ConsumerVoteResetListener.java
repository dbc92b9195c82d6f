/*
 * Reset button of ConsumerVote: it empties the security code field, then calls resetData for the
 * rest of the form's state.
 */
package com.android.dazhihui.trade;

import android.view.View;

class ConsumerVoteResetListener
  implements View.OnClickListener
{
  final ConsumerVote outer;
  
  ConsumerVoteResetListener(ConsumerVote outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    this.outer.stockCode.setText("");
    this.outer.resetData();
  }
}
