/*
 * Comparator for NewsVo items that puts later times first by comparing the second item's time
 * against the first's.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.vo.NewsVo;

import java.util.Comparator;

public class INewsCompare implements Comparator<NewsVo> {
    @Override
    public int compare(NewsVo nv1, NewsVo nv2) {
        // newest first
        return nv2.getTime().compareTo(nv1.getTime());
    }

}
