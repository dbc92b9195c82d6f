package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.android.dazhihui.ctrl.KlineCtrl;
import com.android.dazhihui.ctrl.PlateLinkageView;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.BulletScreen;
import com.android.dazhihui.view.CashRankingScreen;
import com.android.dazhihui.view.HotKeySettingScreen;
import com.android.dazhihui.view.InitScreen;
import com.android.dazhihui.view.KlineScreen;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.PankouInformationScreen;
import com.android.dazhihui.view.PlateLinkage;
import com.android.dazhihui.widget.DzhMinuteView;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay.Quote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The other version's start (view.InitScreen) on to its old main screen, the K-line and ranking it
 * opens and the ranking's hot keys. One start in a class (so a process) of its own: a second start
 * in one process can meet the first one's network work still going.
 */
public class LegacyMainScreenJobTest extends AppTestBase {

    @Test
    public void oldMainScreenShowsTheIndicesItsKlineAndTheRankingColumnsTheHotKeysKeep() throws Exception {
        MainScreen main = startOldMainScreen();
        View top = main.findViewById(R.id.main_up_stock);
        Quote sh = quote.market().get("SH000001");
        Quote sz = quote.market().get("SZ399001");
        TextView shPrice = top.findViewById(R.id.stockInfoLeft).findViewById(R.id.tv_zx);
        View right = top.findViewById(R.id.stockInfoRight1);
        TextView szName = right.findViewById(R.id.stockName);
        TextView szPrice = right.findViewById(R.id.tv_zx);
        assertTrue(await(() -> shPrice.getText().toString().equals(price(sh.last, sh.decimals))
                && (szName.getText() + " " + szPrice.getText()).equals(sz.name + " " + price(sz.last, sz.decimals)), 10000));
        GridView grid = main.findViewById(R.id.mainmenu_gridall);
        assertTrue(grid.getHeight() > 0 && grid.getChildCount() == grid.getAdapter().getCount());
        png(main, "legacy-main");

        top.findViewById(R.id.layer_left).performClick();   // the Shanghai index's K-line
        KlineScreen kline = next(main, KlineScreen.class);
        Object ctrl = MarketJobTest.field(kline, "klineCtrl");
        assertTrue(await(() -> MarketJobTest.fieldQuietly(ctrl, "data") != null, 10000));
        int[][] bars = (int[][]) MarketJobTest.field(ctrl, "data");
        List<int[]> days = quote.tape().bars(sh, 7);
        // date, open, high, low, close of the day's bar
        assertEquals(Arrays.toString(Arrays.copyOf(days.get(days.size() - 1), 5)), Arrays.toString(Arrays.copyOf(bars[bars.length - 1], 5)));
        // the chart has room on the page, its candles in sight and its window of bars ending at the last
        KlineCtrl chart = (KlineCtrl) ctrl;
        Rect inSight = new Rect();
        assertTrue(chart.getLocalVisibleRect(inSight) && inSight.bottom > chart.rectCursor.y);
        int offset = (Integer) MarketJobTest.field(ctrl, "offset");
        assertTrue(offset < bars.length && bars.length <= offset + (Integer) MarketJobTest.field(ctrl, "size"));
        View tabs = kline.findViewById(R.id.klineTabMenu);   // its four tabs in a row
        assertEquals(tabs.findViewById(R.id.menu_ty1).getTop(), tabs.findViewById(R.id.menu_ty4).getTop());
        png(kline, "legacy-kline");
        kline.findViewById(R.id.klineHeader).findViewById(R.id.stub_title).performClick();   // its title list, first row
        AdapterView<?> titleList = find(shadowOf(kline.getApplication()).getLatestPopupWindow().getContentView(), AdapterView.class);
        titleList.performItemClick(titleList.getChildAt(0), 0, 0);
        PankouInformationScreen details = next(kline, PankouInformationScreen.class);
        Object pankou = MarketJobTest.field(details, "mPankouView");
        assertTrue(await(() -> MarketJobTest.fieldQuietly(pankou, "mData") != null, 10000));
        assertEquals("--", ((String[]) MarketJobTest.field(pankou, "mData"))[18]);   // 涨停: an index has none
        details.finish();
        kline.finish();

        // the ranking opened from the grid; its hot-key button (hidden) keeps the columns checked
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        CashRankingScreen ranking = next(main, CashRankingScreen.class);
        List<Quote> stocks = new ArrayList<>(quote.market().ofType(1));
        stocks.sort(Comparator.comparingInt(Quote::changeRate).reversed());
        TableLayout table = ranking.findViewById(R.id.table_tableLayout);
        assertTrue(await(() -> table.getData() != null && table.getData().size() == stocks.size(), 10000));
        ranking.findViewById(R.id.table_btnbar).findViewById(13).performClick();
        HotKeySettingScreen keys = next(ranking, HotKeySettingScreen.class);
        AdapterView<?> list = keys.findViewById(R.id.hotkey_listview);
        String[] columns = main.getResources().getStringArray(R.array.cash_table_header);
        assertEquals(Arrays.asList(columns).subList(1, 16), MarketJobTest.rows(list));
        View first = list.getChildAt(0);   // a row: the column's box, then its move-up and move-down icons
        assertTrue(first.findViewById(R.id.listitem_ImageUp).getLeft() >= first.findViewById(R.id.listitem_CheckBox).getRight());
        for (int row : new int[] {1, 2}) {   // 涨幅, 涨跌
            ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.listitem_CheckBox)).performClick();
        }
        keys.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ranking.finish();
        grid.performItemClick(grid.getChildAt(2), 2, 0);
        TableLayout again = next(main, CashRankingScreen.class).findViewById(R.id.table_tableLayout);
        assertTrue(await(() -> again.getData() != null && again.getData().size() == stocks.size(), 10000));
        byte[] shown = (byte[]) MarketJobTest.field(again, "canShownId");
        assertEquals(Arrays.asList(0, 1, 4, 5), Arrays.asList((int) shown[0], (int) shown[1], (int) shown[2], (int) shown[3]));
        for (Quote s2 : stocks.subList(0, 2)) {
            String[] cells = again.getData().get(again.getCode().indexOf(s2.code));
            assertEquals(Arrays.asList(s2.name, price(s2.last, s2.decimals), price(s2.prevClose, s2.decimals)),
                    Arrays.asList(cells[0], cells[1], cells[4]));
        }
    }

    /** The K-line's five- and thirty-day high, low and average stay those of the last bars once its auto refresh is in. */
    @Test
    public void klineFiveAndThirtyDayFiguresStayRightAfterTheRefresh() throws Exception {
        MainScreen main = startOldMainScreen();
        main.findViewById(R.id.main_up_stock).findViewById(R.id.layer_left).performClick();
        KlineScreen kline = next(main, KlineScreen.class);
        Object ctrl = MarketJobTest.field(kline, "klineCtrl");
        assertTrue(await(() -> MarketJobTest.fieldQuietly(ctrl, "data") != null, 10000));
        Object first = MarketJobTest.field(ctrl, "data");
        assertTrue("refreshed", await(() -> MarketJobTest.fieldQuietly(ctrl, "data") != first, 20000));
        idle(300);
        Quote sh = quote.market().get("SH000001");
        List<int[]> days = quote.tape().bars(sh, 7);
        List<String> expected = new ArrayList<>();
        for (int n : new int[] {5, 30}) {
            int high = Integer.MIN_VALUE, low = Integer.MAX_VALUE, sum = 0;
            List<int[]> last = days.subList(Math.max(0, days.size() - n), days.size());
            for (int[] d : last) {
                high = Math.max(high, d[2]);
                low = Math.min(low, d[3]);
                sum += d[4];
            }
            expected.addAll(Arrays.asList(price(high, sh.decimals), price(low, sh.decimals), price(sum / last.size(), sh.decimals)));
        }
        String[] shown = (String[]) MarketJobTest.field(MarketJobTest.field(kline, "klineTechLay"), "mFiveThirty");
        assertEquals(expected, Arrays.asList(shown));
        kline.finish();
    }

    /** The fund-flow tab's first stock, its K-line and the sectors linked to it that the title's list opens. */
    @Test
    public void klineOfAFundFlowStockOpensItsLinkedSectors() throws Exception {
        MainScreen main = startOldMainScreen();
        main.findViewById(R.id.minuteMenu).findViewById(R.id.menu_ty2).performClick();
        DzhMinuteView minute = main.findViewById(R.id.myMinuteView);
        // the tab lists stocks (no index) and the chart takes its first
        assertTrue(await(() -> quote.market().ofType(1).contains(quote.market().get(String.valueOf(minute.getStockCode())))
                && minute.getStockName() != null, 10000));
        minute.performClick();
        KlineScreen kline = next(main, KlineScreen.class);
        kline.findViewById(R.id.klineHeader).findViewById(R.id.stub_title).performClick();
        AdapterView<?> list = find(shadowOf(kline.getApplication()).getLatestPopupWindow().getContentView(), AdapterView.class);
        list.performItemClick(list.getChildAt(2), 2, 0);
        PlateLinkage linkage = next(kline, PlateLinkage.class);
        List<String> sectors = new ArrayList<>();
        for (Quote p : quote.plates().quotes()) {
            if (quote.plates().members(p).contains(quote.market().get(kline.stockCode))) {
                sectors.add(p.name);
            }
        }
        assertFalse(kline.stockCode, sectors.isEmpty());
        PlateLinkageView view = linkage.findViewById(R.id.plate_linkage_view);
        assertTrue(await(() -> sectors.equals(names((List<?>) MarketJobTest.fieldQuietly(view, "mItems"))), 10000));
        png(linkage, "legacy-plate-linkage");
    }

    /** The other start on to its old main screen, with its menus filled on the way. */
    static MainScreen startOldMainScreen() throws Exception {
        pointAtStandIns();
        RmsAdapter rms = RmsAdapter.get();
        rms.put("key_lottery", 1);
        rms.put("FIRST_WARN", 1);
        rms.put("USER_ID", "10086021");
        rms.close();
        Globe.MainMenuIndex.clear();
        // the start goes on to its bulletin only once its VIP login (2936) is answered, its menus filled
        BulletScreen bulletin = next(Robolectric.buildActivity(InitScreen.class).setup().get(), BulletScreen.class);
        assertTrue(Globe.MainMenuIndex.size() > 0);
        // nothing of this start opens the old main screen but a back key on a last screen
        MainScreen main = Robolectric.buildActivity(MainScreen.class, new Intent(bulletin, MainScreen.class)).setup().get();
        // the screen's first replies are in once the Shanghai index shows its price
        TextView shPrice = main.findViewById(R.id.main_up_stock).findViewById(R.id.stockInfoLeft).findViewById(R.id.tv_zx);
        Quote sh = quote.market().get("SH000001");
        assertTrue(await(() -> shPrice.getText().toString().equals(price(sh.last, sh.decimals)), 10000));
        return main;
    }

    /** The names of the rows a view holds (none while it holds no list). */
    private static List<String> names(List<?> items) {
        List<String> out = new ArrayList<>();
        for (Object item : items == null ? new ArrayList<>() : items) {
            out.add((String) MarketJobTest.fieldQuietly(item, "name"));
        }
        return out;
    }

    private static String price(int value, int decimals) {
        return String.format("%." + decimals + "f", value / Math.pow(10, decimals));
    }
}
