package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.model.MarketManager;
import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.CsyExpectedScreen;
import com.android.dazhihui.view.MainScreen;
import com.android.dazhihui.view.StockPondScreen;
import com.android.dazhihui.view.DecisionScreen;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.TableLayout;
import com.android.dazhihui.widget.TableLayout_Market;
import com.android.dazhihui.view.DecisionSystem;
import com.android.dazhihui.view.Level2RankingScreen;
import com.android.dazhihui.view.SVListScreen;
import com.obravan.dazhihui.R;

import com.obravan.standin.content.ContentServer;
import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.UserBook;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The decision tools: the list (DecisionSystem) the other start's old main screen opens, its rows under
 * the rights the user holds, and the 策略 tiles the market header opens from the launcher.
 */
public class DecisionJobTest extends AppTestBase {

    /**
     * This test signs in through the stored name and password, so the rights granted to that user
     * are the ones the list checks.
     */
    @Test
    public void decisionToolsRefuseWithoutTheRightAndOpenTheStockPoolAndTheirListsWithIt() throws Exception {
        // the user holds the decision tools but stage statistics (bit 4): stock pool, ranking and flow, topics
        quote.users().grant("linhai", UserBook.DECISION_TOOLS & ~(1 << 4));
        // The old main screen's start signs in with these stored credentials.
        RmsAdapter rms = RmsAdapter.get();
        rms.put("USER_NAME", "linhai");
        rms.put("USER_PASSWORD", "pw2468");
        rms.close();
        MainScreen main = LegacyMainScreenJobTest.startOldMainScreen();
        GridView grid = main.findViewById(R.id.mainmenu_gridall);
        // Grid position 7 is the decision entry; the clicked view is the grid's child at that same
        // position.
        grid.performItemClick(grid.getChildAt(7), 7, 0);
        DecisionSystem tools = next(main, DecisionSystem.class);
        ListView list = tools.findViewById(R.id.myList);
        assertEquals(Arrays.asList("业绩超出预期的个股 超预期", "每日精选的股票池 股票池", "个股主力资金动向 资金监测",
                "个股区间涨幅与换手 阶段统计", "个股与板块资金流向 资金流", "热点专题追踪 专题监控"), MarketJobTest.rows(list));
        // Row 3 needs the cleared bit 4, so the app answers with its no-right dialog instead of
        // opening a screen.
        list.performItemClick(null, 3, 0);
        idle(200);
        assertEquals("您还没有该功能的权限！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        // the stock pool: its warning first, then the first pool's first list, each entry at its entry day's close
        list.performItemClick(null, 1, 0);
        // The pool opens a warning screen first; its dialog's positive button lets the decision
        // list start the pool screen.
        next(tools, WarnActivity.class);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StockPondScreen pond = next(tools, StockPondScreen.class);
        TableLayout pool = pond.findViewById(R.id.stockpond_tableLayout);
        List<String> entries = new ArrayList<>();
        // Each pool entry holds an 8-character code at the start and the entry day from index 9
        // on.
        for (String e : quote.pools().entries(101)) {
            Quote q = quote.market().get(e.substring(0, 8));
            int day = Integer.parseInt(e.substring(9));
            // `bar[0]` is the bar's day and `bar[4]` its close, scaled by 10^decimals; for
            // example, 1234 with 2 decimals prints as "12.34".
            for (int[] bar : quote.tape().bars(q, 7)) {
                if (bar[0] == day) {
                    // `day / 100 % 100` and `day % 100` split the last four digits into two pairs:
                    // 123456 prints as "34/56". `substring(2)` drops the code's first two
                    // characters.
                    entries.add(q.name + " " + String.format("%02d/%02d", day / 100 % 100, day % 100) + " "
                            + String.format("%." + q.decimals + "f", bar[4] / Math.pow(10, q.decimals)) + " " + q.code.substring(2));
                }
            }
        }
        // The pool table and the expected list are compared in order, row for row.
        assertTrue(await(() -> pool.getData() != null && shown(pool).equals(entries), 10000));
        png(pond, "stock-pool");
        pond.finish();

        // With i = 0 the loop clicks list row 2 (ranking); with i = 1 it clicks row 4 (fund flow).
        Class<?>[] screens = {Level2RankingScreen.class, SVListScreen.class};
        int stocks = quote.market().ofType(1).size();
        // Each table must hold one row per type-1 stock, or one row per sector.
        int[] sizes = {stocks, quote.plates().quotes().size()};
        for (int i = 0; i < 2; i++) {
            list.performItemClick(null, 2 + 2 * i, 0);
            WindowsManager screen = (WindowsManager) next(tools, screens[i].asSubclass(WindowsManager.class));
            TableLayout table = find(screen.getWindow().getDecorView(), TableLayout.class);
            int size = sizes[i];
            assertTrue(screens[i].getSimpleName(), await(() -> table.getData() != null && table.getData().size() == size, 10000));
            png(screen, screens[i].getSimpleName());
            if (i == 0) {   // 板块指数: each sector's DDX, its members' weighted by their float shares
                find(screen.getWindow().getDecorView(), Gallery.class).performItemClick(null, 1, 0);
                Level2RankingScreen sectors = next(screen, Level2RankingScreen.class);
                TableLayout ddx = find(sectors.getWindow().getDecorView(), TableLayout.class);
                // A sector's DDX is the sum of float shares × DDX over its members, divided by the
                // sum of their float shares, shown with 3 decimals.
                Set<String> expected = sectors(m -> (double) m.floatShares * quote.stockPage().dde(m)[0], m -> m.floatShares, 3, "");
                assertTrue(await(() -> cells(ddx.getData(), 1).equals(expected), 10000));
                png(sectors, "sector-ddx");
                sectors.finish();
            }
            if (i == 1) {   // the flow's 最近1天 换手, its 最近1周: each sector's, its members' summed
                // Turnover in column 7: two members with volumes 30 and 10 and float shares of
                // 1000 each give 4000 / 2000 = 2, which prints as "0.02%".
                assertEquals(sectors(m -> m.volume * 100.0, m -> m.floatShares, 2, "%"), cells(table.getData(), 7));
                Gallery periods = find(screen.getWindow().getDecorView(), Gallery.class);
                assertEquals(Arrays.asList("最近1天", "最近1周", "最近1月"), MarketJobTest.rows(periods));
                // Gallery position 1 is the week; the table reloads, and rows are compared on
                // columns 1 and 6.
                periods.performItemClick(null, 1, 0);
                List<String> expected = week(quote.plates().quotes());
                assertTrue(await(() -> week(table.getData(), 6).equals(expected), 10000));
                png(screen, "fund-flow-week");
            }
            screen.finish();
        }

        list.performItemClick(null, 0, 0);
        CsyExpectedScreen csy = next(tools, CsyExpectedScreen.class);
        ListView forecast = csy.findViewById(R.id.drag_table);
        List<String> expected = new ArrayList<>();
        JSONArray rows = new JSONArray(new String(Files.readAllBytes(
                ContentServer.defaultRoot().resolve("wap/data/ipad/stock/csy/list.json")), StandardCharsets.UTF_8));
        for (int i = 0; i < rows.length(); i++) {
            JSONObject o = rows.getJSONObject(i);
            expected.add(o.getString("name") + " " + o.getString("code") + " " + o.getString("mgsy") + " "
                    + o.getString("cyqfd") + " " + o.getString("jlr") + " " + o.getString("jlrzz") + " " + o.getString("pj"));
        }
        // Only laid-out children are compared, each to the expected row at its own index.
        assertTrue(await(() -> forecast.getChildCount() > 1, 10000));
        png(csy, "profit-forecast");
        for (int i = 0; i < forecast.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            MarketJobTest.texts(forecast.getChildAt(i), shown);
            assertEquals(expected.get(i), shown.toString().trim());
        }
    }

    /** Name, entry day, entry price and code of each row of the pool's table. */
    private static List<String> shown(TableLayout table) {
        // Columns 0, 1, 2 and 6 line up with the order of the expected pool strings.
        List<String> out = new ArrayList<>();
        for (String[] row : table.getData()) {
            out.add(row[0] + " " + row[1] + " " + row[2] + " " + row[6]);
        }
        return out;
    }

    /**
     * This test starts at the new main screen, past the launcher and init screen.
     */
    @Test
    public void decisionTilesFromTheMarketHeaderOpenTheirTables() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        // the other-markets page loads the market lists, 交易关注's codes among them
        assertTrue(await(() -> MarketJobTest.tab(main.findViewById(R.id.market_tab), "其他") != null, 5000));
        MarketJobTest.tab(main.findViewById(R.id.market_tab), "其他").performClick();
        // The trade-focus tile's codes are compared with the market lists, so they must have
        // loaded before the tiles open.
        assertTrue(await(() -> !MarketManager.get().getStockCodeList("交易关注").isEmpty(), 10000));
        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.DECISION_ID).performClick();
        DecisionScreen tiles = next(main, DecisionScreen.class);
        Set<String> stocks = new TreeSet<>();
        for (Quote q : quote.market().ofType(1)) {
            stocks.add(q.code);
        }
        // The trade-focus tile is expected to show exactly the codes of this list in the JSON
        // file.
        JSONArray focus = new JSONObject(new String(Files.readAllBytes(ContentServer
                .defaultRoot().resolve("wap/data/scfl.json")), StandardCharsets.UTF_8)).getJSONArray("交易关注");
        Set<String> focused = new TreeSet<>();
        for (int i = 0; i < focus.length(); i++) {
            focused.add(focus.getString(i));
        }
        // DDE决策 (list 88) ranks the stocks by their DDX, 阶段统计 (list 50) by their 5-day rise: that column's cells, in that order
        ToIntFunction<Quote> ddx = q -> quote.stockPage().dde(q)[0], rise = q -> quote.tape().stage(q, 5)[0];
        // Each tile entry holds its button id, label id, label, column header and expected code
        // set. Ranked tiles also carry the figure and its decimals; the 5-minute tile is checked
        // only for its codes and header.
        Object[][] opened = {{R.id.item1, R.id.text1, "DDE决策", "DDX", stocks, ddx, 3}, {R.id.item4, R.id.text4, "5分钟涨幅", "涨速", stocks},
                {R.id.item7, R.id.text7, "阶段统计", "5日涨幅", stocks, rise, 2}, {R.id.item8, R.id.text8, "交易关注", "换手", focused}};
        for (Object[] tile : opened) {
            assertEquals(tile[2], ((TextView) tiles.findViewById((Integer) tile[1])).getText().toString());
            tiles.findViewById((Integer) tile[0]).performClick();
            TableLayout2955Activity table = next(tiles, TableLayout2955Activity.class);
            TableLayout_Market rows = find(table.getWindow().getDecorView(), TableLayout_Market.class);
            // The codes are compared as sets; row order is checked on its own below.
            assertTrue(tile[2].toString(), await(() -> rows.getCode() != null && new TreeSet<>(rows.getCode()).equals(tile[4]), 10000));
            List<String> headers = Arrays.asList((String[]) MarketJobTest.field(rows, "headers"));
            assertTrue(headers.contains(tile[3]));
            if (tile.length > 5) {
                @SuppressWarnings("unchecked") ToIntFunction<Quote> figure = (ToIntFunction<Quote>) tile[5];
                List<Quote> ranked = new ArrayList<>(quote.market().ofType(1));
                // Sorted largest first; a DDX of 1234 with 3 decimals prints as "1.234".
                ranked.sort(Comparator.comparingInt(figure).reversed());
                List<String> expected = new ArrayList<>(), shown = new ArrayList<>();
                for (Quote q : ranked) {
                    expected.add(String.format("%." + tile[6] + "f", figure.applyAsInt(q) / Math.pow(10, (Integer) tile[6])));
                }
                for (String[] cells : rows.getData()) {
                    shown.add(cells[headers.indexOf(tile[3])]);
                }
                // At least two distinct figures are required, or an order check would prove
                // nothing.
                assertTrue(new HashSet<>(expected).size() > 1);
                assertEquals(expected, shown);
            }
            png(table, "decision-" + tile[2]);
            table.finish();
        }
        // 个股资金, its 最近1周 from the title's list
        tiles.findViewById(R.id.item2).performClick();
        TableLayout2955Activity flow = next(tiles, TableLayout2955Activity.class);
        ((CustomHeader) flow.findViewById(R.id.tablelayout_title)).findViewWithTag(CustomHeader.TITLE_ID).performClick();
        // The title click opens a popup window, and the period list is the first adapter view
        // inside it.
        AdapterView<?> periods = find(shadowOf(flow.getApplication()).getLatestPopupWindow().getContentView(), AdapterView.class);
        assertEquals("最近1周", MarketJobTest.rows(periods).get(1));
        periods.performItemClick(null, 1, 0);
        TableLayout_Market rows = find(flow.getWindow().getDecorView(), TableLayout_Market.class);
        // The per-stock flow covers every type-1 stock.
        List<String> expected = week(quote.market().ofType(1));
        assertTrue(await(() -> week(rows.getData(), 6).equals(expected), 10000));
        png(flow, "decision-个股资金-week");
        png(tiles, "decision-tiles");
    }

    /** Name, net inflow and rise over the week (5 days) of each stock or sector, largest inflow first. */
    private static List<String> week(List<Quote> rows) {
        // The net figure is the week's inflow minus its outflow: 500 in and 200 out gives 300.
        ToIntFunction<Quote> net = q -> quote.flow(q, 5)[0] - quote.flow(q, 5)[1];
        List<Quote> ranked = new ArrayList<>(rows);
        ranked.sort(Comparator.comparingInt(net).reversed());
        List<String> out = new ArrayList<>();
        for (Quote q : ranked) {
            // The app's own `formatNumString2` formats the net figure; the rise, for example 1234,
            // prints as "12.34%".
            out.add(q.name + " " + Functions.formatNumString2(net.applyAsInt(q)) + " "
                    + String.format("%.2f%%", quote.stage(q, 5)[0] / 100.0));
        }
        return out;
    }

    /**
     * Each sector's name and figure, its members' tops summed over their bottoms summed, in units of
     * 10^-decimals ("--" for 0, as the tables show it); the figures must not all be the same.
     */
    private static Set<String> sectors(ToDoubleFunction<Quote> top, ToDoubleFunction<Quote> bottom, int decimals, String unit) {
        // A sorted set makes the comparison independent of the table's row order.
        Set<String> out = new TreeSet<>();
        Set<Long> figures = new HashSet<>();
        for (Quote p : quote.plates().quotes()) {
            double t = 0, b = 0;
            for (Quote m : quote.plates().members(p)) {
                t += top.applyAsDouble(m);
                b += bottom.applyAsDouble(m);
            }
            // The sum ratio is rounded to whole units of 10^-decimals before formatting.
            long v = Math.round(t / b);
            figures.add(v);
            // A figure of 0 is shown as "--", as the tables show it.
            out.add(p.name + " " + (v == 0 ? "--" : String.format("%." + decimals + "f", v / Math.pow(10, decimals)) + unit));
        }
        // All sectors equal would make the check meaningless, so at least two distinct figures are
        // required.
        assertTrue(figures.size() > 1);
        return out;
    }

    /** The name and the cells of column `column` of a table's rows. */
    private static Set<String> cells(List<String[]> data, int column) {
        Set<String> out = new TreeSet<>();
        // Null data gives an empty set, so `await` keeps polling until the table has loaded.
        for (int i = 0; data != null && i < data.size(); i++) out.add(data.get(i)[0] + " " + data.get(i)[column]);
        return out;
    }

    /** The name, net inflow (column 1) and rise (column `rise`) cells of a flow table's rows. */
    private static List<String> week(List<String[]> data, int rise) {
        List<String> out = new ArrayList<>();
        // Null data gives an empty list; columns 0, 1 and `rise` are joined in the table's own
        // order.
        for (int i = 0; data != null && i < data.size(); i++) out.add(data.get(i)[0] + " " + data.get(i)[1] + " " + data.get(i)[rise]);
        return out;
    }
}
