/*
 * Click handler that cycles the FreeListAdapter display mode 0 → 1 → 2 → 0 and toasts the string
 * for the new mode. It then redraws the list and pushes the mode to HomeFragment.SHOW_TYPE, to the
 * adapter's fragment and to its handler.
 */
package com.android.dazhihui.view.sub;

import android.view.View;

import com.android.dazhihui.view.mainstub.HomeFragment;
import com.obravan.dazhihui.R;

class FreeSortToggleListener implements View.OnClickListener {
  final FreeListAdapter adapter;
  
  FreeSortToggleListener(FreeListAdapter adapter) {
    this.adapter = adapter;
  }
  
  @Override
  public void onClick(View view) {
    // Starts from the fragment's current type when a fragment is attached, so the cycle advances
    // from that value rather than from the adapter's own copy.
    if (this.adapter.mFragment != null)
      this.adapter.mType = this.adapter.mFragment.getType(); 
    String text;
    if (this.adapter.mType == 0) {
      this.adapter.mType = 1;
      text = this.adapter.mContext.getResources().getString(R.string.changetoZde);
      FreeListAdapter.showToast(this.adapter.mContext, text, 1);
    } else {
      if (this.adapter.mType == 1) {
        this.adapter.mType = 2;
        text = this.adapter.mContext.getResources().getString(R.string.changetoCjl);
      } else {
        // Any value other than 0 or 1 falls back to mode 0.
        this.adapter.mType = 0;
        text = this.adapter.mContext.getResources().getString(R.string.changetoZdf);
      } 
      FreeListAdapter.showToast(this.adapter.mContext, text, 1);
    } 
    this.adapter.notifyDataSetChanged();
    HomeFragment.SHOW_TYPE = this.adapter.mType;
    // The fragment and handler are each updated only when set; message 6 is not sent otherwise.
    if (this.adapter.mFragment != null)
      this.adapter.mFragment.setType(this.adapter.mType); 
    if (this.adapter.mHandler != null)
      this.adapter.mHandler.sendEmptyMessage(6); 
  }
}
