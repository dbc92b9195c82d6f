/*
 * View callback for registration: success with a string and byte payload, success with a phone
 * number, an error code, and a login request.
 */
package com.android.dazhihui.listener;

import com.android.dazhihui.lottery.view.IViewBase;

public abstract interface IRegisterListener extends IViewBase {
	public abstract void registerSuccess(String paramString1,
			byte[] paramArrayOfByte);

	public abstract void registerSucess(String phoneNumber);

	public abstract void showError(int code);

	public abstract void sendLogin(String phoneNumber, String password);
}
