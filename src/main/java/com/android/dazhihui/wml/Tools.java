package com.android.dazhihui.wml;

/**
 * String and url helpers of the WML browser, also used by the WebView clients for the referer.
 */
public class Tools {

	/** src with every occurrence of from replaced by to (literal text, not a pattern). */
	public static String RepString(String src, String from, String to) {
		if (src == null || from == null || from.length() == 0) {
			return src;
		}
		int at = src.indexOf(from);
		if (at == -1) {
			return src;
		}
		StringBuilder sb = new StringBuilder();
		int start = 0;
		while (at != -1) {
			sb.append(src, start, at).append(to);
			start = at + from.length();
			at = src.indexOf(from, start);
		}
		sb.append(src, start, src.length());
		return sb.toString();
	}

	/**
	 * Scheme and host of the url with a closing "/", e.g. "http://a.com/x/y.wml" gives
	 * "http://a.com/". A url without "://" gives its text up to the first "/" plus "/"; null gives
	 * null.
	 */
	public static String GetURLRoot(String url) {
		if (url == null) {
			return null;
		}
		int hostStart = url.indexOf("://");
		hostStart = hostStart == -1 ? 0 : hostStart + 3;
		int slash = url.indexOf('/', hostStart);
		return slash == -1 ? url + "/" : url.substring(0, slash + 1);
	}

	/**
	 * The url up to and including its last "/", e.g. "http://a.com/x/y.wml" gives
	 * "http://a.com/x/"; a url with no path gives its root. null gives null.
	 */
	public static String GetURLBase(String url) {
		if (url == null) {
			return null;
		}
		int hostStart = url.indexOf("://");
		hostStart = hostStart == -1 ? 0 : hostStart + 3;
		int slash = url.lastIndexOf('/');
		if (slash < hostStart) {
			return GetURLRoot(url);
		}
		return url.substring(0, slash + 1);
	}

	/**
	 * The link of a page element: "&amp;" unescaped and surrounding spaces removed; a relative
	 * path (not starting with "/", "#", a scheme or the "l=" server form) is put under base.
	 * A null link gives "".
	 */
	public static String GetWapUrl(String href, String base) {
		if (href == null) {
			return "";
		}
		String url = RepString(href.trim(), "&amp;", "&");
		if (url.length() == 0 || base == null || url.indexOf("://") != -1 || url.startsWith("/")
				|| url.startsWith("\\") || url.startsWith("#") || url.startsWith("l=")
				|| url.startsWith("tel:") || url.startsWith("mailto:")) {
			return url;
		}
		return base + url;
	}
}
