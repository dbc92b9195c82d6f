/*
 * Item click handler for the record inquiry list that opens DateActivity with a screenId chosen by
 * row.
 */
package com.android.dazhihui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.DateActivity;

class RecordInquiryClickListener
    implements AdapterView.OnItemClickListener
{

    final TradeRecordInquiry owner;

    RecordInquiryClickListener(TradeRecordInquiry traderecordinquiry)
    {
        owner = traderecordinquiry;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        switch(i)
        {
        // Each of rows 0 to 3 builds a fresh Intent and starts DateActivity directly with
        // startActivity rather than changeTo, passing screenId 3055, 3068, 3088 or 3069 in that
        // order.
        case 0:
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putInt("screenId", 3055);
            intent.putExtras(bundle);
            intent.setClass(owner, DateActivity.class);
            owner.startActivity(intent);
            break;

        case 1:
            Intent intent1 = new Intent();
            Bundle bundle1 = new Bundle();
            bundle1.putInt("screenId", 3068);
            intent1.putExtras(bundle1);
            intent1.setClass(owner, DateActivity.class);
            owner.startActivity(intent1);
            break;

        case 2:
            Intent intent2 = new Intent();
            Bundle bundle2 = new Bundle();
            bundle2.putInt("screenId", 3088);
            intent2.putExtras(bundle2);
            intent2.setClass(owner, DateActivity.class);
            owner.startActivity(intent2);
            break;

        case 3:
            Intent intent3 = new Intent();
            Bundle bundle3 = new Bundle();
            bundle3.putInt("screenId", 3069);
            intent3.putExtras(bundle3);
            intent3.setClass(owner, DateActivity.class);
            owner.startActivity(intent3);
            break;

        // Positions beyond 3 are ignored.
        default:
            break;
        }
    }
}
