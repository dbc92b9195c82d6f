/*
 * Handles a voice search tap: asks the package manager for activities matching the speech
 * recognition intent, shows a short toast when none match, otherwise has the screen start
 * recognition.
 */
package com.android.dazhihui.view.main;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obravan.dazhihui.R;

class VoiceSearchClickListener implements View.OnClickListener {
    final DynamicDetailScreen screen;

    VoiceSearchClickListener(DynamicDetailScreen screen) {
        super();
        this.screen = screen;
    }

    @Override
    public void onClick(View view) {
        // Only start voice input when a speech recognizer is installed
        if(screen.getPackageManager().queryIntentActivities(new Intent("android.speech.action.RECOGNIZE_SPEECH"),
                0).size() == 0) {
            Toast.makeText(screen, R.string.notice_micro_phone, Toast.LENGTH_SHORT).show();
        }
        else {
            screen.startVoiceRecognitionActivity();
        }
    }
}
