/*
 * Static helpers shared by account, trade and quote screens, with no state of their own. Most are
 * self-contained conversions of market codes, dates, numbers, URLs and JSON text. The rest read
 * login data from Globe, start screens, or call the login and nrng network APIs, handing replies
 * back through Callback, ContentLoader.Callback or an EventBus NrngEvent. requireLogin and
 * requestNrngNickName call each other: a nickname request made without login opens the login
 * screen, and the login broadcast retries the request.
 */
package com.android.dazhihui.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.dazhihui.GameConst;
import com.android.dazhihui.Globe;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.event.nrng.NrngEvent;
import com.android.dazhihui.trade.n.Config;
import com.android.dazhihui.trade.n.TradeHelper;
import com.android.dazhihui.view.BrowserScreen;
import com.android.dazhihui.view.main.SettingChildScreen;
import com.android.dazhihui.vo.ItemInfo;
import com.android.dazhihui.yyznetapi.LoginApi;
import com.android.dazhihui.yyznetapi.ResponseListener;
import com.android.dazhihui.yyznetapi.YYZInteractiveApi;
import com.pribevik.supportlib.loader.ContentLoader;
import com.pribevik.supportlib.util.Tools;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 账户、交易与行情页共用的小工具。
 */
public class AccountUtil {

	/** 用户账户的查询结果。 */
	public interface Callback {
		void onSuccess(String result);

		void onFailure(String message);
	}

	public static int dip2px(Context context, float dp) {
		// Rounds to the nearest pixel for positive dp: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** 隐藏金额时显示的文字。 */
	public static String hideValue(String value) {
		return "****";
	}

	/** 交易报文中的市场类型对应的行情代码前缀；不认识的为 ""。 */
	public static String getMarketPrefix(String market) {
		// A null market matches none of the constants and falls through to "".
		if ("2".equals(market) || "4".equals(market)) {
			return "SZ";
		} else if ("3".equals(market) || "5".equals(market)) {
			return "SH";
		} else if ("9".equals(market) || "10".equals(market)) {
			return "SO";
		} else if ("17".equals(market)) {
			return "HH";
		}
		return "";
	}

	/** 交易会话仍在使用：继续发交易心跳。 */
	public static void setTradeActive(boolean active) {
		// Writes the static TradeHelper.canHeart flag, which every caller shares.
		TradeHelper.canHeart = active;
	}

	/** "yyyyMMdd"（可带分隔符）日期 a 比 b 晚的天数。 */
	public static int daysBetween(String a, String b) {
		long ms = Util.yyyymmddhhmmssToDate(a).getTime() - Util.yyyymmddhhmmssToDate(b).getTime();
		// Rounding instead of truncating absorbs an hour's offset: 23 hours is 0.958 days and
		// gives 1. A later than b gives a positive count.
		return (int) Math.round(ms / 86400000.0);
	}

	/** 今天，"yyyyMMdd"。 */
	public static String today() {
		return new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
	}

	public static String formatDecimal(float value, int decimals) {
		// Locale.US keeps '.' as the decimal mark, so 3.14159 with 2 decimals gives "3.14".
		return String.format(Locale.US, "%." + decimals + "f", value);
	}

	/** 外部链接中经过 URL 编码的分享地址。 */
	public static String decodeShareUrl(String url) {
		if (url == null) {
			return null;
		}
		try {
			// Any decoding error, such as a stray '%' without two hex digits after it, returns the
			// input unchanged.
			return URLDecoder.decode(url, "UTF-8");
		} catch (Exception e) {
			return url;
		}
	}

	/** 把网址中的非 ASCII 字符与空格按 charset 编码，其余字符不变。 */
	public static String encodeUrl(String url, String charset) throws UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder(url.length());
		for (int i = 0; i < url.length(); i++) {
			char c = url.charAt(i);
			// Only characters above 0x7F and spaces are encoded, so '/', '?', '%' and '+' pass
			// through as they are.
			if (c > 0x7F || c == ' ') {
				// URLEncoder writes a space as '+', which is turned into "%20" here; in UTF-8, 'é'
				// becomes "%C3%A9".
				sb.append(URLEncoder.encode(String.valueOf(c), charset).replace("+", "%20"));
			} else {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** 有内容且不是 "null"。 */
	public static boolean isValid(String s) {
		// Because of the trim, " null " is also rejected; null and "" fail the first check.
		return !TextUtils.isEmpty(s) && !"null".equalsIgnoreCase(s.trim());
	}

	/** 服务器返回的是 JSON 对象或数组。 */
	public static boolean isValidResponse(String response) {
		if (response == null) {
			return false;
		}
		String s = response.trim();
		try {
			// Only text that begins with a brace or bracket after trimming, and that parses,
			// counts; anything else, including a parse error, gives false.
			if (s.startsWith("{")) {
				new JSONObject(s);
				return true;
			}
			if (s.startsWith("[")) {
				new JSONArray(s);
				return true;
			}
		} catch (Exception e) {
			// 不是完整的 JSON
		}
		return false;
	}

	/** 给 6 位代码加上市场前缀（6、9、5 开头为 SH，其余为 SZ）；已有前缀的原样返回。 */
	public static String formatStockCode(String code) {
		// Anything that is not six characters starting with a digit, such as "SH600000" or null,
		// comes back unchanged.
		if (code == null || code.length() != 6 || !Character.isDigit(code.charAt(0))) {
			return code;
		}
		char c = code.charAt(0);
		// "600000" gives "SH600000", and "000001" gives "SZ000001".
		return (c == '6' || c == '9' || c == '5' ? "SH" : "SZ") + code;
	}

	public static boolean isBShare(String code) {
		// Works only on prefixed codes, so pass bare codes through formatStockCode first.
		return code != null && (code.startsWith("SH900") || code.startsWith("SZ200"));
	}

	/** 沪深两市的股票、基金、债券可以交易，指数不能。 */
	public static boolean isTradable(String code, int type) {
		return code != null && (code.startsWith("SH") || code.startsWith("SZ")) && !Functions.isHSIndex(code);
	}

	/** 用户已登录时交回用户信息（JSON：userName、userId、phone），否则 onFailure。 */
	public static void queryUserInfo(Context context, Callback callback) {
		// Reads Globe's login state and fields; nothing is fetched over the network.
		if (!Globe.isLogined()) {
			callback.onFailure("未登录");
			return;
		}
		try {
			JSONObject o = new JSONObject();
			o.put("userName", Globe.userName);
			o.put("userId", Globe.userId);
			o.put("phone", Globe.phoneNumber);
			// A null Globe field is left out of the JSON, since JSONObject.put with a null value
			// removes the key.
			callback.onSuccess(o.toString());
		} catch (Exception e) {
			callback.onFailure(e.getMessage());
		}
	}

	/** 用户已登录时 onSuccess（用户名），否则 onFailure。 */
	public static void checkLogin(Context context, Callback callback) {
		if (Globe.isLogined()) {
			callback.onSuccess(Globe.userName);
		} else {
			callback.onFailure("未登录");
		}
	}

	/** 打开个人中心设置。 */
	public static void openAccountInfo(Context context, android.os.Bundle extras) {
		Intent intent = new Intent(context, SettingChildScreen.class);
		// Extras are added after screenType, so an extras entry named "screenType" replaces it.
		intent.putExtra("screenType", 2);
		if (extras != null) {
			intent.putExtras(extras);
		}
		context.startActivity(intent);
	}

	/** 链接参数（funid、linktype、linkurl）描述的功能项；没有 funid 时为 null。 */
	public static ItemInfo parseItemInfo(String link) {
		if (TextUtils.isEmpty(link)) {
			return null;
		}
		// The map from Tools.parseUrlParams is changed below and then kept as the item's others.
		HashMap<String, String> params = Tools.parseUrlParams(link);
		if (params == null || TextUtils.isEmpty(params.get("funid"))) {
			return null;
		}
		ItemInfo item = new ItemInfo();
		item.setFunid(params.get("funid"));
		// An absent or empty linktype defaults to "CS".
		item.setLinktype(TextUtils.isEmpty(params.get("linktype")) ? "CS" : params.get("linktype"));
		item.setLinkurl(params.get("linkurl"));
		// The three known keys are removed so others holds only the remaining parameters; for
		// example, "funid=5&x=1" leaves {x=1}.
		params.remove("funid");
		params.remove("linktype");
		params.remove("linkurl");
		item.setOthers(params);
		return item;
	}

	/** 绑定（openId 为 "-1" 时解绑）第三方账户 platform（"W"、"B"、"Q"）；应答交给 callback。 */
	public static void request(Context context, String platform, String openId, String loginToken,
			final Callback callback) {
		LoginApi.bindThirdAccount(context, platform, openId, loginToken, new ResponseListener() {
			@Override
			public void onSuccess(JSONObject reply) {
				// String.valueOf turns a null reply into the text "null".
				callback.onSuccess(String.valueOf(reply));
			}

			@Override
			public void onError(String error) {
				callback.onFailure(error);
			}
		});
	}

	/** 打开用户登录界面；登录成功后取牛人牛股昵称，发出 type 类型的 NrngEvent。 */
	public static void requireLogin(final Activity activity, final int type) {
		final Context app = activity.getApplicationContext();
		// The receiver is registered on the application context before the login screen starts, so
		// the broadcast is not missed. It unregisters on its first broadcast, so it runs once.
		app.registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				app.unregisterReceiver(this);
				// Without login, or when activity is not a WindowsManager, the broadcast is
				// dropped, which keeps requireLogin and requestNrngNickName from looping.
				if (Globe.isLogined() && activity instanceof WindowsManager) {
					requestNrngNickName((WindowsManager) activity, type);
				}
			}
		}, new IntentFilter(GameConst.LOTTERY_LOGIN_ACTION));
		Intent intent = new Intent(activity, SettingChildScreen.class);
		intent.putExtra("screenType", 1);
		activity.startActivity(intent);
	}

	/** 取牛人牛股的昵称与 id，取得后发出 NrngEvent(type, 昵称, id)；未登录时先登录。 */
	public static void requestNrngNickName(final WindowsManager manager, final int type) {
		if (!Globe.isLogined()) {
			requireLogin(manager, type);
			return;
		}
		YYZInteractiveApi.requestNrngNickName(manager, new ResponseListener() {
			@Override
			public void onSuccess(JSONObject reply) {
				if (reply != null) {
					// optString gives "" for a missing nickName or nrngId, and a null reply posts
					// nothing.
					EventBus.getDefault().post(new NrngEvent(type, reply.optString("nickName"), reply.optString("nrngId")));
				}
			}

			@Override
			public void onError(String error) {
				// The error goes only to a toast; no event is posted.
				Toast.makeText(manager, error, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/** 取牛人牛股的昵称，交给 callback.onLoaded；失败时 onFailed。 */
	public static void loadNrngNickName(WindowsManager manager, final ContentLoader.Callback callback) {
		YYZInteractiveApi.requestNrngNickName(manager, new ResponseListener() {
			@Override
			public void onSuccess(JSONObject reply) {
				// A null reply is passed on as onLoaded(null), not as a failure.
				callback.onLoaded(reply == null ? null : reply.optString("nickName"));
			}

			@Override
			public void onError(String error) {
				callback.onFailed(error);
			}
		});
	}

	/**
	 * 在浏览器中打开牛人牛股（其页面由 BrowserScreen 承载，行情页的牛人模式也把结果交回 BrowserScreen），
	 * extras 作为 Intent extras（可用 "nexturl" 指定页面）。树中没有牛人牛股首页的地址，
	 * 用与牛人接口（YYZInteractiveApi）同一服务器上的 "nrng" 页。
	 */
	public static void openNrng(Activity activity, Map<String, String> extras) {
		Intent intent = new Intent(activity, BrowserScreen.class);
		// nexturl is set before the extras, so an extras entry "nexturl" replaces this default
		// page.
		intent.putExtra("nexturl", Config.getString("YYZ_API_URL") + "nrng");
		if (extras != null) {
			for (Map.Entry<String, String> e : extras.entrySet()) {
				intent.putExtra(e.getKey(), e.getValue());
			}
		}
		activity.startActivity(intent);
	}

	/** 按功能号打开功能。 */
	public static void jumpToFunc(WindowsManager manager, String funid, String linkType, String linkUrl,
			HashMap<String, String> params) {
		// Unlike parseItemInfo, this uses linkType as given, with no "CS" default.
		ItemInfo item = new ItemInfo();
		item.setFunid(funid);
		item.setLinktype(linkType);
		item.setLinkurl(linkUrl);
		item.setOthers(params);
		FunctionJumper.open(item, null, manager);
	}
}
