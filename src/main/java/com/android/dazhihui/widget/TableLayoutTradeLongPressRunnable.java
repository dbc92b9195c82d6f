package com.android.dazhihui.widget;

/**
 * TableLayoutTrade 长按任务: once the press has lasted long enough, the table performs its long
 * click.
 */
class TableLayoutTradeLongPressRunnable implements Runnable {
	final TableLayoutTrade tableLayoutTrade;

	TableLayoutTradeLongPressRunnable(TableLayoutTrade tableLayoutTrade) {
		this.tableLayoutTrade = tableLayoutTrade;
	}

	@Override
	public void run() {
		tableLayoutTrade.performLongClick();
	}
}
