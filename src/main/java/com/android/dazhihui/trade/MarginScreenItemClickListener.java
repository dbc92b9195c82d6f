/*
 * Forwards a tap on a list row to MarginScreen.createIntent with the row position; the clicked
 * view and row id are ignored.
 */
package com.android.dazhihui.trade;

import android.view.View;
import android.widget.AdapterView;

class MarginScreenItemClickListener implements AdapterView.OnItemClickListener
{
  final MarginScreen screen;
  
  MarginScreenItemClickListener(MarginScreen marginScreen)
  {
    screen = marginScreen;
  }
  
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    screen.createIntent(position);
  }
}
