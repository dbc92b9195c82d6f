/*
 * Handles taps on the left news list. The list position is mapped through the adapter's resetPos
 * to a data position, and a negative result or a null item is ignored. Rows of type 2 ask
 * MainScreen for more items of their group; other rows open the news detail screen with the item's
 * URL and then call upLeftNews.
 */
package com.android.dazhihui.view;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.vo.MainNewsVo;

class MainLeftNewsClickListener
    implements AdapterView.OnItemClickListener
{
    final MainScreen screen;

    MainLeftNewsClickListener(MainScreen mainscreen)
    {
        screen = mainscreen;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        int j = screen.mLeftNewsAdapter.resetPos(i);
        if(j >= 0)
        {
            MainNewsVo mainnewsvo = screen.mLeftNewsAdapter.getItemByPos(j);
            if(mainnewsvo != null)
            {
                // type 2 is a "more" row of a news group
                if(mainnewsvo.getType() == 2)
                    switch(mainnewsvo.getmGroupIndex())
                    {
                    default:
                        break;

                    case 0:
                        String txsUrl = screen.mLeftNewsVo.getMoreTxs();
                        screen.requestMoreList(txsUrl, 909);
                        break;

                    case 1:
                        String xwqdUrl = screen.mLeftNewsVo.getMoreXwqd();
                        screen.requestMoreList(xwqdUrl, 910);
                        break;

                    case 2:
                        String gdxwUrl = screen.mLeftNewsVo.getMoreGdxw();
                        screen.requestMoreList(gdxwUrl, 911);
                        break;

                    case 3:
                        String ggywUrl = screen.mLeftNewsVo.getMoreGgyw();
                        screen.requestMoreList(ggywUrl, 912);
                        break;
                    }
                else
                {
                    Bundle bundle = new Bundle();
                    bundle.putString("url", mainnewsvo.getUrl());
                    screen.changeTo(NewsDetailInfo.class, bundle);
                    screen.upLeftNews();
                }
            }
        }
    }
}
