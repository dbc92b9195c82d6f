/*
 * After a global layout, removes the ViewFlow's orientationChangeListener while the tree observer
 * is alive, then reselects mCurrentAdapterIndex.
 */
package com.android.dazhihui.widget;

import android.view.ViewTreeObserver;

class ViewFlowLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final ViewFlow viewFlow;

  ViewFlowLayoutListener(ViewFlow viewFlow)
  {
    this.viewFlow = viewFlow;
  }

  public void onGlobalLayout()
  {
    if (viewFlow.getViewTreeObserver().isAlive())
      viewFlow.getViewTreeObserver().removeGlobalOnLayoutListener(viewFlow.orientationChangeListener);
    viewFlow.setSelection(viewFlow.mCurrentAdapterIndex);
  }
}
