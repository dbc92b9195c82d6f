/*
 * View callback that receives two string lists of history data to show.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.lottery.view.IViewBase;

import java.util.ArrayList;

public abstract interface HistoricalTrendListener 
	extends IViewBase {
	public abstract void updataHistroy(ArrayList<String> list, ArrayList<String> list2);
}
