/*
 * Lists the fragment's experts by username, each row followed by a divider image. The divider is
 * hidden on the last row only.
 */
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

  AskExpertUserAdapter(LdbAskTheExpertFragment askExpertFragment) {
    this.askExpertFragment = askExpertFragment;
  }

  public int getCount() {
    if (this.askExpertFragment.userItems == null) {
      return 0;
    }
    return this.askExpertFragment.userItems.size();
  }

  public Object getItem(int position) {
    return null;
  }

  public long getItemId(int position) {
    return 0L;
  }

  public View getView(int position, View convertView, ViewGroup parent) {
    // A new row is inflated on every call and convertView is not reused.
    View itemView = LayoutInflater.from(this.askExpertFragment.getActivity())
        .inflate(R.layout.ldb_expert_item, null);
    TextView nameView = (TextView) itemView.findViewById(R.id.expertName);
    ImageView imageView = (ImageView) itemView
        .findViewById(R.id.listDivide);
    nameView.setText(((LdbUserInfoVo) this.askExpertFragment.userItems
        .get(position)).getUsername());
    // With four experts, position 3 gets INVISIBLE and positions 0 to 2 get VISIBLE. INVISIBLE
    // keeps the divider's space in the layout.
    if (position == this.askExpertFragment.userItems.size() - 1) {
      imageView.setVisibility(View.INVISIBLE);
    } else {
      imageView.setVisibility(View.VISIBLE);
    }
    return itemView;
  }
}
