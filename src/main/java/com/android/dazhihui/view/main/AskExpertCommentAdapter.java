/*
 * Binds ask-the-expert comment rows to a list, one row per LdbListVo, using the owning fragment's
 * reply list, stock objects, colors and keyword view. getView sets the post time and builds an
 * optional reply block from the fragment's itemReList at the same position. It then builds the
 * main text from the row's gtype. Both texts go through the fragment's setStockColor together with
 * the fragment's shared stockCode and stockName lists, which getView rewrites while binding.
 * Recycled rows get their child views back from an AskExpertCommentHolder stored as the view tag.
 */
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


class AskExpertCommentAdapter extends BaseAdapter {
  final LdbAskTheExpertFragment askExpertFragment;
  /**
   * Rows to show. With the one-argument constructor this stays null, getCount reports 0 and the
   * list has no rows.
   */
  private ArrayList<LdbListVo> listItems;

  public AskExpertCommentAdapter(
      LdbAskTheExpertFragment askExpertFragment, ArrayList items) {
    this.askExpertFragment = askExpertFragment;
    this.listItems = items;
  }

  public AskExpertCommentAdapter(LdbAskTheExpertFragment askExpertFragment) {
    this.askExpertFragment = askExpertFragment;
  }

  public int getCount() {
    if (this.listItems == null) {
      return 0;
    }
    return this.listItems.size();
  }

  /**
   * Rows are bound by position only, so no item object is returned and every id is 0.
   */
  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    String expertName;
    AskExpertCommentHolder holder;
    String code;
    Iterator keys;
    // The first use of a row inflates the layout and caches its five child views in a holder set
    // as the tag. Recycled rows take the holder back from the tag and skip the lookups.
    if (convertView == null) {
      holder = new AskExpertCommentHolder(this);
      convertView = LayoutInflater
          .from(this.askExpertFragment.getActivity()).inflate(
              R.layout.main_golden_list_item, null);
      holder.timeView = ((TextView) convertView
          .findViewById(R.id.mainGoldenListTime));
      holder.contentView = ((TextView) convertView
          .findViewById(R.id.mainGoldenListContent));
      holder.replyLayout = convertView
          .findViewById(R.id.replayView);
      holder.replyView = ((TextView) convertView
          .findViewById(R.id.replay));
      holder.replyTimeView = ((TextView) convertView
          .findViewById(R.id.replayTime));
      convertView.setTag(holder);
    } else {
      holder = (AskExpertCommentHolder) convertView
          .getTag();
    }
    holder.timeView.setText(Functions
        .transTime(this.listItems
            .get(position).getDate()));
    // expertName starts as the analyst label. A non-empty reply replaces it with the replier's name,
    // which a type-1 row then uses.
    expertName = this.askExpertFragment.getResources().getString(
        R.string.analyst);
    // The post's stocks come from a per-position object whose keys are stock codes and whose
    // string values are names. Both lists are cleared only in this branch, then filled in
    // iteration order, so code i pairs with name i.
    if ((this.askExpertFragment.stockObj != null)
        && (this.askExpertFragment.stockObj
            .get(position) != null)) {
      keys = this.askExpertFragment.stockObj
          .get(position).keys();
      this.askExpertFragment.stockCode.clear();
      this.askExpertFragment.stockName.clear();
      while (keys.hasNext()) {
        code = (String) keys.next();
        this.askExpertFragment.stockCode.add(code);
        this.askExpertFragment.stockName
            .add(this.askExpertFragment.stockObj
                .get(Integer
                    .valueOf(position))
                .optString(code));
      }
    }
    // A reply block shows only when itemReList has a non-null entry at this position with
    // non-empty content. itemReList itself is read without a null check, and it is indexed by the
    // same position as listItems.
    if ((this.askExpertFragment.itemReList.get(position) != null)
        && (this.askExpertFragment.itemReList
            .get(position).getContent() != null)
        && (!this.askExpertFragment.itemReList
            .get(position).getContent().equals(""))) {
      // Reply stocks are added after the post's codes without clearing the lists, so the main text
      // below is also colored with both sets.
      if ((this.askExpertFragment.reStockObj != null)
          && (this.askExpertFragment.reStockObj
              .get(position) != null)) {
        keys = this.askExpertFragment.reStockObj
            .get(position).keys();
        while (keys.hasNext()) {
          code = (String) keys.next();
          this.askExpertFragment.stockCode.add(code);
          this.askExpertFragment.stockName
              .add(this.askExpertFragment.reStockObj
                  .get(position)
                  .optString(code));
        }
      }
      expertName = this.askExpertFragment.itemReList
          .get(position).getUname();
      // The reply text is the replier name, an ASCII colon and the reply content. It is passed
      // with the replier's name as setStockColor's first argument.
      holder.replyView
          .setText(this.askExpertFragment.mKeywordView
              .setStockColor(
                  expertName,
                  this.askExpertFragment.stockCode,
                  this.askExpertFragment.stockName,
                  this.askExpertFragment.itemReList
                      .get(Integer
                          .valueOf(position))
                      .getUname()
                      + ":"
                      + this.askExpertFragment.itemReList
                          .get(Integer
                              .valueOf(position))
                          .getContent(),
                  this.askExpertFragment.mExpertColor,
                  this.askExpertFragment.mStockColor));
      holder.replyView
          .setMovementMethod(LinkMovementMethod
              .getInstance());
      holder.replyTimeView
          .setText(Functions
              .transTime(this.askExpertFragment.itemReList
                  .get(Integer
                      .valueOf(position))
                  .getDate()));
      holder.replyLayout
          .setVisibility(View.VISIBLE);
    } else {
      // GONE removes the block, so a recycled row does not keep showing an earlier row's reply.
      holder.replyLayout.setVisibility(View.GONE);
    }
    // Type 1 is built from the user string, name, xiang, expertName, quzi and content. Types 2 and 3 are
    // name, full-width colon and content, with expertName set to the poster's name. Any other type
    // leaves the text empty.
    String text = "";
    if (this.listItems.get(position).getGtype() == 1) {
      text = this.askExpertFragment.getResources().getString(R.string.user)
          + this.listItems.get(position).getUname()
          + this.askExpertFragment.getResources().getString(R.string.xiang)
          + expertName
          + this.askExpertFragment.getResources().getString(R.string.quzi)
          + this.listItems.get(position).getContent();
    } else if (this.listItems.get(position).getGtype() == 2) {
      expertName = this.listItems.get(position).getUname();
      text = this.listItems.get(position).getUname()
          + "："
          + this.listItems.get(position).getContent();
    } else if (this.listItems.get(position).getGtype() == 3) {
      expertName = this.listItems.get(position).getUname();
      text = this.listItems.get(position).getUname()
          + "："
          + this.listItems.get(position).getContent();
    }
    // Example: a type-2 row by user A with content x passes A and "A：x". A type-1 row passes the
    // analyst label, or the replier's name when a reply was found above.
    holder.contentView
        .setText(this.askExpertFragment.mKeywordView
            .setStockColor(expertName,
                this.askExpertFragment.stockCode,
                this.askExpertFragment.stockName,
                text,
                this.askExpertFragment.mExpertColor,
                this.askExpertFragment.mStockColor));
    // LinkMovementMethod makes clickable spans in the styled text respond to taps.
    holder.contentView
        .setMovementMethod(LinkMovementMethod
            .getInstance());
    return convertView;
  }
}
