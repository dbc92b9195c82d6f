/*
 * Holds a reply header's error, islive and isbind strings, each "" by default, with getters only.
 */
package com.android.dazhihui.vo.ldb;

public class LdbInfoJsonHeader {
    private String error = "";
    private String islive = "";
    private String isbind = "";
    public String getError() {
        return error;
    }
    public String getIsbind() {
        return isbind;
    }
    public String getIslive() {
        return islive;
    }
    /**
     * Leaves out isbind and separates the fields with an ideographic space.
     */
    @Override
    public String toString() {
        return "error" + error + " |\u3000"
                + "islive" + islive + "\n";
    }
}
