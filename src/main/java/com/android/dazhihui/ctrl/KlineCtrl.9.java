package com.android.dazhihui.ctrl;

import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.net.StructResponse;
import com.android.dazhihui.util.Drawer;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.util.VelocityTracker;
import com.android.dazhihui.view.KlineChartFragment;
import com.android.dazhihui.view.KlineScreen;

import java.util.Vector;

public class KlineCtrl extends Control {
    private int cu;
    private int[][] data;
    private long[] volData;
    private long[] back_volData;
    private int[][] back_data;
    private int y0;
    private int x0;
    private int w0;
    private int closePrice;//前收价
    private Rectangle recKLine, recVol, recDDX;
    public Rectangle rectCursor; //十字光标的有效区
    private int mode;
    private boolean isMin;
    private int KLINE_WIDTH = 5;// 单根蜡烛的宽度
    private int kind;
    private String[] days = null;
    public boolean isReadData; //是否正在读数据
    private int nowday;
    private int decLen;//小数点位数
    private int[][] ddx = null;
    private int[][] ddy = null;
    private int[][] bs = null;
    private int[][] tag = null;
    private int cc_tag;
    private Vector<Integer> vec_position = new Vector<>();
    public int type_w = 0;

    private int ww1;
    private int ww2;

    private int y1;
    private int h1;

    private float mLastX;
    private float mStartY; //记录用户按下时候的Y坐标

    private VelocityTracker mVelocityTracker; //速度追踪器

    // 统计5,30天内最高，最低，平均值
    private int fiveDayHighPrice = Integer.MIN_VALUE;
    private int fiveDayLowPrice = Integer.MAX_VALUE;
    private int fiveDaySumPrice = 0;
    private int fiveDayNum = 0;
    private int thirtyDayHighPrice = Integer.MIN_VALUE;
    private int thirtyDayLowPrice = Integer.MAX_VALUE;
    private int thirtyDaySumPrice = 0;
    private int thirtyDayNum = 0;

    // 是否显式大单追踪的图标
    private boolean mShowDDE = true;

    public boolean isReset;

    public Rectangle recBtn3;
    public Rectangle recBtn4;
    /**
     * 加号键
     */
    public Rectangle recJia;
    /**
     * 减号键
     */
    public Rectangle recJian;
    /**
     * 周期键
     */
    public Rectangle rectPeriod;

    public Rectangle recStockLeft;
    public Rectangle recStockRight;
    public Rectangle recStockLeftNew;
    public Rectangle recStockRightNew;
    public Rectangle recVolBtn;
    public Rectangle rectExtRight;

    private KlineChartFragment mFragment;

    /**
     * 是否添加数据
     */
    private boolean isAddData;

    private int y2;
    private int h2;
    private int y5;
    private int h5;
    private int tempDDX[][];
    private int tempDDY[][];
    private int tempBs[][];
    private int tempTag[][];

    /**
     * 用户复权方式
     */
    private int exRightsType;

    /**
     * k线宽度
     */
    private int klineWidth = KLINE_WIDTH;

    int mOrientation = 1;//横屏竖屏标志

    // 快速滑动
    private int mMaxVelocity = ViewConfiguration.getMaximumFlingVelocity();
    // 触摸模式：0 普通，1 横向拖动，2 双指缩放
    private int mTouchModel = 0;

    private float mPointDistances = 1.0F; //两只手指之间的距离

    private int mTouchSlop;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int touchX = (int) event.getX();
        int touchY = (int) event.getY();
        acquireVelocityTracker(event);
        // Masking drops the pointer index, so ACTION_POINTER_DOWN matches for any extra finger.
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mTouchModel = 0;
                mLastX = event.getX();
                mStartY = event.getY();
                if (rect.contains(touchX, touchY)) {
                    onPointerPressed(touchX, touchY);
                    if (!recDDX.contains(touchX, touchY)) {
                        if (mFragment != null) {
                            mFragment.touchX = touchX;
                            mFragment.touchY = touchY;
                        }
                        isFocus = true;
                        break;
                    }
                }
                // Declining ACTION_DOWN outside rect or inside recDDX means no further events of
                // this gesture reach the view.
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTouchModel = 0;
                mLastX = event.getX();
                if (mFragment != null) {
                    mFragment.touchX = -1;
                    mFragment.touchY = -1;
                }
                onPointerReleased(touchX, touchY);
                getParent().requestDisallowInterceptTouchEvent(false);
                releaseVelocityTracker();
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchModel != 0 && mTouchModel != 1) {
                    if (mTouchModel == 2) {
                        // 双指距离变化决定放大或缩小
                        float newDistances = distances(event);
                        float change = newDistances - mPointDistances;
                        // Only steps of 20 to 200 pixels between two move events zoom. Larger
                        // jumps are ignored but still become the new baseline. Going from 300 to
                        // 330 apart calls CtrlFlingUp.
                        if (change > 20.0F && change < 200.0F) {
                            CtrlFlingUp();
                        } else if (change < -20.0F && change > -200.0F) {
                            CtrlFlingDown();
                        }
                        mPointDistances = newDistances;
                    }
                    break;
                }
                if (rectCursor.contains(touchX, touchY)) {
                    float moveX = event.getX();
                    float moveY = event.getY();
                    // dx is measured from mLastX, which is updated on every move, so it is a
                    // per-event step. dy is measured from the press point mStartY for the whole
                    // gesture.
                    int dx = (int) (moveX - mLastX);
                    int dy = (int) Math.abs(moveY - mStartY);
                    if (Math.abs(dx) > dy) {
                        mTouchModel = 1;
                        mVelocityTracker.computeCurrentVelocity(1000, mMaxVelocity);
                        float xVelocity = mVelocityTracker.getXVelocity();
                        // 快速右滑时交给父控件处理
                        if ((dx > mTouchSlop * 15 && dx > dy) || xVelocity > 1500.0F) {
                            mTouchModel = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        } else {
                            getParent().requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        // Once dragging horizontally, vertical travel must exceed fifteen slops
                        // before the parent gets the gesture back; before that, one slop is
                        // enough. This applies only while the DDE area is shown.
                        boolean movedVertically = mTouchModel == 1 ? dy > mTouchSlop * 15 : dy > mTouchSlop;
                        if (mShowDDE && movedVertically) {
                            mTouchModel = 0;
                            getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                } else {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                // Over the plus and minus buttons a move acts as a press, so the buttons keep
                // reacting, and the fragment's touch point is left unchanged.
                if (!recJia.contains(touchX, touchY) && !recJian.contains(touchX, touchY)) {
                    if (mFragment != null) {
                        mFragment.touchX = touchX;
                        mFragment.touchY = touchY;
                    }
                    onPointerDragged(touchX, touchY);
                } else {
                    onPointerPressed(touchX, touchY);
                }
                mLastX = event.getX();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mPointDistances = distances(event);
                // A second finger enters pinch mode only when the fingers are more than 10 pixels
                // apart, so the first change is not measured from a near-zero baseline.
                if (mPointDistances > 10.0F) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                    mTouchModel = 2;
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    public void reSize() {
        klineWidth = KLINE_WIDTH;
        this.init(cu);
    }

    /**
     * The flag makes the next setData and the BS, DDX and DDY loads replace their arrays instead
     * of merging.
     */
    public void reset() {
        klineWidth = KLINE_WIDTH;
        this.init(cu);
        isReset = true;
    }

    public void resetLayout(boolean isShowDDE) {
        mShowDDE = isShowDDE;

        // With DDE shown or in orientation 2 the full setRect layout is used. Otherwise the DDE
        // strip is dropped and its space goes to the chart.
        if (mShowDDE || mOrientation == 2) {
            setRect(this.rect);

        } else {
            // 隐藏大单提示后，重新布局大单以上区域
            h1 = (this.height - y - y1 - Drawer.NUMBER_HEIGHT * 3) * 2 / 3;
            y2 = y1 + h1 + 1;
            h2 = (this.height - y - y1 - Drawer.NUMBER_HEIGHT * 3) / 3;
            // recKLine spans candles and volume together, while rectCursor covers only the candle
            // part.
            recKLine = new Rectangle(x + x0, y + y1, w0, y2 + h2 - y1);
            rectCursor = new Rectangle(x + x0, y + y1, w0, y2 - y1);
            recVol = new Rectangle(x + x0, y + y2, w0,
                    h2);
            recVolBtn = new Rectangle(x, y + y2 + h2, x0,
                    Drawer.NUMBER_HEIGHT * 2);

            // Plus sits left of minus with a 2 pixel gap, both right-aligned at the top of the
            // volume area.
            recJia = new Rectangle(this.width - Globe.img_jian.getWidth()
                    - Globe.img_jia.getWidth() - 2, y + y2,
                    Globe.img_jia.getWidth(), Globe.img_jia.getHeight());
            recJian = new Rectangle(this.width - Globe.img_jian.getWidth(), y
                    + y2, Globe.img_jian.getWidth(), Globe.img_jian.getHeight());
            // Integer math: ww1 is 1.2 and ww2 is 2 times Globe.arg0, rounded down.
            this.ww1 = Globe.arg0 * 120 / 100;
            this.ww2 = Globe.arg0 * 200 / 100;
            y5 = y2 + h2 + Drawer.NUMBER_HEIGHT * 2;
            // Zero height leaves the DDX strip empty.
            h5 = 0;

            if (application.orientation == 0) {
                recStockLeft = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), this.y0);
                recStockLeftNew = new Rectangle(x + 4, y, Globe.img_leftArrow.getWidth(), this.y0);
                recStockRight = new Rectangle(x + ww1
                        + ww2 - 4 - Globe.img_rightArrow.getWidth(), y,
                        Globe.img_rightArrow.getWidth(), this.y0);
                recStockRightNew = new Rectangle(x + ww1
                        + ww2 - 4 - Globe.img_rightArrow.getWidth(), y,
                        Globe.img_rightArrow.getWidth(), this.y0);
                recBtn3 = null;
                recBtn4 = null;
                // The three backgrounds share one bound, so whichever is drawn fills the same box.
                Globe.drawable_gray.setBounds(x, y + 1, x + ww1, y + this.y0 - 2);
                Globe.drawable_green.setBounds(x, y + 1, x + ww1, y + this.y0 - 2);
                Globe.drawable_red.setBounds(x, y + 1, x + ww1, y + this.y0 - 2);

                type_w = 0;
            }

            mode = 0;
            // The new layout resets mode and the moving averages and leaves minute mode.
            setIndexName(0); // 初始化均线
            this.isMin = false;
            rectPeriod = new Rectangle(x + w0, y + y2 + h2,
                    x0, Drawer.NUMBER_HEIGHT * 2);
            recDDX = new Rectangle(x + x0, y + y5,
                    w0, h5);
            rectExtRight = new Rectangle(this.w0, this.y + y0,
                    this.x0, y1 - y0);
        }
    }

    public void setClose(int close) {
        this.closePrice = close;// 昨收
    }

    public void setData(byte[] buffer, int decLen, int exRightsType) {
        // exRightsType is stored even when the buffer is null or empty.
        this.exRightsType = exRightsType;
        if (buffer != null && buffer.length > 0) {
            Functions.Log("set data begin");

            this.isReadData = true;
            StructResponse response = new StructResponse(buffer);
            this.decLen = decLen;

            cc_tag = response.readByte();
            int dogCount = response.readShort();
            isAddData = false;
            if (dogCount > 0) {
                // 创建临时存放数据的数组

                int[][] temp_data = new int[dogCount][8];
                long[] temp_volData = new long[dogCount];
                String[] temp_days = new String[dogCount];

                for (int i = 0; i < dogCount; i++) {
                    temp_data[i][0] = response.readInt();
                    // The first record decides the merge. A date earlier than the current first
                    // row means older history to prepend; otherwise the batch overlaps existing
                    // rows.
                    if (i == 0 && this.data != null) {

                        Functions.Log(temp_data[i][0] + "------" + this.data[0][0]);
                        if (temp_data[i][0] >= this.data[0][0]) {
                            Functions.Log("all ready have this data");
                            isAddData = false;
                        } else {
                            Functions.Log("add data on head");
                            isAddData = true;
                        }
                    }

                    // Slot 0 of vec_position holds the first date of the initial or latest
                    // prepended batch.
                    if (i == 0 && (isAddData == true || this.data == null)) {
                        if (vec_position.size() < 1) {
                            vec_position.add(new Integer(temp_data[i][0]));
                        } else {
                            vec_position.set(0, new Integer(temp_data[i][0]));
                        }
                    } else if (this.data == null) {
                        // nowday takes the last date only on the first load, and only when the
                        // batch has at least two records, because index 0 takes the branch above.
                        if (i == temp_data.length - 1) {
                            this.nowday = temp_data[i][0];
                        }
                    }

                    temp_days[i] = Integer.toString(temp_data[i][0]);
                    if (isMin) {
                        temp_days[i] = Functions.getDay(temp_data[i][0]);
                    }
                    temp_data[i][1] = response.readInt();
                    temp_data[i][2] = response.readInt();
                    temp_data[i][3] = response.readInt();
                    temp_data[i][4] = response.readInt();
                    temp_volData[i] = Drawer.parseLong(response.readInt());
                    // Column 5 holds the volume divided by 10000 (1,234,567 gives 123); the full
                    // value stays in volData. Column 6 is the next int divided by 100.
                    temp_data[i][5] = (int) (temp_volData[i] / 10000);
                    temp_data[i][6] = (int) (Drawer.parseLong(response.readInt()) / 100);

                    // The extra int is present in each record only when the header byte is 1.
                    if (cc_tag == 1) {
                        temp_data[i][7] = response.readInt();
                    }

                    // dogCount - i <= 5 selects the last five records; with 40 records that is
                    // indices 35 to 39. The thirty-day block works the same way. Columns 2, 3 and
                    // 4 are used here as high, low and close.
                    if (dogCount - i <= 5) {
                        if (temp_data[i][2] > fiveDayHighPrice) {
                            fiveDayHighPrice = temp_data[i][2];
                        }
                        if (temp_data[i][3] < fiveDayLowPrice) {
                            fiveDayLowPrice = temp_data[i][3];
                        }
                        fiveDaySumPrice += temp_data[i][4];
                        fiveDayNum++;
                    }

                    if (dogCount - i <= 30) {
                        if (temp_data[i][2] > thirtyDayHighPrice) {
                            thirtyDayHighPrice = temp_data[i][2];
                        }
                        if (temp_data[i][3] < thirtyDayLowPrice) {
                            thirtyDayLowPrice = temp_data[i][3];
                        }
                        thirtyDaySumPrice += temp_data[i][4];
                        thirtyDayNum++;
                    }
                }

                if (this.data != null && !isReset) {

                    if (this.data != null && isAddData) {
                        Functions.Log("isAddData");
                        this.cu = dogCount;

                        int oldNum = this.data.length;
                        // New rows go in front of the old ones so dates stay ascending. Every
                        // parallel array, backups included, must get the same prepend to stay
                        // index-aligned.
                        int[][] temp_datatemp = new int[oldNum + temp_data.length][];
                        System.arraycopy(temp_data, 0, temp_datatemp, 0,
                                temp_data.length);
                        System.arraycopy(this.data, 0, temp_datatemp,
                                temp_data.length, oldNum);

                        long[] temp_volDatatemp = new long[oldNum
                                + temp_volData.length];
                        System.arraycopy(temp_volData, 0, temp_volDatatemp, 0,
                                temp_volData.length);
                        System.arraycopy(this.volData, 0, temp_volDatatemp,
                                temp_volData.length, oldNum);

                        String[] temp_daystemp = new String[oldNum
                                + temp_days.length];
                        System.arraycopy(temp_days, 0, temp_daystemp, 0,
                                temp_days.length);
                        System.arraycopy(this.days, 0, temp_daystemp,
                                temp_days.length, oldNum);

                        // back 历史存储
                        int oldBackNum = this.back_data.length;
                        int[][] temp_datatemp_back = new int[oldBackNum
                                + temp_data.length][];
                        System.arraycopy(temp_data, 0, temp_datatemp_back, 0,
                                temp_data.length);
                        System.arraycopy(this.back_data, 0,
                                temp_datatemp_back, temp_data.length,
                                oldBackNum);

                        long[] temp_volDatatemp_back = new long[oldBackNum
                                + temp_volData.length];
                        System.arraycopy(temp_volData, 0,
                                temp_volDatatemp_back, 0, temp_volData.length);
                        System.arraycopy(this.back_volData, 0,
                                temp_volDatatemp_back, temp_volData.length,
                                oldBackNum);

                        this.data = temp_datatemp;
                        this.volData = temp_volDatatemp;
                        this.days = temp_daystemp;

                        this.back_data = temp_datatemp_back;
                        this.back_volData = temp_volDatatemp_back;

                        // 更换复权数据
                        if (kind == 7) {
                            doExright(exRightsType);
                        }

                        this.init(dogCount);
                        // 调整WR,DMA 均线跟随
                        try {
                            doBOLL();
                        } catch (Exception e) {
                        }
                        try {
                            doWR();
                        } catch (Exception e) {
                        }
                        try {
                            doDMA();
                        } catch (Exception e) {
                        }
                    } else {
                        // This path skips doExright, init and the BOLL, WR and DMA steps. Only
                        // doAvg and the indicators below run on the merged arrays.
                        Functions.Log("refresh");
                        // Refresh path: the batch overlaps the newest rows. The last old row whose
                        // date equals the batch's first date is found, and everything from it on
                        // is replaced. Old dates 1..10 and a batch of 3 starting at 9 keep 8 rows
                        // and give 11. If no date matches, the batch is appended after all old
                        // rows.
                        int newstartday = temp_data[0][0];
                        int oldsize = this.data.length;

                        for (int i = this.data.length - 1; i >= 0; i--) {
                            if (this.data[i][0] == newstartday) {
                                oldsize = i;
                                break;
                            }
                        }

                        int[][] temp_datatemp = new int[oldsize + temp_data.length][];
                        System.arraycopy(this.data, 0, temp_datatemp, 0, oldsize);
                        System.arraycopy(temp_data, 0, temp_datatemp, oldsize,
                                temp_data.length);

                        long[] temp_volDatatemp = new long[oldsize + temp_volData.length];
                        System.arraycopy(this.volData, 0, temp_volDatatemp, 0, oldsize);
                        System.arraycopy(temp_volData, 0, temp_volDatatemp,
                                oldsize, temp_volData.length);

                        String[] temp_daystemp = new String[oldsize + temp_days.length];
                        System.arraycopy(this.days, 0, temp_daystemp, 0, oldsize);
                        System.arraycopy(temp_days, 0, temp_daystemp, oldsize,
                                temp_days.length);

                        // back 历史记录
                        int[][] temp_datatemp_back = new int[oldsize + temp_data.length][];
                        System.arraycopy(this.back_data, 0, temp_datatemp_back, 0, oldsize);
                        System.arraycopy(temp_data, 0, temp_datatemp_back, oldsize,
                                temp_data.length);

                        long[] temp_volDatatemp_back = new long[oldsize
                                + temp_volData.length];
                        System.arraycopy(this.back_volData, 0,
                                temp_volDatatemp_back, 0, oldsize);
                        System.arraycopy(temp_volData, 0,
                                temp_volDatatemp_back, oldsize,
                                temp_volData.length);

                        this.data = temp_datatemp;
                        this.volData = temp_volDatatemp;
                        this.days = temp_daystemp;

                        this.back_data = temp_datatemp_back;
                        this.back_volData = temp_volDatatemp_back;
                    }


                } else {
                    Functions.Log("isReset");

                    this.cu = dogCount;
                    this.data = temp_data;
                    this.volData = temp_volData;
                    this.days = temp_days;

                    // Here the backups share the same arrays as data rather than copies.
                    this.back_data = temp_data;
                    this.back_volData = temp_volData;// 备份历史数据

                    // 更换复权数据
                    if (kind == 7) {
                        doExright(exRightsType);
                    }

                    this.init(dogCount);

                    // 调整WR,DMA 均线跟随
                    try {
                        doBOLL();
                    } catch (Exception e) {
                    }
                    try {
                        doWR();
                    } catch (Exception e) {
                    }
                    try {
                        doDMA();
                    } catch (Exception e) {
                    }

                }
                doAvg();
            }
            // These run even when the batch held no records.
            doMACD();
            doKDJ();
            doRSI();
            doBIAS();
            doCCI();
            setType();

            this.isReadData = false;
            Functions.Log("set data end");
            // With no DDX loaded yet, DDE is cleared on the fragment if there is one, otherwise on
            // the hosting KlineScreen.
            if (ddx == null) {
                if (mFragment != null) {
                    mFragment.setDDE(0);
                } else {
                    ((KlineScreen) application).setDDE(0);
                }

            }
        } else {
            this.isReadData = false;
        }
    }

    public void setDataBS(byte[] buffer, int index) {
        if (null != buffer) {

            StructResponse responseBs = new StructResponse(buffer);
            int count = responseBs.readShort();
            int[][] temp_tag = new int[count][3];
            int[][] temp_bs = new int[count][5];
            Functions.Log("count = " + count);
            for (int i = 0; i < count; i++) {
                int v = responseBs.readByte();
                // Bits 0, 1 and 2 of the flag byte become three 0/1 columns; a byte of 5 gives 1,
                // 0, 1.
                temp_tag[i][0] = ((v & 1) != 0
                        ? 1 : 0);
                temp_tag[i][1] = ((v & 2) != 0
                        ? 1 : 0);
                temp_tag[i][2] = ((v & 4) != 0
                        ? 1 : 0);
                temp_bs[i][0] = responseBs.readInt();
                temp_bs[i][1] = responseBs.readInt();
                temp_bs[i][2] = responseBs.readInt();
                temp_bs[i][3] = responseBs.readInt();
                temp_bs[i][4] = responseBs.readShortWithSign();
            }
            // First load or reset replaces the arrays, and an older batch is prepended. In the
            // refresh case the new rows are discarded and the old ones kept. isAddData comes from
            // the latest setData call, so that call must run first.
            if (this.tag == null || isReset) {
                this.tag = temp_tag;
                this.bs = temp_bs;
            } else if (isAddData) {
                int tempTagLen = this.tag.length;
                int[][] TagData = new int[tempTagLen + temp_tag.length][3];
                System.arraycopy(temp_tag, 0, TagData, 0, temp_tag.length);
                System.arraycopy(this.tag, 0, TagData, temp_tag.length,
                        tempTagLen);
                int tempBsLen = this.bs.length;
                int[][] bsData = new int[tempBsLen + temp_bs.length][5];
                System.arraycopy(temp_bs, 0, bsData, 0, temp_bs.length);
                System.arraycopy(this.bs, 0, bsData, temp_bs.length, tempBsLen);
                this.tag = TagData;
                this.bs = bsData;
            }
            tempTag = tag;
            tempBs = bs;
        }
    }

    public void setDataDDX(byte[] buffer, int index) {
        if (null != buffer) {
            StructResponse responseDDX = new StructResponse(buffer);
            int count = responseDDX.readShort();
            if (count > 0) {
                int temp_day[] = new int[count];
                // Only row 0 gets values; rows 1 to 3 stay zero. The dates are read but only
                // logged, so values are matched to candles by position, not by date.
                int temp_ddx[][] = new int[4][count];
                for (int i = 0; i < count; i++) {
                    temp_day[i] = responseDDX.readInt();
                    Functions.Log("ddx day[" + i + "] = " + temp_day[i]);
                    temp_ddx[0][i] = responseDDX.readShortWithSign();
                }
                if (ddx == null || isReset) {
                    // 保证ddx的长度等于当前data长度，前面补0
                    if (data.length > count) {
                        int[][] realddx = new int[4][data.length];
                        int differ = data.length - count;
                        int[][] differt = new int[4][differ];
                        for (int k = 0; k < realddx.length; k++) {
                            System.arraycopy(differt[k], 0, realddx[k], 0, differ);
                            System.arraycopy(temp_ddx[k], 0, realddx[k], differ, count);
                        }
                        ddx = realddx;
                    } else {
                        ddx = temp_ddx;
                    }
                } else if (isAddData) {
                    int ddxlen = ddx[0].length;
                    int[][] realddx = new int[4][count + ddxlen];
                    for (int k = 0; k < realddx.length; k++) {
                        System.arraycopy(temp_ddx[k], 0, realddx[k], 0, count);
                        System.arraycopy(ddx[k], 0, realddx[k], count, ddxlen);
                    }
                    ddx = realddx;
                }
                tempDDX = ddx;
            }
        }
    }

    public void setDataDDY(byte[] buffer, int index) {
        if (buffer != null) {
            StructResponse responseDDY = new StructResponse(buffer);
            int count = responseDDY.readShort();
            if (count > 0) {
                int temp_day[] = new int[count];
                int temp_ddy[][] = new int[4][count];
                for (int i = 0; i < count; i++) {
                    temp_day[i] = responseDDY.readInt();
                    temp_ddy[0][i] = responseDDY.readShortWithSign();
                }
                // Same first-load, reset and prepend rules as DDX.
                if (ddy == null || isReset) {
                    // 保证ddy的长度等于当前data长度，前面补0
                    if (data.length > count) {
                        int[][] realddy = new int[4][data.length];
                        int differ = data.length - count;
                        int[][] differt = new int[4][differ];
                        for (int k = 0; k < realddy.length; k++) {
                            System.arraycopy(differt[k], 0, realddy[k], 0, differ);
                            System.arraycopy(temp_ddy[k], 0, realddy[k], differ, count);
                        }
                        ddy = realddy;
                    } else {
                        ddy = temp_ddy;
                    }
                } else if (isAddData) {
                    int ddylen = ddy[0].length;
                    int[][] realddy = new int[4][count + ddylen];
                    for (int k = 0; k < realddy.length; k++) {
                        System.arraycopy(temp_ddy[k], 0, realddy[k], 0, count);
                        System.arraycopy(ddy[k], 0, realddy[k], count, ddylen);
                    }
                    ddy = realddy;
                }
                tempDDY = ddy;
            }
        }
    }
}
