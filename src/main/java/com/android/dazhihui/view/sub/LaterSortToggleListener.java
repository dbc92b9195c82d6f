/*
 * Click handler that cycles LaterListAdapter's mType 0 → 1 → 2 → 0 and shows a toast naming the
 * new mode. It then copies the mode into HomeFragment.SHOW_TYPE and sends empty message 6 to the
 * adapter's handler if one is set.
 */
package com.android.dazhihui.view.sub;

import android.view.View;

import com.android.dazhihui.view.mainstub.HomeFragment;
import com.obravan.dazhihui.R;

class LaterSortToggleListener implements View.OnClickListener {
  final LaterListAdapter adapter;
  
  LaterSortToggleListener(LaterListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view) {
    String text;
    if (this.adapter.mType == 0) {
      this.adapter.mType = 1;
      text = this.adapter.mContext.getResources().getString(R.string.changetoZde);
      LaterListAdapter.showToast(this.adapter.mContext, text, 1);
    } else {
      if (this.adapter.mType == 1) {
        this.adapter.mType = 2;
        text = this.adapter.mContext.getResources().getString(R.string.changetoCjl);
      } else {
        this.adapter.mType = 0;
        text = this.adapter.mContext.getResources().getString(R.string.changetoZdf);
      } 
      LaterListAdapter.showToast(this.adapter.mContext, text, 1);
    } 
    // No notifyDataSetChanged call is made here; the new mode is published only through the static
    // field and the handler message.
    HomeFragment.SHOW_TYPE = this.adapter.mType;
    if (this.adapter.mHandler != null)
      this.adapter.mHandler.sendEmptyMessage(6); 
  }
}
