/*
 * Plain record of an icon resource id, a label and a count.
 */
package com.android.dazhihui.adapter;

class ItemInfo2 {
    int iconRes;
    String label;
    int count;
}
