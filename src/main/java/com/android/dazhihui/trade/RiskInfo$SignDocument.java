package com.android.dazhihui.trade;

public class RiskInfo$SignDocument {
    public String http;
    public String id;
    public String name;
    public String type;
}
