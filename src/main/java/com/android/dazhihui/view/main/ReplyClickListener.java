/*
 * When a comment row is tapped, opens the reply box, sets its hint from the comment's IP, focuses
 * it and stores that comment's id.
 */
package com.android.dazhihui.view.main;

import android.view.View;

import com.android.dazhihui.vo.news.JsonCommentItem;
import com.android.dazhihui.widget.AppendList;

class ReplyClickListener implements AppendList.OnItemClickListener {
	final CommentListScreen screen;

	ReplyClickListener(CommentListScreen commentlist) {
		screen = commentlist;
	}

	@Override
	public void onItemClick(View view, View view1, int position, long l) {
		// Position 0 is ignored, and position n maps to comment n - 1; e.g. position 3 picks
		// mCommentList index 2.
		if(position > 0)
		{
			screen.mEditCont.setVisibility(View.VISIBLE);
			screen.mEditView.setHint((new StringBuilder("回复")).append(((JsonCommentItem)screen.mCommentList.get(position - 1)).getIp()).toString());
			screen.mEditView.requestFocus();//            点击后获得焦点
			screen.mCommentId = ((JsonCommentItem)screen.mCommentList.get(position - 1)).getId();
		}
	}
}
