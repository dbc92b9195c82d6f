/*
 * Scrollable picker that draws adapter items as one multi-line StaticLayout shifted by
 * scrollOffset, with the selected item, an optional label, a center band and top and bottom
 * shadows painted over it. Touches go to a GestureDetector whose listener calls back in through
 * the static accessors, and flings and animated moves run on a Scroller stepped by a
 * WheelScrollHandler. Every step ends in doScroll, which turns accumulated pixels into whole-row
 * changes of currentItem and keeps the remainder in scrollOffset. When motion ends,
 * finishScrolling animates to the nearest row and stopScrolling drops the layouts so onDraw
 * rebuilds them.
 */
package com.zalnolia.tools.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.FloatMath;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Scroller;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import com.zalnolia.tools.callback.ResourceHelper;
import com.zalnolia.tools.callbacks.HomeTitleRefreshListener;
import com.zalnolia.tools.callbacks.WheelScrollHandler;

/**
 * wheel控件
 * 		styles
 * 		wheel_bg	背景
 * 		wheel_val	选中项背景
 */
public class WheelView extends View {
	
    /**
     * 上下阴影的渐变颜色
     */
    private static final int[] GRADIENT_COLORS = {
        0xff111111, 0x00AAAAAA, 0x00AAAAAA
    };
    /**
     * 文字的大小
     */
    private static final int TEXT_SIZE = ResourceHelper.dpToPx(20);
    /**
     * 渐变阴影区域
     */
    private static final int SHADOW_OFFSET = TEXT_SIZE / 5;
    /**
     * item布局
     */
    private StaticLayout itemsLayout;
    /**
     * 标签布局
     */
    private StaticLayout labelLayout;
    /**
     * 当前项布局
     */
    private StaticLayout currentItemLayout;
    /**
     * 标签文字
     */
    private String label;
    /**
     * wheel中间选中项的背景
     */
    private Drawable centerDrawable;
    /**
     * 上下渐变阴影
     */
    private GradientDrawable topShadow,bottomShadow;
    /**
     * 适配器
     */
    private WheelAdapter adapter = null;
    /**
     * 当前选中的item
     */
    private int currentItem = 0;
    /**
     * item文本画笔
     */
    private TextPaint textPaint;
    /**
     * 标签文本画笔
     */
    private TextPaint labelPaint;
    /**
     * 最大文本宽度
     */
    private int maxTextWidth = 0;
    /**
     * 文本宽度
     */
    private int textWidth = 0;
    /**
     * 可视item数量
     */
    private int visibleItems = 5;
    /**
     * item高度
     */
    private int itemHeightCache = 0;
    /**
     * 是否滚动
     */
    private boolean isScrolling;
    /**
     * 是否循环
     */
    public boolean cyclic = false;
    /**
     * 上次Y的位置
     */
    private int lastScrollY;
    /**
     * 需要滚动的位置
     */
    private int scrollOffset;
    /**
     * 滑动手势影响
     */
    private GestureDetector gestureDetector;
    /**
     * 滑动器
     */
    private Scroller scroller;
    /**
     * Entries here receive onChanged calls from notifyChangedListeners.
     */
    private List scrollingListeners = new LinkedList();	// 滚动项监听
    /**
     * Entries here are told when scrolling starts and finishes.
     */
    private List changedListeners = new LinkedList();	// 改变项监听
    /**
     * Handler message codes: modeZero follows a fling or scroll and ends by snapping, modeOne is
     * the snap itself and ends by stopping.
     */
    private final int modeZero = 0,modeOne = 1;
    /**
     * Built in the field initializer with this view, so it is bound to the looper of the thread
     * that creates the view.
     */
    private Handler handler = new WheelScrollHandler(this);
    /**
    * 滑动手势影响
    */
    private android.view.GestureDetector.SimpleOnGestureListener gestureListener = new HomeTitleRefreshListener(this);
    /**
     * Both constructors set up only gestures and the Scroller; paints and drawables wait for the
     * first measure.
     */
    public WheelView(Context context,AttributeSet attrs) {
        super(context,attrs);
        initGestures(context);
    }

    public WheelView(Context context,AttributeSet attrs,int defStyle) {
        super(context,attrs,defStyle);
        initGestures(context);
    }
    /**
    * 内容高度
    * @param layout 
    * @return
    */
    private int getContentHeight(Layout layout) {
        // With no items layout the content height is 0; otherwise it is visibleItems rows minus
        // both shadow offsets and 15 px, e.g. 50 px rows and an 8 px offset give 250 - 16 - 15 =
        // 219, raised to the suggested minimum if smaller.
        if (layout == null){
            return modeZero;
        }else{
            int maxSize = getItemHeight() * visibleItems - SHADOW_OFFSET * 2 - 15; // 最大高度
            return Math.max(maxSize,getSuggestedMinimumHeight());
        }
    }
    /**
     * 根据位置(index)取出item项
     * @param index
     * @return
     */
    private String getItemText(int index) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return null;
        }
        int count = adapter.getItemCount();

        // A cyclic wheel wraps any index, e.g. with 10 items -3 becomes 7 and 12 becomes 2; a
        // non-cyclic one returns null outside 0 to count-1.
        if ((index < 0 || index >= count) && !cyclic) {
            return null;
        } else {
            while (index < 0) {
                index = count + index;
            }
            index %= count;
            return adapter.getItem(index);
        }
    }
    /**
     * 取出item
     * @param withCurrentItem 是否包含当前项
     * @return
     */
    private String buildItemsText(boolean withCurrentItem) {
        StringBuilder itemsText = new StringBuilder();
        // addItems is visibleItems/2 + 1, which is 3 for 5 rows, so 7 lines are built, from
        // currentItem-3 to currentItem+3.
        int addItems = visibleItems / 2 + 1;

        for (int i = currentItem - addItems; i <= currentItem + addItems; i++) {
            // A skipped current item still leaves its line and newline, so every other item keeps
            // its row; the current item is then drawn by currentItemLayout.
            if (withCurrentItem || i != currentItem) {
                String text = getItemText(i);
                // Indexes with no item also leave an empty line.
                if (text != null) {
                    itemsText.append(text);
                }
            }
            // No newline follows the last line.
            if (i < currentItem + addItems) {
                itemsText.append("\n");
            }
        }
        return itemsText.toString();
    }

    /**
    * 设置监听
    * @param context
    */
    private void initGestures(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        // With long press enabled, a held finger would stop the detector reporting scrolls.
        gestureDetector.setIsLongpressEnabled(false);
        scroller = new Scroller(context);
    }
    /**
     * 绘制阴影
     * @param canvas 画布
     */
    private void drawShadows(Canvas canvas) {
        // 绘制上阴影
        topShadow.setBounds(0, 0, getWidth(), getHeight() / visibleItems);
        // Each shadow band is height/visibleItems tall, e.g. 50 px of a 250 px view, at the top
        // edge here and the bottom edge below.
        topShadow.draw(canvas);
        // 绘制下阴影
        bottomShadow.setBounds(0, getHeight() - getHeight() / visibleItems, getWidth(), getHeight());
        bottomShadow.draw(canvas);
    }
    /**
     * 做滑动处理
     * @param distance 滑动距离
     */
    private void doScroll(int distance) {
        scrollOffset += distance;	// 累加偏移量
        int itemHeight = getItemHeight();// 获取项高度
        // Integer division truncates toward zero, so only whole rows change the index; e.g. 70 px
        // with 50 px rows gives count 1. A positive offset lowers the index.
        int count = scrollOffset / itemHeight;	// 偏移量跨过的项数
        int pos = currentItem - count;	// 新的位置
        // The adapter is read without a null check, so one must be set before scrolling.
        if (cyclic && adapter.getItemCount() > 0) {
            // 循环模式下回绕到有效范围
            while (pos < 0) {
                pos += adapter.getItemCount();
            }
            pos %= adapter.getItemCount();
        } else if (isScrolling) {
            // 滚动中超出边界时停在首项或末项
            if (pos < 0) {
                // Past the first row while scrolling, count is cut to the rows actually moved, so
                // the excess pixels stay in scrollOffset and the list is drawn pulled past its
                // first item.
                count = currentItem;
                pos = 0;
            } else if (pos >= adapter.getItemCount()) {
                // Likewise at the end: count is chosen so that pos lands on the last item.
                count = currentItem - adapter.getItemCount() + 1;
                pos = adapter.getItemCount() - 1;
            }
        } else {
            // 防止溢出
            pos = Math.min(Math.max(pos, 0), adapter.getItemCount() - 1);
        }
        // 重新拿到偏移
        int offset = scrollOffset;
        // offset was saved first because setCurrentItem, through resetLayouts, zeroes
        // scrollOffset; e.g. 70 px moving from item 5 to 4 leaves 70 - 50 = 20 px.
        if (pos != currentItem) {	//位置发生改变
            setCurrentItem(pos, false);
        } else {
            invalidate();	//重绘
        }
        // 边界调整
        scrollOffset = offset - count * getItemHeight();
        if (scrollOffset > getHeight()) {
            scrollOffset = scrollOffset % getHeight() + getHeight();
        }
    }
    /**
    * 绘制Label
    * @param canvas 画布
    */
    private void drawLabels(Canvas canvas) {
        labelPaint.setColor(0xFF004A99);
        labelPaint.drawableState = getDrawableState();
        Rect bounds = new Rect();
        itemsLayout.getLineBounds(visibleItems / 2, bounds);
        // draw label
        if (labelLayout != null) {
            canvas.save();
            // The label sits 8 px right of the items column, the same 8 px gap that measureWidth
            // reserves.
            canvas.translate(itemsLayout.getWidth() + 8, bounds.top);
            labelLayout.draw(canvas);
            canvas.restore();
        }
        // draw current value
        if (currentItemLayout != null) {
            canvas.save();
            // The current item follows scrollOffset, so it moves with the other rows while
            // settling.
            canvas.translate(0, bounds.top + scrollOffset);
            currentItemLayout.draw(canvas);
            canvas.restore();
        }
    }
    
    /**
    * 宽度测量
    * @param widthSize
    * @param mode
    * @return
    */
    private int measureWidth(int widthSize, int mode) {
        int width;
        int desired = 0;
        // Paints must exist before any text is measured.
        initPaints();
        // 测量文本
        int maxLength = getMaxTextLength();
        if (maxLength > 0) {
            // Width is estimated as maxLength times the width of the digit 0, e.g. 6 characters at
            // 12 px give 72.
            float textLength = FloatMath.ceil(Layout.getDesiredWidth("0", textPaint));// 获取文本的像素
            desired = (int) (maxLength * textLength);
        } else {
            desired = 0;
        }
        // maxTextWidth and desired both get the extra 10 px, e.g. 72 becomes 82.
        maxTextWidth = desired + 10; // 初始化最大文本
        desired += 10;  // 加滚动间隔
        
        textWidth = 0;	// 设置文本宽度
        // 测量标签文本
        if (label != null && label.length() > 0) {
            textWidth = (int) FloatMath.ceil(Layout.getDesiredWidth(label, labelPaint));
        }
        boolean w = (mode == View.MeasureSpec.EXACTLY);	// 是否需要按给定宽度重新分配
        if (w) {
            width = widthSize;
        } else {
            // An unconstrained width adds the label width, 20 px, and an 8 px gap when a label
            // exists, e.g. 82 + 30 + 20 + 8 = 140.
            desired += textWidth + 20;
            if (textWidth > 0) {
                desired += 8;
            }
            desired = Math.max(desired, getSuggestedMinimumWidth()); // 获取最小合理宽度

            // An AT_MOST limit narrower than desired is treated like EXACTLY, so the given width
            // is split.
            if (mode == View.MeasureSpec.AT_MOST && widthSize < desired) {
                width = widthSize;
                w = true;
            } else {
                width = desired;
            }
        }
        // 按实际宽度重新计算文本宽度
        if (w) {
            // For a fixed width, the 8 px gap and 20 px margin are taken off first.
            int max = width - 8 - 20;	// 重新计算最大值
            if (max <= 0) {
                textWidth = 0;
                maxTextWidth = 0;
            }
            if (textWidth > 0) {
                desired = maxTextWidth + textWidth;
                // 按比例分配item文本和标签的宽度
                maxTextWidth = (int) ((double) maxTextWidth * max / desired);
                textWidth = max - maxTextWidth;
            } else {
                // Without a label the items get max + 8, e.g. 200 - 28 + 8 = 180.
                maxTextWidth = max + 8;
            }
        }
        // Layouts are built only when there is room for item text.
        if (maxTextWidth > 0) {
            buildLayouts(maxTextWidth, textWidth);
        }
        return width;
    }
    /**
     * 发送滚动消息
     * @param msg
     */
    private void sendScrollMessage(int msg) {
        // Both codes are removed first, so only one message chain drives the Scroller.
        cancelMessages();
        handler.sendEmptyMessage(msg);
    }
    /**
     * 绘制Items
     * @param canvas
     */
    private void drawItems(Canvas canvas) {
        canvas.save();
        int top = itemsLayout.getLineTop(1);
        canvas.translate(0, -top + scrollOffset);
        textPaint.setColor(0xFF000000);
        textPaint.drawableState = getDrawableState();
        itemsLayout.draw(canvas);
        canvas.restore();
    }
    /**
     * 取消所有滚动消息
     */
    private void cancelMessages() {
        handler.removeMessages(modeZero);
        handler.removeMessages(modeOne);
    }
    /**
     * 关联绘图器与item文本
     */
    private void buildLayouts(int itemsWidth, int labelWidth) {
        // StaticLayout.increaseWidthTo can only widen, so a narrower width needs a new layout.
        if (itemsLayout == null || itemsLayout.getWidth() > itemsWidth) {
            // While scrolling, the items text includes the current item; at rest its row is left
            // empty for currentItemLayout.
            String text = buildItemsText(isScrolling);
            // With a label, items are aligned toward it; otherwise they are centered. The 15 px
            // line spacing is part of the row height that getItemHeight measures.
            Layout.Alignment al = labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            itemsLayout = new StaticLayout(text, textPaint, itemsWidth, al, 1.0f, 15.0f, false);
        } else {
            itemsLayout.increaseWidthTo(itemsWidth);
        }

        // currentItemLayout exists only at rest and uses labelPaint, which is one px larger than
        // the item paint.
        if (!isScrolling && (currentItemLayout == null || currentItemLayout.getWidth() > itemsWidth)) {
            // Null text becomes an empty line.
            String text = getViewAdapter() != null ? getViewAdapter().getItem(currentItem) : null;
            if (text == null) {
                text = "";
            }
            Layout.Alignment al = labelWidth > 0 ? Layout.Alignment.ALIGN_OPPOSITE : Layout.Alignment.ALIGN_CENTER;
            currentItemLayout = new StaticLayout(text, labelPaint, itemsWidth, al, 1.0f, 15.0f, false);
        } else if (isScrolling) {
            currentItemLayout = null;
        } else {
            currentItemLayout.increaseWidthTo(itemsWidth);
        }

        if (labelWidth > 0) {
            if (labelLayout == null || labelLayout.getWidth() > labelWidth) {
                labelLayout = new StaticLayout(label, labelPaint, labelWidth, Layout.Alignment.ALIGN_NORMAL, 1.0f, 15.0f, false);
            } else {
                labelLayout.increaseWidthTo(labelWidth);
            }
        }
    }
    /**
     * 绘制选中背景
     *
     * @param canvas 画布
     */
    private void drawCenterDrawable(Canvas canvas) {
        // A one-row band centered vertically, e.g. a 250 px height with 50 px rows gives 100 to
        // 150.
        int center = getHeight() / 2;
        int offset = getItemHeight() / 2;
        centerDrawable.setBounds(0, center - offset, getWidth(), center + offset);
        centerDrawable.draw(canvas);
    }
    /**
     * 开始滑动
     */
    private void startScrolling() {
        // Listeners are told only on the change from idle to scrolling, not on every drag event.
        if (!isScrolling) {
            isScrolling = true;
            notifyScrollingListeners();
        }
    }
    /**
     * 重置布局
     */
    private void resetLayouts() {
        // Dropping both layouts makes onDraw rebuild them from currentItem; scrollOffset is zeroed
        // because it is measured from the current row, while itemHeightCache is kept.
        itemsLayout = null;
        currentItemLayout = null;
        scrollOffset = 0;
    }
    /**
     * 初始化画笔
     */
    private void initPaints() {
        // Paints and drawables are created once and reused on later calls.
        if (textPaint == null) {
            textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
            textPaint.setAntiAlias(true);
            textPaint.setTextSize(TEXT_SIZE);
        }
        if (labelPaint == null) {
        	labelPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG | Paint.FAKE_BOLD_TEXT_FLAG);
        	labelPaint.setTextSize(TEXT_SIZE + 1);
            labelPaint.setAntiAlias(true);
            labelPaint.setShadowLayer(0.1f, 0, 0.1f, 0xFFC0C0C0);
        }

        if (centerDrawable == null)
            centerDrawable = new BitmapDrawable(ResourceHelper.loadDrawable(getContext(),"wheel_val"));

        if (topShadow == null)
            topShadow = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, GRADIENT_COLORS);

        if (bottomShadow == null)
            bottomShadow = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, GRADIENT_COLORS);

        // The background is replaced on every call, and measureWidth calls this on every measure.
        setBackgroundDrawable(new BitmapDrawable(ResourceHelper.loadDrawable(getContext(),"wheel_bg")));
    }

    /**
     * 通知滑动监听器
     */
    protected void notifyScrollingListeners() {
    	Iterator it=changedListeners.iterator();
    	while(it.hasNext()){
    		SmileyResIds sri=(SmileyResIds) it.next();
    		sri.onScrollingStarted(this);
    	}
    }
    /**
     * 获取最大文本长度
     * @return
     */
    private int getMaxTextLength() {
        WheelAdapter adapter = getViewAdapter();
        if (adapter == null) {
            return 0;
        }
        // A positive getMaxLength from the adapter wins; otherwise the longest text among items
        // currentItem-2 to currentItem+4, clipped to the adapter range, is used, e.g. items 0 to 4
        // when currentItem is 0.
        int adapterLength = adapter.getMaxLength();	// 获取要显示的字符的最大数量
        if (adapterLength > 0) {
            return adapterLength;
        }
        String maxText = null;
        int addItems = visibleItems / 2;
        for (int i = Math.max(currentItem - addItems, 0); i < Math.min(currentItem + visibleItems, adapter.getItemCount()); i++) {
            String text = adapter.getItem(i);
            if (text != null && (maxText == null || maxText.length() < text.length())) {
                maxText = text;
            }
        }
        return maxText != null ? maxText.length() : 0;
    }
    /**
     * 通知改变监听器
     */
    protected void notifyChangedListeners(int oldValue, int newValue) {
    	// Each listener gets the old and new index, after currentItem has already been updated.
    	Iterator it= scrollingListeners.iterator();
    	while(it.hasNext()){
    		UrlLinkSpan listener = (UrlLinkSpan) it.next();
            listener.onChanged(this, oldValue, newValue);
    	}
    }
    /**
     * 获取item高度
     */
    private int getItemHeight() {
        if (itemHeightCache != 0) {
            return itemHeightCache;
        }
        if (itemsLayout != null && itemsLayout.getLineCount() > 2) {
            itemHeightCache = itemsLayout.getLineTop(2) - itemsLayout.getLineTop(1);
            return itemHeightCache;
        }
        return getHeight() / visibleItems;
    }
    public boolean onTouchEvent(MotionEvent event) {
        // An ACTION_UP the detector does not consume, that is one not ending a fling, starts the
        // snap to the nearest row; with no adapter, touches are ignored. true is returned so the
        // view keeps receiving the rest of the gesture.
        if (getViewAdapter() != null && !gestureDetector.onTouchEvent(event) && event.getAction() == MotionEvent.ACTION_UP) {
            finishScrolling();
        }
        return true;
    }
    public WheelAdapter getViewAdapter() {
        return adapter;
    }
    /**
    * 完成滑动
    */
    private void finishScrolling() {
        if (adapter != null) {
            // lastScrollY restarts at 0 because the snap Scroller starts at 0.
            lastScrollY = 0;
            int offset = scrollOffset; // 偏移量
            int itemHeight = getItemHeight(); // 获取高度
            boolean needToIncrease = offset > 0 ? currentItem < adapter.getItemCount() // 判断滑动方向和是否要增加索引
                    : currentItem > 0;
            // Past half a row, the target moves by a full row plus 1 px: with 50 px rows an offset
            // of 30 becomes -21, and deltas of +21 take scrollOffset to 51, one whole row. At 20
            // px the Scroller runs to 20 and the deltas bring scrollOffset back to 0.
            if ((cyclic || needToIncrease) && Math.abs((float) offset) > (float) itemHeight / 2) {
                if (offset < 0) offset += itemHeight + 1;
                else offset -= itemHeight + 1;
            }
            // At 1 px or less there is nothing to animate, so scrolling stops at once.
            if (Math.abs(offset) > 1) {
                scroller.startScroll(0, 0, 0, offset, 400); // 滑动400ms
                // Code 1 makes the handler call stopScrolling when the snap ends.
                sendScrollMessage(1);
            } else {
                stopScrolling();
            }
        }
    }
    /**
     * Animates from the current scrollOffset to itemsToScroll rows, where positive counts move to
     * later items; e.g. 2 rows of 50 px run the Scroller from 0 to 100, the handler applies -100,
     * and doScroll advances the index by 2.
     */
    public void scroll(int itemsToScroll, int time) {
        scroller.forceFinished(true);
        lastScrollY = scrollOffset;
        int offset = itemsToScroll * getItemHeight();
        scroller.startScroll(0, lastScrollY, 0, offset - lastScrollY, time);
        // Code 0 makes the handler call finishScrolling afterwards to settle on a row.
        sendScrollMessage(0);
        startScrolling();
    }
    /**
     * 设置当前item位置
     * @param index
     * @param animated
     */
    public void setCurrentItem(int index, boolean animated) {
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        // Out-of-range indexes wrap on a cyclic wheel, e.g. -1 of 10 gives 9, and are ignored
        // otherwise; with an empty or missing adapter every call is ignored.
        if (index < 0 || index >= adapter.getItemCount()) {
            if (cyclic) {
                while (index < 0) {
                    index += adapter.getItemCount();
                }
                index %= adapter.getItemCount();
            } else{
                return;
            }
        }
        if (index != currentItem) {         // 是否改变了位置
            if (animated) {                 // 需要动画
                // On the animated path, currentItem changes inside doScroll as rows pass, not
                // here.
                scroll(index - currentItem, 400);
            } else {
                // Setting the same index does nothing; a different index resets layouts, notifies
                // with the old and new index, and redraws.
                resetLayouts();             // 重置当前条目
                int old = currentItem;
                currentItem = index;
                notifyChangedListeners(old, currentItem);	// 通知下面条目监听
                invalidate();               // 重绘
            }
        }
    }
    /**
     * 测量控件大小
     * @param widthMeasureSpec 宽度测量规格
     * @param heightMeasureSpec 高度测量规格
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    	int height;
        int widthSize = measureWidth(View.MeasureSpec.getSize(widthMeasureSpec), View.MeasureSpec.getMode(widthMeasureSpec));	// 重新测量
        // Width is measured first because that builds itemsLayout, which the content height needs.
        if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.EXACTLY) {	// 高度已确定
            height = View.MeasureSpec.getSize(heightMeasureSpec);
        } else {	// 根据内容计算高度
            height = getContentHeight(itemsLayout);
            if (View.MeasureSpec.getMode(heightMeasureSpec) == View.MeasureSpec.AT_MOST) {	// 不超过给定的最大高度
                height = Math.min(height, View.MeasureSpec.getSize(heightMeasureSpec));
            }
        }
        setMeasuredDimension(widthSize, height);	// 重新设置宽高
    }

    /**
     * 绘制控件
     */
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (itemsLayout == null) {
            // A view that was never measured is measured at its current width as if exact;
            // otherwise only the dropped layouts are rebuilt.
            if (maxTextWidth == 0) {
                measureWidth(getWidth(),View.MeasureSpec.EXACTLY);
            } else {
                buildLayouts(maxTextWidth, textWidth);
            }
        }
        // 绘图
        if (maxTextWidth > 0) {
            canvas.save();
            // Items and labels are inset 10 px from the left and raised by SHADOW_OFFSET.
            canvas.translate(10, -SHADOW_OFFSET);
            drawItems(canvas);
            drawLabels(canvas);
            canvas.restore();
        }
        // The center band and shadows are drawn last, over the text, and are drawn even when there
        // is no text.
        drawCenterDrawable(canvas);
        drawShadows(canvas);
    }

    /**
     * These static accessors let HomeTitleRefreshListener and WheelScrollHandler, in another
     * package, reach this view's private state and methods.
     */
    public static int getItemHeight(WheelView view) {
        return view.getItemHeight();
    }

    public static WheelAdapter getAdapter(WheelView view) {
        return view.adapter;
    }

    public static Scroller getScroller(WheelView view) {
        return view.scroller;
    }

    public static int getLastScrollY(WheelView view) {
        return view.lastScrollY;
    }


    public static int getScrollOffset(WheelView view) {
        return view.scrollOffset;
    }

    public static boolean isScrolling(WheelView view) {
        return view.isScrolling;
    }

    public static int getCurrentItem(WheelView view) {
        return view.currentItem;
    }

    public static void setLastScrollY(WheelView view, int lastScrollY) {
        view.lastScrollY = lastScrollY;
    }

    public static void startScrolling(WheelView view) {
        view.startScrolling();
    }

    public static void doScroll(WheelView view, int delta) {
        view.doScroll(delta);
    }

    public static Handler getHandler(WheelView view) {
        return view.handler;
    }

    public static void cancelMessages(WheelView view) {
        view.cancelMessages();
    }

    public static void sendScrollMessage(WheelView view, int scrolling) {
        view.sendScrollMessage(scrolling);
    }

    public static void finishScrolling(WheelView view) {
        view.finishScrolling();
    }

    /**
     * 通知滑动结束监听器
     */
    protected void notifyScrollingFinished() {
        // Called only from stopScrolling, and only when scrolling was in progress.
        Iterator iter = changedListeners.iterator();
        while (iter.hasNext()) {
            SmileyResIds listener = (SmileyResIds)iter.next();
            listener.onScrollingFinished(this);
        }
    }

    /**
     * 停止滑动
     */
    public void stopScrolling() {
        // Listeners hear of the end only on the change from scrolling to idle, but layouts are
        // reset and the view is redrawn on every call.
        if (isScrolling) {
            isScrolling = false;
            notifyScrollingFinished();
        }
        // 重置布局
        resetLayouts();
        invalidate();
    }

}
