/*
 * Shows the fragment's hot stocks as grid cells, each labeled with the stock name. At most six are
 * shown: with ten stockItems, getCount returns 6 and positions 6 to 9 are never bound.
 */
package com.android.dazhihui.view.main;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.dazhihui.vo.ldb.LdbStocksVo;
import com.obravan.dazhihui.R;

class AskExpertHotStockAdapter extends BaseAdapter {
  final LdbAskTheExpertFragment askExpertFragment;

  AskExpertHotStockAdapter(LdbAskTheExpertFragment askExpertFragment) {
    this.askExpertFragment = askExpertFragment;
  }

  public int getCount() {
    if (this.askExpertFragment.stockItems == null) {
      return 0;
    }
    if (this.askExpertFragment.stockItems.size() > 6) {
      return 6;
    }
    return this.askExpertFragment.stockItems.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // A fresh cell is inflated on every call and convertView is ignored, so no holder or tag is
    // involved.
    convertView = LayoutInflater.from(this.askExpertFragment.getActivity())
        .inflate(R.layout.ldb_grid_item, null);
    ((TextView) convertView.findViewById(R.id.ldbHotStock))
        .setText(((LdbStocksVo) this.askExpertFragment.stockItems
            .get(position)).getSname());
    return convertView;
  }
}
