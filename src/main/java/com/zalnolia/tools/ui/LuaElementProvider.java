package com.zalnolia.tools.ui;

/**
 * 提供LuaViewNode元素
 */
public interface LuaElementProvider {
    /**
     * 将自己转为LuaViewNode对象
     */
    public LuaViewNode getElement();
}
