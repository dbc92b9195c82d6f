/*
 * Request holder for a page of questions. The constructor takes the paging numbers as ints and
 * stores them as strings, so currPage 2 becomes "2".
 */
package com.android.dazhihui.vo.ldb;

import com.android.dazhihui.vo.news.FieldBase;

public class LdbGetMyQuestionReqVo extends FieldBase {
    private String type = "";
    private String mac = "";
    private String currPage = "";
    private String nextPage = "";
    private String pageSize = "";
    private String fromId = "";
    private String toId = "";

    /**
     * mac, fromId and toId are stored as passed, so a null argument stays null.
     */
    public LdbGetMyQuestionReqVo(int type, String mac, int currPage,
            int nextPage, int pageSize, String fromId, String toId) {
        this.type = String.valueOf(type);
        this.mac = mac;
        this.currPage = String.valueOf(currPage);
        this.nextPage = String.valueOf(nextPage);
        this.pageSize = String.valueOf(pageSize);
        this.fromId = fromId;
        this.toId = toId;
    }
}
