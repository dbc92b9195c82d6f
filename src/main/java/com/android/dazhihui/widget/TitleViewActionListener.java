/*
 * On a click, asks the TitleView's mApplication, when set, to run action 3; any exception it
 * throws is caught and dropped.
 */
package com.android.dazhihui.widget;

import android.view.View;

class TitleViewActionListener
  implements View.OnClickListener
{
  final TitleView titleView;

  TitleViewActionListener(TitleView titleView)
  {
    this.titleView = titleView;
  }

  public void onClick(View v)
  {
    if (titleView.mApplication != null)
    try
    {
      titleView.mApplication.doActionWidth(3);
      return;
    }
    catch (Exception e)
    {
    }
  }
}
