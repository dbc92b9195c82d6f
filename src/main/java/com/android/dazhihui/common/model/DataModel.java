package com.android.dazhihui.common.model;

/**
 * 界面数据的持有者类型；HoldingTableEx 只声明了这种类型的字段，没有用到其成员。
 */
public class DataModel {
}
