/*
 * Holds one function entry as a Serializable value: a code, a display name, a type string, an int
 * resource id and a resource name. Every setter returns the same instance, so fields can be
 * chained, as in new FuncInfo().setFuncCode(c).setFuncName(n). Nothing is validated, so any field
 * may be null or 0.
 */
package com.android.dazhihui.trade.homepage.funcedit;

import java.io.Serializable;

public class FuncInfo implements Serializable {
    private String funcCode;
    private String funcName;
    private String funcType;
    /**
     * resId and resName are stored independently, and the class does nothing to keep them
     * consistent with each other.
     */
    private int resId;
    private String resName;

    /**
     * Leaves every String field null and resId at 0, ready for chained setters.
     */
    public FuncInfo() {

    }

    public FuncInfo(String funcCode, String funcName, String funcType, int resId, String resName) {
        this.funcCode = funcCode;
        this.funcName = funcName;
        this.funcType = funcType;
        this.resId = resId;
        this.resName = resName;
    }

    public String getFuncCode() {
        return funcCode;
    }

    public FuncInfo setFuncCode(String funcCode) {
        this.funcCode = funcCode;
        return this;
    }

    public String getFuncName() {
        return funcName;
    }

    public FuncInfo setFuncName(String funcName) {
        this.funcName = funcName;
        return this;
    }

    public String getFuncType() {
        return funcType;
    }

    public FuncInfo setFuncType(String funcType) {
        this.funcType = funcType;
        return this;
    }

    public int getResId() {
        return resId;
    }

    public FuncInfo setResId(int resId) {
        this.resId = resId;
        return this;
    }

    public String getResName() {
        return resName;
    }

    public FuncInfo setResName(String resName) {
        this.resName = resName;
        return this;
    }
}
