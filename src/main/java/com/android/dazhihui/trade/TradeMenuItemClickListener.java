/*
 * Click handler for the main trade menu grid: the tapped entry's name from owner.mMenuList selects
 * the next screen, and most entries also log an analytics event first.
 */
package com.android.dazhihui.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.android.dazhihui.trade.hgt.HGTFunctionsList;
import com.android.dazhihui.trade.n.TradeHelper;
import com.obravan.dazhihui.analytics.ExceptionReporter;

/**
 * 菜单块点击事件，进入下一界面。
 *
 */
class TradeMenuItemClickListener
    implements AdapterView.OnItemClickListener
{

    final TradeMenuGeneral owner;

    TradeMenuItemClickListener(TradeMenuGeneral general)
    {
        owner = general;
    }

    public void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        // Branches depend on the entry's name, not its position, so reordering mMenuList does not
        // change where a name leads.
        String menuName = owner.mMenuList.get(i).getMenuName();
        
        // Every branch except 开放基金 and 设置 logs an ExceptionReporter event before navigating; a
        // name with no branch does nothing.
        if("买入".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140100");
            // The event is logged before the account check, so it is recorded even when the
            // account is invalid.
            if(TradeHelper.checkValidClientAccounts())
            {
                Bundle bundle = new Bundle();
                // Buy and sell share the Entrust screen and differ only in screenId, 0 here and 1
                // for 卖出; both require valid client accounts.
                bundle.putInt("screenId", 0);
                owner.changeTo(Entrust.class, bundle);
            } else
            {
                TradeHelper.notifyInvalidAccount(owner);
            }
        } else if("卖出".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140200");
            if(TradeHelper.checkValidClientAccounts())
            {
                Bundle bundle = new Bundle();
                bundle.putInt("screenId", 1);
                owner.changeTo(Entrust.class, bundle);
            } else
            {
                TradeHelper.notifyInvalidAccount(owner);
            }
        } else if("撤单".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140300");
            owner.changeTo(CancelTable.class);
        } else if("资金股份".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140400");
            owner.changeTo(HoldingTable.class);
        } else if("综合查询".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140500");
            owner.changeTo(IntegratedQueryMenu.class);
        } else if("当日委托".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140600");
            owner.changeTo(EntrustTable.class);
        } else if("当日成交".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140700");
            owner.changeTo(BargainTable.class);
        } else if("银证转账".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140800");
            owner.changeTo(TransferMenu.class);
        } else if ("开放基金".equals(menuName))
        {
            owner.changeTo(FundMenu.class);
        } else if("新股申购".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "140900");
            Bundle bundle1 = new Bundle();
            bundle1.putInt("TYPE", 0);
            owner.changeTo(NewStockMenu.class);
        } else if("港股通".equals(menuName))
        {
            ExceptionReporter.logEvent(view.getContext(), "141000");
            owner.changeTo(HGTFunctionsList.class);
        } else if("设置".equals(menuName))
        {
            owner.changeTo(TradeSettingMenu.class);
        } else if(menuName.equals("天汇宝2号"))
        {
            // 天汇宝2号 opens TreasureMenu with screenId 30572.
            ExceptionReporter.logEvent(view.getContext(), "141100");
            Bundle bundle2 = new Bundle();
            bundle2.putInt("screenId", 30572);
            owner.changeTo(TreasureMenu.class, bundle2);
        } else if(menuName.equals("现金管家"))
        {
            ExceptionReporter.logEvent(view.getContext(), "141200");
            owner.changeTo(CashSteward.class);
        }
    }
}
