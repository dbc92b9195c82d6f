/*
 * Main-thread handler for home-screen UI events, dispatched by msg.what into the HomeFragment it
 * holds. Messages that arrive after the fragment has been collected are dropped. arg1 carries a
 * list position. Cases 8 and 9 subtract one before indexing the free-stock adapter, so senders
 * pass the index plus one: arg1 3 selects item 2.
 */
package com.android.dazhihui.view.mainstub;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.android.dazhihui.model.StockVo;
import com.android.dazhihui.pojo.MyStockInfo;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.vo.news.JsonHDItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

class HomeFragmentHandler extends Handler {

	/**
	 * Weak, so a queued message does not keep a destroyed fragment reachable.
	 */
	WeakReference<HomeFragment> fragmentRef;

	public HomeFragmentHandler(HomeFragment fragment){
		this.fragmentRef = new WeakReference<HomeFragment>(fragment);
	}

	@Override
	public void handleMessage(Message msg) {
		if (this.fragmentRef.get() == null ) {
			return ;
		}
		HomeFragment fragment = this.fragmentRef.get();
		switch (msg.what) {
		/**
		 * 大盘指数中的某个item被点击
		 */
		case 1:
			fragment.onClickLotteryItem(msg.arg1);
			break;

		/**
		 * 当自选股界面Listview更新的时候，就和controller进行交互
		 */
		case 10:
			fragment.mHomePageData.sendFreeStockList(msg.arg1, msg.arg2, false);
			break;

		/**
		 * 热门事件列表中的某个item被点击
		 */
		case 4:
			// getItem may return null, and then nothing opens.
			JsonHDItem dynamicObj = fragment.mDynamicAdapter.getItem(msg.arg1);
			if (dynamicObj != null) {
				fragment.changeToDynamicScreen(dynamicObj);
			}
			break;

		/**
		 * 热门事件列表被下拉
		 */
		case 2:
			// An empty list makes a pull do nothing. Otherwise, a non-empty next URL shows the
			// footer and appends the next page, and an empty one shows the last-page toast.
			if(fragment.mDynamicAdapter.getCount() != 0) {
				String next = fragment.mHomePageData.getDynamicResult().getNextUrl();
				if (!TextUtils.isEmpty(next)) {
					fragment.mHomePageLayout.showFooter();
					fragment.mHomePageData.appendDynamic();
				} else {
					fragment.showToast("已经是最后一页啦!");
				}
			}
			break;

		/**
		 * 查看更多资讯列表的内容
		 */
		case 6:
			fragment.changeToNewsScreen();
			break;

		/**
		 * 后看的个股列表中的某个item被选中
		 */
		case 3:
			// arg1 is used as the index directly here, unlike case 8.
			MyStockInfo laterObj = fragment.mLaterAdapter.getItem(msg.arg1);
			ArrayList<MyStockInfo> laterList = fragment.mLaterAdapter.getList();
			if (laterObj != null) {
				// 跳转到后看走势页面
				fragment.changeToMinuteScreen(
						new StockVo(
								laterObj.getName(),
								laterObj.getCode(),
								laterObj.getType(),
								laterObj.isLoan()),
								msg.arg1, laterList);
			}
			break;
		/**
		 * 有关自选股的item的html超链接被点击或者“查看更多”点击
		 */
		case 8:
			// Minus one turns the sender's position into the adapter index. The same shifted index
			// goes to changeToMinuteScreen with the full list.
			MyStockInfo freeObj = fragment.mFreeAdapter.getItem(msg.arg1 - 1);
			ArrayList<MyStockInfo> freeList = fragment.mFreeAdapter.getList();
			if (freeObj != null) {
				// 跳转到自选股个股走势页面
				fragment.changeToMinuteScreen(
						new StockVo(
								freeObj.getName(),
								freeObj.getCode(),
								freeObj.getType(),
								freeObj.isLoan()),
								msg.arg1 - 1, freeList);
			}
			break;
		/**
		 * 当手指长按自选股列表时，弹出模式对话框
		 */
		case 9:
			fragment.showFragmentDialog(msg.arg1 - 1);
			break;


		case 11:
			fragment.startActivity(new Intent(fragment.getActivity(),SearchStockScreen.class));
			break;

		case 12:
			// arg1 of -1 closes the whole ad pager: hide it, store the closed state and log action
			// 1107. Any other arg1, as AdClickListener sends after removing an ad, rebuilds the
			// pager from mAdvAdapter. If no ads remain, the pager is hidden instead.
			if (msg.arg1 == -1) {
				fragment.mHomePageLayout.setAdvPageVisible(View.GONE);
				fragment.setAdvCloseStatus(true);
				Functions.statisticsUserAction(
						"",
						1107 );
			} else if (fragment.mAdvAdapter != null) {
				// 图片初始化错误的情况
				if (fragment.mAdvAdapter.getCount()==0) {
					fragment.mHomePageLayout.setAdvPageVisible(View.GONE);

				} else {
					fragment.mHomePageLayout.setAdvAdapter(fragment.mAdvAdapter);
					fragment.mHomePageLayout.setAdvIndication(fragment.mAdvAdapter.getCount());
				}
			}
			break;

		case 15:
			if (fragment != null) {
				fragment.changeToMineStock();
			}
			break;
		}
	}
}
