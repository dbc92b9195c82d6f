/*
 * On every message, whatever its what value, scrolls the screen's append list back to position 0
 * before Handler's default handling runs.
 */
package com.android.dazhihui.view;

import android.os.Handler;
import android.os.Message;

class MessageCenterHandler extends Handler
{
	final MessageCenterScreen screen;

	MessageCenterHandler(MessageCenterScreen messagecenterscreen)
	{
		screen = messagecenterscreen;
	}

	public void handleMessage(Message message)
	{
		screen.append.scrollPosition(0);
		super.handleMessage(message);
	}
}
