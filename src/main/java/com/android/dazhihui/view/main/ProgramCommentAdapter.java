/*
 * Binds program comment rows, one per LdbListVo, to the expert list item layout. It sets the time,
 * then text built from the row's gtype, colored by the fragment's setStockColor with its shared
 * stockCode and stockName lists. Views are recycled through a ProgramCommentHolder tag.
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


class ProgramCommentAdapter extends BaseAdapter {
  final LdbProgramFragment programFragment;
  /**
   * Null with the one-argument constructor, so getCount returns 0.
   */
  private ArrayList<LdbListVo> listItems;

  public ProgramCommentAdapter(
      LdbProgramFragment programFragment, ArrayList items) {
    this.programFragment = programFragment;
    this.listItems = items;
  }

  public ProgramCommentAdapter(LdbProgramFragment programFragment) {
    this.programFragment = programFragment;
  }

  public int getCount() {
    if (this.listItems == null) {
      return 0;
    }
    return this.listItems.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    String expertName;
    String text;
    ProgramCommentHolder holder;
    Iterator keys;
    // A new row caches its time and content views in a holder tag, and a recycled row reads them
    // back.
    if (convertView == null) {
      holder = new ProgramCommentHolder(this);
      convertView = LayoutInflater.from(this.programFragment.getActivity())
          .inflate(R.layout.ldb_expert_list_item, null);
      holder.timeView = ((TextView) convertView
          .findViewById(R.id.ldbTime));
      holder.contentView = ((TextView) convertView
          .findViewById(R.id.ldbContent));
      convertView.setTag(holder);
    } else {
      holder = (ProgramCommentHolder) convertView.getTag();
    }
    holder.timeView.setText(Functions
        .transTime(this.listItems.get(position).getDate()));
    // Unlike the ask-expert adapter, nothing here replaces this label, so type 1 always uses it.
    expertName = this.programFragment.getResources().getString(R.string.analyst);
    // Keys of the per-position object are stock codes and its strings are names, added in the same
    // order so the two lists stay paired. The lists are cleared only inside this branch.
    if ((this.programFragment.stockObj != null)
        && (this.programFragment.stockObj.get(position) != null)) {
      keys = this.programFragment.stockObj
          .get(position).keys();
      this.programFragment.stockCode.clear();
      this.programFragment.stockName.clear();
      while (keys.hasNext()) {
        String code = (String) keys.next();
        this.programFragment.stockCode.add(code);
        this.programFragment.stockName
            .add(this.programFragment.stockObj
                .get(Integer.valueOf(position))
                .optString(code));
      }
    }
    // Type 1 is name, xiang, the analyst label, quzi and content. Types 2 and 3 are name,
    // full-width colon and content, with expertName switched to the poster's name. Other types give
    // empty text.
    text = "";
    if (this.listItems.get(position).getGtype() == 1) {
      text = this.listItems.get(position).getUname()
          + this.programFragment.getResources().getString(R.string.xiang) + expertName
          + this.programFragment.getResources().getString(R.string.quzi)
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
    // Example: a type-3 row by user B with content y passes B and "B：y" to setStockColor.
    holder.contentView.setText(this.programFragment.mKeywordView
        .setStockColor(expertName, this.programFragment.stockCode, this.programFragment.stockName,
        text, this.programFragment.mExpertColor,
        this.programFragment.mStockColor));
    // Needed so clickable spans in the styled text respond to taps.
    holder.contentView.setMovementMethod(LinkMovementMethod
        .getInstance());
    return convertView;
  }
}
