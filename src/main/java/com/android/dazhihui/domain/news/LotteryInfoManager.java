/*
 * Holds one shared cache of lottery news. It stores list items grouped by news type, the next page
 * to request for each type, details keyed by news id, and the lottery menu. Callers append each
 * fetched page with addNewsListItem, record the following page with updateInfoPageIndex, and check
 * hasNextPage before loading more. removeDataSrcByType resets a type, so its paging starts again
 * at page 1.
 */
package com.android.dazhihui.domain.news;

import java.util.ArrayList;
import java.util.HashMap;

public class LotteryInfoManager {

	/* 最大物品个数 */
	private static final int MAX_ENTRIES_DETAIL = 3;
	/**
	 * Storing this as a type's next page marks that no further pages exist.
	 */
	public static final int PAGE_INDEX_NO_NEXT = -1;

	// HashMap<请求类型(body)的category, 新闻对象列表>
	private HashMap<NewsType, ArrayList<NewsItem>> mNewsListItemRecords;
	// HashMap<请求类型, 下页页码>
	private HashMap<NewsType, Integer> mNewsPageMap;
	// HashMap<新闻条目编号, 新闻正文记录>
	private HashMap<Integer, NewsItemDetail> mNewsDetailContents;
	// 彩票菜单内容列表
	private ArrayList<MenuItem> mLotteryMenuItems;

	private static LotteryInfoManager mInfoMgr;

	LotteryInfoManager() {
		mNewsListItemRecords = new NewsListCache(this);
		mNewsPageMap = new NewsCountCache(this);
		mNewsDetailContents = new NewsDetailCache(this);
	}

	/**
	 * 获取InfoManager对象
	 * 
	 * @return
	 */
	public synchronized static LotteryInfoManager getInstance() {
		// A synchronized getInstance creates at most one instance, even when it is called from
		// several threads.
		if (mInfoMgr == null) {
			mInfoMgr = new LotteryInfoManager();
		}
		return mInfoMgr;
	}

	/**
	 * 新闻详情记录
	 * 
	 * @param detail
	 */
	public void addNewsDetail(NewsItemDetail detail) {
		// The first detail stored for an id is kept; later details with the same id are ignored.
		if (detail != null && !mNewsDetailContents.containsKey(detail.getNewsId())) {
			mNewsDetailContents.put(detail.getNewsId(), detail);
		}
	}

	/**
	 * 新闻列表（按某类型的页）记录
	 * 
	 * @param type
	 * @param list
	 */
	public void addNewsListItem(NewsType type, ArrayList<NewsItem> list) {
		ArrayList<NewsItem> items = getNewsItemsByType(type);
		if (items != null) {
			// Later pages are appended to the stored list, which is the list object the caller
			// passed in for the first page.
			items.addAll(list);
		} else {
			mNewsListItemRecords.put(type, list);
		}
	}

	/**
	 * 获取彩票菜单列表
	 * 
	 * @return
	 */
	public ArrayList<MenuItem> getLotteryMenuItems() {
		return mLotteryMenuItems;
	}

	/**
	 * 获取新闻正文
	 * 
	 * @param newsId
	 * @return
	 */
	public NewsItemDetail getNewsDetailById(int newsId) {
		return mNewsDetailContents.get(newsId);
	}

	/**
	 * 某类型的新闻列表记录
	 * 
	 * @param type
	 * @return
	 */
	public ArrayList<NewsItem> getNewsItemsByType(NewsType type) {
		return mNewsListItemRecords.get(type);
	}

	/**
	 * 获得某类型的新闻记录的下一页请求页码
	 * 
	 * @param type
	 * @return
	 */
	public int getNextPageIndex(NewsType type) {
		// A type with no recorded page starts at page 1.
		return (mNewsPageMap.get(type) == null) ? 1 : mNewsPageMap.get(type);
	}

	/**
	 * 检测查询某类型的新闻列表是否有下一页
	 * 
	 * @param type
	 * @return
	 */
	public boolean hasNextPage(NewsType type) {
		// This is true until PAGE_INDEX_NO_NEXT is recorded for the type; a type never seen counts
		// as having a next page.
		return (mNewsPageMap.get(type) == null
				|| mNewsPageMap.get(type) != PAGE_INDEX_NO_NEXT);
	}

	/**
	 * 清理某类型的缓存记录
	 * 
	 * @param type
	 */
	public void removeDataSrcByType(NewsType type) {
		mNewsPageMap.remove(type);
		mNewsListItemRecords.remove(type);
	}

	/**
	 * 设置彩票菜单
	 * 
	 * @param list
	 */
	public void setLotteryMenuItems(ArrayList<MenuItem> list) {
		mLotteryMenuItems = list;
	}

	/**
	 * 更新某类型新闻列表的页码（对应body里的pageNumber）
	 * 
	 * @param type
	 * @param nextPage
	 *            下一页
	 */
	public void updateInfoPageIndex(NewsType type, int nextPage) {
		mNewsPageMap.put(type, nextPage);
	}
}
