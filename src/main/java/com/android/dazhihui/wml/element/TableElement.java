/*
 * Table cell drawn inside one column of a full-width row. setRow stores the column count and the
 * centre x of the cell's column. With property 0 the cell fills its column and centres its text;
 * any other property draws the text at the given x with its own text width. border 1 adds a grey
 * frame clipped to the column, bgcolor fills the row band, and selectable cells are underlined or
 * highlighted.
 */
package com.android.dazhihui.wml.element;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;

/**
 * 表格元素
 */
public class TableElement extends Element {

    String text;
    private int width, height;
    /**
     * X position of the centre of this cell's column, set by setRow.
     */
    private int curXText;
    private Typeface typeface;

    private int border = 0;
    private int property = 0;
    private int scolor = 0xffffffff;
    private int bgcolor = 0;

    /**
     * Column count set by setRow. It stays 0 until then, so draw and getWidth divide by zero with
     * property 0 or border 1.
     */
    private int Col;

    public TableElement(String text, boolean canSelect, int hyperlinksId, int lineId, byte type, int height) {
        super(canSelect, hyperlinksId, lineId, type);
        this.text = text;
        this.width = BaseFuction.stringWidth(text);
        this.height = height;
    }

    /**
     * 画元素
     */
    @Override
    public void draw(int x, int y, int selectid, Canvas canvas) {
        BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);
        if (border == 1) {
            // Half the column width. For example, a screen width of 480 with Col 4 gives 120-wide
            // columns and centerX 60, so the clip runs from curXText-60 to curXText+54 and leaves
            // a 6 px gap between cells.
            int centerX = Globe.fullScreenWidth / Col / 2;
            // This save is paired with the restore under the same border test at the end of draw.
            canvas.save();
            canvas.clipRect(curXText - centerX, y - 2, curXText + centerX - 6, y + height + 2);
            BaseFuction.drawRect(curXText - centerX, y - 1, Globe.fullScreenWidth / Col - 6, height + 1, 0xff8b8b8b, canvas);
        }
        if (bgcolor != 0) {
            // The fill spans the whole screen width from x 1, so one cell paints the band for its
            // row. The value 0 means no fill, and setBgtablecolor never produces 0 because it
            // forces the alpha byte.
            BaseFuction.fillRect(1, y, Globe.fullScreenWidth, height + 2, bgcolor, canvas);
        }
        if (canSelect) {
            int w, h;
            w = width;
            h = height;
            int ty = y;
            if (property == 0) {
                // Text wider than the column plus 8 px is drawn left-aligned from the column's
                // left edge instead of centred. For example, with a 120 px column, text 130 px
                // wide exceeds 128 and starts at curXText-60.
                if (width > Globe.fullScreenWidth / Col + 8) {
                    BaseFuction.drawString(text, curXText - Globe.fullScreenWidth / Col / 2, y, color, Paint.Align.LEFT, canvas);
                } else {
                    BaseFuction.drawString(text, curXText, y, color, Paint.Align.CENTER, canvas);
                }
                ty = y + height;
                //画下划线
                if (border == 0) {
                    BaseFuction.drawLine(curXText - w / 2, ty - 2, curXText + w / 2, ty -2, color, canvas);
                }
            } else {
                BaseFuction.drawString(text, x, y, color, Paint.Align.LEFT, canvas);
                ty = y + height;
                //画下划线
                BaseFuction.drawLine(x, ty - 2, x + w, ty - 2, color, canvas);
            }
        } else {
            if (property == 0) {
                if (width > Globe.fullScreenWidth / Col + 8) {
                    BaseFuction.drawString(text, curXText - Globe.fullScreenWidth / Col / 2, y, color, Paint.Align.LEFT, canvas);
                } else {
                    BaseFuction.drawString(text, curXText, y, color, Paint.Align.CENTER, canvas);
                }
            } else {
                BaseFuction.drawString(text, x, y, color, Paint.Align.LEFT, canvas);
            }
        }
        if (border == 1) {
            canvas.restore();
        }
    }

    /**
     * 画选中的元素
     */
    @Override
    public void drawSelect(int x, int y, int selectid, Canvas canvas) {
        BaseFuction.mPaint.setTextSize(Globe.gameFontHeight);
        if (canSelect) {
            int w, h;
            w = width;
            h = height;
            int ty = y;
            if (property == 0) {
                // For the selected link, a white box is drawn behind the text and the paint is set
                // to black before the drawString overload that takes no colour.
                if (hyperlinksId == selectid) {
                    BaseFuction.fillRect(curXText - w / 2, y, w, h, 0xffffffff, canvas);
                    BaseFuction.mPaint.setColor(0xff000000);
                }
                BaseFuction.drawString(text, curXText, y, Paint.Align.CENTER, canvas);
            } else {
                if (hyperlinksId == selectid) {
                    // For non-column cells, the selected highlight covers nearly the full screen
                    // width in scolor, which defaults to white.
                    BaseFuction.fillRect(0, y - 1, Globe.fullScreenWidth - 2, h + 2, scolor, canvas);
                    BaseFuction.mPaint.setColor(0xff000000);
                }
                BaseFuction.drawString(text, x, y, Paint.Align.LEFT, canvas);
                ty = y + height;
                //画下划线
                BaseFuction.drawLine(x, ty - 2, x + w, ty - 2, 0xff000000, canvas);
            }
        } else {
            if (property == 0) {
                BaseFuction.drawString(text, curXText, y, color, Paint.Align.CENTER, canvas);
            } else {
                BaseFuction.drawString(text, x, y, color, Paint.Align.LEFT, canvas);
            }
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
        // Column cells report the full column width, so the layout advances one column. Other
        // cells report their measured text width.
        return (property == 0) ? Globe.fullScreenWidth / Col : width;
    }

    /**
     * 获取高度
     */
    @Override
    public int getHeight() {
        return this.height;
    }

    /**
     * 设置选中时颜色
     */
    public void setSelectcolor(String Scolor) {
        if (Scolor == null || Scolor.length() == 0)
            return;
        scolor = Integer.parseInt(Scolor, 16);
        scolor = scolor & 0x00FFFFFF | 0xFF000000;
    }

    /**
     * 设置表格是否有边框
     */
    public void setBorder(String Border) {
        if (Border == null)
            return;
        // The value is parsed as decimal, and only 1 enables the clipped frame in draw.
        border = Integer.parseInt(Border);
    }

    /**
     * 设置表格是否有填充色
     */
    public void setBgtablecolor(String Bgcolor) {
        if (Bgcolor == null || Bgcolor.length() == 0)
            return;
        bgcolor = Integer.parseInt(Bgcolor, 16);
        bgcolor = bgcolor & 0x00FFFFFF | 0xFF000000;
    }

    /**
     * 设置表头属性
     */
    public void setProperty(String Property) {
        if (Property == null || Property.length() == 0)
            return;
        property = Integer.parseInt(Property);
    }

    /**
     * 设置当前列
     */
    public void setRow(int cur, int totalRow) {
        this.Col = totalRow;
        // The cur index is zero-based and totalRow is used as the column count. For example, a
        // screen width of 480 with cur 1 and totalRow 4 gives 120 + 60 = 180, the centre of the
        // second column.
        curXText = Globe.fullScreenWidth * cur / totalRow + Globe.fullScreenWidth / totalRow / 2;
    }
}
