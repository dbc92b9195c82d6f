package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.view.HomePageNewsFragment;
import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.view.NewsListRight;
import com.android.dazhihui.view.NewsMoreScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.obravan.dazhihui.R;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Area 5, news, from the bottom tabs, against the content stand-in's news files
 * (wap/data/mobile/news/, json/wml/json/news/, json/wml/json/config/homepage_android.json).
 */
public class NewsJobTest extends AppTestBase {

    /** Tab 资讯: the first column lists its file's rows; the 财经新闻 column lists its own. */
    @Test
    public void newsTabListsEachColumnFromTheNewsServer() throws Exception {
        NewMainScreen main = startToMainScreen();
        NewsListRight news = newsTab(main);
        ListView rows = find(news.getView().findViewById(R.id.browser_pager), ListView.class);
        assertTrue("first column", await(() -> titles(rows).contains("沪深两市午后走强 创业板指收涨|白酒板块震荡 成交额环比放大|"), 10000));

        clickText(news.getView().findViewById(R.id.browser_tab), "财经新闻");
        assertTrue("second column " + titles(rows),
                await(() -> titles(rows).equals("央行开展逆回购操作 维护流动性合理充裕|"), 10000));
        png(main, "news-tab");
    }

    /** A news row opens the article with its text; 收藏 puts it into the 我的收藏 column. */
    @Test
    public void readAnArticleAndKeepItAsFavourite() throws Exception {
        NewMainScreen main = startToMainScreen();
        NewsListRight news = newsTab(main);
        ListView rows = find(news.getView().findViewById(R.id.browser_pager), ListView.class);
        assertTrue("first column", await(() -> titles(rows).startsWith("沪深两市午后走强"), 10000));
        int header = rows.getHeaderViewsCount();
        rows.performItemClick(rows.getAdapter().getView(header, null, rows), header, 0);

        NewsDetailInfo article = next(main, NewsDetailInfo.class);
        TextView title = article.findViewById(R.id.news_title);
        View web = article.findViewById(R.id.myWeb);
        assertTrue("article", await(() -> shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL() != null
                && shadowOf((android.webkit.WebView) web).getLastLoadDataWithBaseURL().data.contains("新能源板块成交活跃"), 10000));
        assertEquals("沪深两市午后走强 创业板指收涨", title.getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.news_origin)).getText().toString().endsWith("示例财经"));
        assertEquals("06-13 15:05", ((TextView) article.findViewById(R.id.news_time)).getText().toString());

        article.findViewById(R.id.iv_favorite).performClick();
        assertEquals("已添加到“资讯”-“我的收藏”", ShadowToast.getTextOfLatestToast());
        back(article, main);
        clickText(news.getView().findViewById(R.id.browser_tab), "我的收藏");
        assertTrue("favourites " + titles(rows), await(() -> titles(rows).equals("沪深两市午后走强 创业板指收涨|"), 10000));
    }

    /** Tab 首页: the three sections of the home page file; 个股聚焦's 更多 lists that column. */
    @Test
    public void homePageSectionsAndTheirMoreList() throws Exception {
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button1).performClick();
        assertTrue("home page", await(() -> main.getMainStubFragment().mCurrentFragment instanceof HomePageNewsFragment
                && main.getMainStubFragment().mCurrentFragment.getView() != null, 5000));
        View home = main.getMainStubFragment().mCurrentFragment.getView();
        ListView focus = home.findViewById(R.id.stockRecommendations);
        ListView policy = home.findViewById(R.id.theNewsPolicy);
        ListView research = home.findViewById(R.id.instituteReport);
        assertTrue("sections", await(() -> titles(focus).contains("示例资讯：沪深两市今日小幅收涨"), 10000));
        assertTrue(titles(policy), titles(policy).contains("示例资讯：交易所发布周末休市安排"));
        assertTrue(titles(research), titles(research).contains("示例资讯：新能源板块成交活跃"));
        png(main, "home-news");

        home.findViewById(R.id.NewsMore).performClick();
        NewsMoreScreen more = next(main, NewsMoreScreen.class);
        ListView list = find(more.getWindow().getDecorView(), ListView.class);
        assertTrue("more list " + titles(list), await(
                () -> titles(list).equals("示例资讯：沪深两市今日小幅收涨|示例资讯：两只新股下周申购|"), 10000));
    }

    // ---------------------------------------------------------------- helpers

    private static NewsListRight newsTab(NewMainScreen main) throws Exception {
        main.findViewById(R.id.bottom_menu_button4).performClick();
        assertTrue("news tab", await(() -> main.getMainStubFragment().mCurrentFragment instanceof NewsListRight
                && main.getMainStubFragment().mCurrentFragment.getView() != null, 5000));
        return (NewsListRight) main.getMainStubFragment().mCurrentFragment;
    }

    /** The title of every data row of a list (headers left out), each followed by "|". */
    private static String titles(ListView list) {
        StringBuilder b = new StringBuilder();
        ListAdapter adapter = list.getAdapter();
        for (int i = list.getHeaderViewsCount(); adapter != null && i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            TextView title = adapter.getView(i, null, list).findViewById(R.id.tv_title);
            if (title == null) {
                title = find(adapter.getView(i, null, list), TextView.class);
            }
            b.append(title.getText()).append('|');
        }
        return b.toString();
    }

    private static void clickText(View root, String text) {
        View tab = findText(root, text);
        assertTrue("no " + text, tab != null);
        tab.performClick();
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Ends the finished screen and resumes the one below, as going back does. */
    private static void back(Activity finished, Activity below) throws Exception {
        ActivityController<?> done = ReflectionHelpers.getField(shadowOf(finished), "controller");
        done.pause().stop().destroy();
        ActivityController<?> shown = ReflectionHelpers.getField(shadowOf(below), "controller");
        shown.pause().resume();
        idle(300);
    }
}
