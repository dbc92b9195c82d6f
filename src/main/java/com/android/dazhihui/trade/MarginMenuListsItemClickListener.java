/*
 * Reads lists.page and lists.listName, strips the number prefix from the tapped entry, and walks
 * that page's if/else chain of exact string comparisons. The matching branch fills a Bundle with
 * the key its target class expects and calls lists.changeTo; most branches then log a fixed event
 * id through ExceptionReporter. Because matching is by exact text, renaming an entry disables its
 * branch without any error. Page 5 also runs actions in place instead of navigating: a
 * confirmation dialog, oncreateupdate or exitMar.
 */
package com.android.dazhihui.trade;

import android.app.AlertDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.obravan.dazhihui.R;
import com.obravan.dazhihui.analytics.ExceptionReporter;

/**
 * Routes taps in the margin menu to a screen chosen by the current page and the entry's text, not
 * by its position.
 */
class MarginMenuListsItemClickListener implements AdapterView.OnItemClickListener
{
  /**
   * The menu screen whose page, list names, adapter and navigation every tap uses.
   */
  final MarginMenuLists lists;
  
  MarginMenuListsItemClickListener(MarginMenuLists marginMenuLists)
  {
    lists = marginMenuLists;
  }
  
  /**
   * position indexes lists.listName, so that array must match the adapter's row order, or the
   * wrong name is matched.
   */
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id)
  {
    // Mark the tapped row as selected and redraw the list before leaving the menu.
    lists.mAdapter.setSelectPosition(position);
    lists.mAdapter.notifyDataSetChanged();
    // Menu entries are numbered; the name follows the first '.'
    String menuName = lists.listName[position].substring(lists.listName[position].indexOf(".") + 1);
    // Only pages 1 to 5 are handled; any other page, or a name no branch matches, does nothing.
    // Page 1 has ordinary buy and sell, both on MarEntrust, told apart only by margin_trading_mark
    // 101 or 102.
    if (lists.page == 1)
    {
      // The name is the text after the first dot, so "1.普通买入" gives "普通买入". With no dot, indexOf
      // gives -1, and -1 + 1 = 0 keeps the whole entry text.
      Log.d("aaaaaa", "menuName=" + menuName);
      if (menuName.equals("普通买入"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 101);
        lists.changeTo(MarEntrust.class, bundle);
        // Event ids are fixed per entry; in every branch that logs, the log call follows changeTo.
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170101");
      }
      else if (menuName.equals("普通卖出"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 102);
        lists.changeTo(MarEntrust.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170102");
      }
    }
    else if (lists.page == 2)
    {
      // Page 2 passes marks 301 to 306; cash repayment (303) is the only one that opens
      // MarginTransaction instead of MarEntrust.
      if (menuName.equals("融资买入"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 301);
        lists.changeTo(MarEntrust.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170201");
      }
      else if (menuName.equals("卖券还款"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 302);
        lists.changeTo(MarEntrust.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170202");
      }
      else if (menuName.equals("现金还款"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 303);
        // Cash repayment still gets mark 303 under the same key, so MarginTransaction reads
        // margin_trading_mark just like MarEntrust.
        lists.changeTo(MarginTransaction.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170203");
      }
      else if (menuName.equals("融券卖出"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 304);
        // Short selling (304) and the two securities-return entries (305, 306) also open
        // MarEntrust, so MarEntrust serves five of page 2's eight entries.
        lists.changeTo(MarEntrust.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170204");
      }
      else if (menuName.equals("买券还券"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 305);
        lists.changeTo(MarEntrust.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170205");
      }
      else if (menuName.equals("现券还券"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 306);
        lists.changeTo(MarEntrust.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170206");
      }
      else if (menuName.equals("客户投票"))
      {
        // No bundle is passed, so ConsumerVote receives no mark.
        lists.changeTo(ConsumerVote.class);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170207");
      }
      else if (menuName.equals("新股申购"))
      {
        // New stock subscription uses the key "TYPE", not margin_trading_mark, and logs no event.
        Bundle bundle = new Bundle();
        // TYPE 1 is the only value this listener passes to NewStockMenu.
        bundle.putInt("TYPE", 1);
        lists.changeTo(NewStockMenu.class, bundle);
      }
    }
    else if (lists.page == 3)
    {
      // This check is a separate if, so the else-if chain below is still tested for the same name.
      if (menuName.equals("资金股份"))
      {
        // "资金股份" matches here and then runs through the chain below, where no branch matches it,
        // so only HoldingTable opens.
        lists.changeTo(HoldingTable.class);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170401");
      }
      if (menuName.equals("资金查询"))
      {
        // Most page 3 queries share MarginInquiryRes and differ only by mark. Marks don't follow
        // the chain order: today's trades is 504, today's orders 503.
        Bundle bundle = new Bundle();
        // "资金查询" and "股份查询" (marks 501 and 502) log no event, unlike the other MarginInquiryRes
        // entries.
        bundle.putInt("margin_trading_mark", 501);
        lists.changeTo(MarginInquiryRes.class, bundle);
      }
      else if (menuName.equals("股份查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 502);
        lists.changeTo(MarginInquiryRes.class, bundle);
      }
      else if (menuName.equals("当日成交"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 504);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170402");
      }
      else if (menuName.equals("当日委托"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 503);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170403");
      }
      else if (menuName.equals("历史成交"))
      {
        Bundle bundle = new Bundle();
        // These targets take "screenId" rather than margin_trading_mark; the key differs per
        // target class.
        bundle.putInt("screenId", 7002);
        lists.changeTo(MarHisTable.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170404");
      }
      else if (menuName.equals("对账单"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 3094);
        lists.changeTo(MoneyCheckTable.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170405");
      }
      else if (menuName.equals("交割单"))
      {
        // The delivery slip reuses MoneyCheckTable with screenId 3093, where the statement uses
        // 3094.
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 3093);
        // Unlike the statement, the delivery slip logs no event.
        lists.changeTo(MoneyCheckTable.class, bundle);
      }
      else if (menuName.equals("资产负债查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 505);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170406");
      }
      else if (menuName.equals("融资情况查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 506);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170407");
      }
      else if (menuName.equals("融券情况查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 507);
        lists.changeTo(MarginInquiryRes.class, bundle);
        // Event ids are not derived from the mark: mark 507 logs 170414, while 509 logs 170408.
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170414");
      }
      else if (menuName.equals("标的证券查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 509);
        // Only this query adds a second key, "type", set to 0.
        bundle.putInt("type", 0);
        // Across this chain MarginInquiryRes receives marks 501 to 514 except 508, and 509 is the
        // only one with the extra type key.
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170408");
      }
      else if (menuName.equals("担保品证券查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 510);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170409");
      }
      else if (menuName.equals("当日资金流水"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 512);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170410");
      }
      else if (menuName.equals("当日负债流水"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 513);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170411");
      }
      else if (menuName.equals("保证金查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 514);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170412");
      }
      else if (menuName.equals("合同查询"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("margin_trading_mark", 511);
        lists.changeTo(MarginInquiryRes.class, bundle);
        ExceptionReporter.logEvent(lists.getApplicationContext(), "170413");
      }
      else if (menuName.equals("未到期回购"))
      {
        Bundle bundle = new Bundle();
        // "未到期回购" opens GeneralTable under the key "mark" with 12177, a third key style besides
        // margin_trading_mark and screenId.
        bundle.putInt("mark", 12177);
        lists.changeTo(GeneralTable.class, bundle);
      }
      else if (menuName.equals("新股申购限额查询"))
      {
        Bundle bundle = new Bundle();
        // PurchaseLimitTable takes its mode under "CATEGORY".
        bundle.putInt("CATEGORY", 1);
        lists.changeTo(PurchaseLimitTable.class, bundle);
      }
      else if (menuName.equals("新股配号查询"))
      {
        Bundle bundle = new Bundle();
        // The new-share allotment query opens MarFundPeiHao with screenId 7004; the last three
        // page 3 entries log no event.
        bundle.putInt("screenId", 7004);
        lists.changeTo(MarFundPeiHao.class, bundle);
      }
    }
    else if (lists.page == 4)
    {
      // Page 4 is transfers; Transfer serves three entries, picked by screenId 0, 1 or 2.
      if (menuName.equals("银行转证券"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 0);
        // Transfer gets screenId 0 here and 1 for the reverse direction; no page 4 branch logs an
        // event.
        lists.changeTo(Transfer.class, bundle);
      }
      else if (menuName.equals("证券转银行"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 1);
        lists.changeTo(Transfer.class, bundle);
      }
      else if (menuName.equals("转账查询"))
      {
        // Five of the ten page 4 entries pass no bundle: this one, 资金账户明细, 一键汇总, 内部划转 and 当日内转查询.
        lists.changeTo(TransferTable.class);
      }
      else if (menuName.equals("计划转账查询"))
      {
        Bundle bundle = new Bundle();
        // Planned transfers and historical internal transfers pass their own screenId values, 3127
        // and 3123, to separate table classes.
        bundle.putInt("screenId", 3127);
        lists.changeTo(PlanTable.class, bundle);
      }
      else if (menuName.equals("银行余额"))
      {
        Bundle bundle = new Bundle();
        bundle.putInt("screenId", 2);
        lists.changeTo(Transfer.class, bundle);
      }
      else if (menuName.equals("资金账户明细"))
      {
        lists.changeTo(CapitalDetails.class);
      }
      else if (menuName.equals("一键汇总"))
      {
        lists.changeTo(CapitalMerge.class);
      }
      else if (menuName.equals("内部划转"))
      {
        lists.changeTo(CapitalTransfer.class);
      }
      else if (menuName.equals("当日内转查询"))
      {
        lists.changeTo(CapitalTransferTable.class);
      }
      else if (menuName.equals("历史内转查询"))
      {
        Bundle bundle = new Bundle();
        // The history query has its own class, CapitalTransferTableH, while the same-day query
        // opens CapitalTransferTable with no bundle.
        bundle.putInt("screenId", 3123);
        lists.changeTo(CapitalTransferTableH.class, bundle);
      }
    }
    else if (lists.page == 5)
    {
      // No page 5 entry passes a bundle or logs an event.
      if (menuName.equals("超时保护"))
      {
        lists.changeTo(ProtectorForm.class);
      }
      else if (menuName.equals("修改交易密码"))
      {
        lists.changeTo(AccountPass.class);
      }
      else if (menuName.equals("更换账号"))
      {
        // Switching account first asks for confirmation; confirm does the switch, cancel does
        // nothing.
        new AlertDialog.Builder(lists).setTitle("您确认更换账号吗？").setPositiveButton(R.string.confirm, new ChangeAccountConfirmListener(this)).setNegativeButton(R.string.cancel, new ChangeAccountCancelListener(this)).show();
      }
      else if (menuName.equals("注销令牌"))
      {
        // This entry and "退出" stay on the menu and call MarginMenuLists methods directly instead
        // of changeTo.
        lists.oncreateupdate();
      }
      else if (menuName.equals("退出"))
      {
        // This is the last branch: a name matching none of page 5's five entries does nothing.
        lists.exitMar();
      }
    }
  }
}
