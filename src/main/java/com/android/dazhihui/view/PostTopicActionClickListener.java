/*
 * Submits the post screen according to its mType. Type 2 logs user action 1137 and then calls
 * askExpert, type 3 logs 1138 and then calls submitCommentRequest, and any other type makes the
 * tap do nothing.
 */
package com.android.dazhihui.view;

import android.view.View;

import com.android.dazhihui.util.Functions;

/**
 * 发表界面提交监听：按类型提问专家或提交评论
 */

class PostTopicActionClickListener implements android.view.View.OnClickListener {
	final PostTopicScreen screen;

	PostTopicActionClickListener(PostTopicScreen screen) {
		this.screen = screen;
	}

	public void onClick(View view) {
		switch(this.screen.mType) {
		case 2:
			Functions.statisticsUserAction(this.screen.stockCode, 1137);
			this.screen.askExpert();
			break;
		case 3:
			Functions.statisticsUserAction(this.screen.stockCode, 1138);
			this.screen.submitCommentRequest();
			break;
		default:
			break;
		}

	}
}
