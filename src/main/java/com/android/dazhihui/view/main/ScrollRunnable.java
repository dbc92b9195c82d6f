/*
 * Scrolls the fragment's mScroll vertically by offset minus 135 pixels, unless the scroll flag is
 * 0; e.g. offset 200 scrolls by 65.
 */
package com.android.dazhihui.view.main;

class ScrollRunnable implements Runnable {
	final HomeCommonIndexFragment fragment;

	private final int offset;
	private final int scrollFlag;

	ScrollRunnable(HomeCommonIndexFragment homecommonindexfragment, int sf, int off){
		fragment = homecommonindexfragment;
		scrollFlag = sf;
		offset = off;
	}

	@Override
	public void run() {
		if (scrollFlag != 0)
		{
			fragment.mScroll.scrollBy(0, offset-135);
		}
	}
}
