/*
 * Runs action 3 on the TitleView's mApplication when the right compound drawable is tapped; taps
 * on other drawable positions are ignored, and mApplication is not null-checked.
 */
package com.android.dazhihui.widget;

class TitleViewDrawableClickListener
  implements CompoundDrawablesTextView.DrawableClickListener
{
  final TitleView titleView;

  TitleViewDrawableClickListener(TitleView titleView)
  {
    this.titleView = titleView;
  }

  public void onClick(CompoundDrawablesTextView.DrawableClickListener.DrawablePosition position)
  {
    if (position != CompoundDrawablesTextView.DrawableClickListener.DrawablePosition.RIGHT)
    	return;
    titleView.mApplication.doActionWidth(3);
  }
}
