/*
 * Opens a news article from the list of the selected tab. It maps the clicked row to a NewsVo in
 * mDataVo for the current page and marks that item read in RmsAdapter under group 1. It then
 * starts NewsDetailInfo with the article's URL, tab name, title, source, id and time. Finally it
 * refreshes the adapter so the row redraws in its read color.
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

//资讯详情
class NewsListItemClickListener implements AppendList.OnItemClickListener {
    final NewsListRight newsListRight;

    NewsListItemClickListener(NewsListRight newsListRight) {
        this.newsListRight = newsListRight;
    }

    @Override
    public void onItemClick(View parent, View view, int position, long index) {
        // Nothing happens until the tab data has been loaded.
        if (newsListRight.mDataVo != null) {
            // Only the first tab can carry header views, so the position is shifted back by one
            // there. With a header, tapping the first news row arrives as 1 and maps to item 0,
            // while a tap on the header gives -1 and is ignored.
            if (newsListRight.mSelectedPos == 0) {
                if (newsListRight.mAppendList.getHeaderViewsCount() != 0) {
                    --position;
                    if (position < 0) return;
                }
            }
            // getIndex maps the selected tab to its slot in mDataVo; the two numberings are not
            // used interchangeably here.
            int pageIndex = newsListRight.getIndex(newsListRight.mSelectedPos);
            NewsVo vo = newsListRight.mDataVo[pageIndex].getDataList().get(position);
            String url = vo.getUrl();
            // 设置已读
            RmsAdapter rmsAdapter = RmsAdapter.get();
            Date date = Util.yyyymmddhhmmssToDate(vo.getTime());
            // The read time is the article time in whole seconds since the epoch, so the
            // milliseconds are divided by 1000 and narrowed to int.
            rmsAdapter.markItemRead(1, vo.getId(), (int) (date.getTime() / 1000));
            Functions.logV("NewsList", ">>> mark " + vo.getId() + " read");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", newsListRight.mNames[newsListRight.mSelectedPos]);
            bundle.putString("newstitle", vo.getTitle());
            bundle.putString("source", vo.getOrigins());
            bundle.putString("newsid", vo.getId());
            bundle.putString("time", vo.getTime());
            Intent intent = new Intent(newsListRight.getActivity(), NewsDetailInfo.class);
            intent.putExtras(bundle);
            newsListRight.startActivity(intent);
            // The adapter queries RmsAdapter for the read state on each bind, so this refresh is
            // enough to recolor the tapped row.
            newsListRight.mAdapter.notifyDataSetChanged();
        }
    }
}
