/*
 * Plain text run drawn left-aligned at the given position in its own colour. Its width is measured
 * once from the text at construction, and the caller supplies the line height. Selectable text
 * gets an underline in draw. In drawSelect, the link matching selectid is shown as black text on a
 * white box, and other selectable runs use the drawString overload that takes no colour.
 */
package com.android.dazhihui.wml.element;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;

/**
 * 文本元素
 */
public class TextElement extends Element {

    String text;
    int width, height;

    public TextElement(String text, boolean canSelect, int hyperlinksId, int lineId, byte type, int height) {
        super(canSelect, hyperlinksId, lineId, type);
        this.text = text;
        // The width is cached here, so the underline and the highlight box always match the text
        // given at construction.
        this.width = BaseFuction.stringWidth(text);
        this.height = height;
    }

    /**
     * 画元素
     */
    @Override
    public void draw(int x, int y, int selectid, Canvas canvas) {
        BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);
        if (canSelect) {
            int width = this.width;
            BaseFuction.drawString(text, x, y, color, Paint.Align.LEFT, canvas);
            // The underline sits 2 px above the bottom of the line height passed to the
            // constructor.
            int ty = y + height;
            //画下划线
            BaseFuction.drawLine(x, ty - 2, x + width, ty - 2, color, canvas);
        } else {
            BaseFuction.drawString(text, x, y, color, Paint.Align.LEFT, canvas);
        }
    }

    /**
     * 画选中的元素
     */
    @Override
    public void drawSelect(int x, int y, int selectid, Canvas canvas) {
        BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);
        if (canSelect) {
            int width = this.width;
            int height = this.height;
            // Only the run whose link id equals selectid gets the white box. The paint is then set
            // to black before the drawString overload that takes no colour.
            if (hyperlinksId == selectid) {
                BaseFuction.fillRect(x, y, width, height, 0xffffffff, canvas);
                BaseFuction.mPaint.setColor(0xff000000);
            }
            BaseFuction.drawString(text, x, y, Paint.Align.LEFT, canvas);
        } else {
            // Text that cannot be selected keeps its own colour in both draw modes.
            BaseFuction.drawString(text, x, y, color, Paint.Align.LEFT, canvas);
        }
    }

    /**
     * 获取字符串
     */
    public String getString() {
        return text;
    }

    /**
     * 获取宽度
     */
    @Override
    public int getWidth() {
        return width;
    }

    /**
     * 获取高度
     */
    @Override
    public int getHeight() {
        return this.height;
    }
}
