/*
 * Callback through which the amount dialog hands back a validated amount.
 */
package com.pribevik.weirongzi.dialog;

public interface AmountCallback {
	
	public void onAmountConfirmed(double amount);

}
