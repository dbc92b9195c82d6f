/*
 * Opens an article from NewsMoreScreen's list. It marks the clicked item read in RmsAdapter group
 * 1, starts NewsDetailInfo with the URL, screen title and source, and refreshes the adapter so the
 * row shows as read.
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

class NewsMoreItemClickListener implements AppendList.OnItemClickListener {
    final NewsMoreScreen screen;

    NewsMoreItemClickListener(NewsMoreScreen screen) {
        this.screen = screen;
    }

    @Override
    public void onItemClick(View parent, View view, int position, long id) {
        // Clicks are ignored until jpNewsVo has been loaded.
        if (screen.jpNewsVo != null) {
            // The position is used as given, with no header offset; it must fall inside the loaded
            // data list.
            NewsVo vo = screen.jpNewsVo.getDataList().get(position);
            String url = vo.getUrl();
            // 设置已读
            RmsAdapter rmsAdapter = RmsAdapter.get();
            Date date = Util.yyyymmddhhmmssToDate(vo.getTime());
            // The read timestamp is the article time in seconds, narrowed to int.
            rmsAdapter.markItemRead(1, vo.getId(), (int) (date.getTime() / 1000));
            Functions.logV("NewsList", ">>> mark " + vo.getId() + " read");
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", screen.title);
            bundle.putString("source", screen.jpNewsVo.getDataList().get(position).getOrigins());
            Intent intent = new Intent(screen, NewsDetailInfo.class);
            intent.putExtras(bundle);
            screen.startActivity(intent);
            // Triggers a rebind, in which the adapter reads the new read state and recolors the
            // row.
            screen.mAdapter.notifyDataSetChanged();
        }
    }
}
