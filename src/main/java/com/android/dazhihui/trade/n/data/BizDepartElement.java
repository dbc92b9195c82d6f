package com.android.dazhihui.trade.n.data;

/** A broker branch (region or business department) in the branch pickers, with its check state. */
public class BizDepartElement {

    private final String departNum;
    private final String departName;
    private boolean checked;

    public BizDepartElement(String departNum, String departName) {
        this.departNum = departNum;
        this.departName = departName;
    }

    public String getDepartNum() {
        return departNum;
    }

    public String getDepartName() {
        return departName;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
