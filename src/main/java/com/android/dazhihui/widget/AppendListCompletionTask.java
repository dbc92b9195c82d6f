/*
 * Runnable that calls processCompleted on an AppendList with the from index, to index and
 * completed flag captured when it was built, on whichever thread runs it.
 */
package com.android.dazhihui.widget;

class AppendListCompletionTask
  implements Runnable
{
  final AppendList appendList;
  private final boolean completed;
  private final int fromIndex;
  private final int toIndex;

  AppendListCompletionTask(AppendList appendList, int fromIndex, int toIndex, boolean completed)
  {
    this.appendList = appendList;
    this.fromIndex = fromIndex;
    this.toIndex = toIndex;
    this.completed = completed;
  }

  public void run()
  {
    appendList.processCompleted(this.fromIndex, this.toIndex, this.completed);
  }
}
