/*
 * Adapts TotalListener to the abstract excute method, forwarding each total unchanged.
 */
package com.pribevik.weirongzi.adapter;

/**
 * 担保品分配总额的回调：每次分配变化时以所选担保品的总额调用 excute。
 */
public abstract class CollateralItemCallBack implements TotalListener {

	public abstract void excute(double selectedSum);

	@Override
	public void onTotalChanged(double totalValue) {
		excute(totalValue);
	}
}
