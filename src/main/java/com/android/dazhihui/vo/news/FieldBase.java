/*
 * Empty common supertype shared by the header and body field classes.
 */
package com.android.dazhihui.vo.news;

public class FieldBase {
}
