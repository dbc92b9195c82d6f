/*
 * Opens the news detail screen for a tapped row of mDownNewsVo's data list. If the row has a count
 * id, it is first reported to Functions.statisticsUserAction. Afterwards mMainNewsAdapter, when
 * present, is notified so the list redraws.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.NewsVo;

class MainNewsClickListener
    implements AdapterView.OnItemClickListener
{
    final MainScreen screen;

    MainNewsClickListener(MainScreen mainscreen)
    {
        screen = mainscreen;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        NewsVo newsvo = (NewsVo)screen.mDownNewsVo.getDataList().get(i);
        Bundle bundle = new Bundle();
        bundle.putString("url", newsvo.getUrl());
        String s = newsvo.getCountId();
        if(s != null && s.trim().length() > 0)
        {
            // The count id is trimmed before parsing, so " 12 " reports 12; a non-numeric id is
            // caught and printed, and the tap still navigates.
            try
            {
                Functions.statisticsUserAction("", Integer.parseInt(s.trim()));
            }
            catch(Exception exception)
            {
                exception.printStackTrace();
            }
        }
        screen.changeTo(NewsDetailInfo.class, bundle);
        if(screen.mMainNewsAdapter != null)
            screen.mMainNewsAdapter.notifyDataSetChanged();
    }
}
