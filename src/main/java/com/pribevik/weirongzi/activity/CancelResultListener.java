/*
 * Outcome of a loan cancel request: success position or failure message.
 */
package com.pribevik.weirongzi.activity;

public interface CancelResultListener {

	abstract void onCancelSucceeded(int position);

	abstract void onCancelFailed(String description);

}
