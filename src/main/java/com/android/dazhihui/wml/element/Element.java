/*
 * Base type for items laid out on a WML page. Each subclass reports its own width and height and
 * draws itself in a normal or a selected state. The shared fields hold the link id, the line
 * index, the area, the colour and a kind tag (STRING, IMAGE or TABLE).
 */
package com.android.dazhihui.wml.element;

import android.graphics.Canvas;

import com.android.dazhihui.Rectangle;

/**
 * 标签元素
 */
public abstract class Element {

    public boolean canSelect;      //是否能选中
    public int hyperlinksId = -1;  //连接的id
    public int color = 0xffadadad; //颜色
    public byte type;              //元素类型
    public int lineId;      //第几行
    public Rectangle rect;  //标签元素区域

    public final static byte STRING = 0;    //字符串
    public final static byte IMAGE = 1;     //图片
    public final static byte TABLE = 2;     //表格

    /**
     * 构造函数
     */
    protected Element(boolean canSelect, int hyperlinksId, int lineId, byte type) {
        this.canSelect = canSelect;
        this.hyperlinksId = hyperlinksId;
        this.lineId = lineId;
        this.type = type;
    }

    /**
     * 获取宽度
     */
    public abstract int getWidth();

    /**
     * 获取高度
     */
    public abstract int getHeight();

    /**
     * 画元素
     */
    public abstract void draw(int x, int y, int selectid, Canvas canvas);

    /**
     * 画选种的元素
     */
    public abstract void drawSelect(int x, int y, int selectid, Canvas canvas);

    /**
     * 设置颜色
     */
    public void setColor(String sColor) {
        // Null or empty text keeps the current colour. Otherwise the hex digits are parsed and the
        // top byte is forced to 0xFF so the colour is opaque, e.g. "ff0000" becomes 0xFFFF0000.
        // Non-hex text throws NumberFormatException.
        if (sColor == null )
            return;
        if(sColor.length() != 0) {
            color = Integer.parseInt(sColor, 16);
            color = color & 0x00FFFFFF | 0xFF000000;
        }
    }
}
