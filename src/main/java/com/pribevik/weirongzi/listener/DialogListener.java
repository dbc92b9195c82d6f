/*
 * Callback for dismissing a given Dialog, implemented by whoever owns it.
 */
package com.pribevik.weirongzi.listener;

import android.app.Dialog;

public interface DialogListener {
	public void dismiss(Dialog dialog);
}
