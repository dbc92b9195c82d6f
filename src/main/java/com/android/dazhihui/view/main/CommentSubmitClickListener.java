/*
 * Reads the comment box text when submit is tapped, shows a short toast if it is empty, otherwise
 * passes it to the screen's comment request.
 */
package com.android.dazhihui.view.main;

import android.view.View;
import android.widget.Toast;

import com.obravan.dazhihui.R;

class CommentSubmitClickListener implements View.OnClickListener {
    final DynamicDetailScreen screen;

    CommentSubmitClickListener(DynamicDetailScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        String content = screen.mEditView.getEditableText().toString();
        // Text made only of spaces is not empty here, so it is still submitted.
        if(content == null || "".equals(content)) {
            Toast.makeText(screen, screen.getResources().getString(R.string.comment_content_none), Toast.LENGTH_SHORT).show();
        }
        else {
            screen.submitCommentRequest(content);
        }
    }
}
