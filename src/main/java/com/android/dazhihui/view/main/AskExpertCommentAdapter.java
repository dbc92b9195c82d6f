package com.android.dazhihui.view.main;

import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.vo.ldb.LdbListVo;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Iterator;


/**
 * Rows for expert comments: time, content with stock names marked, and an optional reply block.
 * Row data comes from listItems plus the fragment's per-row stockObj, reStockObj and itemReList.
 */
class AskExpertCommentAdapter extends BaseAdapter {
  final LdbAskTheExpertFragment askExpertFragment;
  private ArrayList<LdbListVo> listItems;

  public AskExpertCommentAdapter(
      LdbAskTheExpertFragment paramLdbAskTheExpertFragment, ArrayList paramArrayList) {
    this.askExpertFragment = paramLdbAskTheExpertFragment;
    this.listItems = paramArrayList;
  }

  /**
   * With this constructor listItems stays null, so the adapter always reports 0 rows.
   */
  public AskExpertCommentAdapter(LdbAskTheExpertFragment paramLdbAskTheExpertFragment) {
    this.askExpertFragment = paramLdbAskTheExpertFragment;
  }

  public int getCount() {
    if (this.listItems == null) {
      return 0;
    }
    return this.listItems.size();
  }

  /**
   * No item or id is exposed through the adapter.
   */
  public Object getItem(int paramInt) {
    return null;
  }

  public long getItemId(int paramInt) {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    String expertName;
    AskExpertCommentHolder localAskExpertCommentHolder;
    String code;
    Iterator localIterator;
    // Child views are looked up only for a new row. A recycled row reuses the holder from its tag.
    if (paramView == null) {
      localAskExpertCommentHolder = new AskExpertCommentHolder(this);
      paramView = LayoutInflater
          .from(this.askExpertFragment.getActivity()).inflate(
              R.layout.main_golden_list_item, null);
      localAskExpertCommentHolder.timeView = ((TextView) paramView
          .findViewById(R.id.mainGoldenListTime));
      localAskExpertCommentHolder.contentView = ((TextView) paramView
          .findViewById(R.id.mainGoldenListContent));
      localAskExpertCommentHolder.replyLayout = paramView
          .findViewById(R.id.replayView);
      localAskExpertCommentHolder.replyView = ((TextView) paramView
          .findViewById(R.id.replay));
      localAskExpertCommentHolder.replyTimeView = ((TextView) paramView
          .findViewById(R.id.replayTime));
      paramView.setTag(localAskExpertCommentHolder);
    } else {
      localAskExpertCommentHolder = (AskExpertCommentHolder) paramView
          .getTag();
    }
    localAskExpertCommentHolder.timeView.setText(Functions
        .transTime(this.listItems
            .get(paramInt).getDate()));
    // expertName starts as the analyst label. A non-empty reply replaces it with the replier's name,
    // which a type-1 row then uses.
    expertName = this.askExpertFragment.getResources().getString(
        R.string.analyst);
    // The stock lists are rebuilt from this row's stockObj, using keys as codes and values as
    // names, before rendering.
    if ((this.askExpertFragment.stockObj != null)
        && (this.askExpertFragment.stockObj
            .get(paramInt) != null)) {
      localIterator = this.askExpertFragment.stockObj
          .get(paramInt).keys();
      this.askExpertFragment.stockCode.clear();
      this.askExpertFragment.stockName.clear();
      while (localIterator.hasNext()) {
        code = (String) localIterator.next();
        this.askExpertFragment.stockCode.add(code);
        this.askExpertFragment.stockName
            .add(this.askExpertFragment.stockObj
                .get(Integer
                    .valueOf(paramInt))
                .optString(code));
      }
    }
    // A reply is shown only when its entry and content are non-null and non-empty. Its stocks are
    // appended to the same lists, so the row text and the reply share one code/name set.
    if ((this.askExpertFragment.itemReList.get(paramInt) != null)
        && (this.askExpertFragment.itemReList
            .get(paramInt).getContent() != null)
        && (!this.askExpertFragment.itemReList
            .get(paramInt).getContent().equals(""))) {
      if ((this.askExpertFragment.reStockObj != null)
          && (this.askExpertFragment.reStockObj
              .get(paramInt) != null)) {
        localIterator = this.askExpertFragment.reStockObj
            .get(paramInt).keys();
        while (localIterator.hasNext()) {
          code = (String) localIterator.next();
          this.askExpertFragment.stockCode.add(code);
          this.askExpertFragment.stockName
              .add(this.askExpertFragment.reStockObj
                  .get(paramInt)
                  .optString(code));
        }
      }
      expertName = this.askExpertFragment.itemReList
          .get(paramInt).getUname();
      // The reply text is the replier's name, a colon, then the content.
      localAskExpertCommentHolder.replyView
          .setText(this.askExpertFragment.mKeywordView
              .setStockColor(
                  expertName,
                  this.askExpertFragment.stockCode,
                  this.askExpertFragment.stockName,
                  this.askExpertFragment.itemReList
                      .get(Integer
                          .valueOf(paramInt))
                      .getUname()
                      + ":"
                      + this.askExpertFragment.itemReList
                          .get(Integer
                              .valueOf(paramInt))
                          .getContent(),
                  this.askExpertFragment.mExpertColor,
                  this.askExpertFragment.mStockColor));
      // Lets clickable spans in the reply respond to taps.
      localAskExpertCommentHolder.replyView
          .setMovementMethod(LinkMovementMethod
              .getInstance());
      localAskExpertCommentHolder.replyTimeView
          .setText(Functions
              .transTime(this.askExpertFragment.itemReList
                  .get(Integer
                      .valueOf(paramInt))
                  .getDate()));
      localAskExpertCommentHolder.replyLayout
          .setVisibility(View.VISIBLE);
    } else {
      // Hidden with GONE so a recycled row does not keep the previous reply.
      localAskExpertCommentHolder.replyLayout.setVisibility(View.GONE);
    }
    // Type 1 is built from the user string, name, xiang, expertName, quzi and content. Types 2 and 3 are
    // name, full-width colon and content, with expertName set to the poster's name. Any other type
    // leaves the text empty.
    String text = "";
    if (this.listItems.get(paramInt).getGtype() == 1) {
      text = this.askExpertFragment.getResources().getString(R.string.user)
          + this.listItems.get(paramInt).getUname()
          + this.askExpertFragment.getResources().getString(R.string.xiang)
          + expertName
          + this.askExpertFragment.getResources().getString(R.string.quzi)
          + this.listItems.get(paramInt).getContent();
    } else if (this.listItems.get(paramInt).getGtype() == 2) {
      expertName = this.listItems.get(paramInt).getUname();
      text = this.listItems.get(paramInt).getUname()
          + "："
          + this.listItems.get(paramInt).getContent();
    } else if (this.listItems.get(paramInt).getGtype() == 3) {
      expertName = this.listItems.get(paramInt).getUname();
      text = this.listItems.get(paramInt).getUname()
          + "："
          + this.listItems.get(paramInt).getContent();
    }
    localAskExpertCommentHolder.contentView
        .setText(this.askExpertFragment.mKeywordView
            .setStockColor(expertName,
                this.askExpertFragment.stockCode,
                this.askExpertFragment.stockName,
                text,
                this.askExpertFragment.mExpertColor,
                this.askExpertFragment.mStockColor));
    localAskExpertCommentHolder.contentView
        .setMovementMethod(LinkMovementMethod
            .getInstance());
    return paramView;
  }
}
