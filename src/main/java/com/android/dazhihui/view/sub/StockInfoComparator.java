package com.android.dazhihui.view.sub;

import com.android.dazhihui.pojo.MyStockInfo;

import java.util.Comparator;

/**
 * Orders MyStockInfo by the field chosen with setSortMode. An unknown sort type returns 0 for
 * every pair.
 */
class StockInfoComparator implements Comparator {
  final FreeListAdapter adapter;
  
  float defaultValue;
  
  float epsilon;
  
  private int sortOrder;
  
  private int sortType;
  
  StockInfoComparator(FreeListAdapter adapter) {
    this.adapter = adapter;
    this.sortType = 0;
    this.sortOrder = 1;
    // This is -Float.MAX_VALUE, so missing values sort below every real number.
    this.defaultValue = -3.4028235E+38F;
    this.epsilon = Float.MIN_VALUE;
  }
  
  /**
   * A sortOrder of 1 sorts ascending and -1 descending. Strings that are neither numbers nor the
   * missing marks make parseFloat throw.
   */
  public int compareStocks(MyStockInfo first, MyStockInfo second) {
    int i = 0;
    if (this.sortType == 10) {
      float f1;
      float f2;
      String str1 = first.getZxj();
      String str2 = second.getZxj();
      // Only "--" counts as missing for price; "-" is parsed.
      if (str1.equals("--")) {
        f1 = this.defaultValue;
      } else {
        f1 = Float.parseFloat(str1);
      } 
      if (str2.equals("--")) {
        f2 = this.defaultValue;
      } else {
        f2 = Float.parseFloat(str2);
      } 
      if (f1 > f2) {
        i = this.sortOrder;
      } else if (f1 != f2) {
        i = this.sortOrder * -1;
      } 
    } else if (this.sortType == 1) {
      float f2;
      float f1;
      String str1 = first.getZd();
      String str2 = second.getZd();
      if (!(str1.equals("--") || str1.equals("-"))) {
        f2 = Float.parseFloat(str1);
      } else {
        f2 = this.defaultValue;
      } 
      if (!(str2.equals("--") || str2.equals("-"))) {
        f1 = Float.parseFloat(str2);
      } else {
        f1 = this.defaultValue;
      } 
      if (f2 > f1) {
        i = this.sortOrder;
      } else if (f2 != f1) {
        i = this.sortOrder * -1;
      } 
    } else if (this.sortType == 2) {
      float f1;
      float f2;
      String str1 = first.getCjl();
      String str2 = second.getCjl();
      // volume values may carry a unit suffix: 万 (10^4) or 亿 (10^8)
      if (!(str1.equals("--") || str1.equals("-"))) {
        // The suffix is assumed to be the last character, e.g. "1.5万" → 15000 and "2亿" → 2e8.
        if (str1.contains("万")) {
          f1 = Float.parseFloat(str1.subSequence(0, str1.length() - 1).toString());
          f1 = 10000.0F * f1;
        } else if (str1.contains("亿")) {
          f1 = Float.parseFloat(str1.subSequence(0, str1.length() - 1).toString());
          f1 = 1.0E8F * f1;
        } else {
          f1 = Float.parseFloat(str1);
        } 
      } else {
        // A missing volume counts as 0, not as the lowest value as in the other modes.
        f1 = 0.0F;
      } 
      if (!(str2.equals("--") || str2.equals("-"))) {
        if (str2.contains("万")) {
          f2 = Float.parseFloat(str2.subSequence(0, str2.length() - 1).toString());
          f2 = 10000.0F * f2;
        } else if (str2.contains("亿")) {
          f2 = Float.parseFloat(str2.subSequence(0, str2.length() - 1).toString());
          f2 = 1.0E8F * f2;
        } else {
          f2 = Float.parseFloat(str2);
        } 
      } else {
        f2 = 0.0F;
      } 
      if (f1 > f2) {
        i = this.sortOrder;
      } else if (f1 != f2) {
        i = this.sortOrder * -1;
      } 
    } else if (this.sortType == 0) {
      float f1;
      float f2;
      String str1 = first.getZf();
      String str2 = second.getZf();
      if (!(str1.equals("--") || str1.equals("-"))) {
        // The last character is dropped before parsing, e.g. "3.25%" → 3.25.
        f1 = Float.parseFloat(str1.substring(0, str1.length() - 1));
      } else {
        f1 = this.defaultValue;
      } 
      if (!(str2.equals("--") || str2.equals("-"))) {
        f2 = Float.parseFloat(str2.substring(0, str2.length() - 1));
      } else {
        f2 = this.defaultValue;
      } 
      if (f1 > f2) {
        i = this.sortOrder;
      } else if (f1 != f2) {
        i = this.sortOrder * -1;
      } 
    } 
    return i;
  }
  
  public void setSortMode(int sortType, int sortOrder) {
    this.sortType = sortType;
    this.sortOrder = sortOrder;
  }
  
  @Override
  public int compare(Object first, Object second) {
    return compareStocks((MyStockInfo) first, (MyStockInfo) second);
  }
}
