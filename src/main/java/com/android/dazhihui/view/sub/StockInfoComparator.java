/*
 * Orders MyStockInfo rows by one of four text fields chosen with setSortMode: type 10 uses getZxj,
 * 1 uses getZd, 2 uses getCjl and 0 uses getZf. Each text is parsed to a float and compared. The
 * result is sortOrder when the first value is larger, its negation when smaller, and 0 when equal,
 * so sortOrder 1 sorts ascending and -1 descending. Placeholder dashes map to defaultValue, or to
 * zero for volume, and any other sort type makes all rows compare equal.
 */
package com.android.dazhihui.view.sub;

import com.android.dazhihui.pojo.MyStockInfo;

import java.util.Comparator;

class StockInfoComparator implements Comparator {
  final FreeListAdapter adapter;
  
  /**
   * Value used for a placeholder entry in modes 10, 1 and 0; it equals -Float.MAX_VALUE, so such
   * rows fall below every parsed number in ascending order.
   */
  float defaultValue;
  
  float epsilon;
  
  /**
   * Sign applied to every non-zero result; it starts at 1 (ascending) and is used exactly as
   * passed to setSortMode.
   */
  private int sortOrder;
  
  /**
   * Selects which field is compared; it starts at 0, which compares getZf.
   */
  private int sortType;
  
  StockInfoComparator(FreeListAdapter adapter) {
    this.adapter = adapter;
    this.sortType = 0;
    this.sortOrder = 1;
    this.defaultValue = -3.4028235E+38F;
    this.epsilon = Float.MIN_VALUE;
  }
  
  public int compareStocks(MyStockInfo first, MyStockInfo second) {
    int result = 0;
    if (this.sortType == 10) {
      float firstValue;
      float secondValue;
      String firstText = first.getZxj();
      String secondText = second.getZxj();
      // Only "--" counts as missing in this mode; any other text goes to Float.parseFloat, which
      // throws NumberFormatException if the text is not numeric.
      if (firstText.equals("--")) {
        firstValue = this.defaultValue;
      } else {
        firstValue = Float.parseFloat(firstText);
      } 
      if (secondText.equals("--")) {
        secondValue = this.defaultValue;
      } else {
        secondValue = Float.parseFloat(secondText);
      } 
      // Example with sortOrder -1: comparing 12.5 with 9.8 returns -1, so the higher value sorts
      // first.
      if (firstValue > secondValue) {
        result = this.sortOrder;
      } else if (firstValue != secondValue) {
        result = this.sortOrder * -1;
      } 
    } else if (this.sortType == 1) {
      float firstValue;
      float secondValue;
      String firstText = first.getZd();
      String secondText = second.getZd();
      if (!(firstText.equals("--") || firstText.equals("-"))) {
        firstValue = Float.parseFloat(firstText);
      } else {
        firstValue = this.defaultValue;
      } 
      if (!(secondText.equals("--") || secondText.equals("-"))) {
        secondValue = Float.parseFloat(secondText);
      } else {
        secondValue = this.defaultValue;
      } 
      if (firstValue > secondValue) {
        result = this.sortOrder;
      } else if (firstValue != secondValue) {
        result = this.sortOrder * -1;
      } 
    } else if (this.sortType == 2) {
      float firstValue;
      float secondValue;
      String firstText = first.getCjl();
      String secondText = second.getCjl();
      // volume values may carry a unit suffix: 万 (10^4) or 亿 (10^8)
      if (!(firstText.equals("--") || firstText.equals("-"))) {
        if (firstText.contains("万")) {
          // Parses all but the last character, then scales the result, so "3.5万" becomes 3.5 and
          // then 35000.
          firstValue = Float.parseFloat(firstText.subSequence(0, firstText.length() - 1).toString());
          firstValue = 10000.0F * firstValue;
        } else if (firstText.contains("亿")) {
          firstValue = Float.parseFloat(firstText.subSequence(0, firstText.length() - 1).toString());
          firstValue = 1.0E8F * firstValue;
        } else {
          firstValue = Float.parseFloat(firstText);
        } 
      } else {
        // A missing volume counts as 0, not defaultValue, so those rows tie with rows whose volume
        // is zero.
        firstValue = 0.0F;
      } 
      if (!(secondText.equals("--") || secondText.equals("-"))) {
        if (secondText.contains("万")) {
          secondValue = Float.parseFloat(secondText.subSequence(0, secondText.length() - 1).toString());
          secondValue = 10000.0F * secondValue;
        } else if (secondText.contains("亿")) {
          secondValue = Float.parseFloat(secondText.subSequence(0, secondText.length() - 1).toString());
          secondValue = 1.0E8F * secondValue;
        } else {
          secondValue = Float.parseFloat(secondText);
        } 
      } else {
        secondValue = 0.0F;
      } 
      if (firstValue > secondValue) {
        result = this.sortOrder;
      } else if (firstValue != secondValue) {
        result = this.sortOrder * -1;
      } 
    } else if (this.sortType == 0) {
      float firstValue;
      float secondValue;
      String firstText = first.getZf();
      String secondText = second.getZf();
      if (!(firstText.equals("--") || firstText.equals("-"))) {
        // Parses all but the final character, treating it as a suffix.
        firstValue = Float.parseFloat(firstText.substring(0, firstText.length() - 1));
      } else {
        firstValue = this.defaultValue;
      } 
      if (!(secondText.equals("--") || secondText.equals("-"))) {
        secondValue = Float.parseFloat(secondText.substring(0, secondText.length() - 1));
      } else {
        secondValue = this.defaultValue;
      } 
      if (firstValue > secondValue) {
        result = this.sortOrder;
      } else if (firstValue != secondValue) {
        result = this.sortOrder * -1;
      } 
    } 
    return result;
  }
  
  /**
   * Takes effect from the next compare call onward.
   */
  public void setSortMode(int sortType, int sortOrder) {
    this.sortType = sortType;
    this.sortOrder = sortOrder;
  }
  
  @Override
  public int compare(Object first, Object second) {
    // Both arguments are cast to MyStockInfo, so sorting a list of any other objects throws
    // ClassCastException.
    return compareStocks((MyStockInfo) first, (MyStockInfo) second);
  }
}
