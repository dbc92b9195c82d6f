package com.android.dazhihui.wml;

import java.io.IOException;
import java.io.Reader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A small tolerant WML/HTML reader. toDocument turns the text into a flat list of Tag and String
 * tokens; tree balances that list so that every opening tag that holds content has its closing
 * tag, which WapRender relies on when it walks the list.
 */
public class Parser {
	/** Tags that never hold content; a closing tag of one is dropped by tree. */
	private static final String[] VOID_TAGS = { "br", "img", "meta", "link", "hr", "input",
			"postfield", "setvar", "timer" };

	/**
	 * Reads all of the text. Comments, declarations ("<!...>", "<?...?>") and text made only of
	 * white space are skipped; other text has entity references decoded and surrounding line
	 * breaks removed.
	 */
	public Vector toDocument(Reader reader) {
		Vector<Object> document = new Vector<Object>();
		StringBuilder sb = new StringBuilder();
		try {
			char[] buf = new char[4096];
			int n;
			while ((n = reader.read(buf)) != -1) {
				sb.append(buf, 0, n);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				reader.close();
			} catch (IOException e) {
			}
		}
		String s = sb.toString();
		int len = s.length();
		int i = 0;
		while (i < len) {
			int lt = s.indexOf('<', i);
			if (lt == -1) {
				addText(document, s.substring(i));
				break;
			}
			if (lt > i) {
				addText(document, s.substring(i, lt));
			}
			if (s.startsWith("<!--", lt)) {
				int end = s.indexOf("-->", lt + 4);
				i = end == -1 ? len : end + 3;
				continue;
			}
			int gt = findTagEnd(s, lt + 1);
			if (gt == -1) {
				// An unterminated "<" is kept as text.
				int next = s.indexOf('<', lt + 1);
				if (next == -1) {
					addText(document, s.substring(lt));
					break;
				}
				addText(document, s.substring(lt, next));
				i = next;
				continue;
			}
			String body = s.substring(lt + 1, gt).trim();
			i = gt + 1;
			if (body.length() == 0 || body.charAt(0) == '!' || body.charAt(0) == '?') {
				continue;
			}
			Tag tag = parseTag(body);
			if (tag != null) {
				document.addElement(tag);
			}
		}
		return document;
	}

	/**
	 * The balanced form of a document: a closing tag without an open match is dropped, tags left
	 * open are closed where an enclosing tag closes or at the end, and tags that hold no content
	 * get no closing tag.
	 */
	public Vector tree(Vector document) {
		Vector<Object> out = new Vector<Object>();
		Vector<String> open = new Vector<String>();
		for (int k = 0; k < document.size(); k++) {
			Object o = document.elementAt(k);
			if (!(o instanceof Tag)) {
				out.addElement(o);
				continue;
			}
			Tag tag = (Tag) o;
			String name = tag.getName();
			if (tag.getState() == Tag.STATE_OPEN) {
				out.addElement(tag);
				if (!tag.empty && !isVoid(name)) {
					open.addElement(name);
				}
			} else {
				int at = open.lastIndexOf(name);
				if (at == -1) {
					continue;
				}
				for (int j = open.size() - 1; j > at; j--) {
					out.addElement(closing(open.elementAt(j)));
					open.removeElementAt(j);
				}
				out.addElement(tag);
				open.removeElementAt(at);
			}
		}
		for (int j = open.size() - 1; j >= 0; j--) {
			out.addElement(closing(open.elementAt(j)));
		}
		return out;
	}

	private static Tag closing(String name) {
		return new Tag(name, Tag.STATE_CLOSE, new Hashtable<String, String>(), false);
	}

	private static boolean isVoid(String name) {
		for (String v : VOID_TAGS) {
			if (v.equals(name)) {
				return true;
			}
		}
		return false;
	}

	/** Index of the ">" ending the tag that starts at from, skipping quoted values; -1 if none. */
	private static int findTagEnd(String s, int from) {
		char quote = 0;
		for (int k = from; k < s.length(); k++) {
			char c = s.charAt(k);
			if (quote != 0) {
				if (c == quote) {
					quote = 0;
				}
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == '>') {
				return k;
			} else if (c == '<') {
				return -1;
			}
		}
		return -1;
	}

	private static Tag parseTag(String body) {
		int state = Tag.STATE_OPEN;
		if (body.charAt(0) == '/') {
			state = Tag.STATE_CLOSE;
			body = body.substring(1).trim();
		}
		boolean empty = false;
		if (body.endsWith("/")) {
			empty = true;
			body = body.substring(0, body.length() - 1).trim();
		}
		int k = 0;
		int len = body.length();
		while (k < len && !Character.isWhitespace(body.charAt(k))) {
			k++;
		}
		String name = body.substring(0, k).toLowerCase();
		if (name.length() == 0) {
			return null;
		}
		Hashtable<String, String> parms = new Hashtable<String, String>();
		while (k < len) {
			while (k < len && Character.isWhitespace(body.charAt(k))) {
				k++;
			}
			int start = k;
			while (k < len && body.charAt(k) != '=' && !Character.isWhitespace(body.charAt(k))) {
				k++;
			}
			String key = body.substring(start, k).toLowerCase();
			while (k < len && Character.isWhitespace(body.charAt(k))) {
				k++;
			}
			String value = "";
			if (k < len && body.charAt(k) == '=') {
				k++;
				while (k < len && Character.isWhitespace(body.charAt(k))) {
					k++;
				}
				if (k < len && (body.charAt(k) == '"' || body.charAt(k) == '\'')) {
					char q = body.charAt(k);
					int end = body.indexOf(q, k + 1);
					if (end == -1) {
						end = len;
					}
					value = body.substring(k + 1, end);
					k = end + 1;
				} else {
					int vs = k;
					while (k < len && !Character.isWhitespace(body.charAt(k))) {
						k++;
					}
					value = body.substring(vs, k);
				}
			}
			if (key.length() > 0) {
				parms.put(key, decodeEntities(value));
			}
		}
		return new Tag(name, state, parms, empty);
	}

	private static void addText(Vector<Object> document, String text) {
		if (text.trim().length() == 0) {
			return;
		}
		int b = 0;
		int e = text.length();
		while (b < e && (text.charAt(b) == '\r' || text.charAt(b) == '\n')) {
			b++;
		}
		while (e > b && (text.charAt(e - 1) == '\r' || text.charAt(e - 1) == '\n')) {
			e--;
		}
		document.addElement(decodeEntities(text.substring(b, e)));
	}

	/** Decodes the named references in common use and decimal "&#N;" references. */
	private static String decodeEntities(String s) {
		if (s.indexOf('&') == -1) {
			return s;
		}
		s = Tools.RepString(s, "&nbsp;", " ");
		s = Tools.RepString(s, "&lt;", "<");
		s = Tools.RepString(s, "&gt;", ">");
		s = Tools.RepString(s, "&quot;", "\"");
		s = Tools.RepString(s, "&apos;", "'");
		s = Tools.RepString(s, "&copy;", "(c)");
		StringBuilder sb = new StringBuilder();
		int i = 0;
		while (i < s.length()) {
			int amp = s.indexOf("&#", i);
			int semi = amp == -1 ? -1 : s.indexOf(';', amp);
			if (amp == -1 || semi == -1 || semi - amp > 8) {
				sb.append(s, i, s.length());
				break;
			}
			sb.append(s, i, amp);
			String num = s.substring(amp + 2, semi);
			try {
				if (num.startsWith("x") || num.startsWith("X")) {
					sb.append((char) Integer.parseInt(num.substring(1), 16));
				} else {
					sb.append((char) Integer.parseInt(num));
				}
			} catch (NumberFormatException ex) {
				sb.append(s, amp, semi + 1);
			}
			i = semi + 1;
		}
		return Tools.RepString(sb.toString(), "&amp;", "&");
	}
}
