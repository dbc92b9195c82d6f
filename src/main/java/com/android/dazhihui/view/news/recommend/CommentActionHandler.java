package com.android.dazhihui.view.news.recommend;

/**
 * Carries out the actions on the comments of a stock comment page (like, reply, delete, report)
 * for NewsStockCommentDetailActivity, whose use of it lies in its hidden native bodies; only the
 * callback through which results come back is visible.
 */
public class CommentActionHandler {

	/** Results of the comment actions, by comment position or for a new comment. */
	public interface CommentActionCallback {
		void a(int position);

		void a(NewsStockCommentInfo comment);

		void b(int position);

		void c(int position);

		void d(int position);
	}
}
