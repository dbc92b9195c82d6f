package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.dazhihui.util.Functions;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.view.SearchStockScreen;
import com.android.dazhihui.view.main.MyStockEditorScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.widget.CustomHeader;
import com.android.dazhihui.widget.FreeStockLayout;
import com.obravan.dazhihui.R;
import com.obravan.standin.market.MarketDay.Quote;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Area 3, the watch list (tab 2 of the main screen), from the launcher against the stand-in quote
 * server: its quotes and news, adding and removing a stock from the search, the editor's reorder,
 * delete and clear, and the sync with the server's list of a registered phone (and its check for one).
 */
public class WatchListJobTest extends AppTestBase {
    private List<String> keptCodes;
    private List<String> keptNames;

    /** The watch list the tests change is saved in the app's store, which outlives a test: put it back. */
    @After
    public void restoreWatchList() {
        if (keptCodes != null) {
            Globe.vecFreeStock.clear();
            Globe.vecFreeStock.addAll(keptCodes);
            Globe.vecFreeStockName.clear();
            Globe.vecFreeStockName.addAll(keptNames);
            Functions.saveFreeStock();
        }
    }

    private void keep() {
        keptCodes = new ArrayList<>(Globe.vecFreeStock);
        keptNames = new ArrayList<>(Globe.vecFreeStockName);
    }

    @Test
    public void watchListShowsTheDaysQuotesOfTheSavedStocksAndOpensOne() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.freestock_hangq).performClick();
        List<String> expected = new ArrayList<>();
        for (String code : Globe.vecFreeStock) {
            expected.add(row(quote.market().get(code)));
        }
        assertFalse(expected.isEmpty());
        await(() -> quotes(main).equals(expected), 10000);
        assertEquals(expected, quotes(main));
        png(main, "watch-list-quotes");

        main.findViewById(R.id.freestock_hangq).performClick();
        idle(500);
        ListView list = find(find(main.getWindow().getDecorView(), FreeStockLayout.class), ListView.class);
        list.performItemClick(list.getChildAt(1), 1, 0);
        MinuteScreen page = next(main, MinuteScreen.class);
        assertEquals(Globe.vecFreeStock.get(1), page.stockCode);
    }

    /**
     * 资讯: after 管理 → 清空, a list whose one stock has no news says so; with two stocks added from
     * the search it lists their news of the stand-in, newest first, and a row opens its article.
     */
    @Test
    public void watchListNewsIsTheNewsOfTheListedStocks() throws Exception {
        NewMainScreen main = clearedListWith(quote.market().get("SZ002594"));
        main.findViewById(R.id.freestock_news).performClick();
        assertTrue(await(() -> "没有自选股资讯".equals(ShadowToast.getTextOfLatestToast()), 10000));

        add(main, quote.market().get("SH600519"));
        add(main, quote.market().get("SZ000858"));
        main.findViewById(R.id.freestock_hangq).performClick();
        main.findViewById(R.id.freestock_news).performClick();
        ListView news = main.findViewById(R.id.loadAndRefreshView).findViewById(R.id.listView);
        List<String> expected = Arrays.asList("贵州茅台召开年度股东大会 审议分红方案", "五粮液发布新品系列 终端价格平稳",
                "贵州茅台直营渠道销售占比提升");
        await(() -> newsTitles(news).equals(expected), 10000);
        assertEquals(expected, newsTitles(news));
        png(main, "watch-list-news");

        news.getAdapter().getView(news.getHeaderViewsCount() + 1, null, news).performClick();
        NewsDetailInfo article = next(main, NewsDetailInfo.class);
        WebView web = article.findViewById(R.id.myWeb);
        assertTrue("article", await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("经销商反馈主力产品终端价格保持平稳"), 10000));
        assertEquals("五粮液发布新品系列 终端价格平稳", ((TextView) article.findViewById(R.id.news_title)).getText().toString());
        png(article, "watch-list-news-article");
    }

    /** 资讯 again after 行情 appends the next page of news: a stock with eleven items shows all eleven. */
    @Test
    public void watchListNewsLoadsItsSecondPageOnTheNextVisit() throws Exception {
        NewMainScreen main = clearedListWith(quote.market().get("SH601318"));
        main.findViewById(R.id.freestock_news).performClick();
        ListView news = main.findViewById(R.id.loadAndRefreshView).findViewById(R.id.listView);
        assertTrue(await(() -> newsTitles(news).size() == 10, 10000));
        main.findViewById(R.id.freestock_hangq).performClick();
        main.findViewById(R.id.freestock_news).performClick();
        assertTrue(newsTitles(news).toString(), await(() -> newsTitles(news).size() == 11, 10000));
        assertEquals("中国平安公布年度社会责任报告", newsTitles(news).get(10));
    }

    /** Starts, empties the watch list (管理 → 清空) and adds the one stock. */
    private NewMainScreen clearedListWith(Quote q) throws Exception {
        NewMainScreen main = startToMainScreen();
        keep();
        main.findViewById(R.id.freestock_admin).performClick();
        main.findViewById(R.id.ll_del).performClick();
        confirm();
        add(main, q);
        return main;
    }

    /** Adds the stock from the search opened on the watch list's header, as a user does. */
    private static void add(NewMainScreen main, Quote q) throws Exception {
        SearchStockScreen search = search(main, q);
        ((AdapterView<?>) search.findViewById(R.id.searchstock_listview)).getChildAt(0)
                .findViewById(R.id.searchListAddIcon).performClick();
        idle(300);
        back(search, main);
    }

    private static List<String> newsTitles(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_title)).getText().toString());
        }
        return out;
    }

    @Test
    public void searchAddsAStockToTheWatchListAndRemovesItAgain() throws Exception {
        NewMainScreen main = startToMainScreen();
        keep();
        Quote q = quote.market().get("SH600036");
        assertFalse(Globe.vecFreeStock.contains(q.code));

        SearchStockScreen search = search(main, q);
        View row = ((AdapterView<?>) search.findViewById(R.id.searchstock_listview)).getChildAt(0);
        row.findViewById(R.id.searchListAddIcon).performClick();
        idle(300);
        assertTrue(Globe.vecFreeStock.contains(q.code));
        assertEquals(View.VISIBLE, row.findViewById(R.id.searchListDelIcon).getVisibility());
        back(search, main);
        main.findViewById(R.id.freestock_hangq).performClick();
        await(() -> quotes(main).contains(row(q)), 10000);
        assertTrue(quotes(main).toString(), quotes(main).contains(row(q)));
        png(main, "watch-list-added");

        search = search(main, q);
        ((AdapterView<?>) search.findViewById(R.id.searchstock_listview)).getChildAt(0)
                .findViewById(R.id.searchListDelIcon).performClick();
        idle(300);
        assertFalse(Globe.vecFreeStock.contains(q.code));
        back(search, main);
        assertTrue(await(() -> !quotes(main).isEmpty() && !quotes(main).contains(row(q)), 10000));
    }

    /** A later start with a phone registered merges its 97 codes kept on the server (free-stocks.csv): the list holds 100. */
    @Test
    public void aFullWatchListTakesNoMoreStocksAndSaysSo() throws Exception {
        startToMainScreen();
        keep();
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"13900000013\",\"654321\"]").commit();
        NewMainScreen main = startToMainScreen();
        assertTrue("merged " + Globe.vecFreeStock.size(), await(() -> Globe.vecFreeStock.size() >= 100, 10000));
        Quote q = quote.market().get("SH600036");
        List<String> full = new ArrayList<>(Globe.vecFreeStock);

        SearchStockScreen search = search(main, q);
        ((AdapterView<?>) search.findViewById(R.id.searchstock_listview)).getChildAt(0)
                .findViewById(R.id.searchListAddIcon).performClick();
        WarnActivity warning = next(search, WarnActivity.class);
        assertEquals(32, warning.getIntent().getIntExtra("type", 0));
        assertTrue(shown(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("您保存的自选股已经达到最大值100,如果添加新的股票,请删除已保存的股票！"));
        assertEquals(full, Globe.vecFreeStock);
    }

    @Test
    public void editorReordersDeletesAndClearsTheWatchList() throws Exception {
        NewMainScreen main = startToMainScreen();
        keep();
        List<String> saved = new ArrayList<>(Globe.vecFreeStock);
        assertTrue(saved.size() >= 3);
        // The editor's entry, the last item of the all-stocks screen's title list, never shows: that
        // screen's header has a plain title (style 8232); its other opener, HomeFragment's header, is
        // in no screen. It is opened with the intent that item builds.
        MyStockEditorScreen editor = Robolectric.buildActivity(MyStockEditorScreen.class,
                new Intent(main, MyStockEditorScreen.class)).setup().get();
        ListView list = (ListView) editor.findViewById(R.id.stockaddmine_listview);
        List<String> names = new ArrayList<>();
        for (String code : saved) {
            names.add(quote.market().get(code).name);
        }
        assertTrue(await(() -> editorNames(list).equals(names), 10000));
        png(editor, "watch-list-editor");

        View first = list.getChildAt(0);
        View handle = first.findViewById(R.id.move_item);
        int x = handle.getLeft() + handle.getWidth() / 2;
        int y = first.getTop() + first.getHeight() / 2;
        int to = list.getChildAt(2).getTop() + list.getChildAt(2).getHeight() / 2;
        list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            list.dispatchTouchEvent(MotionEvent.obtain(0, 10 * step, MotionEvent.ACTION_MOVE, x, y + (to - y) * step / 10, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(0, 120, MotionEvent.ACTION_UP, x, to, 0));
        idle(300);
        List<String> moved = new ArrayList<>(names);
        moved.add(2, moved.remove(0));
        assertEquals(moved, editorNames(list));

        list.getChildAt(0).findViewById(R.id.dzh_delete_item_delete).performClick();
        confirm();
        moved.remove(0);
        assertEquals(moved, editorNames(list));
        back(editor, main);
        List<String> kept = new ArrayList<>(saved);
        kept.add(2, kept.remove(0));
        kept.remove(0);
        assertEquals(kept, Globe.vecFreeStock);

        main.findViewById(R.id.freestock_admin).performClick();
        main.findViewById(R.id.ll_del).performClick();
        confirm();
        assertTrue(Globe.vecFreeStock.isEmpty());
    }

    @Test
    public void syncWithoutARegisteredPhoneAsksToRegisterFirst() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.freestock_admin).performClick();
        main.findViewById(R.id.ll_syn).performClick();
        idle(300);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip != null && tip.isShowing());
        assertEquals(Arrays.asList("还未注册手机号", "此功能需要注册手机号，现在去注册吗？"), shown(tip.getWindow().getDecorView()).subList(0, 2));
    }

    /**
     * With a registered phone (stored as the registration leaves it): the start merges the list the
     * server keeps for the phone (free-stocks.csv) into the watch list; 管理 → 同步 uploads the list as it is then.
     */
    @Test
    public void syncMergesThePhonesListAndUploadsTheOwn() throws Exception {
        keep();
        RuntimeEnvironment.getApplication().getSharedPreferences("trade_storage", 0).edit()
                .putString("MOBILE_ACCOUNT", "[\"13900000011\",\"654321\"]").commit();
        NewMainScreen main = startToMainScreen();
        // The own list, then the phone's codes not in it (SH000001, an index every start lists, is).
        assertTrue("merged " + Globe.vecFreeStock, await(() -> Globe.vecFreeStock.contains("SZ300750"), 10000));
        List<String> merged = new ArrayList<>(Globe.vecFreeStock);
        assertEquals("SZ300750", merged.get(merged.size() - 1));
        assertEquals(1, Collections.frequency(merged, "SH000001"));
        assertEquals(merged, quote.freeStocks().get("13900000011"));

        add(main, quote.market().get("SZ000858"));
        List<String> own = new ArrayList<>(Globe.vecFreeStock);
        assertTrue(own.contains("SZ000858"));
        main.findViewById(R.id.freestock_admin).performClick();
        main.findViewById(R.id.ll_syn).performClick();
        assertTrue("uploaded", await(() -> "　　同步上传自选股成功     ".equals(ShadowToast.getTextOfLatestToast()), 10000));
        assertEquals(own, quote.freeStocks().get("13900000011"));
    }

    /** Opens the stock search from the watch list's header and looks up the stock's code. */
    private static SearchStockScreen search(NewMainScreen main, Quote q) throws Exception {
        ((CustomHeader) main.findViewById(R.id.main_title)).findViewWithTag(CustomHeader.RIGHT_ID).performClick();
        SearchStockScreen search = next(main, SearchStockScreen.class);
        ((EditText) search.findViewById(R.id.edit)).setText(q.code.substring(2));
        AdapterView<?> results = (AdapterView<?>) search.findViewById(R.id.searchstock_listview);
        assertTrue(await(() -> results.getChildCount() == 1
                && shown(results.getChildAt(0)).containsAll(Arrays.asList(q.code.substring(2), q.name)), 5000));
        return search;
    }

    /** The back key on `top`: it closes and `under` comes back to the front. */
    private static void back(Activity top, Activity under) throws Exception {
        Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
        instrumentation.callActivityOnPause(top);
        top.finish();
        instrumentation.callActivityOnPause(under);
        instrumentation.callActivityOnResume(under);
        idle(300);
    }

    private static void confirm() throws Exception {
        idle(200);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(300);
    }

    /** "name code price change" as the quotes tab shows a stock of the stand-in's market day. */
    private static String row(Quote q) {
        return q.name + (q.loan ? " 融 " : " ") + q.code.substring(2) + " " + String.format("%." + q.decimals + "f", q.last / Math.pow(10, q.decimals))
                + " " + String.format("%+.2f%%", (q.last - q.prevClose) * 100.0 / q.prevClose);
    }

    /** The rows of the quotes tab, as shown. */
    private static List<String> quotes(NewMainScreen main) {
        List<String> out = new ArrayList<>();
        ListView list = find(find(main.getWindow().getDecorView(), FreeStockLayout.class), ListView.class);
        Adapter adapter = list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            out.add(String.join(" ", shown(adapter.getView(i, null, list))));
        }
        return out;
    }

    private static List<String> editorNames(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.dzh_delete_item_name)).getText().toString());
        }
        return out;
    }

    /** The non-empty texts of the visible text views under v, in order. */
    private static List<String> shown(View v) {
        List<String> out = new ArrayList<>();
        if (v.getVisibility() == View.VISIBLE) {
            if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
                out.add(((TextView) v).getText().toString());
            }
            for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }
}
