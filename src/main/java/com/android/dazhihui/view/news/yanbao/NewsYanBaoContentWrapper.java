/*
 * Extends NewsBaseWrapper with a single integer content type, read and written through a plain
 * getter and setter.
 */
package com.android.dazhihui.view.news.yanbao;

import com.android.dazhihui.view.news.NewsBaseWrapper;

/**
 * 研报内容的Wrapper类
 *
 */
public class NewsYanBaoContentWrapper extends NewsBaseWrapper {
    private int contentType;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }
}
