package com.pribevik.member.view;

import com.pribevik.member.util.MemberLogger;
import com.pribevik.supportlib.loader.ContentLoader;

/**
 * Reply to the level-up notice report. The flag was already cleared locally, so a failure is only
 * logged.
 */
class NoticeCallback implements ContentLoader.Callback {
    final HomeMainActivity activity;

    NoticeCallback(HomeMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(String content) {
    }

    @Override
    public void onFailed(String error) {
        MemberLogger.log(new Exception("updateUpNotice failed: " + error));
    }
}
