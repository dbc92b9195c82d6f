package com.android.dazhihui.trade;

import android.view.View;

class ConsumerVoteResetListener
  implements View.OnClickListener
{
  final ConsumerVote outer;
  
  ConsumerVoteResetListener(ConsumerVote paramConsumerVote)
  {
    this.outer = paramConsumerVote;
  }
  
  /**
   * Does the same reset as a confirmed vote: an empty code, then resetData.
   */
  public void onClick(View paramView)
  {
    this.outer.stockCode.setText("");
    this.outer.resetData();
  }
}
