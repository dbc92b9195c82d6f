/*
 * Acts on taps in the message center list only while its adapter is mHistoryAdapter. Message id 0
 * opens the minute screen for the message's stock, clears NotificationMessage.sMessage and closes
 * the message center. Id 1 opens a browser page built from the stock code, and other ids navigate
 * nowhere. After any handled tap, notifications are cleared and cancelled when the two unread
 * counters sum above zero.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.Globe;
import com.android.dazhihui.pojo.WarningMessage;
import com.android.dazhihui.util.NotificationMessage;

class WarningMessageClickListener
    implements AdapterView.OnItemClickListener
{
    final MessageCenterScreen screen;

    WarningMessageClickListener(MessageCenterScreen messagecenterscreen)
    {
        screen = messagecenterscreen;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        if(screen.mListView.getAdapter() != screen.mHistoryAdapter)
            return;
        int j = ((WarningMessage)screen.mWarningMessages.get(i)).getmMessId();
        if(j == 0)
        {
            // The shared code array holds only this stock, so the minute screen starts at index 0
            // with nothing to page to.
            Globe.stockCodeArrayIndex = 0;
            Globe.stockCodeArray = new String[1];
            Globe.stockCodeArray[0] = ((WarningMessage)screen.mWarningMessages.get(i)).getmCode();
            Bundle bundle1 = new Bundle();
            bundle1.putString("code", ((WarningMessage)screen.mWarningMessages.get(i)).getmCode());
            bundle1.putString("name", ((WarningMessage)screen.mWarningMessages.get(i)).getmName());
            screen.changeTo(MinuteScreen.class, bundle1);
            NotificationMessage.sMessage = null;
            screen.finish();
        } else
        if(j == 1)
        {
            // stock code is split into market prefix (first two chars) and number
            String s = ((WarningMessage)screen.mWarningMessages.get(i)).getmCode();
            // The code must have at least two characters for the substring calls; for example,
            // "AB1234" gives the path parts "AB" and "1234".
            String s1 = (new StringBuilder("http://news.example/wap/news/stock/")).append(s.substring(0, 2)).append("/").append(s.substring(2, s.length())).append("/index_gaoduan.html").toString();
            Bundle bundle = new Bundle();
            bundle.putString("nexturl", s1);
            bundle.putString("names", ((WarningMessage)screen.mWarningMessages.get(i)).getmName());
            screen.changeTo(BrowserScreen.class, bundle);
        }
        if(Globe.sUnReadMessNum + Globe.sUnReadMineMessNum > 0)
        {
            NotificationMessage notificationmessage = NotificationMessage.getInstance(screen.getApplication());
            notificationmessage.clearData();
            notificationmessage.cancleMineNotification();
            notificationmessage.cancleNotification();
        }
        return;
    }
}
