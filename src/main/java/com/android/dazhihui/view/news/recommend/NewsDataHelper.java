package com.android.dazhihui.view.news.recommend;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.dazhihui.AppConfig;
import com.android.dazhihui.rms.RmsAdapter;
import com.pribevik.supportlib.loader.ContentLoader;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * Shared helpers of the recommended-news screens: the news statistics service (browse, share and
 * store counts, keyed "news_" + id, and the reports that raise them), the share links, and the
 * time, count and title formatting of the lists. Requests are GETs through ContentLoader, whose
 * callback gets the answer text on the main thread.
 */
public class NewsDataHelper {
	/** Action code for the statistics request of a news detail page. */
	static final String NEWS_DETAIL_TYPE = "1";

	/** Base of the market analysis list pages ("page_1.json", ...). */
	static String cacheDir = AppConfig.baseUrl + "/json/wml/json/news/scfx/";
	/** Base of a topic's news pages: base + topic id + "/page_1.json". */
	static String topicNewsBaseUrl = AppConfig.baseUrl + "/json/wml/json/news/topic/";

	private static final String PATH_COUNTS = "/news/stat/counts";
	private static final String PATH_REPORT = "/news/stat/report";
	private static final String PATH_STATISTICS = "/news/stat/detail";
	private static final String PATH_SHARE = "/news/share/";

	// ---------------------------------------------------------------- statistics service

	/** Asks for the counts of the news ids (empty or null ids are left out). */
	static void requestNewsCounts(Context context, String[] ids, ContentLoader.Callback callback) {
		Uri url = Uri.parse(AppConfig.baseUrl + PATH_COUNTS).buildUpon()
				.appendQueryParameter("ids", joinIds(ids)).build();
		ContentLoader.getInstance().load(url.toString(), callback);
	}

	/** Same as requestNewsCounts. */
	static void fetchDetails(Context context, String[] ids, ContentLoader.Callback callback) {
		requestNewsCounts(context, ids, callback);
	}

	/** Same as requestNewsCounts. */
	static void requestNewsStats(Context context, String[] ids, ContentLoader.Callback callback) {
		requestNewsCounts(context, ids, callback);
	}

	/** The counts of the ids of the models. */
	static void requestRelatedCounts(Context context, List<RecommendNewsModel> models, ContentLoader.Callback callback) {
		String[] ids = new String[models == null ? 0 : models.size()];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = models.get(i).getId();
		}
		requestNewsCounts(context, ids, callback);
	}

	/** Reports an action on the news ids: "1" read, "2" shared, "3" stored. */
	static void reportNewsAction(Context context, String action, String[] ids, ContentLoader.Callback callback) {
		Uri url = Uri.parse(AppConfig.baseUrl + PATH_REPORT).buildUpon()
				.appendQueryParameter("action", action).appendQueryParameter("ids", joinIds(ids)).build();
		ContentLoader.getInstance().load(url.toString(), callback);
	}

	/** Same as reportNewsAction. */
	static void report(Context context, String action, String[] ids, ContentLoader.Callback callback) {
		reportNewsAction(context, action, ids, callback);
	}

	/** Same as reportNewsAction. */
	static void reportAction(Context context, String action, String[] ids, ContentLoader.Callback callback) {
		reportNewsAction(context, action, ids, callback);
	}

	/** Asks for the reading statistics of one news item. */
	static void requestNewsStatistics(Context context, String newsId, String action, String type, ContentLoader.Callback callback) {
		Uri url = Uri.parse(AppConfig.baseUrl + PATH_STATISTICS).buildUpon()
				.appendQueryParameter("id", newsId).appendQueryParameter("action", action)
				.appendQueryParameter("type", type).build();
		ContentLoader.getInstance().load(url.toString(), callback);
	}

	private static String joinIds(String[] ids) {
		StringBuilder sb = new StringBuilder();
		if (ids != null) {
			for (String id : ids) {
				if (!TextUtils.isEmpty(id)) {
					if (sb.length() > 0) {
						sb.append(',');
					}
					sb.append(id);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * The object holding the "news_" + id entries of a counts answer: its "data" object when it
	 * has one, else the answer itself; null for empty or unreadable text.
	 */
	static JSONObject parseCounts(String response) {
		if (TextUtils.isEmpty(response)) {
			return null;
		}
		try {
			JSONObject json = new JSONObject(response);
			JSONObject data = json.optJSONObject("data");
			return data != null ? data : json;
		} catch (Exception e) {
			return null;
		}
	}

	/** Same as parseCounts. */
	static JSONObject toJsonObject(String response) {
		return parseCounts(response);
	}

	/** Same as parseCounts. */
	static JSONObject parseJsonObject(String response) {
		return parseCounts(response);
	}

	// ---------------------------------------------------------------- links

	/** The share page of a news item: an absolute url stays as it is, an id gets the share base. */
	static String buildShareUrl(String idOrUrl) {
		if (idOrUrl != null && idOrUrl.indexOf("://") > 0) {
			return idOrUrl;
		}
		return AppConfig.baseUrl + PATH_SHARE + (idOrUrl == null ? "" : idOrUrl);
	}

	/** Same as buildShareUrl. */
	static String getShareUrl(String id) {
		return buildShareUrl(id);
	}

	/** The page url made from a base and a file name, e.g. cacheDir + "page_1.json". */
	static String readCache(String dir, String fileName) {
		return (dir == null ? "" : dir) + fileName;
	}

	// ---------------------------------------------------------------- counts shown

	/**
	 * The store count of the view raised (stored) or lowered (unstored) by one, never below 0. A
	 * text that is not a plain number (e.g. "1.2万") is kept.
	 */
	static String formatStoreCount(TextView view, boolean add) {
		String text = view.getText() == null ? "" : view.getText().toString().trim();
		int count;
		if (text.length() == 0) {
			count = 0;
		} else {
			try {
				count = Integer.parseInt(text);
			} catch (NumberFormatException e) {
				return text;
			}
		}
		count = add ? count + 1 : Math.max(0, count - 1);
		return String.valueOf(count);
	}

	/** Same as formatStoreCount. */
	static String buildStoreText(TextView view, boolean add) {
		return formatStoreCount(view, add);
	}

	/** Same as formatStoreCount. */
	static String updateCount(TextView view, boolean add) {
		return formatStoreCount(view, add);
	}

	// ---------------------------------------------------------------- times

	private static Date parseTime(String time) {
		if (TextUtils.isEmpty(time)) {
			return null;
		}
		String[] patterns = { "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd" };
		for (String p : patterns) {
			try {
				return new SimpleDateFormat(p, Locale.CHINA).parse(time.trim());
			} catch (ParseException e) {
			}
		}
		return null;
	}

	private static boolean isToday(Date date) {
		Calendar now = Calendar.getInstance();
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		return now.get(Calendar.YEAR) == c.get(Calendar.YEAR)
				&& now.get(Calendar.DAY_OF_YEAR) == c.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * A list time: "HH:mm" for today, "MM-dd HH:mm" for other days; text that is not a
	 * "yyyy-MM-dd ..." time is returned as it is.
	 */
	static String formatTime(String time) {
		Date date = parseTime(time);
		if (date == null) {
			return time;
		}
		return new SimpleDateFormat(isToday(date) ? "HH:mm" : "MM-dd HH:mm", Locale.CHINA).format(date);
	}

	/** Same as formatTime. */
	static String formatNewsTime(String time) {
		return formatTime(time);
	}

	/** The time of day ("HH:mm") of a "yyyy-MM-dd HH:mm:ss" time of today; other text as it is. */
	static String formatTodayTime(String time) {
		Date date = parseTime(time);
		return date == null ? time : new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
	}

	/** True when both times fall on the same day (their "yyyy-MM-dd" parts are equal). */
	static boolean isSameDate(String time, String other) {
		if (TextUtils.isEmpty(time) || TextUtils.isEmpty(other) || time.length() < 10 || other.length() < 10) {
			return false;
		}
		return time.substring(0, 10).equals(other.substring(0, 10));
	}

	// ---------------------------------------------------------------- titles and tags

	/** A stock named in a title, as "名称(000001)" or "名称（000001）". */
	private static final Pattern STOCK_IN_TITLE = Pattern.compile("([^\\s【】\\[\\]:：(（]+)[(（]([A-Za-z]{0,2}\\d{6})[)）]");

	/**
	 * The stock a focus title is about, {name, code}; two empty strings when it names none.
	 */
	static String[] parseStock(String title) {
		if (title != null) {
			Matcher m = STOCK_IN_TITLE.matcher(title);
			if (m.find()) {
				return new String[] { m.group(1), m.group(2) };
			}
		}
		return new String[] { "", "" };
	}

	/**
	 * The title without its leading stock part: mode 1 drops "【名称(代码)】" or "名称(代码)：" from
	 * the start; other modes only trim.
	 */
	static String formatTitle(String title, int mode) {
		if (title == null) {
			return "";
		}
		String t = title.trim();
		if (mode == 1) {
			Matcher m = STOCK_IN_TITLE.matcher(t);
			if (m.find() && t.substring(0, m.start()).replaceAll("[【\\[\\s]", "").length() == 0) {
				t = t.substring(m.end()).replaceFirst("^[】\\]\\s:：,，-]+", "").trim();
			}
		}
		return t;
	}

	/** The tags of a focus item, given as one text separated by commas, spaces or "|". */
	static List<String> parseTags(String text) {
		List<String> tags = new ArrayList<String>();
		if (!TextUtils.isEmpty(text)) {
			for (String s : text.split("[,，;；|#\\s]+")) {
				if (s.length() > 0) {
					tags.add(s);
				}
			}
		}
		return tags;
	}

	// ---------------------------------------------------------------- misc

	/** True when value is one of the strings stored under key. */
	static boolean isInRms(RmsAdapter rms, String key, String value) {
		if (rms == null || value == null) {
			return false;
		}
		String[] items = rms.getStringArray(key);
		if (items != null) {
			for (String s : items) {
				if (value.equals(s)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Sets the list's height to that of all its rows, for a list inside a scrolling page. */
	static void fixListHeight(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int height = 0;
		int widthSpec = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			item.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
			height += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		if (params == null) {
			return;
		}
		params.height = height + listView.getDividerHeight() * Math.max(0, adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	/** Same as fixListHeight. */
	static void updateListViewHeight(ListView listView) {
		fixListHeight(listView);
	}
}
