/*
 * Runnable that holds one message and shows it through Entrust.showMessage each time it runs.
 */
package com.android.dazhihui.trade;

class ShowMessageTask
  implements Runnable
{
  final Entrust entrust;
  private final String message;
  
  ShowMessageTask(Entrust entrust, String message)
  {
    this.entrust = entrust;
    this.message = message;
  }
  
  @Override
  public void run()
  {
    this.entrust.showMessage(this.message);
  }
}
