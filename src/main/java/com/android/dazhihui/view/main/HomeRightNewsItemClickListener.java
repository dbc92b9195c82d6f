/*
 * Handles taps in the home page news list. resetPos maps the list position to a news index, and a
 * negative result ignores the tap. A type-2 entry asks for more items of its group, using that
 * group's URL and a request code. Any other entry opens NewsDetailInfo with its URL, then calls
 * upLeftNews.
 */
package com.android.dazhihui.view.main;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.vo.MainNewsVo;

class HomeRightNewsItemClickListener implements AdapterView.OnItemClickListener {
  final HomeRightFragment homeFragment;

  HomeRightNewsItemClickListener(HomeRightFragment homeFragment) {
    this.homeFragment = homeFragment;
  }

  public void onItemClick(AdapterView<?> parent, View view,
      int position, long id) {
    position = this.homeFragment.mLeftNewsAdapter.resetPos(position);
    // A negative mapped position, or a null entry from getItemByPos, does nothing.
    if (position >= 0) {
      MainNewsVo news = this.homeFragment.mLeftNewsAdapter
          .getItemByPos(position);
      if (news != null) {
        if (news.getType() == 2) {
          // "more" entry of a news group: load the rest of that group
          String moreUrl;
          // Groups 0 to 3 map to request codes 909 to 912 with their own more-URL. Example: group
          // 2 sends getMoreGdxw with 911. Any other group index is ignored.
          switch (news.getmGroupIndex()) {
          case 0:
            moreUrl = this.homeFragment.mLeftNewsVo.getMoreTxs();
            this.homeFragment.requestMoreList(moreUrl, 909);
            return;
          case 1:
            moreUrl = this.homeFragment.mLeftNewsVo.getMoreXwqd();
            this.homeFragment.requestMoreList(moreUrl, 910);
            return;
          case 2:
            moreUrl = this.homeFragment.mLeftNewsVo.getMoreGdxw();
            this.homeFragment.requestMoreList(moreUrl, 911);
            return;
          case 3:
            moreUrl = this.homeFragment.mLeftNewsVo.getMoreGgyw();
            this.homeFragment.requestMoreList(moreUrl, 912);
            return;
          default:
            return;
          }
        } else {
          // The detail screen gets only the entry's URL under the key "url".
          Bundle bundle = new Bundle();
          bundle.putString("url", news.getUrl());
          this.homeFragment.changeTo(NewsDetailInfo.class, bundle);
          this.homeFragment.upLeftNews();
        }
      }
    }
  }
}
