package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.android.dazhihui.view.FiveMinuteListScreen;
import com.android.dazhihui.view.FundListScreen;
import com.android.dazhihui.view.HKMarketScreen;
import com.android.dazhihui.view.InLandMarket;
import com.android.dazhihui.view.InternationMarket;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.MyFutruesScreen;
import com.android.dazhihui.view.StockListScreen;
import com.android.dazhihui.view.StockRegionListScreen;
import com.android.dazhihui.widget.TableLayout;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay.Quote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Predicate;

import org.junit.Test;

/**
 * The old main screen's list screens: the Shanghai indices and sectors from its grid, Hong Kong and
 * the five-minute ranking from the index list's menu, the funds, futures and bulk-commodity markets from the 国内市场 and 全球市场 menus. One legacy start a process, so a class of its own.
 */
public class LegacyListJobTest extends AppTestBase {

    @Test
    public void oldMainScreenListsShowTheirRowsFromTheQuoteServer() throws Exception {
        MainScreen main = LegacyMainScreenJobTest.startOldMainScreen();
        GridView grid = main.findViewById(R.id.mainmenu_gridall);
        grid.performItemClick(grid.getChildAt(3), 3, 0);   // 上证指数 (list 101), asked with no count
        StockListScreen list = next(main, StockListScreen.class);
        rows(list.findViewById(R.id.table_tableLayout), quotes(q -> q.lists.contains(101)));
        grid.performItemClick(grid.getChildAt(6), 6, 0);   // sectors
        rows(next(main, StockRegionListScreen.class).findViewById(R.id.table2_tableLayout), quote.plates().quotes());
        list.popWinItemSelected(6);   // 沪港通: its first list, 香港主板
        rows(next(list, HKMarketScreen.class).findViewById(R.id.table_tableLayout), quotes(q -> q.lists.contains(35)));
        list.popWinItemSelected(2);   // 大智五分钟
        rows(next(list, FiveMinuteListScreen.class).findViewById(R.id.table_tableLayout), quotes(q -> q.type == 1));
        // 国内市场: each row names what it opens (InLandMarketItemClickListener): 3001's list, the funds, nothing, 3003's list
        ListView markets = menu(main, 4, InLandMarket.class, "legacy-inland", "各期货交易所的品种 商品期货", "开放式基金净值 基金",
                "此栏目暂未开通 暂未开通", "大宗商品电子交易市场 大宗电子");
        markets.performItemClick(markets.getChildAt(1), 1, 0);   // 基金: the funds with their unit values
        TableLayout funds = next(main, FundListScreen.class).findViewById(R.id.table_tableLayout);
        List<String> shown = new ArrayList<>(), expected = new ArrayList<>();
        for (int type = 1; type <= 4; type++) {
            for (String[] f : quote.others().funds(type)) expected.add(f[2] + " " + f[4]);
        }
        assertTrue(await(() -> funds.getData() != null && funds.getData().size() > 1, 15000));
        for (String[] row : funds.getData()) shown.add(row[0] + " " + row[1]);
        assertEquals(expected.subList(0, shown.size()), shown);
        // its 商品期货 row: the futures list (2981), then an exchange's contracts (2938)
        markets.performItemClick(markets.getChildAt(0), 0, 0);
        MyFutruesScreen futures = next(main, MyFutruesScreen.class);
        ListView exchanges = futures.findViewById(R.id.fundlist);
        assertTrue(await(() -> MarketJobTest.rows(exchanges).contains("上海期货"), 10000));
        exchanges.performItemClick(null, MarketJobTest.rows(exchanges).indexOf("上海期货"), 0);
        rows(futures.findViewById(R.id.table_tableLayout), quote.others().contracts(1002));
        png(futures, "legacy-futures");
        // its 大宗电子 row: 3003's markets in their letters' order (the letter index beside), then a market's contracts
        markets.performItemClick(markets.getChildAt(3), 3, 0);
        MyFutruesScreen bulk = next(main, MyFutruesScreen.class);
        ListView bulkMarkets = bulk.findViewById(R.id.fundlist);
        assertTrue(await(() -> MarketJobTest.rows(bulkMarkets).equals(Arrays.asList("北川现货", "东湖商品", "南港大宗")), 10000));
        png(settled(bulkMarkets), "legacy-bulk");
        bulkMarkets.performItemClick(null, 2, 0);
        rows(bulk.findViewById(R.id.table_tableLayout), quote.others().contracts(3101));
        png(bulk, "legacy-bulk-contracts");
        // 全球市场 (InternationalMarketItemClickListener): its 国际期货 row, the international futures (3002)
        ListView worldMarkets = menu(main, 5, InternationMarket.class, "legacy-international", "全球主要股票指数 全球指数",
                "海外主要期货交易所品种 国际期货", "香港联交所股票 港股", "人民币中间价与外汇行情 外汇");
        worldMarkets.performItemClick(worldMarkets.getChildAt(1), 1, 0);
        MyFutruesScreen abroad = next(main, MyFutruesScreen.class);
        ListView abroadExchanges = abroad.findViewById(R.id.fundlist);
        assertTrue(await(() -> MarketJobTest.rows(abroadExchanges).equals(new ArrayList<>(quote.others().exchanges("国际期货").values())), 10000));
        png(settled(abroadExchanges), "legacy-world-futures");
    }

    /**
     * Taps the old main grid's cell and reads the rows (summary and name) of the menu it opens.
     */
    private static ListView menu(MainScreen main, int cell, Class<? extends Activity> screen, String picture, String... rows) throws Exception {
        GridView grid = main.findViewById(R.id.mainmenu_gridall);
        grid.performItemClick(grid.getChildAt(cell), cell, 0);
        ListView menu = next(main, screen).findViewById(R.id.myListView);
        assertEquals(Arrays.asList(rows), MarketJobTest.rows(menu));
        png(settled(menu), picture);
        return menu;
    }

    /**
     * The list's screen with the rows' slide-in ended, for its picture: a picture drawn outside a
     * frame keeps the first one's drawing time, so the rows would stay at the animation's start
     * (transparent).
     */
    private static View settled(ListView list) {
        for (int i = 0; i < list.getChildCount(); i++) list.getChildAt(i).clearAnimation();
        return list.getRootView();
    }

    private static List<Quote> quotes(Predicate<Quote> in) {
        List<Quote> out = new ArrayList<>();
        for (Quote q : quote.market().all()) if (in.test(q)) out.add(q);
        return out;
    }

    /** The table shows each of the stocks (two or more) by name with its last price. */
    private static void rows(TableLayout table, List<Quote> stocks) throws Exception {
        assertTrue(stocks.size() >= 2);
        assertTrue(await(() -> table.getData() != null && table.getData().size() == stocks.size(), 30000));
        for (Quote s : stocks) {
            String[] cells = table.getData().get(table.getCode().indexOf(s.code));
            assertEquals(s.name + " " + String.format("%." + s.decimals + "f", s.last / Math.pow(10, s.decimals)), cells[0] + " " + cells[1]);
        }
    }
}
