package com.android.dazhihui.view.news.recommend;

/**
 * Loads the comment pages of NewsStockCommentDetailActivity; its use lies in that screen's hidden
 * native bodies, so only the callback is visible.
 */
public class PageLoader {

	/** a(): a page arrived; b(): loading failed. */
	public interface LoadCallback {
		void a();

		void b();
	}
}
