/*
 * List adapter for the third-level settings screen that draws one row per entry of the screen's
 * array, styled by the screen's type field. Type 0 rows add an info line from infoArray, and type
 * 5 rows show only a title. Type 6 rows show a check icon on the row that matches Globe.firstView,
 * using the same codes FirstViewSelectListener writes. Rows are reused through a ManagerItemHolder
 * kept in each view's tag.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.dazhihui.Globe;
import com.obravan.dazhihui.R;

class SettingThirdAdapter extends BaseAdapter {
    final SettingThirdScreen screen;

    SettingThirdAdapter(SettingThirdScreen screen) {
        this.screen = screen;
    }

    @Override
    public int getCount() {
        // A null array yields an empty list.
        return this.screen.array == null ? 0 : this.screen.array.length;
    }

    @Override
    public Object getItem(int position) {
        // Neither getItem nor getItemId carries data; callers get null and 0.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManagerItemHolder manager = null;
        // Only types 0, 5 and 6 build a row here, and each sets just the holder views its type
        // uses later.
        if (convertView == null) {
            if (this.screen.type == 0) {
                convertView = this.screen.getLayoutInflater().inflate(R.layout.setting_manager_list_item, null);
                manager = new ManagerItemHolder(this);
                manager.titleView = (TextView) convertView.findViewById(R.id.managerTv);
                manager.infoView = (TextView) convertView.findViewById(R.id.infoTv);
                convertView.setTag(manager);
            } else if (this.screen.type == 5) {
                convertView = this.screen.getLayoutInflater().inflate(R.layout.setting_manager_list_item, null);
                manager = new ManagerItemHolder(this);
                manager.titleView = (TextView) convertView.findViewById(R.id.managerTv);
                convertView.setTag(manager);
            } else if (this.screen.type == 6) {
                convertView = this.screen.getLayoutInflater().inflate(R.layout.setting_manager_list_item, null);
                manager = new ManagerItemHolder(this);
                manager.titleView = (TextView) convertView.findViewById(R.id.managerTv);
                manager.iconView = (ImageView) convertView.findViewById(R.id.managerImg);
                convertView.setTag(manager);
            }
        } else {
            manager = (ManagerItemHolder) convertView.getTag();
        }
        manager.titleView.setText(this.screen.array[position]);
        if (this.screen.type == 0) {
            // infoArray is read at the same position, so it needs at least as many entries as
            // array.
            manager.infoView.setText(this.screen.infoArray[position]);
            manager.infoView.setVisibility(View.VISIBLE);
        } else if (this.screen.type == 6) {
            manager.iconView.setBackgroundResource(R.drawable.check_bg);
            // Codes map to rows as 105 to 0, 318 to 1, 301 to 2 and 350 to 3. For example, with
            // 301 only row 2 shows the check and the others go invisible. Any other code leaves
            // visibility as the reused row had it.
            if (Globe.firstView == 318) {
                if (position == 1) {
                    manager.iconView.setVisibility(View.VISIBLE);
                } else {
                    manager.iconView.setVisibility(View.INVISIBLE);
                }
            } else if (Globe.firstView == 105) {
                if (position == 0) {
                    manager.iconView.setVisibility(View.VISIBLE);
                } else {
                    manager.iconView.setVisibility(View.INVISIBLE);
                }
            } else if (Globe.firstView == 350) {
                if (position == 3) {
                    manager.iconView.setVisibility(View.VISIBLE);
                } else {
                    manager.iconView.setVisibility(View.INVISIBLE);
                }
            } else if (Globe.firstView == 301) {
                if (position == 2) {
                    manager.iconView.setVisibility(View.VISIBLE);
                } else {
                    manager.iconView.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }
}
