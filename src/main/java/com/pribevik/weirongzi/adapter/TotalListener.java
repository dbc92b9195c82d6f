/*
 * Receives the new total of allocated collateral money after each change.
 */
package com.pribevik.weirongzi.adapter;

public interface TotalListener {
	public void onTotalChanged(double totalValue);
}
