/*
 * Builds numbered labels from listName, then routes taps by position. The order of listName and
 * the switch cases must therefore stay in step: inserting an entry shifts every later case. Each
 * tap first updates the adapter's selected row and redraws the list, then opens the target with a
 * fresh bundle.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.adapter.ChildMenuListAdapter;
import com.obravan.dazhihui.R;

/**
 * 场内基金菜单（3027）：场内认购 / 申购进 FundEntrust（screenId 2 / 3），场内赎回进 FundAtone
 * （screenId 1），基金分拆 / 合并进 FundMS（mark 70 / 71）。
 */
public class IFundMenu extends WindowsManager {

    private final String[] listName = {"场内认购", "场内申购", "场内赎回", "基金分拆", "基金合并"};
    ChildMenuListAdapter mAdapter;

    @Override
    public void init() {
        screenId = 3027;
        setContentView(R.layout.ifundmenu_layout);
        String[] names = new String[listName.length];
        for (int i = 0; i < names.length; i++) {
            // Labels are 1-based; for example, index 0 becomes "1.场内认购".
            names[i] = (i + 1) + "." + listName[i];
        }
        mAdapter = new ChildMenuListAdapter(names, this);
        ListView listView = (ListView) findViewById(R.id.IFundMenu_ListView);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mAdapter.setSelectPosition(position);
                mAdapter.notifyDataSetChanged();
                Bundle bundle = new Bundle();
                switch (position) {
                    case 0:
                    case 1:
                        // position + 2 maps position 0 to screenId 2 and position 1 to screenId 3.
                        bundle.putInt("screenId", position + 2);
                        changeTo(FundEntrust.class, bundle);
                        break;
                    case 2:
                        bundle.putInt("screenId", 1);
                        changeTo(FundAtone.class, bundle);
                        break;
                    case 3:
                        // FundMS reads its mode from the key FundMS.MARK rather than from
                        // screenId.
                        bundle.putInt(FundMS.MARK, FundMS.SPIN);
                        changeTo(FundMS.class, bundle);
                        break;
                    case 4:
                        bundle.putInt(FundMS.MARK, FundMS.MARGER);
                        changeTo(FundMS.class, bundle);
                        break;
                    // Positions beyond the five entries open nothing.
                    default:
                        break;
                }
            }
        });
        super.setTradeTitle("场内基金");
    }
}
