/*
 * Calls screen.send() only when totalNum is at least 10 and exceeds the number of loaded values.
 * For example, a total of 25 with 20 loaded sends, while 20 of 20, null values, or a total under
 * 10 shows the last-page toast.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.obravan.dazhihui.R;

class MessageCenterMoreClickListener
    implements android.view.View.OnClickListener
{
    final MessageCenterScreen screen;

    MessageCenterMoreClickListener(MessageCenterScreen messagecenterscreen)
    {
        screen = messagecenterscreen;
    }

    public void onClick(View view)
    {
        if(screen.totalNum < 10 || screen.values == null || screen.totalNum <= screen.values.size())
        {
            screen.showToast(screen.getResources().getString(R.string.isLastPage));
            return;
        } else
        {
            screen.send();
            return;
        }
    }
}
