/*
 * Page item that shows either a scaled bitmap or, when alt text is set, that text in its place.
 * setImage and setAlt each overwrite the width and height used for layout. setImage also clears
 * alt so the bitmap is drawn. drawSelect draws the same content as draw, plus a green frame when
 * this element's link is the selected one.
 */
package com.android.dazhihui.wml.element;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.wml.Browser;

/**
 * 图像元素
 */
public class ImageElement extends Element {

    String alt, src;
    Bitmap img;
    private int width, height;
    Browser browser;

    /**
     * 构造函数
     */
    public ImageElement(boolean canSelect, int hyperlinksId, int lineId, byte type) {
        super(canSelect, hyperlinksId, lineId, type);
        this.browser = browser;
    }

    /**
     * 画元素
     */
    @Override
    public void draw(int x, int y, int selectid, Canvas canvas) {
        // Alt text is tested first, so it wins over any bitmap that is also held.
        if (alt != null) {
            BaseFuction.drawString(alt, x, y, Paint.Align.LEFT, canvas);
        } else if (canSelect) {
            BaseFuction.drawBitmap(img, x, y, canvas);
        } else {
            BaseFuction.drawBitmap(img, x, y, canvas);
        }
    }

    /**
     * 画选中的元素
     */
    @Override
    public void drawSelect(int x, int y, int selectid, Canvas canvas) {
        if (alt != null) {
            BaseFuction.drawString(alt, x, y, Paint.Align.LEFT, canvas);
        } else {
            BaseFuction.drawBitmap(img, x, y, canvas);
            // The frame is drawn only for the selected link. It is two outlines shifted by one
            // pixel each, which makes it look thicker.
            if (canSelect && hyperlinksId == selectid) {
                BaseFuction.drawRect(x + 1, y, width - 1, height, 0xff00ff00, canvas);
                BaseFuction.drawRect(x, y - 1, width - 1, height, 0xff00ff00, canvas);
            }
        }
    }

    /**
     * 设置图片
     */
    public void setImage(Bitmap img) {
        this.img = img;
        // Scale factors are relative to a 240x320 base layout, and the vertical one adds beginY to
        // the screen height. For example, a width of 480 gives 2.0, and a height of 600 with
        // beginY 40 gives 640/320 = 2.0.
        float mWidthRatio  = (Globe.fullScreenWidth) / (float) 240;
        float mHeightRatio = (Globe.fullScreenHeight + Globe.beginY) / (float) 320;
        int width = img.getWidth();
        int height = img.getHeight();
        Matrix matrix = new Matrix();

        // 设置缩放比
        matrix.postScale(mWidthRatio * 1, mHeightRatio * 1);
        // 得到新的图片
        this.img = Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
        this.alt = null;
        // The layout size comes from the scaled bitmap, not from the source image.
        this.width = this.img.getWidth();
        this.height = this.img.getHeight();
    }

    /**
     * 设置替代文字
     */
    public void setAlt(String alt) {
        this.alt = alt;
        // The size is the measured text width, with the font height plus 2. The img field is not
        // cleared here, but draw still shows the text because alt is checked first.
        this.width = BaseFuction.stringWidth(this.alt);
        this.height = Globe.gameFontHeight + 2;
    }

    /**
     * 设置源数据
     */
    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * 获取源数据
     */
    public String getSrc() {
        return this.src;
    }

    @Override
    public int getWidth() {
        return width;
    }

    @Override
    public int getHeight() {
        return this.height;
    }
}
