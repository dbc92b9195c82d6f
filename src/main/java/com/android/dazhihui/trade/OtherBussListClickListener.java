/*
 * Click handler for the other-business list: it highlights the tapped row, then opens a screen
 * chosen by the row's name with any numeric prefix stripped.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.hgt.HGTFunctionsList;
import com.android.dazhihui.trade.n.TradeHelper;

/**
 * 其他业务列表点击事件
 *
 */
class OtherBussListClickListener
    implements AdapterView.OnItemClickListener
{

    final TradeOtherBussLists owner;

    OtherBussListClickListener(TradeOtherBussLists tradeotherbusslists)
    {
        owner = tradeotherbusslists;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // The selection is updated and redrawn before navigation, so the row stays highlighted
        // even when no branch matches.
        owner.mAdapter.setSelectPosition(i);
        owner.mAdapter.notifyDataSetChanged();
        
        // Everything after the first dot is the menu name: "3.港股通" gives indexOf 1 and
        // substring(2) yields "港股通"; a name without a dot gives indexOf -1 and keeps the whole
        // text.
        String menuName = owner.listName[i].substring(owner.listName[i].indexOf(".") + 1);
        // Matching is exact string equality; a name that matches no branch causes no navigation.
        if(menuName.equals("天汇宝1号"))
        {
            Bundle bundle = new Bundle();
            // The two 天汇宝 entries share TreasureMenu and differ only in screenId, 30571 or 30572.
            bundle.putInt("screenId", 30571);
            owner.changeTo(TreasureMenu.class, bundle);
        } else if(menuName.equals("天汇宝2号"))
        {
            Bundle bundle1 = new Bundle();
            bundle1.putInt("screenId", 30572);
            owner.changeTo(TreasureMenu.class, bundle1);
        } else if(menuName.equals("股份报价转让"))
        {
            owner.changeTo(ThreeTradeMenu.class);
        } else if(menuName.equals("新股申购"))
        {
            Bundle bundle2 = new Bundle();
            bundle2.putInt("TYPE", 0);
            owner.changeTo(NewStockMenu.class);
        } else if(menuName.equals("港股通"))
        {
            owner.changeTo(HGTFunctionsList.class);
        } else if(menuName.equals("现金管家"))
        {
            owner.changeTo(CashSteward.class);
        } else if(menuName.equals("场内基金"))
        {
            // 场内基金 opens IFundMenu only when TradeHelper reports valid client accounts; otherwise
            // the owner is shown the invalid-account notice.
            if(TradeHelper.checkValidClientAccounts())
            {
                owner.changeTo(IFundMenu.class);
                return;
            } else
            {
                TradeHelper.notifyInvalidAccount(owner);
            }
        } else if(menuName.equals("债券质押"))
        {
            owner.changeTo(BondMenu.class);
        } else if(menuName.equals("现金管家"))
        {
            owner.changeTo(CashSteward.class);
        } else if(menuName.equals("权证行权"))
        {
            owner.changeTo(Warrant.class);
        } else if(menuName.equals("担保品转入"))
        {
            Bundle bundle3 = new Bundle();
            // CollateralTo receives margin_trading_mark 201 in its Bundle.
            bundle3.putInt("margin_trading_mark", 201);
            owner.changeTo(CollateralTo.class, bundle3);
        } else if(menuName.equals("退市整理板开通"))
        {
            Bundle bundle4 = new Bundle();
            // Both board-opening entries go to BourseChoice with string extras; they differ in the
            // screenId text and in data, "0" for this one and "1" for the next.
            bundle4.putString("screenId", "\u9000\u5E02\u6574\u7406\u677F\u5F00\u901A");
            bundle4.putString("data", "0");
            owner.changeTo(BourseChoice.class, bundle4);
        } else if(menuName.equals("风险警示板开通"))
        {
            Bundle bundle5 = new Bundle();
            bundle5.putString("screenId", "\u98CE\u9669\u8B66\u793A\u677F\u5F00\u901A");
            bundle5.putString("data", "1");
            owner.changeTo(BourseChoice.class, bundle5);
        }
    }
}
