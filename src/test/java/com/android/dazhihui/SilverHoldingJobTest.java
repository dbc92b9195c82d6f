package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.TextView;

import com.android.dazhihui.silver.BaiyinHoldingTable;
import com.android.dazhihui.silver.SilverMinuteScreen;
import com.obravan.dazhihui.R;
import com.obravan.standin.trade.SilverBook;

import java.util.Locale;

import org.junit.Test;

/** The silver chart's quote and the holdings' money panel from the stand-ins' data. */
public class SilverHoldingJobTest extends SilverTestBase {
    @Test
    public void chartAndHoldingsShowTheBook() throws Exception {
        SilverBook.Account account = signIn("linhai", "pw2468");
        SilverMinuteScreen minute = minuteScreen();
        // The chart's pushed quote: the data set's last silver price.
        assertTrue("quote", await(() -> "5121".equals(SilverMinuteScreen.newest_buy_price), 10000));
        candleTappedAfterScrollingBackShowsItsClose(minute);
        quickBuy(minute, "2");
        assertTrue("bought", await(() -> account.orders.size() == 1, 10000));
        openAt(minute, "5000", "1");
        assertTrue("waiting", await(() -> account.orders.size() == 2, 10000));
        minute.findViewById(R.id.mainmenu_button).findViewById(R.id.bottom_menu_button2).performClick();
        BaiyinHoldingTable holding = next(minute, BaiyinHoldingTable.class);

        // 2 lots bought at the ask 5122 and 1 waiting at 5000; 15 units a lot, margin 0.10, fee 0.001.
        double margin = 5122 * 15 * 2 * 0.10, frozen = 5000 * 15 * 0.10, frozenFee = 5000 * 15 * 0.001;
        double free = 50000 - margin - 5122 * 15 * 2 * 0.001 - frozen - frozenFee;
        double floating = (5121 - 5122) * 2 * 15;   // at the pushed price
        double equity = floating + free + margin + frozen + frozenFee;
        TextView equityText = holding.findViewById(R.id.textView1);
        assertTrue("equity", await(() -> money(equity).equals(equityText.getText().toString()), 10000));
        assertEquals(money(2 * 5120 * 0.10), ((TextView) holding.findViewById(R.id.textView2)).getText().toString()); // lots x bid x rate
        assertEquals(money(frozen + frozenFee), ((TextView) holding.findViewById(R.id.textView3)).getText().toString());
        assertEquals(money(free + floating), ((TextView) holding.findViewById(R.id.textView4)).getText().toString());
        assertEquals(money(equity / margin * 100) + "%", ((TextView) holding.findViewById(R.id.textView5)).getText().toString());
    }

    /** The 1-minute K-line scrolled back one bar with its plus button: a tapped candle puts its own
     *  close in the price box; then back to the minute line. */
    private static void candleTappedAfterScrollingBackShowsItsClose(SilverMinuteScreen minute) throws Exception {
        minute.onWindowFocusChanged(true);   // as the shown window gets focus: the charts take their frame
        minute.findViewById(R.id.silver_button6).performClick();
        GridView periods = (GridView) MarketJobTest.field(minute, "kindPupGrid");
        periods.performItemClick(null, 0, 0);   // 1分
        Object kline = MarketJobTest.field(minute, "klineCtrl");
        assertTrue("bars", await(() -> bars(kline) != null && bars(kline).length > 100, 10000));
        int width = (Integer) MarketJobTest.field(kline, "klineWidth");
        int[] frame = new int[2];
        minute.findViewById(R.id.silver_minuteCtrlStub).getLocationInWindow(frame);
        Rectangle plus = (Rectangle) MarketJobTest.field(kline, "recJia");
        tap(minute, frame[0] + plus.x + plus.width / 2, frame[1] + plus.y + plus.height / 2);
        int offset = (Integer) MarketJobTest.field(kline, "offset");
        int[][] bars = bars(kline);
        int column = 0;
        while (bars[offset + column][4] == bars[offset + column + 1][4]) column++;
        Rectangle candles = (Rectangle) MarketJobTest.field(kline, "recKLine");
        tap(minute, frame[0] + candles.x + column * width + width / 2, frame[1] + candles.y + 10);
        assertEquals(String.valueOf(bars[offset + column][4]),
                ((TextView) minute.findViewById(R.id.topLeftTextView1)).getText().toString());
        minute.findViewById(R.id.silver_button1).performClick();
    }

    private static int[][] bars(Object kline) {
        try {
            return (int[][]) MarketJobTest.field(kline, "data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** A tap on the chart, to the screen's own touch handler (the stand-in layout's scroll view takes
     *  a dispatched touch before it). */
    private static void tap(SilverMinuteScreen screen, int x, int y) {
        screen.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }
}
