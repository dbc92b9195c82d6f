package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.view.CsyExpectedScreen;
import com.android.dazhihui.view.DecisionScreen;
import com.android.dazhihui.view.mainstub.TableLayout2955Activity;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.TableLayout_Market;
import com.android.dazhihui.view.DecisionSystem;
import com.android.dazhihui.view.Level2RankingScreen;
import com.android.dazhihui.view.PartstaticScreen;
import com.android.dazhihui.view.SVListScreen;
import com.obravan.dazhihui.R;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The decision tools (DecisionSystem, which the legacy screens open), started by Intent. */
public class DecisionJobTest extends AppTestBase {

    @Test
    public void decisionToolsNameTheirRowsRefuseWithoutTheRightAndOpenTheirListsWithIt() throws Exception {
        startToMainScreen();
        DecisionSystem tools = decisionTools();
        ListView list = tools.findViewById(R.id.myList);
        assertEquals(Arrays.asList("业绩超出预期的个股 超预期", "每日精选的股票池 股票池", "个股主力资金动向 资金监测",
                "个股区间涨幅与换手 阶段统计", "个股与板块资金流向 资金流", "热点专题追踪 专题监控"), MarketJobTest.rows(list));
        list.performItemClick(null, 2, 0);
        idle(200);
        assertEquals("您还没有该功能的权限！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        tools.finish();

        quote.users().grant("linhai", com.obravan.standin.market.UserBook.DECISION_TOOLS);
        AccountJobTest.startSignedIn("linhai", "pw2468");
        tools = decisionTools();
        Class<?>[] screens = {Level2RankingScreen.class, PartstaticScreen.class, SVListScreen.class};
        int stocks = quote.market().ofType(1).size();
        int[] sizes = {stocks, stocks, quote.plates().quotes().size()};
        for (int row = 2; row <= 4; row++) {
            ((ListView) tools.findViewById(R.id.myList)).performItemClick(null, row, 0);
            WindowsManager screen = (WindowsManager) next(tools, screens[row - 2].asSubclass(WindowsManager.class));
            com.android.dazhihui.widget.TableLayout table = find(screen.getWindow().getDecorView(), com.android.dazhihui.widget.TableLayout.class);
            int size = sizes[row - 2];
            assertTrue(screens[row - 2].getSimpleName(), await(() -> table.getData() != null && table.getData().size() == size, 10000));
            png(screen, screens[row - 2].getSimpleName());
            screen.finish();
        }
    }

    @Test
    public void profitForecastListShowsItsRowsUnderItsColumnTitles() throws Exception {
        startToMainScreen();
        DecisionSystem tools = decisionTools();
        ((ListView) tools.findViewById(R.id.myList)).performItemClick(null, 0, 0);
        CsyExpectedScreen csy = next(tools, CsyExpectedScreen.class);
        ListView table = csy.findViewById(R.id.drag_table);
        java.util.List<String> expected = new java.util.ArrayList<>();
        org.json.JSONArray list = new org.json.JSONArray(new String(java.nio.file.Files.readAllBytes(
                com.obravan.standin.content.ContentServer.defaultRoot().resolve("wap/data/ipad/stock/csy/list.json")), java.nio.charset.StandardCharsets.UTF_8));
        for (int i = 0; i < list.length(); i++) {
            org.json.JSONObject o = list.getJSONObject(i);
            expected.add(o.getString("name") + " " + o.getString("code") + " " + o.getString("mgsy") + " "
                    + o.getString("cyqfd") + " " + o.getString("jlr") + " " + o.getString("jlrzz") + " " + o.getString("pj"));
        }
        assertTrue(await(() -> table.getChildCount() > 1, 10000));
        png(csy, "profit-forecast");
        for (int i = 0; i < table.getChildCount(); i++) {
            StringBuilder shown = new StringBuilder();
            MarketJobTest.texts(table.getChildAt(i), shown);
            assertEquals(expected.get(i), shown.toString().trim());
        }
    }

    @Test
    public void decisionTilesFromTheMarketHeaderOpenTheirTables() throws Exception {
        com.android.dazhihui.view.screen.NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button3).performClick();
        // the other-markets page loads the market lists, 交易关注's codes among them
        assertTrue(await(() -> MarketJobTest.tab(main.findViewById(R.id.market_tab), "其他") != null, 5000));
        MarketJobTest.tab(main.findViewById(R.id.market_tab), "其他").performClick();
        assertTrue(await(() -> !com.android.dazhihui.model.MarketManager.get().getStockCodeList("交易关注").isEmpty(), 10000));
        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.DECISION_ID).performClick();
        DecisionScreen tiles = next(main, DecisionScreen.class);
        java.util.Set<String> stocks = new java.util.TreeSet<>();
        for (com.obravan.standin.market.MarketDay.Quote q : quote.market().ofType(1)) {
            stocks.add(q.code);
        }
        org.json.JSONArray focus = new org.json.JSONObject(new String(java.nio.file.Files.readAllBytes(com.obravan.standin.content.ContentServer
                .defaultRoot().resolve("wap/data/scfl.json")), java.nio.charset.StandardCharsets.UTF_8)).getJSONArray("交易关注");
        java.util.Set<String> focused = new java.util.TreeSet<>();
        for (int i = 0; i < focus.length(); i++) {
            focused.add(focus.getString(i));
        }
        Object[][] opened = {{R.id.item1, R.id.text1, "DDE决策", "DDX", stocks}, {R.id.item4, R.id.text4, "5分钟涨幅", "涨速", stocks},
                {R.id.item8, R.id.text8, "交易关注", "换手", focused}};
        for (Object[] tile : opened) {
            assertEquals(tile[2], ((TextView) tiles.findViewById((Integer) tile[1])).getText().toString());
            tiles.findViewById((Integer) tile[0]).performClick();
            TableLayout2955Activity table = next(tiles, TableLayout2955Activity.class);
            TableLayout_Market rows = find(table.getWindow().getDecorView(), TableLayout_Market.class);
            assertTrue(tile[2].toString(), await(() -> rows.getCode() != null && new java.util.TreeSet<>(rows.getCode()).equals(tile[4]), 10000));
            assertTrue(Arrays.asList((String[]) MarketJobTest.field(rows, "headers")).contains(tile[3]));
            png(table, "decision-" + tile[2]);
            table.finish();
        }
        png(tiles, "decision-tiles");
    }

    /** The decision tools list as its first menu variant (screenId 1001) shows it. */
    private static DecisionSystem decisionTools() throws Exception {
        Intent intent = new Intent(com.android.dazhihui.DzhApplication.getAppInstance(), DecisionSystem.class).putExtra("screenId", 1001);
        DecisionSystem tools = Robolectric.buildActivity(DecisionSystem.class, intent).setup().get();
        idle(200);
        return tools;
    }
}
