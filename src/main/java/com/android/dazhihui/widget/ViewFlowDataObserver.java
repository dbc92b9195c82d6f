/*
 * On a data change, stores in mCurrentAdapterIndex the first adapter position whose item equals
 * the child at mCurrentBufferIndex, then calls resetFocus.
 */
package com.android.dazhihui.widget;

import android.database.DataSetObserver;
import android.view.View;

class ViewFlowDataObserver extends DataSetObserver
{
  final ViewFlow viewFlow;

  ViewFlowDataObserver(ViewFlow viewFlow)
  {
    this.viewFlow = viewFlow;
  }

  public void onChanged()
  {
    View childView = viewFlow.getChildAt(viewFlow.mCurrentBufferIndex);
    // With no child or no match, mCurrentAdapterIndex keeps its old value.
    if (childView != null)
    {
      for (int i = 0; i < viewFlow.mAdapter.getCount(); i++)
      {
        if (childView.equals(viewFlow.mAdapter.getItem(i)))
        {
          viewFlow.mCurrentAdapterIndex = i;
          break;
        }
      }
    }
    viewFlow.resetFocus();
  }

  public void onInvalidated()
  {
  }
}
