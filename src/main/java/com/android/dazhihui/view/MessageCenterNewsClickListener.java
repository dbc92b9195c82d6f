/*
 * Opens a tapped news row from jpNewsVo in NewsDetailInfo, passing its URL, the screen title and
 * the row's origins, after recording the row as read in RmsAdapter. Taps while jpNewsVo is null do
 * nothing.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.Util;
import com.android.dazhihui.vo.NewsVo;
import com.android.dazhihui.widget.AppendList;

import java.util.Date;

class MessageCenterNewsClickListener
    implements AppendList.OnItemClickListener
{
    final MessageCenterScreen screen;

    MessageCenterNewsClickListener(MessageCenterScreen messagecenterscreen)
    {
        screen = messagecenterscreen;
    }

    public void onItemClick(View view, View view1, int i, long l)
    {
        NewsVo newsvo;
        if(screen.jpNewsVo != null)
        {
            newsvo = (NewsVo)screen.jpNewsVo.getDataList().get(i);
            String s = newsvo.getUrl();
            RmsAdapter rmsadapter = RmsAdapter.get();
            Date date = Util.yyyymmddhhmmssToDate(newsvo.getTime());
            // The read mark is keyed by category 1 and the item id, the same key NewsListAdapter
            // checks with queryIsRead. It stores the item time in whole seconds, so 1500 ms
            // becomes 1.
            rmsadapter.markItemRead(1, newsvo.getId(), (int)(date.getTime() / 1000L));
            Functions.logV("NewsList", (new StringBuilder(">>> mark ")).append(newsvo.getId()).append(" read").toString());
            Bundle bundle = new Bundle();
            bundle.putString("url", s);
            bundle.putString("title", screen.title);
            bundle.putString("source", ((NewsVo)screen.jpNewsVo.getDataList().get(i)).getOrigins());
            Intent intent = new Intent(screen, NewsDetailInfo.class);
            intent.putExtras(bundle);
            screen.startActivity(intent);
            // Notifying the adapter after starting the detail screen lets the list rows redraw.
            screen.mAdapter.notifyDataSetChanged();
        }
    }
}
