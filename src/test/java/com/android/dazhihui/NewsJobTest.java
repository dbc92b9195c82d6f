package com.android.dazhihui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.dazhihui.rms.RmsAdapter;
import com.android.dazhihui.view.GoldTimeAsk;
import com.android.dazhihui.view.HomePageNewsFragment;
import com.android.dazhihui.view.MinuteScreen;
import com.android.dazhihui.view.MorningPostDetailScreen;
import com.android.dazhihui.view.MorningPostScreen;
import com.android.dazhihui.view.NewsDetailInfo;
import com.android.dazhihui.view.NewsListRight;
import com.android.dazhihui.view.NewsMoreScreen;
import com.android.dazhihui.view.PostTopicScreen;
import com.android.dazhihui.view.main.CommentListScreen;
import com.android.dazhihui.view.screen.NewMainScreen;
import com.android.dazhihui.vo.ldb.LdbUserInfoVo;
import com.android.dazhihui.vo.news.JsonHDItem;
import com.google.gson.Gson;
import com.obravan.dazhihui.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Area 5, news, from the bottom tabs, against the content stand-in's news files
 * (wap/data/mobile/news/, json/wml/json/news/, json/wml/json/config/homepage_android.json), and the
 * screens whose openers no start reaches, opened as those openers would: morning post, analyst
 * question, a topic's comments (3005).
 */
public class NewsJobTest extends AppTestBase {

    /** Tab 资讯: the first column lists its file's rows; the 财经新闻 column lists its own. */
    @Test
    public void newsTabListsEachColumnFromTheNewsServer() throws Exception {
        NewMainScreen main = startToMainScreen();
        NewsListRight news = newsTab(main);
        ListView rows = find(news.getView().findViewById(R.id.browser_pager), ListView.class);
        assertTrue("first column", await(() -> titles(rows).contains("沪深两市午后走强 创业板指收涨|白酒板块震荡 成交额环比放大|"), 10000));

        assertTrue("first row shown", rows.getLastVisiblePosition() >= rows.getHeaderViewsCount());
        ImageView banner = find(news.getView().findViewById(R.id.vf_ad), ImageView.class);
        assertTrue("banner", banner != null && banner.getDrawable() != null);

        clickText(news.getView().findViewById(R.id.browser_tab), "财经新闻");
        assertTrue("second column " + titles(rows),
                await(() -> titles(rows).equals("央行开展逆回购操作 维护流动性合理充裕|"), 10000));
        clickText(news.getView().findViewById(R.id.browser_tab), "公司新闻");
        assertTrue("third column " + titles(rows),
                await(() -> titles(rows).equals("示例科技公司发布半年度业绩预告|示例制造公司签订海外供货合同|"), 10000));
        png(main, "news-tab");
    }

    /**
     * On Wi-Fi the home page fetches the ad list (htzq_advimg.json): tab 资讯's banner then shows its
     * two news ads, last first, with that ad's image; tapping it opens its article.
     */
    @Test
    public void newsBannerShowsTheAdListOnWifi() throws Exception {
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(wifi);
        Globe.isDefault = false; // a new process: no ads yet, none of the built-in ones
        Globe.mImgDataList.clear();
        NewMainScreen main = startToMainScreen();
        main.findViewById(R.id.bottom_menu_button1).performClick();
        assertTrue("home page", await(() -> main.getMainStubFragment().mCurrentFragment.getView() != null
                && main.getMainStubFragment().mCurrentFragment.getView().findViewById(R.id.vf_ad) instanceof AdapterView, 5000));
        AdapterView<?> homeAds = main.getMainStubFragment().mCurrentFragment.getView().findViewById(R.id.vf_ad);
        assertTrue("home ads", await(() -> homeAds.getAdapter().getCount() > 0, 10000));

        NewsListRight news = newsTab(main);
        AdapterView<?> banner = news.getView().findViewById(R.id.vf_ad);
        assertEquals(2, banner.getAdapter().getCount());
        ImageView shown = find(banner.getSelectedView(), ImageView.class);
        // the ad's colour; read back from the image cache's JPEG copy it may be off by a few steps
        assertTrue("ad image", await(() -> shown.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) shown.getDrawable()).getBitmap() != null
                && near(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(0, 0), 0xff8a4fb0), 10000));
        banner.performItemClick(banner.getSelectedView(), 0, 0);
        NewsDetailInfo article = next(main, NewsDetailInfo.class);
        WebView web = article.findViewById(R.id.myWeb);
        assertTrue("ad article", await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("海外客户签订供货合同"), 10000));
    }

    /** A news row opens the article with its text; 收藏 puts it into the 我的收藏 column. */
    @Test
    public void readAnArticleAndKeepItAsFavourite() throws Exception {
        NewMainScreen main = startToMainScreen();
        NewsListRight news = newsTab(main);
        ListView rows = find(news.getView().findViewById(R.id.browser_pager), ListView.class);
        assertTrue("first column", await(() -> titles(rows).startsWith("沪深两市午后走强"), 10000));
        int second = rows.getHeaderViewsCount() + 1;
        rows.performItemClick(rows.getAdapter().getView(second, null, rows), second, 0);

        NewsDetailInfo article = next(main, NewsDetailInfo.class);
        TextView title = article.findViewById(R.id.news_title);
        View web = article.findViewById(R.id.myWeb);
        assertTrue("article", await(() -> shadowOf((WebView) web).getLastLoadDataWithBaseURL() != null
                && shadowOf((WebView) web).getLastLoadDataWithBaseURL().data.contains("板块成交额较前一交易日放大"), 10000));
        assertEquals("白酒板块震荡 成交额环比放大", title.getText().toString());
        assertTrue(((TextView) article.findViewById(R.id.news_origin)).getText().toString().endsWith("示例财经"));
        assertEquals("06-13 11:20", ((TextView) article.findViewById(R.id.news_time)).getText().toString());
        assertEquals(View.VISIBLE, article.findViewById(R.id.fontSet).getVisibility());
        article.findViewById(R.id.iv_share).performClick();
        View panel = shadowOf(article.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(Arrays.asList("新浪微博", "QQ", "微信好友", "微信朋友圈"), Arrays.asList(
                text(panel, R.id.share_popup_sina), text(panel, R.id.share_popup_qq),
                text(panel, R.id.share_popup_wechat), text(panel, R.id.share_popup_friends)));

        article.findViewById(R.id.iv_favorite).performClick();
        assertEquals("已添加到“资讯”-“我的收藏”", ShadowToast.getTextOfLatestToast());
        back(article, main);
        clickText(news.getView().findViewById(R.id.browser_tab), "我的收藏");
        assertTrue("favourites " + titles(rows), await(() -> titles(rows).equals("白酒板块震荡 成交额环比放大|"), 10000));
    }

    /**
     * Tab 首页: the three sections of the home page file; 新闻政策's 更多 shows that column's rows on
     * its page, with no placeholder line; 个股聚焦's 更多 lists that column.
     */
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
        for (ListView section : new ListView[] {focus, policy, research}) {
            assertTrue("section rows shown", section.getChildCount() > 0 && section.getHeight() >= section.getChildAt(0).getHeight());
        }
        png(main, "home-news");

        policy.getAdapter().getView(0, null, policy).performClick();
        NewsDetailInfo article = next(main, NewsDetailInfo.class);
        WebView web = article.findViewById(R.id.myWeb);
        assertTrue("section article", await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null
                && shadowOf(web).getLastLoadDataWithBaseURL().data.contains("周末两天休市"), 10000));
        back(article, main);
        home.findViewById(R.id.NoticesMore).performClick();
        NewsMoreScreen notices = next(main, NewsMoreScreen.class);
        View noticePage = notices.getWindow().getDecorView();
        assertTrue("policy more list on screen " + shown(noticePage, R.id.tv_title), await(() -> shown(noticePage, R.id.tv_title)
                .equals("示例资讯：交易所发布周末休市安排|示例资讯：监管部门就信息披露规则征求意见|"), 10000));
        assertTrue("no placeholder line " + shown(noticePage, View.NO_ID), !("|" + shown(noticePage, View.NO_ID)).contains("|--|"));
        png(notices, "policy-more");
        back(notices, main);

        home.findViewById(R.id.NewsMore).performClick();
        NewsMoreScreen more = next(main, NewsMoreScreen.class);
        ListView list = find(more.getWindow().getDecorView(), ListView.class);
        assertTrue("more list " + titles(list), await(
                () -> titles(list).equals("示例资讯：沪深两市今日小幅收涨|示例资讯：两只新股下周申购|"), 10000));
    }

    /**
     * 提问 (GoldTimeAsk). Its openers are the analyst rows of LdbAskTheExpertFragment
     * (AskExpertLoginClickListener, or after binding a phone BoundCellphoneScreen with type 1) and the
     * expert search GoldTimeSearchActivity, which only that fragment and its own stock search open;
     * nothing creates the fragment, so no start reaches them. It is opened as the fragment's row tap
     * opens it: two analysts, the first tapped, with the phone the registration left in the store.
     * An empty question is refused on the spot; the second analyst is picked from the list, and the
     * question is kept by the server for that analyst and the screen closes saying so.
     */
    @Test
    public void askTheChosenAnalystAQuestion() throws Exception {
        RmsAdapter rms = RmsAdapter.get();
        rms.put("PHONE_NUMBER", "13900000012");
        rms.close();
        NewMainScreen main = startToMainScreen();
        Gson gson = new Gson();
        ArrayList<LdbUserInfoVo> analysts = new ArrayList<>(Arrays.asList(
                gson.fromJson("{\"id\":\"7\",\"username\":\"王分析\",\"type\":\"1\"}", LdbUserInfoVo.class),
                gson.fromJson("{\"id\":\"9\",\"username\":\"李研究\",\"type\":\"1\"}", LdbUserInfoVo.class)));
        Intent intent = new Intent(main, GoldTimeAsk.class)
                .putParcelableArrayListExtra("BUNDLE_LDB_EXPERT_LIST", analysts).putExtra("BUNDLE_LDB_EXPERT_POSITION", 0);
        GoldTimeAsk ask = Robolectric.buildActivity(GoldTimeAsk.class, intent).setup().get();
        assertEquals("王分析", ((TextView) ask.findViewById(R.id.professionView)).getText().toString());
        assertEquals(Arrays.asList("取消", "提问", "发送"), Arrays.asList(text(ask.getWindow().getDecorView(), R.id.header_left_btn),
                text(ask.getWindow().getDecorView(), R.id.header_title), text(ask.getWindow().getDecorView(), R.id.header_right_btn)));

        ask.findViewById(R.id.header_right_btn).performClick();
        assertEquals("请输入提问内容", ShadowToast.getTextOfLatestToast());
        ask.findViewById(R.id.professionSelectView).performClick();
        ListView names = find(shadowOf(ask.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        names.performItemClick(names.getAdapter().getView(1, null, names), 1, 1);
        assertEquals("李研究", ((TextView) ask.findViewById(R.id.professionView)).getText().toString());
        png(ask, "ask-analyst");
        ((TextView) ask.findViewById(R.id.inputView)).setText("贵州茅台分红方案怎么看");
        ask.findViewById(R.id.header_right_btn).performClick();
        assertTrue("asked", await(ask::isFinishing, 10000));
        assertEquals("提问成功", ShadowToast.getTextOfLatestToast());
        String[] asked = quote.news().questions().get(0);
        assertEquals(Arrays.asList("9", "李研究", "贵州茅台分红方案怎么看"), Arrays.asList(asked[1], asked[2], asked[4]));
    }

    /**
     * 早报 (MorningPostScreen; nothing in the program opens it, so by Intent): today's items of the
     * content server; an item opens its topic (MorningPostDetailScreen) with its summary, stars and
     * stocks, and a stock row that stock's page.
     */
    @Test
    public void morningPostOpensAnItemsTopicAndItsStocks() throws Exception {
        NewMainScreen main = startToMainScreen();
        MorningPostScreen post = Robolectric.buildActivity(MorningPostScreen.class, new Intent(main, MorningPostScreen.class)).setup().get();
        ListView list = post.findViewById(R.id.morningpost_list);
        assertTrue("morning post " + titles(list), await(
                () -> titles(list).equals("早间要闻：隔夜外围市场涨跌互现|早间要闻：今日两只新股申购|"), 10000));
        png(post, "morning-post");

        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        MorningPostDetailScreen second = next(post, MorningPostDetailScreen.class);
        TextView title = second.findViewById(R.id.morningpostdetail_title);
        assertTrue("topic " + title.getText(), await(() -> "  两只新股今日申购".contentEquals(title.getText()), 10000));
        assertEquals("新股", text(second.getWindow().getDecorView(), R.id.theme_title));
        assertEquals(2f, ((RatingBar) second.findViewById(R.id.morningpostdetail_ratingbar)).getRating(), 0f);
        back(second, post);

        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        MorningPostDetailScreen first = next(post, MorningPostDetailScreen.class);
        TextView summary = first.findViewById(R.id.morningpostdetail_content);
        ListView stocks = first.findViewById(R.id.theme_list);
        assertTrue("summary " + summary.getText(), await(() -> summary.getText().toString().trim()
                .equals("示例早报：隔夜外围市场涨跌互现，消费板块龙头公司分红方案受到关注。") && stocks.getCount() == 2, 10000));
        idle(200);
        png(first, "morning-post-topic");
        View row = stocks.getChildAt(1);
        assertEquals(Arrays.asList("五粮液", "SZ000858"), Arrays.asList(text(row, R.id.item_name), text(row, R.id.item_code)));
        row.performClick();
        assertEquals("SZ000858", next(first, MinuteScreen.class).getIntent().getStringExtra("code"));
    }

    /**
     * A topic's comment page (CommentListScreen) is opened by the rows of DynamicFragment (盘中直击)
     * and MineStockFragment, which nothing creates; it is opened as DynamicFragment's row opens it,
     * for the topic the server holds, with 分享, 评论 and 赞 under its list. 赞 counts a like; 评论
     * opens the comment screen (PostTopicScreen): an empty comment is refused on the spot, a comment
     * is kept and the page lists it on return; touching that comment opens the reply box, whose 发送
     * sends a second comment that comes back in the list too.
     */
    @Test
    public void commentOnATopicFromItsPage() throws Exception {
        NewMainScreen main = startToMainScreen();
        JsonHDItem item = new Gson().fromJson(
                "{\"id\":\"1\",\"otime\":\"2025-06-13 10:00:00\",\"good\":\"0\",\"udType\":\"1\"}", JsonHDItem.class);
        CommentListScreen page = Robolectric.buildActivity(CommentListScreen.class, new Intent(main, CommentListScreen.class)
                .putExtra("data", item).putExtra("title", "盘中直击")).setup().get();
        TextView text = page.findViewById(R.id.topic_content);
        assertTrue("topic shown", await(() -> "茅台分红方案值得关注".contentEquals(text.getText()) && text.isShown(), 10000));
        assertEquals("分享|评论|赞|", shown(page.findViewById(R.id.comment_bar), View.NO_ID));

        touch(page.findViewById(R.id.zancont));
        TextView likes = page.findViewById(R.id.topic_zan);
        assertTrue("liked", await(() -> "1".contentEquals(likes.getText()), 10000));
        png(page, "topic-liked");
        assertEquals("1", quote.news().topics().get(0).get(4));

        touch(page.findViewById(R.id.commcont));
        PostTopicScreen post = next(page, PostTopicScreen.class);
        assertEquals(Arrays.asList("取消", "评论", "发送"), Arrays.asList(text(post.getWindow().getDecorView(), R.id.header_left_btn),
                text(post.getWindow().getDecorView(), R.id.header_title), text(post.getWindow().getDecorView(), R.id.header_right_btn)));
        post.findViewById(R.id.header_right_btn).performClick();
        assertEquals(post.getString(R.string.topic_empty), ShadowToast.getTextOfLatestToast());
        ((TextView) post.findViewById(R.id.inputView)).setText("股息率不低");
        png(post, "post-comment");
        post.findViewById(R.id.header_right_btn).performClick();
        assertTrue("posted", await(post::isFinishing, 10000));
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, shadowOf(post).getResultCode(), null);
        back(post, page);
        ListView comments = find(page.findViewById(R.id.comment_list), ListView.class);
        assertTrue("comment listed", await(() -> shown(comments, R.id.tv_origin).equals("股息率不低|"), 10000));

        touch(comments.getChildAt(1));
        assertTrue("reply box", await(() -> page.findViewById(R.id.comment_edit).isShown(), 5000));
        ((TextView) page.findViewById(R.id.comment_content)).setText("同意，分红稳定");
        touch(page.findViewById(R.id.comment_send));
        assertTrue("second comment listed " + shown(comments, R.id.tv_origin),
                await(() -> shown(comments, R.id.tv_origin).equals("股息率不低|同意，分红稳定|"), 10000));
        png(page, "topic-comments");
        assertEquals(Arrays.asList("股息率不低", "同意，分红稳定"), quote.news().topics().get(0).subList(5, 7).stream()
                .map(c -> c.substring(c.indexOf('\n') + 1)).collect(Collectors.toList()));
    }

    /** The texts shown under the view (of the views with the id, unless it is NO_ID), each followed by "|". */
    private static String shown(View view, int id) {
        StringBuilder b = new StringBuilder();
        if (view instanceof TextView && view.isShown() && (id == View.NO_ID || view.getId() == id)) {
            b.append(((TextView) view).getText()).append('|');
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            b.append(shown(((ViewGroup) view).getChildAt(i), id));
        }
        return b.toString();
    }

    /** A finger's press and release in the middle of the view, where it shows on its screen. */
    private static void touch(View view) throws Exception {
        assertTrue("shown: " + view, view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    // ---------------------------------------------------------------- helpers

    /** Whether each colour channel of the two is within 8 steps. */
    private static boolean near(int colour, int expected) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs((colour >>> shift & 0xff) - (expected >>> shift & 0xff)) > 8) {
                return false;
            }
        }
        return true;
    }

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

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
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
