/*
 * Checks the ConsumerVote form and asks for confirmation before voting. The required fields are
 * checked in a fixed order: code, then price, then quantity. Only the first empty one raises an
 * alert, and the method returns there. When all three are filled, a summary dialog opens, and its
 * confirm button hands off to ConsumerVoteConfirmListener, which sends the vote.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.view.View;

import com.obravan.dazhihui.R;

class ConsumerVoteSubmitListener
  implements View.OnClickListener
{
  final ConsumerVote outer;
  
  ConsumerVoteSubmitListener(ConsumerVote outer)
  {
    this.outer = outer;
  }
  
  public void onClick(View view)
  {
    if (this.outer.stockCode.getText().length() == 0)
    {
      new AlertDialog.Builder(this.outer).setTitle("提示").setMessage("请输入证券代码！").setPositiveButton(R.string.confirm, new ConsumerVoteCodeAlertListener(this)).show();
      return;
    }
    if (this.outer.votePrice.getText().length() == 0)
    {
      new AlertDialog.Builder(this.outer).setTitle("提示").setMessage("请输入投票价格！").setPositiveButton(R.string.confirm, new ConsumerVotePriceAlertListener(this)).show();
      return;
    }
    if (this.outer.entrustNum.getText().length() == 0)
    {
      new AlertDialog.Builder(this.outer).setTitle("提示").setMessage("请输入委托数量！").setPositiveButton(R.string.confirm, new ConsumerVoteEntrustAlertListener(this)).show();
      return;
    }
    // The shareholder line comes from element 1 of getStockAccount(), so that array needs at least
    // two entries. The code shown is the outer code field, not the stockCode text box.
    String message = "股东代码：" + this.outer.getStockAccount()[1] + "\n" + "证券代码：" + this.outer.code + "\n" + "证券名称：" + this.outer.stockName.getText().toString() + "\n" + "投票价格：" + this.outer.votePrice.getText().toString() + "\n" + "委托数量：" + this.outer.entrustNum.getText().toString();
    new AlertDialog.Builder(this.outer).setTitle("您确认投票吗？").setMessage(message).setPositiveButton(R.string.confirm, new ConsumerVoteConfirmListener(this)).setNegativeButton(R.string.cancel, new ConsumerVoteCancelListener(this)).show();
  }
}
