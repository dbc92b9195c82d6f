package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.obravan.dazhihui.R;

class AskExpertUserAdapter extends BaseAdapter {
  final LdbAskTheExpertFragment askExpertFragment;

  AskExpertUserAdapter(LdbAskTheExpertFragment paramLdbAskTheExpertFragment) {
    this.askExpertFragment = paramLdbAskTheExpertFragment;
  }

  /**
   * One row per expert; a null list shows nothing.
   */
  public int getCount() {
    if (this.askExpertFragment.userItems == null) {
      return 0;
    }
    return this.askExpertFragment.userItems.size();
  }

  public Object getItem(int paramInt) {
    return null;
  }

  public long getItemId(int paramInt) {
    return 0L;
  }

  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup) {
    View localItemView = LayoutInflater.from(this.askExpertFragment.getActivity())
        .inflate(R.layout.ldb_expert_item, null);
    TextView localNameView = (TextView) localItemView.findViewById(R.id.expertName);
    ImageView localImageView = (ImageView) localItemView
        .findViewById(R.id.listDivide);
    localNameView.setText(((LdbUserInfoVo) this.askExpertFragment.userItems
        .get(paramInt)).getUsername());
    // The last row's divider is INVISIBLE, so it still takes space; the others are VISIBLE. With 3
    // experts, rows 0 and 1 show it.
    if (paramInt == this.askExpertFragment.userItems.size() - 1) {
      localImageView.setVisibility(View.INVISIBLE);
    } else {
      localImageView.setVisibility(View.VISIBLE);
    }
    return localItemView;
  }
}
