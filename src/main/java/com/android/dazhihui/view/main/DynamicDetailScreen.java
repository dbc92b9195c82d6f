package com.android.dazhihui.view.main;

import android.app.Activity;
import android.content.Intent;
import android.speech.RecognizerIntent;

import com.obravan.dazhihui.R;

import java.util.ArrayList;

/**
 * The "盘中直击" topic page opened from the home page: the same topic-and-comments screen as
 * CommentListScreen (extras "data" JsonHDItem and "title"), with the comment box also fillable by
 * voice input.
 */
public class DynamicDetailScreen extends CommentListScreen {
	private static final int REQUEST_VOICE = 1234;

	/** Sends content as the comment (or reply) typed in the box, as the send button does. */
	void submitCommentRequest(String content) {
		if (!content.equals(mEditView.getEditableText().toString())) {
			mEditView.setText(content);
		}
		onClick(findViewById(R.id.comment_send));
	}

	/** Starts speech input; the first result is added to the comment box. */
	void startVoiceRecognitionActivity() {
		Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
		intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
		intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.comment));
		startActivityForResult(intent, REQUEST_VOICE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == REQUEST_VOICE) {
			if (resultCode == Activity.RESULT_OK && data != null) {
				ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
				if (results != null && !results.isEmpty()) {
					mEditView.append(results.get(0));
				}
			}
			return;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
