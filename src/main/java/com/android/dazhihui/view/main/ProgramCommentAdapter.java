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
 * Comment rows for the program page: time plus content with stock names marked, with no reply
 * block.
 */
class ProgramCommentAdapter extends BaseAdapter {
  final LdbProgramFragment programFragment;
  private ArrayList<LdbListVo> listItems;

  public ProgramCommentAdapter(
      LdbProgramFragment paramLdbProgramFragment, ArrayList paramArrayList) {
    this.programFragment = paramLdbProgramFragment;
    this.listItems = paramArrayList;
  }

  /**
   * With this constructor listItems stays null, so the adapter always reports 0 rows.
   */
  public ProgramCommentAdapter(LdbProgramFragment paramLdbProgramFragment) {
    this.programFragment = paramLdbProgramFragment;
  }

  public int getCount() {
    if (this.listItems == null) {
      return 0;
    }
    return this.listItems.size();
  }

  public Object getItem(int paramInt) {
    return null;
  }

  public long getItemId(int paramInt) {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    String expertName;
    String text;
    ProgramCommentHolder localProgramCommentHolder;
    Iterator localIterator;
    // Child views are looked up only for a new row. Recycled rows reuse the tagged holder.
    if (paramView == null) {
      localProgramCommentHolder = new ProgramCommentHolder(this);
      paramView = LayoutInflater.from(this.programFragment.getActivity())
          .inflate(R.layout.ldb_expert_list_item, null);
      localProgramCommentHolder.timeView = ((TextView) paramView
          .findViewById(R.id.ldbTime));
      localProgramCommentHolder.contentView = ((TextView) paramView
          .findViewById(R.id.ldbContent));
      paramView.setTag(localProgramCommentHolder);
    } else {
      localProgramCommentHolder = (ProgramCommentHolder) paramView.getTag();
    }
    localProgramCommentHolder.timeView.setText(Functions
        .transTime(this.listItems.get(paramInt).getDate()));
    expertName = this.programFragment.getResources().getString(R.string.analyst);
    // Stock codes and names are rebuilt from this row's stockObj keys and values.
    if ((this.programFragment.stockObj != null)
        && (this.programFragment.stockObj.get(paramInt) != null)) {
      localIterator = this.programFragment.stockObj
          .get(paramInt).keys();
      this.programFragment.stockCode.clear();
      this.programFragment.stockName.clear();
      while (localIterator.hasNext()) {
        String code = (String) localIterator.next();
        this.programFragment.stockCode.add(code);
        this.programFragment.stockName
            .add(this.programFragment.stockObj
                .get(Integer.valueOf(paramInt))
                .optString(code));
      }
    }
    // Type 1 is name, xiang, the analyst label, quzi and content. Types 2 and 3 are name,
    // full-width colon and content, with expertName switched to the poster's name. Other types give
    // empty text.
    text = "";
    if (this.listItems.get(paramInt).getGtype() == 1) {
      text = this.listItems.get(paramInt).getUname()
          + this.programFragment.getResources().getString(R.string.xiang) + expertName
          + this.programFragment.getResources().getString(R.string.quzi)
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
    localProgramCommentHolder.contentView.setText(this.programFragment.mKeywordView
        .setStockColor(expertName, this.programFragment.stockCode, this.programFragment.stockName,
        text, this.programFragment.mExpertColor,
        this.programFragment.mStockColor));
    // Lets clickable spans in the content respond to taps.
    localProgramCommentHolder.contentView.setMovementMethod(LinkMovementMethod
        .getInstance());
    return paramView;
  }
}
