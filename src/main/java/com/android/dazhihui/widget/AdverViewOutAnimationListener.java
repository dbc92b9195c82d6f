/*
 * When the out animation ends, hides the owning AdverView with GONE and sets its viewState to 200;
 * start and repeat events are ignored.
 */
package com.android.dazhihui.widget;

import android.view.View;
import android.view.animation.Animation;

class AdverViewOutAnimationListener
  implements Animation.AnimationListener
{
  final AdverView adverView;

  AdverViewOutAnimationListener(AdverView adverView)
  {
    this.adverView = adverView;
  }

  public void onAnimationEnd(Animation animation)
  {
    adverView.setVisibility(View.GONE);
    adverView.viewState = 200;
  }

  public void onAnimationRepeat(Animation animation)
  {
  }

  public void onAnimationStart(Animation animation)
  {
  }
}
