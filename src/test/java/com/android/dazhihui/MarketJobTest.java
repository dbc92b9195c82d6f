/*
 * Drives the market screens under Robolectric and checks the figures they show against the data of
 * `quote`, inherited from AppTestBase. Each test starts at the main screen, clicks its way to a
 * page, polls with await until the asynchronous replies have filled it, and then compares lists of
 * strings. Expected strings are built from `quote`'s quotes through the same formatters (price,
 * rate, row, table). Shown strings come from adapter rows flattened by texts, or, for canvas-drawn
 * widgets, from private fields read through field and fieldQuietly or from drawnBeside.
 * Screenshots are taken with png at each checked state.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;


import com.android.dazhihui.ctrl.PankouInformationView;
import com.android.dazhihui.ctrl.PlateLinkageView;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.view.MarketPlateScreen;
import com.android.dazhihui.view.MarketSubPlateScreen;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.menu.MarketMenuFragment;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.BrowserView;
import com.android.dazhihui.widget.ContributeView;
import com.android.dazhihui.widget.CustomBottomLayout;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.ExpandalbeGridView;
import com.android.dazhihui.widget.TableLayout_Market;
import com.android.dazhihui.widget.TableLayout_Module;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay;
import com.obravan.standin.market.MarketDay.Quote;
import com.obravan.standin.market.StockPageDesk;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Area 2, market quotes, from the launcher against the stand-in quote server: the HS market page of
 * tab 3 and its HK and global pages, the ranking table it opens, the stock search, and the stock page (intraday panel, K-line,
 * quote details) with the figures of the stand-in's market day. Charts and panels draw on a canvas,
 * so their values are read from the fields they draw.
 */
public class MarketJobTest extends AppTestBase {

    /**
     * Checks the HS market page: its three index cells, how they sit on screen, and the five top
     * and five bottom stocks of the 涨跌幅 section.
     */
    @Test
    public void hsMarketShowsTheIndicesAndTheDaysGainersAndLosers() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        // The HS list appears only after the market tab's page is built, so its lookup is polled
        // rather than done once.
        assertTrue(await(() -> main.findViewById(R.id.market_hs_listview) != null, 5000));
        View hs = main.findViewById(R.id.market_hs_listview);
        AdapterView<?> grid = (AdapterView<?>) hs.findViewById(R.id.hkMarketGrid);
        // Waiting for a '.' in the third cell holds off the checks until the last index shows a
        // formatted price, not just an empty cell.
        assertTrue(await(() -> rows(grid).size() == 3 && rows(grid).get(2).contains("."), 10000));
        // the three indices lie side by side, all on screen
        Rect third = new Rect();
        // The same top for cells 0 and 2 means they share one line. A global visible rect as tall
        // as the third cell means that cell is not clipped.
        assertTrue(grid.getChildCount() == 3 && grid.getChildAt(2).getTop() == grid.getChildAt(0).getTop()
                && grid.getChildAt(2).getGlobalVisibleRect(third) && third.height() == grid.getChildAt(2).getHeight());
        String[] codes = {"SH000001", "SZ399001", "SZ399006"};
        for (int i = 0; i < codes.length; i++) {
            Quote q = quote.market().get(codes[i]);
            String cell = rows(grid).get(i);
            // The change is divided by 100 whatever the quote's decimals. For example, last 310000
            // and prevClose 308000 give "+20.00". The whole cell must equal name, price, change
            // and rate, with nothing after.
            assertEquals(q.name + " " + price(q, q.last) + " "
                    + String.format("%+.2f", (q.last - q.prevClose) / 100.0) + " " + rate(q), cell);   // no placeholder line under the figures
        }

        List<Quote> stocks = new ArrayList<>(quote.market().ofType(1));
        // List.sort is stable, so quotes with equal rates keep the order ofType returns.
        stocks.sort(Comparator.comparingInt(Quote::changeRate).reversed());
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            expected.add(row(stocks.get(i)));
        }
        // The losers start from the very lowest rate. The expected section is therefore the five
        // highest rates going down, followed by the five lowest going up.
        for (int i = 0; i < 5; i++) {
            expected.add(row(stocks.get(stocks.size() - 1 - i)));
        }
        // section reads only the rows between the 涨跌幅 label and the next one-text label, so the
        // check covers exactly those ten rows.
        assertTrue(await(() -> section(rows((AdapterView<?>) hs), "涨跌幅").equals(expected), 10000));
        png(main, "hs-market");
    }

    /**
     * Opens the full ranking from the 涨跌幅 section's more. Checks both sort directions, then checks
     * that a tapped row opens that stock's page.
     */
    @Test
    public void rankingTableSortsByChangeBothWaysAndOpensTheTappedStock() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        // more returns null until the section row and its moreTv exist, and it also copes with the
        // list itself being null at first.
        assertTrue(await(() -> more(main.findViewById(R.id.market_hs_listview), "涨跌幅") != null, 5000));
        more(main.findViewById(R.id.market_hs_listview), "涨跌幅").performClick();
        TableLayout2955Activity screen = next(main, TableLayout2955Activity.class);
        TableLayout_Market table = find(screen.getWindow().getDecorView(), TableLayout_Market.class);

        List<Quote> stocks = new ArrayList<>(quote.market().ofType(1));
        stocks.sort(Comparator.comparingInt(Quote::changeRate).reversed());
        // Rows are compared as code, name, price and an unsigned two-decimal rate, the format
        // table builds and rows reads from the widget's data.
        assertEquals(table(stocks), await(table, stocks.size()));
        png(screen, "ranking-down");

        // Taps the 涨幅 header cell at half the header height, its vertical middle. The table
        // already sorts by this column, and the tap must flip it to ascending, as the next check
        // asserts.
        tap(table, column(table, "涨幅"), (Integer) field(table, "headHeight") / 2);
        stocks.sort(Comparator.comparingInt(Quote::changeRate));
        assertEquals(table(stocks), await(table, stocks.size()));
        png(screen, "ranking-up");

        // After the flip, row 0 holds the lowest rate, so the opened stock page must carry
        // stocks.get(0)'s code.
        tapRow(table, 0);
        MinuteScreen stock = next(screen, MinuteScreen.class);
        assertEquals(stocks.get(0).code, stock.stockCode);
    }

    /**
     * Checks the 换手率榜 full list sorted by turnover. Then checks the 其他 tab's fund and bond
     * buttons, each of which opens the table of one numbered list.
     */
    @Test
    public void turnoverListSortsByTurnoverAndFundAndBondListsShowTheirPools() throws Exception {
        NewMainScreen main = startToMainScreen();
        sectionMore(main, "换手率榜");
        TableLayout2955Activity screen = next(main, TableLayout2955Activity.class);
        TableLayout_Market table = find(screen.getWindow().getDecorView(), TableLayout_Market.class);
        List<Quote> stocks = new ArrayList<>(quote.market().ofType(1));
        stocks.sort(Comparator.comparingInt(Quote::turnover).reversed());
        assertEquals(table(stocks), await(table, stocks.size()));
        // mHeadColum is the index of the column the table sorts by. Reading headers at that index
        // confirms the sort is by 换手.
        assertEquals("换手", ((String[]) field(table, "headers"))[(Integer) field(table, "mHeadColum")]);
        png(screen, "ranking-turnover");

        tab(main.findViewById(R.id.market_tab), "其他").performClick();
        // Waiting for zq_03 to exist with a tag set holds the clicks until the 其他 page has filled
        // its buttons.
        assertTrue(await(() -> main.findViewById(R.id.zq_03) != null && main.findViewById(R.id.zq_03).getTag() != null, 10000));
        // Each pair joins a button id to the list number whose member quotes that button's table
        // must show.
        for (int[] pool : new int[][] {{R.id.jj_01, 14}, {R.id.zq_03, 19}}) {
            main.findViewById(pool[0]).performClick();
            TableLayout2955Activity list = next(main, TableLayout2955Activity.class);
            TableLayout_Market rows = find(list.getWindow().getDecorView(), TableLayout_Market.class);
            assertEquals(Arrays.asList("名称", "最新", "涨幅"), Arrays.asList((String[]) field(rows, "headers")).subList(0, 3));
            List<Quote> members = new ArrayList<>();
            for (Quote q : quote.market().all()) {
                // A quote belongs to a pool when its lists contain the pool number. Members are
                // gathered in all()'s order before sorting.
                if (q.lists.contains(pool[1])) {
                    members.add(q);
                }
            }
            members.sort(Comparator.comparingInt(Quote::changeRate).reversed());
            assertEquals(table(members), await(rows, members.size()));
            png(list, "ranking-" + pool[1]);
            // Finishing the list returns to main, so the next pool's click and next() start from
            // the same screen.
            list.finish();
        }
    }

    /**
     * Checks three things: the 板块 section against the plate rankings, the index page's
     * contribution list against each stock's contribution, and the stock page's linked sectors.
     */
    @Test
    public void sectorsIndexContributionAndAStocksSectorsComeFromTheirMembers() throws Exception {
        NewMainScreen main = startToMainScreen();
        AdapterView<?> hs = hsMarket(main);
        List<String> expected = new ArrayList<>();
        for (int direction = 0; direction < 2; direction++) {
            // Direction 0 and then direction 1 each give the top three plates of that ranking, so
            // the expected section holds six rows in that order.
            for (Quote p : quote.plates().ranked(direction).subList(0, 3)) {
                Quote lead = quote.plates().leader(p);
                // The leader's rate drops its '+' sign while the plate's rate keeps it. For
                // example, a leader at +5.00% shows as "5.00%"; a minus sign stays.
                expected.add(p.name + " " + rate(p) + " " + lead.name + " " + price(lead, lead.last) + " " + rate(lead).replace("+", ""));
            }
        }
        assertTrue(await(() -> section(rows(hs), "板块").equals(expected), 10000));

        AdapterView<?> grid = (AdapterView<?>) hs.findViewById(R.id.hkMarketGrid);
        assertTrue(await(() -> rows(grid).get(0).contains("."), 10000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MinuteScreen index = next(main, MinuteScreen.class);
        List<String> lifting = new ArrayList<>();
        List<Quote> sh = new ArrayList<>();
        for (Quote q : quote.market().ofType(1)) {
            // Only SH-prefixed type-1 stocks with a positive contribution enter the list; zero and
            // negative contributions are left out.
            if (q.code.startsWith("SH") && quote.plates().contribution(q) > 0) {
                sh.add(q);
            }
        }
        sh.sort(Comparator.comparingInt((Quote q) -> quote.plates().contribution(q)).reversed());
        for (Quote q : sh) {
            // Contribution is held in hundredths, so 1234 becomes "12.34". It is followed by the
            // stock's signed rate.
            lifting.add(q.name + " " + String.format("%.2f", quote.plates().contribution(q) / 100.0) + " " + rate(q));
        }
        // On an index page the more menu's item 3 opens the contribution view. On a stock page the
        // positions lead elsewhere: 2 to the linked sectors, 3 to 盘口, 4 to F10.
        menu(index, 3);
        assertTrue(await(() -> find(index.getWindow().getDecorView(), ContributeView.class) != null, 5000));
        ContributeView contribution = find(index.getWindow().getDecorView(), ContributeView.class);
        ViewGroup left = (ViewGroup) fieldQuietly(contribution, "mLeftColumn");
        assertTrue(await(() -> lines(left).equals(lifting), 10000));
        // namesWhole fails when any name's measured text is wider than its content area, that is,
        // when a name would be clipped.
        assertTrue(await(() -> namesWhole(left), 5000));
        png(index, "contribution");
        index.finish();

        MinuteScreen stock = stockPage(main, "SH600036");
        menu(stock, 2);
        List<String> sectors = new ArrayList<>();
        for (Quote p : quote.plates().quotes()) {
            // A plate links to the stock when its member list contains the stock's Quote, matched
            // by equals. The expected order is that of plates().quotes().
            if (quote.plates().members(p).contains(quote.market().get("SH600036"))) {
                sectors.add(p.name + " " + rate(p));
            }
        }
        assertTrue(await(() -> find(stock.getWindow().getDecorView(), PlateLinkageView.class) != null, 5000));
        PlateLinkageView linkage = find(stock.getWindow().getDecorView(), PlateLinkageView.class);
        assertTrue(await(() -> plates(linkage).equals(sectors), 10000));
        png(stock, "plate-linkage");
    }

    /**
     * Opens the sector list and checks it holds one row per plate. Then opens the first two plates
     * and checks their member tables and region data.
     */
    @Test
    public void aSectorOfTheSectorListOpensItsStocks() throws Exception {
        NewMainScreen main = startToMainScreen();
        sectionMore(main, "板块");
        MarketPlateScreen sectors = next(main, MarketPlateScreen.class);
        TableLayout_Module table = find(sectors.getWindow().getDecorView(), TableLayout_Module.class);
        // getCode holds one entry per row, so its size equals the number of plates once the list
        // is complete.
        assertTrue(await(() -> table.getCode() != null && table.getCode().size() == quote.plates().quotes().size(), 10000));
        png(sectors, "sectors");
        for (Quote plate : quote.plates().quotes().subList(0, 2)) {
            int row = 0;
            // Codes in this table carry a '#' suffix after the plate code. The search has no
            // bound, so it ends in an IndexOutOfBoundsException if no row matches.
            while (!table.getCode().get(row).startsWith(plate.code + "#")) {
                row++;
            }
            tapRow(table, row);
            MarketSubPlateScreen list = next(sectors, MarketSubPlateScreen.class);
            TableLayout_Market stocks = find(list.getWindow().getDecorView(), TableLayout_Market.class);
            List<Quote> members = new ArrayList<>(quote.plates().members(plate));
            members.sort(Comparator.comparingInt(Quote::changeRate).reversed());
            assertEquals(table(members), await(stocks, members.size()));
            // The first entry of getRegionData is the plate's name as the member screen received
            // it.
            assertTrue(await(() -> stocks.getRegionData() != null && plate.name.equals(stocks.getRegionData()[0]), 5000));
            png(list, "sector-" + plate.code);
            list.finish();
        }
    }

    /** The market names of both grids of an expandable grid. */
    private static List<String> names(ExpandalbeGridView grid) {
        // Both sub-grids are read through their adapters, so items that are not laid out still
        // count. The null check runs before each getCount because a grid may have no adapter yet.
        List<String> out = new ArrayList<>();
        for (int id : new int[] {R.id.first_grid, R.id.next_grid}) {
            AdapterView<?> g = grid.findViewById(id);
            for (int i = 0; g.getAdapter() != null && i < g.getAdapter().getCount(); i++) {
                Object item = g.getAdapter().getItem(i);
                // Items may be MarketVo objects, whose name is used, or anything else, which is
                // turned into its string.
                String name = item instanceof MarketVo ? ((MarketVo) item).getName() : String.valueOf(item);
                if (!name.equals("更多")) {   // the grid's own expander cell
                    out.add(name);
                }
            }
        }
        return out;
    }

    /** The stock page of `code`, opened from the search. */
    private static MinuteScreen stockPage(NewMainScreen main, String code) throws Exception {
        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.RIGHT_ID).performClick();
        // The code is typed without its two-letter prefix, so SH600036 is entered as 600036.
        SearchStockScreen search = next(main, SearchStockScreen.class);
        ((EditText) search.findViewById(R.id.edit)).setText(code.substring(2));
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.searchstock_listview);
        // Exactly one result is required, so the click below can only open the stock that was
        // asked for.
        assertTrue(await(() -> rows(results).size() == 1, 5000));
        results.performItemClick(results.getChildAt(0), 0, 0);
        return next(search, MinuteScreen.class);
    }

    /** Taps the "more" of the HS market page's section `label`. */
    private static void sectionMore(NewMainScreen main, String label) throws Exception {
        AdapterView<?> hs = hsMarket(main);
        assertTrue(await(() -> rows(hs).contains(label), 5000));
        // The label's row is built afresh through the adapter, so the section need not be scrolled
        // into view for its more to be found.
        more(hs.getAdapter().getView(rows(hs).indexOf(label), null, hs), label).performClick();
    }

    /** How many trade bars (买入 卖出 …) the screen shows in its window. */
    private static int bottomBars(View v) {
        // A view counts only if it is a CustomBottomLayout, is shown, and has some area in the
        // window. Counting goes on into children, so nested bars add up too.
        int n = v instanceof CustomBottomLayout && v.isShown() && v.getGlobalVisibleRect(new Rect()) ? 1 : 0;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            n += bottomBars(((ViewGroup) v).getChildAt(i));
        }
        return n;
    }

    /** The HS market page of the market tab. */
    private static AdapterView<?> hsMarket(NewMainScreen main) throws Exception {
        main.findViewById(R.id.bottom_menu_button3).performClick();
        assertTrue(await(() -> main.findViewById(R.id.market_hs_listview) != null, 5000));
        return (AdapterView<?>) main.findViewById(R.id.market_hs_listview);
    }

    /** Opens item `position` of the stock page's "more" menu. */
    private static void menu(MinuteScreen page, int position) throws Exception {
        ((CustomHeader) page.findViewById(R.id.stock_chart_title)).findViewWithTag(CustomHeader.MORE_ID).performClick();
        // The menu is the latest popup window recorded by Robolectric's application shadow, so
        // this lookup must come right after the more click.
        AdapterView<?> menu = find(shadowOf(page.getApplication()).getLatestPopupWindow().getContentView(), AdapterView.class);
        menu.performItemClick(menu.getChildAt(position), position, 0);
    }

    /** "name rate" of each sector the linkage view holds. */
    private static List<String> plates(PlateLinkageView view) {
        List<String> out = new ArrayList<>();
        List<?> items = (List<?>) fieldQuietly(view, "mItems");
        // A missing item list yields an empty result, which lets a poll keep waiting instead of
        // failing.
        for (Object item : items == null ? new ArrayList<>() : items) {
            // Each item contributes its name and zf fields as they are, joined by one space.
            out.add(fieldQuietly(item, "name") + " " + fieldQuietly(item, "zf"));
        }
        return out;
    }

    /** Whether the name (first cell) of each row of `column` has the width its whole text needs. */
    private static boolean namesWhole(ViewGroup column) {
        for (int i = 0; i < column.getChildCount(); i++) {
            // Each row must be a ViewGroup whose first child is the TextView holding the name.
            TextView name = (TextView) ((ViewGroup) column.getChildAt(i)).getChildAt(0);
            // The room for text is the width less the total left and right padding; a text wider
            // than that would be cut.
            if (name.getPaint().measureText(name.getText().toString()) > name.getWidth() - name.getTotalPaddingLeft() - name.getTotalPaddingRight()) {
                return false;
            }
        }
        return true;
    }

    /** The shown texts of each child row of `column`. */
    private static List<String> lines(ViewGroup column) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < column.getChildCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(column.getChildAt(i), b);
            // trim drops the space that texts leaves after the last piece.
            out.add(b.toString().trim());
        }
        return out;
    }

    /** "code name price" of the rows `await(table, n)` gives. */
    static List<String> firstThree(List<String> rows) {
        List<String> out = new ArrayList<>();
        for (String r : rows) {
            // Cutting at the last space drops the rate, so "A1 name 7.10 1.20" becomes "A1 name
            // 7.10". A row without any space makes substring throw.
            out.add(r.substring(0, r.lastIndexOf(' ')));
        }
        return out;
    }


    /**
     * Adds the market menu fragment directly on top of the main screen. Checks that its futures
     * grid lists 常用商品 followed by the exchange names `quote` sends.
     */
    @Test
    public void marketMenuListsTheFuturesExchangesTheServerSends() throws Exception {
        NewMainScreen main = startToMainScreen();
        MarketMenuFragment menu = new MarketMenuFragment();
        // commitNow attaches the fragment synchronously, so getView is already non-null on the
        // next line.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, menu).commitNow();
        ExpandalbeGridView futures = menu.getView().findViewById(R.id.gridview_futures);
        List<String> expected = new ArrayList<>();
        expected.add("常用商品");
        // The expected names follow the iteration order of the map that exchanges returns.
        expected.addAll(quote.others().exchanges("商品期货").values());
        assertTrue(await(() -> names(futures).equals(expected), 10000));
        png(main, "market-menu");
    }

    /**
     * Types a code prefix and checks the search lists each matching quote. Then opens the last hit
     * and checks the stock page's title and first detail panel.
     */
    @Test
    public void searchFindsStocksByCodeAndOpensTheStockPageWithTheDaysQuote() throws Exception {
        NewMainScreen main = startToMainScreen();
        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.RIGHT_ID).performClick();
        SearchStockScreen search = next(main, SearchStockScreen.class);
        ((EditText) search.findViewById(R.id.edit)).setText("600");
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.searchstock_listview);
        List<Quote> hits = new ArrayList<>();
        List<String> expected = new ArrayList<>();
        for (Quote h : quote.market().all()) {
            // Matching uses the code without its two-letter prefix, in all()'s order. For example,
            // SH600036 matches "600" and SZ300750 does not.
            if (h.code.substring(2).startsWith("600")) {
                hits.add(h);
                expected.add(h.code.substring(2) + " " + h.name);
            }
        }
        assertTrue(await(() -> rows(results).equals(expected), 5000));
        png(search, "search");

        int pick = hits.size() - 1;
        // getChildAt(pick) needs the last hit's row to be attached to the list; pick is also
        // passed as the position.
        results.performItemClick(results.getChildAt(pick), pick, 0);
        MinuteScreen page = next(search, MinuteScreen.class);
        Quote q = hits.get(pick);
        Object minute = field(page, "mMinuteFragment");
        Object title = field(minute, "mTlineTitle");
        Object words = field(field(minute, "mMinuteContrl"), "minWCtrl");
        // awaitField polls until the panel array is set, since a reply fills it after the page
        // opens.
        String[] panel = (String[]) awaitField(words, "sOneDetail");
        png(page, "minute");
        assertEquals(q.name, field(title, "mStockName"));
        // mCurPrice holds the raw integer price, so it is compared with q.last unformatted.
        assertEquals(q.last, field(title, "mCurPrice"));
        // The panel's first four entries are open, previous close, high and low, each formatted
        // with the quote's decimals; 1234 at two decimals is "12.34".
        assertEquals(Arrays.asList(price(q, q.open), price(q, q.prevClose), price(q, q.high), price(q, q.low)),
                Arrays.asList(panel).subList(0, 4));
    }

    /**
     * For one SH and one SZ stock, checks the intraday chart, order book, ticks, text sizes,
     * bottom bars and 总手 figure. Then checks the K-line ddx series, the period switches, and the
     * indicator menu.
     */
    @Test
    public void stockPageDrawsEachStocksMinuteLineOrderBookTicksAndKlinePeriods() throws Exception {
        NewMainScreen main = startToMainScreen();
        for (String code : new String[] {"SH600036", "SZ300750"}) {
            Quote q = quote.market().get(code);
            MinuteScreen page = stockPage(main, code);
            Object minute = field(page, "mMinuteFragment");
            Object chart = field(minute, "mMinuteCtrl");
            // The chart is complete at 241 points: the first at 930 and the last, index 240, at
            // 1500, as the next assertion checks.
            assertTrue(await(() -> (Integer) fieldQuietly(chart, "length") == 241, 10000));
            int[][] points = (int[][]) field(chart, "data");
            int[][] tape = quote.tape().minutes(q);
            int high = 0;
            // The highest second field over all points must equal the day's high.
            for (int[] p : points) {
                high = Math.max(high, p[1]);
            }
            assertEquals(Arrays.asList(930, q.open, 1500, q.last, q.high),
                    Arrays.asList(points[0][0], points[0][1], points[240][0], points[240][1], high));
            // The middle point's third field must equal the fourth column of the tape at the same
            // index.
            assertEquals(tape[120][3], points[120][2]);
            Object words = field(field(minute, "mMinuteContrl"), "minWCtrl");
            String[] book = (String[]) awaitField(words, "sTwoDetail");
            // Entry 8 of the book is one price unit above the last price, and entry 10 is the last
            // price itself.
            assertEquals(Arrays.asList(price(q, q.last + 1), price(q, q.last)), Arrays.asList(book[8], book[10]));
            String[][] ticks = (String[][]) awaitField(words, "sThreeDetail");
            // The last tick must be at 15:00:00 at the last price.
            assertEquals(Arrays.asList("15:00:00", price(q, q.last)), Arrays.asList(ticks[ticks.length - 1]).subList(0, 2));
            // legible: the chart's five price labels fit its price area and the title's figures are no smaller; one bottom bar
            int label = (Integer) field(chart, "mTextSize");
            Object title = field(minute, "mTlineTitle");
            assertTrue(label * 5 <= (Integer) field(chart, "priceHeight") && label > 0);
            assertTrue((Integer) field(title, "mIncSize") >= label && (Integer) field(title, "mMinSize") >= label);
            assertEquals(1, bottomBars(page.getWindow().getDecorView()));
            // the title's 总手: the day's volume in 万, cut (not rounded) to two decimals
            assertEquals(String.format("%d.%02d万", q.volume / 10000, q.volume % 10000 / 100), drawnBeside((View) title, "总手"));
            png(page, "minute-" + code);

            page.findViewById(R.id.btn_kline_mm).performClick();
            Object kline = field(page, "mKlineFragment");
            Object ctrl = field(kline, "klineCtrl");
            // The K-line data must be set before the ddx wait starts. Only the last ddx.size()
            // entries of ddx row 0 are compared, since lastOf takes the tail.
            awaitField(ctrl, "data");
            List<Integer> ddx = new ArrayList<>();
            for (int[] d : quote.tape().ddxDdy(q)) {
                ddx.add(d[1]);
            }
            assertTrue(await(() -> fieldQuietly(ctrl, "ddx") != null && lastOf(((int[][]) fieldQuietly(ctrl, "ddx"))[0], ddx.size()).equals(ddx), 10000));
            AdapterView<?> periods = (AdapterView<?>) field(kline, "kindPupGrid");
            periods.performItemClick(null, 1, 0);
            // a refresh of the former period that was under way may land before the new bars
            assertTrue(await(() -> bars(ctrl).size() >= 48 && bars(ctrl).get(bars(ctrl).size() - 1)[0] > 1 << 30, 10000));
            // Only the last 48 bars are checked: the first must open at the day's open, and the
            // 48th must close (field 4) at the last price.
            List<int[]> fives = bars(ctrl).subList(bars(ctrl).size() - 48, bars(ctrl).size());
            assertEquals(Arrays.asList(q.open, q.last), Arrays.asList(fives.get(0)[1], fives.get(47)[4]));
            // the candles' area lies on screen, under the one bottom bar the page shows
            png(page, "kline-" + code);   // drawing the page ends the pager's scroll to the K-line page
            View chartView = (View) ctrl;
            Object candles = field(ctrl, "rectCursor");
            int top = (Integer) field(candles, "y"), bottom = top + (Integer) field(candles, "height");
            Rect shown = new Rect();
            // The visible rect must start at the chart's left edge and span the candle area's full
            // height, from its top to its bottom.
            assertTrue(chartView.getLocalVisibleRect(shown) && shown.left == 0 && shown.top <= top && shown.bottom >= bottom);
            assertEquals(1, bottomBars(page.getWindow().getDecorView()));
            // After position 6 is picked, the wait ends once the last bar's key equals the last
            // key of tape series 7. That bar is then checked against the last bar of series 8.
            periods.performItemClick(null, 6, 0);
            List<int[]> days = quote.tape().bars(q, 7);
            assertTrue(await(() -> bars(ctrl).size() > 0 && bars(ctrl).get(bars(ctrl).size() - 1)[0] == days.get(days.size() - 1)[0], 10000));
            int[] week = bars(ctrl).get(bars(ctrl).size() - 1);
            List<int[]> weeks = quote.tape().bars(q, 8);
            // Expected: the open of series 8's last bar, the day's last price as close, and field
            // 5 of that bar divided by 10000 in long arithmetic before narrowing to int.
            assertEquals(Arrays.asList(weeks.get(weeks.size() - 1)[1], q.last, (int) (weeks.get(weeks.size() - 1)[5] / 10000L)),
                    Arrays.asList(week[1], week[4], week[5]));
            // the indicator button's menu: the word tapped names what the chart then draws (mode 1 draws MACD)
            Object button = field(ctrl, "recVolBtn");
            // Taps 4 pixels inside the top-left corner of recVolBtn's rectangle, so the touch
            // lands within the button.
            tap(chartView, (Integer) field(button, "x") + 4, (Integer) field(button, "y") + 4);
            PopupWindow menu = (PopupWindow) field(kline, "mPopupWindow");
            AdapterView<?> indicators = (AdapterView<?>) field(kline, "volPopGrid");
            assertTrue(menu.isShowing());
            png(menu.getContentView(), "kline-indicator-menu-" + code);
            // The MACD item is found by its text rather than by a fixed position.
            indicators.performItemClick(null, rows(indicators).indexOf("MACD"), 0);
            assertEquals(Arrays.asList(1, "MACD"), Arrays.asList(field(ctrl, "mode"), field(ctrl, "indexName")));
            page.finish();
            // The idle after finishing gives the closed page time to go before the next code's
            // page is opened.
            idle(200);
        }
    }

    /**
     * Opens the big trades tab of a stock page, then taps the table's more at its bottom and
     * expects a second batch of trades.
     */
    @Test
    public void stockPageBigTradesMoreLoadsTheNextPage() throws Exception {
        NewMainScreen main = startToMainScreen();
        MinuteScreen page = stockPage(main, "SH600036");
        page.findViewById(R.id.menu_ty202).performClick();
        View table = page.findViewById(R.id.minute_listtable);
        // The table must hold its first 20 trades and have been laid out, since the taps below use
        // its height.
        assertTrue(await(() -> trades(table) == 20 && table.getHeight() > 0, 5000));
        // once the page has brought up the tabs (its scroll ends on a draw), scrolled down to the
        // table's last row, its "more", and tapped there
        idle(500);
        png(page, "big-trades");
        // Scrolling to the table's bottom brings its last row and its more into view.
        page.findViewById(R.id.minute_scrollview).scrollTo(0, table.getBottom());
        png(page, "big-trades-more");
        // The tap lands at the table's horizontal middle, 10 pixels above its bottom, where the
        // more sits.
        tap(table, table.getWidth() / 2, table.getHeight() - 10);
        // 40 trades means a second batch of 20 was added to the first.
        assertTrue(await(() -> trades(table) == 40, 5000));
    }

    /**
     * For two stocks, checks the intraday fund flow and news time. Then checks the K-line ddz
     * series, flags, lines and ex-rights against quote.stockPage()'s data. Finally opens a page
     * for a code the server lacks and expects the not-found dialog.
     */
    @Test
    public void stockPageDrawsFundFlowNewsMarkDayIndicatorsAndExRights() throws Exception {
        NewMainScreen main = startToMainScreen();
        StockPageDesk desk = quote.stockPage();
        for (String code : new String[] {"SH600036", "SZ000858"}) {
            Quote q = quote.market().get(code);
            MinuteScreen page = stockPage(main, code);
            Object chart = field(field(page, "mMinuteFragment"), "mMinuteCtrl");
            int[] flow = (int[]) awaitField(chart, "tradeVol");
            // The arrays are compared through toString, so their content decides, not their
            // identity.
            assertEquals(Arrays.toString(desk.flow(q)), Arrays.toString(flow));
            assertEquals(desk.newsTime(q), field(chart, "infoTime"));

            page.findViewById(R.id.btn_kline_mm).performClick();
            Object ctrl = field(field(page, "mKlineFragment"), "klineCtrl");
            List<int[]> days = desk.days(q);
            List<Integer> ddz = new ArrayList<>(), width = new ArrayList<>(), flags = new ArrayList<>(), lines = new ArrayList<>();
            for (int[] d : days) {
                ddz.add(d[1]);
                width.add(d[2]);
                // Only bit 0 of field 4 is the expected flag, so 5 gives 1 and 4 gives 0.
                flags.add(d[4] & 1);
                lines.add(d[5]);
            }
            // The wait needs both ddz and tag to be present, and the tail of ddz row 0 to equal
            // the field 1 series.
            assertTrue(await(() -> fieldQuietly(ctrl, "ddz") != null && fieldQuietly(ctrl, "tag") != null
                    && lastOf(((int[][]) fieldQuietly(ctrl, "ddz"))[0], days.size()).equals(ddz), 10000));
            assertEquals(width, lastOf(((int[][]) field(ctrl, "ddz"))[1], days.size()));
            int[][] tag = (int[][]) field(ctrl, "tag");
            int[][] bs = (int[][]) field(ctrl, "bs");
            List<Integer> shownFlags = new ArrayList<>(), shownLines = new ArrayList<>();
            // Only the last days.size() bars are checked. Each bar's flag picks which column of
            // its bs row must equal field 5.
            for (int i = tag.length - days.size(); i < tag.length; i++) {
                shownFlags.add(tag[i][0]);
                shownLines.add(bs[i][tag[i][0]]);
            }
            assertEquals(flags, shownFlags);
            assertEquals(lines, shownLines);
            List<String> events = new ArrayList<>();
            for (int[] e : desk.exrights(q, false)) {
                // Each event is compared as the triple held at the same index in the three
                // parallel ex-rights arrays.
                events.add(e[0] + " " + e[1] + " " + e[2]);
            }
            List<String> shownEvents = new ArrayList<>();
            int[] dates = (int[]) field(ctrl, "exRightsTime");
            for (int i = 0; i < dates.length; i++) {
                shownEvents.add(dates[i] + " " + ((int[]) field(ctrl, "exRightsMulti"))[i] + " " + ((int[]) field(ctrl, "exRightsAdd"))[i]);
            }
            assertEquals(events, shownEvents);
            png(page, "kline-indicators-" + code);
            page.finish();
            idle(200);
        }

        // no tap reaches a code the quote server lacks (the search and the lists offer only its codes):
        // the page opened as a search row opens it (code and name), with a code the data set doesn't hold
        Intent wrong = new Intent(main, MinuteScreen.class).putExtra("code", "SZ009999").putExtra("name", "");
        // setup runs the activity through create, start and resume, with the code and name extras
        // a search row would pass.
        MinuteScreen page = Robolectric.buildActivity(MinuteScreen.class, wrong).setup().get();
        // Passes once the latest alert dialog shows the stock_unexist message.
        assertTrue(await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && page.getString(R.string.stock_unexist)
                .equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()), 5000));
    }

    /**
     * Checks search by pinyin initials, by a partial pinyin and by Chinese name, then a query with
     * no hits, then the watch list that an emptied box shows.
     */
    @Test
    public void searchFindsStocksByPinyinInitialsAndByName() throws Exception {
        NewMainScreen main = startToMainScreen();
        // from a stock page, whose refreshes (and the home page's) go on under the search
        MinuteScreen page = stockPage(main, "SH600036");
        ((CustomHeader) page.findViewById(R.id.stock_chart_title)).findViewWithTag(CustomHeader.RIGHT_ID).performClick();
        SearchStockScreen search = next(page, SearchStockScreen.class);
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.searchstock_listview);
        // Each pair is what is typed and the one code it must find.
        String[][] asked = {{"GZMT", "SH600519"}, {"pa", "SZ000001"}, {"中国", "SH601318"}};
        for (String[] typed : asked) {
            Quote q = quote.market().get(typed[1]);
            ((EditText) search.findViewById(R.id.edit)).setText(typed[0]);
            List<String> expected = Arrays.asList(q.code.substring(2) + " " + q.name);
            assertTrue(typed[0], await(() -> rows(results).equals(expected), 5000));
            // The second check after idle(6000) makes sure the refreshes still running in the
            // background do not replace the results later.
            idle(6000);
            assertEquals(typed[0], expected, rows(results));
        }
        ((EditText) search.findViewById(R.id.edit)).setText("QXZ");
        assertTrue(await(() -> rows(results).isEmpty(), 5000));
        png(search, "search-pinyin");
        // an emptied box lists the watch list again, each row marked as added
        List<String> watched = new ArrayList<>();
        // The expected rows follow the order of Globe.vecFreeStock: each code without its prefix,
        // then the name, then 已添加.
        for (String code : Globe.vecFreeStock) {
            watched.add(code.substring(2) + " " + quote.market().get(code).name + " 已添加");
        }
        ((EditText) search.findViewById(R.id.edit)).setText("");
        assertTrue(await(() -> rows(results).equals(watched), 5000));
        png(search, "search-watched");
        idle(6000);
        assertEquals(watched, rows(results));
    }

    /**
     * For two stocks, opens F10 from the more menu and checks the loaded address names the stock's
     * market and code. Then fetches that page and checks it names the stock and its float shares.
     */
    @Test
    public void f10ItemLoadsTheStocksPageFromTheContentHost() throws Exception {
        NewMainScreen main = startToMainScreen();
        for (String code : new String[] {"SH600036", "SZ000858"}) {
            Quote q = quote.market().get(code);
            MinuteScreen page = stockPage(main, code);
            menu(page, 4);
            assertTrue(await(() -> find(page.getWindow().getDecorView(), BrowserView.class) != null, 5000));
            String url = shadowOf(find(page.getWindow().getDecorView(), BrowserView.class)).getLastLoadedUrl();
            // For example, SH600036 must load a path containing
            // /wap/news/stock/SH/600036/trader-index.html.
            assertTrue(url, url.contains("/wap/news/stock/" + code.substring(0, 2) + "/" + code.substring(2) + "/trader-index.html"));
            HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
            // The page is fetched over a real HTTP connection and decoded from UTF-8 bytes.
            String html = new String(http.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
            // The name and code are joined by full-width parentheses, and the float shares appear
            // in 万股 exactly as `quote`'s integer.
            assertTrue(html, html.contains(q.name + "（" + code.substring(2) + "）") && html.contains("流通A股：" + q.floatShares + "万股"));
            page.finish();
        }
    }

    /**
     * Checks the first index's day K-line and its 盘口 panel. Then checks a stock's 盘口 figures 外盘,
     * 内盘 and 总市值, as drawn on the canvas.
     */
    @Test
    public void indexPageShowsTheDaysKlineBarAndQuoteDetails() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        assertTrue(await(() -> main.findViewById(R.id.market_hs_listview) != null, 5000));
        AdapterView<?> grid = (AdapterView<?>) main.findViewById(R.id.market_hs_listview).findViewById(R.id.hkMarketGrid);
        assertTrue(await(() -> rows(grid).get(0).contains("."), 10000));
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        MinuteScreen page = next(main, MinuteScreen.class);
        Quote q = quote.market().get("SH000001");
        assertEquals(q.code, page.stockCode);

        page.findViewById(R.id.btn_kline_mm).performClick();
        int[][] bars = (int[][]) awaitField(field(field(page, "mKlineFragment"), "klineCtrl"), "data");
        png(page, "kline");
        // The bar count must equal the length of tape series 7, and the last bar must be the data
        // set's day.
        int last = quote.tape().bars(q, 7).size() - 1;
        assertEquals(last + 1, bars.length);
        // The key packs the date as year*10000 + month*100 + day, followed by open, high, low and
        // last.
        assertEquals(Arrays.asList(quote.market().year * 10000 + quote.market().month * 100 + quote.market().day,
                q.open, q.high, q.low, q.last), Arrays.asList(bars[last][0], bars[last][1], bars[last][2], bars[last][3], bars[last][4]));

        ((CustomHeader) page.findViewById(R.id.stock_chart_title)).findViewWithTag(CustomHeader.MORE_ID).performClick();
        AdapterView<?> menu = find(shadowOf(page.getApplication()).getLatestPopupWindow().getContentView(), AdapterView.class);
        // On an index page, 盘口 is item 2 of the more menu; its text is checked before the click.
        assertEquals("盘口", rows(menu).get(2));
        menu.performItemClick(menu.getChildAt(2), 2, 0);
        assertTrue(await(() -> find(page.getWindow().getDecorView(), PankouInformationView.class) != null, 5000));
        String[] shown = (String[]) awaitField(find(page.getWindow().getDecorView(), PankouInformationView.class), "mData");
        png(page, "quote-details");
        // mData positions 0, 4, 5, 16 and 17 hold last, open, previous close, high and low.
        assertEquals(Arrays.asList(price(q, q.last), price(q, q.open), price(q, q.prevClose), price(q, q.high), price(q, q.low)),
                Arrays.asList(shown[0], shown[4], shown[5], shown[16], shown[17]));

        page.finish();
        // a stock's 盘口: 外盘 the buy ticks' volume, 内盘 the rest, 总市值 its total shares at the last price
        Quote stock = quote.market().get("SH601318");
        MinuteScreen stockPage = stockPage(main, stock.code);
        menu(stockPage, 3);
        assertTrue(await(() -> find(stockPage.getWindow().getDecorView(), PankouInformationView.class) != null, 5000));
        View pankou = find(stockPage.getWindow().getDecorView(), PankouInformationView.class);
        awaitField(pankou, "mData");
        // drawnBeside draws the view into a bitmap of its size, and Bitmap.createBitmap rejects a
        // zero height, so the panel must be laid out first.
        assertTrue(await(() -> pankou.getHeight() > 0, 5000));
        png(stockPage, "quote-details-" + stock.code);
        int outer = quote.tape().outer(stock);
        assertEquals(Arrays.asList(String.valueOf(outer), String.valueOf(stock.volume - outer)),
                Arrays.asList(drawnBeside(pankou, "外盘"), drawnBeside(pankou, "内盘")));
        String cap = drawnBeside(pankou, "总市值");
        // totalShares is widened to long before the product, so the product cannot overflow int.
        // For example, 2000000 × 5000 / 1000000 = 10000, so the figure must start with "10000."
        // and end with 亿.
        assertTrue(cap, cap.startsWith((long) stock.totalShares * stock.last / 1000000 + ".") && cap.endsWith("亿"));
    }

    /**
     * Checks the 港股 page's 港股通 section, index grid, and full table with its southbound band. Then
     * checks the 全球 page's rows and the 原油 futures list.
     */
    @Test
    public void hkAndGlobalPagesShowTheHongKongListsAndWorldQuotes() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        assertTrue(await(() -> tab(main.findViewById(R.id.market_tab), "港股") != null, 5000));
        tab(main.findViewById(R.id.market_tab), "港股").performClick();
        List<Quote> hk = new ArrayList<>();
        for (Quote q : quote.market().all()) {
            if (q.lists.contains(207)) {
                hk.add(q);
            }
        }
        // The expected section is the three highest rates going down, then the three lowest
        // starting from the very lowest.
        hk.sort(Comparator.comparingInt(Quote::changeRate).reversed());
        List<String> expected = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            expected.add(row(hk.get(i)));
        }
        for (int i = 0; i < 3; i++) {
            expected.add(row(hk.get(hk.size() - 1 - i)));
        }
        // page finds the list whose rows contain 港股通, and after takes the six rows that follow
        // that label.
        assertTrue(await(() -> after(rows(page(main, "港股通")), "港股通", 6).equals(expected), 10000));
        AdapterView<?> grid = (AdapterView<?>) page(main, "港股通").findViewById(R.id.hkMarketGrid);
        assertTrue(await(() -> rows(grid).get(2).contains("."), 10000));
        png(main, "hk-market");
        String[] codes = {"HKHSI", "HKHSCEI", "HKHSCCI"};
        for (int i = 0; i < codes.length; i++) {
            Quote q = quote.market().get(codes[i]);
            // Only the start of each cell, name and price, is checked.
            assertTrue(rows(grid).get(i), rows(grid).get(i).startsWith(q.name + " " + price(q, q.last)));
        }
        // 港股通's more: every list-207 stock, by change rate down
        more(page(main, "港股通"), "港股通").performClick();
        TableLayout2955Activity connect = next(main, TableLayout2955Activity.class);
        TableLayout_Market connectTable = find(connect.getWindow().getDecorView(), TableLayout_Market.class);
        assertEquals(table(hk), await(connectTable, hk.size()));
        // under it the southbound band (2989): the data set's time, the reference rates, the day's quota and what is left
        MarketDay day = quote.market();
        // Each part is zero-padded, so hour 9 and minute 5 give "09:05".
        String time = String.format("%04d-%02d-%02d %02d:%02d:%02d", day.year, day.month, day.day, day.hour, day.minute, day.second);
        assertTrue(await(() -> time.equals(TradeJobTest.beside(connect, "时间")), 10000));
        // The reference rates are printed with toPlainString, so no exponent appears. The
        // remaining quota is the quota less what was bought, plus what was sold.
        assertEquals(Arrays.asList(day.hkReferenceRate(0).toPlainString(), day.hkReferenceRate(1).toPlainString(),
                        yi(day.southboundQuota), yi(day.southboundQuota - day.southboundBought + day.southboundSold)),
                Arrays.asList(TradeJobTest.beside(connect, "买入汇率"), TradeJobTest.beside(connect, "卖出汇率"),
                        TradeJobTest.beside(connect, "每日额度"), TradeJobTest.beside(connect, "剩余额度")));
        png(connect, "hk-connect-table");
        // Going back to main before switching tabs keeps the tab lookups on the main screen's
        // views.
        SettingsJobTest.back(connect, main);

        tab(main.findViewById(R.id.market_tab), "全球").performClick();
        List<String> world = new ArrayList<>();
        for (String c : new String[] {"IXDJIA", "IXNDX", "HKHSI", "IXSPX"}) {
            world.add(row(quote.market().get(c)));
        }
        assertTrue(await(() -> page(main, "全球股指") != null
                && after(rows(page(main, "全球股指")), "全球股指", 4).equals(world), 10000));
        for (String c : new String[] {"IBUSDCNYC", "FEEURUSD", "FEXAUUSD", "NXCLY0"}) {
            // These rows only have to appear somewhere in the list.
            assertTrue(c, await(() -> rows(page(main, "全球股指")).contains(row(quote.market().get(c))), 10000));
        }
        png(main, "global-market");
        // 原油's more: the 商品期货 exchange named 纽约NYMEX (2981) with its contracts
        Map<Integer, String> exchanges = quote.others().exchanges("商品期货");
        List<String> crude = new ArrayList<>();
        for (Map.Entry<Integer, String> e : exchanges.entrySet()) {
            // Only the exchange named 纽约NYMEX adds its contracts; each other entry adds nothing.
            for (Quote q : e.getValue().equals("纽约NYMEX") ? quote.others().contracts(e.getKey()) : new ArrayList<Quote>()) {
                crude.add(q.code + " " + q.name + " " + price(q, q.last));
            }
        }
        AdapterView<?> global = page(main, "全球股指");
        // The 原油 row is built through the adapter to reach its more, as sectionMore does.
        more(global.getAdapter().getView(rows(global).indexOf("原油"), null, global), "原油").performClick();
        FuturesActivity futures = next(main, FuturesActivity.class);
        TableLayout_Market table = find(futures.getWindow().getDecorView(), TableLayout_Market.class);
        // firstThree drops the table's rate column, since the expected rows hold only code, name
        // and price.
        assertEquals(crude, firstThree(await(table, crude.size())));
        png(futures, "futures-nymex");
    }

    /** Yuan in 亿 with four decimals, as the southbound band shows them. */
    private static String yi(long yuan) {
        // movePointLeft(8) divides by 10^8 exactly, and RoundingMode.DOWN cuts to four decimals,
        // so 123456789012 gives "1234.5678亿".
        return new BigDecimal(yuan).movePointLeft(8).setScale(4, RoundingMode.DOWN) + "亿";
    }

    /** The `n` rows after the label `name`. */
    private static List<String> after(List<String> rows, String name, int n) {
        int i = rows.indexOf(name);
        // A missing label gives an empty list; fewer than n rows after the label gives the rows
        // there are.
        return i < 0 ? new ArrayList<>() : rows.subList(i + 1, Math.min(i + 1 + n, rows.size()));
    }

    /** The tab of the market pager's indicator titled `name`, or null. */
    static View tab(View v, String name) {
        // Searches depth-first: the first TextView whose whole text equals name wins, and each
        // view is checked before its children.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)) {
            return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = tab(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The market page list (HK and global share a layout) whose rows hold the label `name`, or null. */
    private static AdapterView<?> page(NewMainScreen main, String name) {
        List<View> lists = new ArrayList<>();
        // Gathers each market_hk_listview in the window, then returns the first whose rows contain
        // the label; each is cast to AdapterView.
        collect(main.getWindow().getDecorView(), lists);
        for (View v : lists) {
            if (rows((AdapterView<?>) v).contains(name)) {
                return (AdapterView<?>) v;
            }
        }
        return null;
    }

    /**
     * Collects matching views depth-first, nested ones included.
     */
    private static void collect(View v, List<View> out) {
        if (v.getId() == R.id.market_hk_listview) {
            out.add(v);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    /** An x inside the header cell of the column named `header`. */
    private static int column(TableLayout_Market table, String header) throws Exception {
        int index = Arrays.asList((String[]) field(table, "headers")).indexOf(header);
        // getSelectColumn is private, so it is reached by reflection and called with each x.
        Method select = TableLayout_Market.class.getDeclaredMethod("getSelectColumn", int.class);
        select.setAccessible(true);
        // Scans x in steps of 4 and returns x + 2, the middle of the first step that maps to the
        // column, so the tap does not sit on the cell's edge.
        for (int x = 0; x < table.getWidth(); x += 4) {
            if ((Integer) select.invoke(table, x) == index) {
                return x + 2;
            }
        }
        throw new AssertionError("no column " + header);
    }

    /** "name price change" of each row, as the table holds them once `rows` rows are in. */
    static List<String> await(TableLayout_Market table, int rows) throws Exception {
        List<String> shown = new ArrayList<>();
        // Polls at most 300 times, with idle(100) before each read, and stops once at least `rows`
        // rows are in. A shorter list is returned as it is, so the caller's assertEquals shows
        // what arrived.
        for (int wait = 0; wait < 300 && shown.size() < rows; wait++) {
            idle(100);
            shown = rows(table);
        }
        return shown;
    }

    /** "code name price rate" of each row the table shows. */
    static List<String> rows(TableLayout_Market table) {
        List<String> shown = new ArrayList<>();
        Vector<String[]> data = table.getData();
        Vector<String> codes = table.getCode();
        for (int i = 0; data != null && i < data.size(); i++) {
            // codes and data are read index by index, so they must be the same length.
            shown.add(codes.get(i) + " " + data.get(i)[0] + " " + data.get(i)[1] + " " + data.get(i)[2]);
        }
        return shown;
    }

    private static List<String> table(List<Quote> stocks) {
        // The rate here is unsigned and has no percent sign: last 1100 and prevClose 1000 give
        // "10.00".
        List<String> out = new ArrayList<>();
        for (Quote q : stocks) {
            out.add(q.code + " " + q.name + " " + price(q, q.last) + " "
                    + String.format("%.2f", (q.last - q.prevClose) * 100.0 / q.prevClose));
        }
        return out;
    }

    private static String row(Quote q) {
        // Name, price and signed rate, the way texts flattens a row of a market page list.
        return q.name + " " + price(q, q.last) + " " + rate(q);
    }

    static String price(Quote q, int value) {
        // The stored integer is divided by 10^decimals and printed with that many decimals, so
        // 1234 at 2 decimals is "12.34". At 0 decimals the integer prints as it is.
        return String.format("%." + q.decimals + "f", value / Math.pow(10, q.decimals));
    }

    private static String rate(Quote q) {
        // A signed rate with a percent sign: last 950 and prevClose 1000 give "-5.00%".
        return String.format("%+.2f%%", (q.last - q.prevClose) * 100.0 / q.prevClose);
    }

    /** The rows after the label `name` up to the next label (a row of one text). */
    private static List<String> section(List<String> rows, String name) {
        List<String> out = new ArrayList<>();
        int i = rows.indexOf(name);
        // A missing label gives -1, which i++ raises to 0, and the i > 0 test then stops the loop.
        // For example, ["A", "x 1", "y 2", "B"] with label A gives the two middle rows.
        for (i++; i > 0 && i < rows.size() && rows.get(i).contains(" "); i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    /** The shown texts of each row the adapter makes, joined by spaces. */
    static List<String> rows(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        Adapter adapter = list.getAdapter();
        // Each row is built afresh by getView with no recycled view, so rows that are off screen
        // are read too.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            StringBuilder b = new StringBuilder();
            texts(adapter.getView(i, null, list), b);
            out.add(b.toString().trim());
        }
        return out;
    }

    static void texts(View v, StringBuilder b) {
        // A view that is INVISIBLE or GONE is skipped together with all its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        // Each non-empty text is appended followed by one space; an empty TextView adds nothing.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
            b.append(((TextView) v).getText()).append(' ');
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            texts(((ViewGroup) v).getChildAt(i), b);
        }
    }

    /** The "more" button beside the section label `name` of the market page, or null. */
    private static View more(View v, String name) {
        // A null start, as when a list has not been created yet, gives null.
        if (v == null) {
            return null;
        }
        // findViewById searches the label's parent and everything under it, so the moreTv may sit
        // anywhere below that parent.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(name)
                && ((View) v.getParent()).findViewById(R.id.moreTv) != null) {
            return ((View) v.getParent()).findViewById(R.id.moreTv);
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = more(((ViewGroup) v).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The text `view` draws next after `label` on its line (a canvas-drawn label and its figure), or null. */
    private static String drawnBeside(View view, String label) {
        List<String> texts = new ArrayList<>();
        List<Float> lines = new ArrayList<>();
        // The canvas records the text and baseline y of each call to the String overload of
        // drawText and draws nothing. Text drawn through the other overloads is not recorded.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
                lines.add(y);
            }
        });
        int at = texts.indexOf(label);
        // The figure is the first later text on the same baseline as the label. For example, texts
        // ["外盘", "1200", "内盘", "800"] on one line give "1200" for 外盘. A missing label gives null.
        for (int i = at + 1; at >= 0 && i < texts.size(); i++) {
            if (lines.get(i).equals(lines.get(at))) {
                return texts.get(i);
            }
        }
        return null;
    }

    /** A tap on row `row` of the table's content. */
    static void tapRow(View table, int row) throws Exception {
        Object content = field(table, "rectContent");
        // rectContent's public getY, reached through getMethod, gives the top of the table's
        // content.
        int top = (Integer) content.getClass().getMethod("getY").invoke(content);
        // Taps 20 pixels in from the left, at the vertical middle of the row; with top 60 and
        // cellHeight 40, row 2 is tapped at y 160.
        tap(table, 20, top + (Integer) field(table, "cellHeight") * row + (Integer) field(table, "cellHeight") / 2);
    }

    /** The number of big trades the stock page's table holds. */
    private static int trades(View table) {
        Object info = fieldQuietly(table, "mTradeInfo");
        // No trade info yet counts as 0 trades, so the caller's poll goes on.
        return info == null ? 0 : ((List<?>) fieldQuietly(info, "mTradeElems")).size();
    }

    /** A finger tap at (x, y) of the view. */
    private static void tap(View view, int x, int y) throws Exception {
        // A down at time 0 and an up at 50 on the same point make a tap rather than a drag.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(200);
    }

    /** The field once the screen has set it (the values a drawn widget draws come in with the replies). */
    private static Object awaitField(Object o, String name) throws Exception {
        // field throws checked exceptions, so they are rethrown as an unchecked AssertionError.
        // await's own result is ignored; the assertion below reports a field that was never set.
        await(() -> {
            try {
                return field(o, name) != null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        }, 5000);
        Object value = field(o, name);
        assertTrue(name + " never set", value != null);
        return value;
    }

    /** The last `n` values of a series. */
    private static List<Integer> lastOf(int[] series, int n) {
        List<Integer> out = new ArrayList<>();
        // Math.max keeps the start at 0 when the series holds fewer than n values, so n 5 over 3
        // values gives all 3.
        for (int i = Math.max(0, series.length - n); i < series.length; i++) {
            out.add(series[i]);
        }
        return out;
    }

    /** The bars the K-line control holds. */
    private static List<int[]> bars(Object ctrl) {
        int[][] data = (int[][]) fieldQuietly(ctrl, "data");
        // An unset data field gives an empty list. Arrays.asList gives a fixed-size view backed by
        // the array.
        return data == null ? new ArrayList<>() : Arrays.asList(data);
    }

    /** The field, or null while it can't be read. */
    static Object fieldQuietly(Object o, String name) {
        try {
            // Any failure, a missing field or a null object, becomes null. This suits polls that
            // run before a widget has built its state.
            return field(o, name);
        } catch (Exception e) {
            return null;
        }
    }

    /** A field of a drawn widget or screen (the values it draws), found up its class chain. */
    static Object field(Object o, String name) throws Exception {
        // getDeclaredField sees only one class's own fields, so the search climbs the superclasses
        // and returns the nearest declaration.
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(o);
            } catch (NoSuchFieldException e) {
                // up the chain
            }
        }
        // This line is reached only when no class in the chain declares the field.
        throw new NoSuchFieldException(name);
    }
}
