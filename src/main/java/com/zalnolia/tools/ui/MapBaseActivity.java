/*
 * Abstract base for map screens, holding a ResourceManager shared by all instances and a
 * per-screen scriptErrorListener that LuaViewNode.executeScript calls with a title, message and
 * line.
 */
package com.zalnolia.tools.ui;

import com.amap.mapapi.map.MapActivity;

import com.zalnolia.tools.callback.ResultCallback;
import com.zalnolia.tools.cache.ResourceManager;

/**
 * 地图Activity的封装类
 */
public abstract class MapBaseActivity extends MapActivity{
    public static ResourceManager sharedMap;

    public ResultCallback scriptErrorListener = null;    //回调监听
    public boolean active = true;                        //是否处于活动状态
}
