package com.android.dazhihui.net;

/** The common reply of the JSON API: error code (0 = success), error text and content. */
public class BasePack {

    public int errorcode;
    public String errormsg;
    public String content;
}
