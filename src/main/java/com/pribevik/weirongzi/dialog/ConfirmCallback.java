/*
 * Callback run when a confirm dialog with a nonzero mode is accepted.
 */
package com.pribevik.weirongzi.dialog;

public interface ConfirmCallback {
	
	public  void onConfirm();

}
