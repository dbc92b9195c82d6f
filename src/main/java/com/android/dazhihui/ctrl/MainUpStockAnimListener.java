/*
 * When a layer animation ends, hides every layer except the one at mIndex and clears its
 * animation, so only the current layer stays visible.
 */
package com.android.dazhihui.ctrl;

import android.view.View;
import android.view.animation.Animation;

class MainUpStockAnimListener implements Animation.AnimationListener {
	final MainUpStockCtrl mainUpStock;
	MainUpStockAnimListener(MainUpStockCtrl mainUpStock){
		this.mainUpStock = mainUpStock;
	}
	@Override
	public void onAnimationEnd(Animation animation) {
		for (int i = 0; i < mainUpStock.mAnimaLayers.length; i++) {
			// mIndex is read as it stands when the animation ends.
			if (i != mainUpStock.mIndex) {
				mainUpStock.mAnimaLayers[i].setVisibility(View.INVISIBLE);
				mainUpStock.mAnimaLayers[i].clearAnimation();
			}
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

}
