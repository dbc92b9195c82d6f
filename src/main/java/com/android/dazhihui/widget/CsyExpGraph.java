/*
 * Draws a chart of a stock's price curve with a shaded area under it and two EPS curves on a
 * shared scale, with a legend above, value labels on both sides and three dates below. setData
 * parses a JSON string, trims all three series to start at the date of the first positive price,
 * fills the double arrays and the min/max bounds, builds the label strings and then invalidates.
 * onDraw resets the x/y cursor to the padding and calls paintFrame, drawTitle, drawTable and
 * drawData in that order. Each step moves x and y, and drawData reads the table bounds that
 * drawTable sets, so the order must hold. Until setData succeeds, price is null and only the
 * frame, legend, placeholder labels and dates are drawn.
 */
package com.android.dazhihui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.android.dazhihui.Globe;
import com.android.dazhihui.util.BaseFuction;

import java.text.DecimalFormat;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个股创收页面,最新更新和潜力预期
 */
public class CsyExpGraph extends View {
    private int width;//控件宽
    private int height;//控件高
    private int Space;//留白
    private int RectSide;//颜色显示方块的边长
    private String title;//标题
    private String titleYear;
    private String titleNextYear;
    /**
     * Drawing cursor shared by the draw methods; onDraw resets it to the padding and each step
     * advances it.
     */
    private float x;
    private float y;
    private Paint mPaint;
    private Paint tPaint;
    private float tableL;//表框左边界
    private float tableR;
    private float tableT;
    /**
     * Bottom of the plot area: a point at a series minimum sits on this line, and the gradient
     * starts here.
     */
    private float tableB;
    /**
     * Horizontal span the curves are spread across; it is the right edge less padding and Space,
     * without subtracting the label width that tableR leaves.
     */
    private float tableW;
    private double[] mgsy;//每股收益
    private double[] mgsy_next;//每股收益
    private double[] price;//财收益
    /**
     * Point counts after trimming in setData; drawData divides tableW by them to get each series'
     * x step.
     */
    private int length_price;
    private int length_mgsy;
    private int length_mgsy_next;
    private static final int ColorYellow = Color.parseColor("#ffd200");// 黄色
    private static final int ColorWhite = Color.parseColor("#ffffff");// 白色
    private static final int ColorBlue = Color.parseColor("#0ff9fc");// 蓝色
    private static final int ColorLine = Color.parseColor("#797979");
    private static final int ColorGray = Color.parseColor("#1c1c1c");
    private static final int ColorBlack = Color.parseColor("#101010");
    /**
     * Plot height in pixels, scaled by Globe.scal like the text sizes below.
     */
    private static final int TableHeight = (int) (160.0f * Globe.scal);
    private static final int TextSizeTitle = (int) (14.0f * Globe.scal);
    private static final int TextSizeScale = (int) (12.0f * Globe.scal);

    // 渐变图
    private Paint mPaintShadowLine;// 阴影的笔
    private Path mPathShadowLine;// 走线的轨迹
    /**
     * Bounds for the vertical scales; the EPS pair spans both EPS series, so the two EPS curves
     * share one axis.
     */
    private double max_mgsy, min_mgsy,max_price,min_price;
    private DecimalFormat mDecimalFormat;

    /**
     * Axis labels run from index 0 at the top (maximum) to 4 at the bottom (minimum); dates go
     * left, right and centre. The constructor fills them with placeholders that show until setData
     * replaces them.
     */
    private String[] title_price;
    private String[] title_mgsy;
    private String[] title_date;

    public CsyExpGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        title = "个股价格";
        titleYear = "每股收益EPS(元)";
        titleNextYear = "每股收益EPS(元)";
        mPaint = new Paint();
        tPaint = new Paint();
        // Space and RectSide are dp values converted to pixels with the display density, so they
        // scale with the screen.
        Space = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                getResources().getDisplayMetrics());
        RectSide = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14,
                getResources().getDisplayMetrics());

        // 渐变图
        mPaintShadowLine = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPathShadowLine = new Path();

        // Labels keep at most two decimals and drop trailing zeros, e.g. 1.50 prints as 1.5 and
        // 2.00 as 2.
        mDecimalFormat = new DecimalFormat("#.##");

        title_price=new String[]{"00.00","00.00","00.00","00.00","00.00"};
        title_mgsy=new String[]{"00.00","00.00","00.00","00.00","00.00"};
        title_date=new String[]{"0000-00-00","0000-00-00","0000-00-00"};
    }


    /**
     * 绘制表框
     *
     * @param canvas
     */
    private void drawTable(Canvas canvas) {
        // Line under the legend across the full width; y is the bottom of the legend row left by
        // drawTitle.
        BaseFuction.drawLine(0, (int) y, width, (int) y, 0xFF676767, canvas);

        y += Space;

        tPaint.setTextSize(TextSizeScale);

        // tableL and tableR each leave room for one "00.00"-wide label column; the right labels
        // start at tableR plus Space.
        tableL = x
                + tPaint.measureText("00.00") + 1;
        tableR = width - getPaddingRight() - Space - tPaint.measureText("00.00")- 1;
        tPaint.setColor(ColorWhite);
        tPaint.setTextSize(TextSizeScale);
        tPaint.setTextAlign(Align.LEFT);
        // The plot spans TableHeight pixels down from here; drawData maps each series' maximum to
        // tableT and its minimum to tableB.
        tableT = y;
        tableB = tableT + TableHeight;
        tableW = width - getPaddingRight() - Space - 1;


        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setStrokeWidth(1);

        // Moves the baseline half a text height below tableT so the top label sits at the top edge
        // rather than above it. drawData later reads this y as the end of its gradient.
        y += getFontHeight(TextSizeScale) / 2;
        // 绘制刻度文字
        tPaint.setStyle(Paint.Style.FILL);
        tPaint.setColor(ColorWhite);
        tPaint.setTextSize(TextSizeScale);
        tPaint.setTextAlign(Align.LEFT);
        // Five labels step down by a quarter of TableHeight minus one text size, in integer
        // arithmetic, so the bottom baseline stays inside the plot; with TableHeight 160 and text
        // size 12, the offsets are 0, 37, 74, 111 and 148.
        for (int i=0;i<5;i++){
            canvas.drawText(title_mgsy[i],x,y+(TableHeight-TextSizeScale)*i/4,tPaint);
        }
        for (int i=0;i<5;i++){
            canvas.drawText(title_price[i],tableR+Space,y+(TableHeight-TextSizeScale)*i/4,tPaint);
        }
        // Line at the bottom of the plot; the dates are drawn just below it.
        BaseFuction.drawLine(0, (int) tableB, width, (int) tableB, 0xFF676767, canvas);

        tPaint.setTextSize(TextSizeTitle);
        tPaint.setColor(ColorWhite);
        tPaint.setStyle(Paint.Style.STROKE);
        tPaint.setStrokeWidth(0);
        // The first, last and middle dates from setData go left, right and centre, matching the
        // ends and midpoint of the price array.
        BaseFuction.drawStringWithP(title_date[0], 2 * Space, (int) (tableB + Space), Align.LEFT, canvas, tPaint);
        BaseFuction.drawStringWithP(title_date[1], width-2 * Space, (int) (tableB + Space), Align.RIGHT, canvas, tPaint);
        BaseFuction.drawStringWithP(title_date[2], width/2, (int) (tableB + Space), Align.CENTER, canvas, tPaint);
    }



    /**
     * 绘制标题
     *
     * @param canvas
     */
    private void drawTitle(Canvas canvas) {
        tPaint.setColor(ColorWhite);
        tPaint.setStyle(Paint.Style.FILL);
        x += Space;
        y += Space;

        RectF rect = new RectF(x, y, x + RectSide, y + RectSide);
        canvas.drawRect(rect, tPaint);
        x += RectSide + Space;

        tPaint.setTextSize(TextSizeTitle);
        tPaint.setTextAlign(Align.LEFT);
        tPaint.setAntiAlias(true);
        // Ascent is negative, so top is the baseline offset that puts the top of the text at y.
        float top = -tPaint.ascent();

        float titleWidth=tPaint.measureText(title);
        float titleYearWidth = tPaint.measureText(titleYear);
        float titleNextYearWidth=tPaint.measureText(titleNextYear);
        // srpace splits the width left after the three texts, three squares and five Space gaps
        // into two equal gaps between the legend groups; when the texts are wider than the view it
        // goes negative and the groups overlap.
        int srpace = (int) ((width - titleWidth - titleYearWidth - titleNextYearWidth
                - 3* RectSide - 5*Space) / 2.0f);
        canvas.drawText(title, x, y + top, tPaint);

        x += titleWidth + srpace;
        RectF rect2 = new RectF(x, y, x + RectSide, y + RectSide);
        tPaint.setColor(ColorYellow);
        canvas.drawRect(rect2, tPaint);
        x += RectSide + Space;
        tPaint.setColor(ColorWhite);
        canvas.drawText(titleYear, x, y + top, tPaint);
        x+= titleYearWidth + srpace;

        RectF rect3 = new RectF(x, y, x + RectSide, y + RectSide);
        tPaint.setColor(ColorBlue);
        canvas.drawRect(rect3, tPaint);
        x += RectSide + Space;
        tPaint.setColor(ColorWhite);
        canvas.drawText(titleNextYear, x, y + top, tPaint);

        // Leaves y one Space below the squares and sets x to Space, not the padding, for
        // drawTable.
        y += RectSide + Space;
        x = Space;

    }

    private void drawData(Canvas canvas){
        // Nothing is plotted before setData has filled price.
        if(price == null || price.length == 0){
            return;
        }
        mPathShadowLine.reset();
        // The gradient runs from fully transparent at tableB to mostly opaque at y, just below
        // tableT, so the shadow darkens toward the top.
        mPaintShadowLine.setShader(new LinearGradient(0, tableB, 0, y, 0x005F4314, 0xEE5F4314, Shader.TileMode.MIRROR));
        mPathShadowLine.moveTo(0, tableB);

        // Each series spreads over tableW by its own count, so point i sits at i*tableW/n and the
        // last point ends one step short of tableW; e.g. 4 points over 400 px sit at 0, 100, 200
        // and 300.
        float price_x = tableW/length_price;
        float mgsy_x = tableW/length_mgsy;
        float mgsy_next_x= tableW/length_mgsy_next;
        // Pixels per unit of value; a zero range gives 0, so every point lies on tableB instead of
        // dividing by zero. Prices from 10 to 12 over a height of 160 give 80 px per unit.
        float price_y=max_price>min_price ? (float)(TableHeight / (max_price-min_price)) : 0;
        float mgsy_y=max_mgsy>min_mgsy ? (float)(TableHeight/(max_mgsy-min_mgsy)) : 0;

        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.STROKE);

        Path p_price;
        p_price=new Path();
        // Each point is at tableB minus (value - min) times the scale; with the numbers above, 12
        // lands 160 px up at tableT and 11 lands 80 px up.
        p_price.moveTo(0,tableB-(float)(price[0]-min_price)*price_y);
        mPathShadowLine.lineTo(0,tableB - (float)(price[0]-min_price)*price_y);
        for (int i=1;i<price.length;i++){
            p_price.lineTo(i*price_x, tableB-(float)(price[i]-min_price)*price_y);
            mPathShadowLine.lineTo(i*price_x, tableB - (float)(price[i]-min_price)*price_y);
        }
        // Drops to the baseline under the last point and closes back to the start, which makes a
        // filled area under the curve.
        mPathShadowLine.lineTo(price_x*(price.length-1),tableB);
        mPathShadowLine.close();
        // The shadow is painted before the lines, so it stays under them.
        canvas.drawPath(mPathShadowLine, mPaintShadowLine);
        mPaint.setColor(ColorWhite);
        canvas.drawPath(p_price, mPaint);

        Path p_mgsy;
        p_mgsy=new Path();

        // An empty EPS series returns here, after the price curve is drawn.
        if (mgsy==null || mgsy.length==0) {
            return;
        }

        // Both EPS curves use min_mgsy and mgsy_y, so they share the left axis.
        p_mgsy.moveTo(0,tableB-(float)(mgsy[0]-min_mgsy)*mgsy_y);
        for (int i=1;i<mgsy.length;i++){
            p_mgsy.lineTo(i*mgsy_x, tableB - (float)(mgsy[i]-min_mgsy)*mgsy_y);
        }

        Path p_mgsy_next;
        p_mgsy_next = new Path();
        // Both EPS paths are drawn together below, so an empty next-year series leaves the first
        // EPS curve undrawn as well.
        if (mgsy_next==null || mgsy_next.length==0) {
            return;
        }
        p_mgsy_next.moveTo(0,tableB-(float)(mgsy_next[0]-min_mgsy)*mgsy_y);
        for (int i=1;i<mgsy_next.length;i++){
            p_mgsy_next.lineTo(i*mgsy_next_x, tableB - (float)(mgsy_next[i]-min_mgsy)*mgsy_y);
        }
        mPaint.setColor(ColorYellow);
        canvas.drawPath(p_mgsy, mPaint);
        mPaint.setColor(ColorBlue);
        canvas.drawPath(p_mgsy_next, mPaint);


    }


    /**
     * 测量高
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        int result = 0;

        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Measure the text
            result = (int) getFontHeight(TextSizeTitle) + 1;
            result = 2 * result;
            result += Space * 4+TableHeight + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 测量宽
     *
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            // We were told how big to be
            result = specSize;
        } else {
            // Default to the full screen width
            result = Globe.fullScreenWidth;
            if (specMode == MeasureSpec.AT_MOST) {
                // Respect AT_MOST value if that was what is called for by
                // measureSpec
                result = Math.min(result, specSize);
            }
        }
        return result;
    }

    /**
     * 绘制外框
     *
     * @param canvas
     */
    private void paintFrame(Canvas canvas) {
        // Sets the colour on BaseFuction's shared paint before its drawRect call; the rectangle
        // starts at the padding cursor and ends one pixel inside the right and bottom edges.
        BaseFuction.mPaint.setColor(0xFF676767);
        BaseFuction.drawRect((int) x, (int) y + 1, width - 1, height - 1,
                canvas);
    }

    /**
     * 取得指定大小下的字体高度
     *
     * @param fontSize
     * @return
     */
    public float getFontHeight(float fontSize) {
        // A fresh Paint with only the size set measures the default typeface; descent minus ascent
        // is the full line height, rounded up.
        Paint p = new Paint();
        p.setTextSize(fontSize);
        FontMetrics fm = p.getFontMetrics();
        return (float) Math.ceil(fm.descent - fm.ascent);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The cursor must be reset on every frame because each draw step advances x and y.
        x = getPaddingLeft();
        y = getPaddingTop();

        paintFrame(canvas);// 绘制外框
        drawTitle(canvas);// 绘制表框标题
        drawTable(canvas);
        drawData(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = measureWidth(widthMeasureSpec);
        int height = measureHeight(heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.x = 0;
        this.y = 0;
        // The draw steps lay everything out from width and height, which are set only here.
        this.width = w;
        this.height = h;
    }


    public void setData(String data) {
        // Null input keeps the current data and triggers no redraw.
        if (data == null) {
            return;
        }

        try {
            JSONObject jsonOb = new JSONObject(data);
            // The first description object supplies the three legend titles under the same keys as
            // the data arrays.
            JSONArray jsonArrayd = jsonOb.getJSONArray("description");
            JSONObject jsond = jsonArrayd.getJSONObject(0);
            title = jsond.getString("stockprice");
            titleYear = jsond.getString("mgsy2012");
            titleNextYear = jsond.getString("mgsy2013");

            JSONArray mgsyArray = jsonOb.getJSONArray("mgsy2012");
            JSONArray mgsyNextArray = jsonOb.getJSONArray("mgsy2013");
            JSONArray priceArray = jsonOb.getJSONArray("stockprice");
            // Dates are read from the untrimmed price array, before the trimming below: middle
            // (length/2), last and first. With 7 entries those are indices 3, 6 and 0.
            JSONObject jsond3=priceArray.getJSONObject(priceArray.length()/2);
            title_date[2]=jsond3.getString("date");
            jsond3=priceArray.getJSONObject(priceArray.length()-1);
            title_date[1]=jsond3.getString("date");
            jsond3=priceArray.getJSONObject(0);
            title_date[0]=jsond3.getString("date");

            // 加入对三个曲线标准化处理
            JSONObject jsond1;
            JSONObject jsond2;
            String date1="";
            String date2="";
            String income1="1";
            String income2="2";
            int index_price=0;
            int index_mgsy=0;
            int index_mgsy_next=0;
            // Finds the first price entry whose income parses above zero; its date anchors all
            // three series. If none qualifies, date1 stays "" and index_price stays 0. A
            // non-numeric income throws NumberFormatException, which ends the parse and is caught
            // below.
            for(int i1=0;i1<priceArray.length();i1++){
                jsond3 = priceArray.getJSONObject(i1);
                income1 = jsond3.getString("income");
                if (income1 == null || income1.length() == 0 || Double.parseDouble(income1)<=0) {
                    continue;
                }
                index_price = i1;
                date1 = priceArray.getJSONObject(i1).getString("date");
                break;
            }

            // Each EPS series starts at the entry that matches the anchor date; without a match
            // its index stays 0 and the whole series is kept.
            for(int i1=0;i1<mgsyArray.length();i1++){
                jsond3 = mgsyArray.getJSONObject(i1);
                date2=jsond3.getString("date");
                if(date1.equals(date2)) {
                    index_mgsy = i1;
                    break;
                }
            }
            for(int i1=0;i1<mgsyNextArray.length();i1++){
                jsond3 = mgsyNextArray.getJSONObject(i1);
                date2=jsond3.getString("date");
                if(date1.equals(date2)) {
                    index_mgsy_next = i1;
                    break;
                }
            }

            // 计算数组长
            length_price=priceArray.length()-index_price;
            length_mgsy=mgsyArray.length()-index_mgsy;
            length_mgsy_next=mgsyNextArray.length()-index_mgsy_next;
            // 开始赋值
            mgsy=new double[length_mgsy];
            mgsy_next=new double[length_mgsy_next];
            price=new double[length_price];

            // The bounds start from the first kept entry, so the loops below only widen them.
            jsond1 = mgsyArray.getJSONObject(index_mgsy);
            max_mgsy=jsond1.getDouble("income");
            min_mgsy=max_mgsy;

            jsond2 = priceArray.getJSONObject(index_price);
            max_price=jsond2.getDouble("income");
            min_price=max_price;



            for (int i=0;i<length_price;i++){
                jsond3 = priceArray.getJSONObject(index_price+i);
                income2=jsond3.getString("income");
                // An empty income repeats the previous value; at index 0 it stays at the array's
                // default 0.0.
                if(!(income2 == null || income2.length()<= 0)) {
                    price[i] = Double.parseDouble(income2);
                }
                else if(i>0){
                    price[i] = price[i-1];
                }
                // else-if is enough because min never exceeds max, so a value cannot pass both
                // tests.
                if (price[i]>max_price) {
                    max_price=price[i];
                }
                else if (price[i]<min_price) {
                    min_price=price[i];
                }
            }

            for (int i=0;i<length_mgsy;i++){
                jsond1 = mgsyArray.getJSONObject(index_mgsy+i);
                income1=jsond1.getString("income");
                if(!(income1 == null || income1.length()<= 0)) {
                    mgsy[i] = Double.parseDouble(income1);
                }else if(i > 0){
                    mgsy[i] = mgsy[i-1];
                }
                if (mgsy[i]>max_mgsy) {
                    max_mgsy=mgsy[i];
                }
                else if (mgsy[i]<min_mgsy) {
                    min_mgsy=mgsy[i];
                }
            }

            // The next-year series widens the same EPS bounds, so both EPS curves share one scale.
            for (int i=0;i<mgsy_next.length;i++){
                jsond2 = mgsyNextArray.getJSONObject(index_mgsy_next+i);
                income2=jsond2.getString("income");
                if(!(income2 == null || income2.length()<= 0)) {
                    mgsy_next[i] = Double.parseDouble(income2);
                }else if(i > 0){
                    mgsy_next[i] = mgsy_next[i-1];
                }
                if (mgsy_next[i]>max_mgsy) {
                    max_mgsy=mgsy_next[i];
                }
                else if (mgsy_next[i]<min_mgsy) {
                    min_mgsy=mgsy_next[i];
                }
            }
            // A quarter of the range sets the middle labels: [4] is min, [3] to [1] are min plus 1,
            // 2 and 3 quarters, and [0] is max. With min 1 and max 2 this gives 1, 1.25, 1.5, 1.75
            // and 2.
            double scale=(max_mgsy-min_mgsy)/4;
            title_mgsy[4]=mDecimalFormat.format(min_mgsy);
            title_mgsy[3]=mDecimalFormat.format(min_mgsy+1*scale);
            title_mgsy[2]=mDecimalFormat.format(min_mgsy+2*scale);
            title_mgsy[1]=mDecimalFormat.format(min_mgsy+3*scale);
            title_mgsy[0]=mDecimalFormat.format(max_mgsy);

            scale=(max_price-min_price)/4;
            title_price[4]=mDecimalFormat.format(min_price);
            title_price[3]=mDecimalFormat.format(min_price+1*scale);
            title_price[2]=mDecimalFormat.format(min_price+2*scale);
            title_price[1]=mDecimalFormat.format(min_price+3*scale);
            title_price[0]=mDecimalFormat.format(max_price);
            // Redraws only once every field is set; an exception above skips this and leaves the
            // fields that were already assigned.
            invalidate();
        } catch (JSONException e) {
            // JSON and number-format errors are printed and swallowed, so these errors do not
            // reach the caller.
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }
}
