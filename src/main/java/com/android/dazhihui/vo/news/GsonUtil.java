/*
 * Declares no fields or methods, so it offers nothing to call.
 */
package com.android.dazhihui.vo.news;

public class GsonUtil {
}
