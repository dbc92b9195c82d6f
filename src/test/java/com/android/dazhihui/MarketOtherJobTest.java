/*
 * Drives the main screen to the "其他" market tab and checks that each slot's label equals the name
 * of the MarketVo in its tag. It then opens three pages from those slots and checks their tables
 * against the quote fixture: a futures exchange's contracts, the domestic commodity list with its
 * position columns, and one fund type whose rows each open a fund trend. Table contents are
 * compared as TreeSets, so row order and duplicate rows are ignored. Each opened page is finished
 * before the next slot or row is tapped.
 */
package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import android.widget.TextView;
import com.android.dazhihui.model.MarketVo;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.FundActivity;
import com.android.dazhihui.view.FundScreen;
import com.android.dazhihui.view.FuturesActivity;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.FundLineView;
import com.android.dazhihui.widget.TableLayout_Market;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay.Quote;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;
import org.junit.Test;

/**
 * The other-markets page in a process of its own: every 2955 table shares one screen id, and a table an
 * earlier test left (its finish() here runs no onDestroy, which drops its auto refresh on a phone) would
 * refresh its own list into this test's commodity table.
 */
public class MarketOtherJobTest extends AppTestBase {
    @Test
    public void otherMarketsPageNamesItsSlotsAndOpensFuturesExchangesFundTypesAndFundTrends() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        // The tab is looked up again before the click because the await only reports that it
        // exists and does not keep it.
        assertTrue(await(() -> MarketJobTest.tab(main.findViewById(R.id.market_tab), "其他") != null, 5000));
        MarketJobTest.tab(main.findViewById(R.id.market_tab), "其他").performClick();
        // The Zhengzhou commodity slot carrying its MarketVo is the condition awaited before any
        // slot's tag is read, for up to 10 seconds.
        assertTrue(await(() -> main.findViewById(R.id.spqh_05) != null && main.findViewById(R.id.spqh_05).getTag() != null
                && "郑州商品".equals(((MarketVo) main.findViewById(R.id.spqh_05).getTag()).getName()), 10000));
        for (int id : new int[] {R.id.sh_02, R.id.jj_05, R.id.zq_03, R.id.spqh_01, R.id.spqh_03}) {
            TextView slot = main.findViewById(id);
            // A slot passes only when its shown text matches its tag's name exactly.
            assertEquals(((MarketVo) slot.getTag()).getName(), slot.getText().toString());
        }
        png(main, "other-markets");

        main.findViewById(R.id.spqh_03).performClick();
        FuturesActivity futures = next(main, FuturesActivity.class);
        List<String> contracts = new ArrayList<>();
        // Expected rows are "code name price" for each contract of list 1002, matched against the
        // first three fields of the shown rows.
        for (Quote q : quote.others().contracts(1002)) {
            contracts.add(q.code + " " + q.name + " " + MarketJobTest.price(q, q.last));
        }
        TableLayout_Market table = find(futures.getWindow().getDecorView(), TableLayout_Market.class);
        List<String> shown = MarketJobTest.await(table, contracts.size());
        assertEquals(new TreeSet<>(contracts), new TreeSet<>(MarketJobTest.firstThree(shown)));
        png(futures, "futures-1002");
        futures.finish();

        main.findViewById(R.id.spqh_01).performClick();
        TableLayout2955Activity commodities = next(main, TableLayout2955Activity.class);
        List<String> domestic = new ArrayList<>(), positions = new ArrayList<>();
        for (Quote q : quote.market().all()) {
            // Only quotes whose lists include 4101 are expected on the commodity page.
            if (q.lists.contains(4101)) {
                domestic.add(q.code + " " + q.name + " " + MarketJobTest.price(q, q.last));
                int[] p = quote.others().position(q);   // open interest, the previous day's, previous settlement (market-other.csv)
                int[][] minutes = quote.tape().minutes(q);   // the day's settlement: its average price at the close
                // The expected position row is the name, open interest formatted by
                // Functions.formatNumString, the daily change p[0] - p[1] as a plain integer,
                // settlement from column 3 of the last minute row, then previous settlement; for
                // example p[0] = 1200 and p[1] = 1150 give a change of 50.
                positions.add(q.name + " " + Functions.formatNumString(String.valueOf(p[0])) + " " + (p[0] - p[1]) + " "
                        + MarketJobTest.price(q, minutes[minutes.length - 1][3]) + " " + MarketJobTest.price(q, p[2]));
            }
        }
        TableLayout_Market commodityTable = find(commodities.getWindow().getDecorView(), TableLayout_Market.class);
        // The commodity table is polled for up to 20 seconds until its first three fields, as a
        // set, match the domestic list.
        assertTrue(await(() -> new TreeSet<>(domestic).equals(new TreeSet<>(MarketJobTest.firstThree(MarketJobTest.rows(commodityTable)))), 20000));
        List<String> headers = Arrays.asList((String[]) MarketJobTest.field(commodityTable, "headers")), shownPositions = new ArrayList<>();
        for (String[] row : commodityTable.getData()) {
            // Columns are found by header text rather than fixed index, and row[0] is taken as the
            // name so it lines up with the expected strings.
            shownPositions.add(row[0] + " " + row[headers.indexOf("持仓量")] + " " + row[headers.indexOf("日增仓")] + " " + row[headers.indexOf("结算")]
                    + " " + row[headers.indexOf("昨结")]);
        }
        assertEquals(new TreeSet<>(positions), new TreeSet<>(shownPositions));
        commodities.finish();

        main.findViewById(R.id.jj_05).performClick();
        FundActivity funds = next(main, FundActivity.class);
        List<String> stockFunds = new ArrayList<>();
        for (String[] f : quote.others().funds(1)) {
            // Fields 1, 2 and 4 of each type-1 fund record form the expected "code name value"
            // row.
            stockFunds.add(f[1] + " " + f[2] + " " + f[4]);
        }
        TableLayout_Market fundTable = find(funds.getWindow().getDecorView(), TableLayout_Market.class);
        assertEquals(new TreeSet<>(stockFunds), new TreeSet<>(MarketJobTest.firstThree(MarketJobTest.await(fundTable, stockFunds.size()))));
        png(funds, "funds-1");
        for (int row = 0; row < stockFunds.size(); row++) {
            // The row's code is read before the tap so the opened FundScreen can be checked
            // against it.
            String code = fundTable.getCode().get(row);
            MarketJobTest.tapRow(fundTable, row);
            FundScreen fund = next(funds, FundScreen.class);
            assertEquals(code, fund.stockCode);
            Object line = find(fund.getWindow().getDecorView(), FundLineView.class);
            List<String> expected = new ArrayList<>();
            for (int[] d : quote.funds().trend(code)) {
                expected.add(Arrays.toString(d));
            }
            // The trend field is polled until it is non-null and non-empty, since an empty array
            // would make the exact comparison below fail early.
            assertTrue(await(() -> MarketJobTest.fieldQuietly(line, "mData") != null && ((int[][]) MarketJobTest.fieldQuietly(line, "mData")).length > 0, 10000));
            List<String> trend = new ArrayList<>();
            for (int[] d : (int[][]) MarketJobTest.field(line, "mData")) {
                trend.add(Arrays.toString(d));
            }
            // Unlike the table checks, the trend is compared as an ordered list, so point order
            // must match.
            assertEquals(expected, trend);
            png(fund, "fund-" + code);
            fund.finish();
        }
    }
}
