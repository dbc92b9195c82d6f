// Stand-in for the AnyChat video SDK's constants (SDK not served); only the ones the app uses.
// The stand-in SDK reads none of the options they name.
package com.bairuitech.anychat;

public class AnyChatDefine {
    public static final int BRAC_SO_LOCALVIDEO_CAPDRIVER = 90;
    public static final int BRAC_SO_LOCALVIDEO_FIXCOLORDEPTH = 91;
    public static final int BRAC_SO_LOCALVIDEO_ORIENTATION = 97;
    public static final int BRAC_SO_LOCALVIDEO_PREVIEWSIZE = 36;
    public static final int BRAC_SO_VIDEOCTRL_AVERAGENET = 57;
    public static final int BRAC_SO_VIDEOSHOW_DISPMODECTRL = 180;
    public static final int BRAC_SO_CORESDK_USEDIAGONALLOG = 26;
    public static final int BRAC_USERSTATE_CAMERA = 1;
    public static final int ANYCHATURL_QUERY_FUNCTIONINFO = 1;
}
