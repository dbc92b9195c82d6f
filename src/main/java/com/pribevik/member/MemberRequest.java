package com.pribevik.member;

import android.content.Context;

import com.pribevik.supportlib.loader.ContentLoader;

/**
 * Requests to the member server.
 */
public class MemberRequest {
    /** Address of the member server. */
    public static String baseUrl = "http://member.example/member/";

    /** Reports whether the level-up notice is still to be shown ("1") or has been shown ("0"). */
    public static void updateUpNotice(Context context, String flag, ContentLoader.Callback callback) {
        ContentLoader.getInstance().load(baseUrl + "updateUpNotice?flag=" + flag, callback);
    }
}
