/*
 * Turns a parsed markup stream (a Vector mixing Tag objects and plain strings) into a flat list of
 * drawable elements and clickable hotspots, then draws, scrolls and hit-tests that list. The
 * explain methods walk one shared Enumeration: each handler consumes tokens up to its own closing
 * tag (state 2) and hands nested tags to other handlers. The cursor fields (curRenderX, curLineId,
 * curLineMaxHeight, color, inHyperlinks, table attributes) carry layout state between them.
 * Elements made inside a link take hotSpots.size() - 1 as their hyperlink id, so each HotSpot must
 * be added before its content. After layout, render draws from pos and records element rectangles
 * and lastDrawElement, which scrollDown, scrollUp and touchDown then read.
 */
package com.android.dazhihui.wml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.wml.element.Element;
import com.android.dazhihui.wml.element.ImageElement;
import com.android.dazhihui.wml.element.MarElement;
import com.android.dazhihui.wml.element.TableElement;
import com.android.dazhihui.wml.element.TextElement;

import java.util.Enumeration;
import java.util.Vector;

public class WapRender {
	/**
	 * Plain-text buffer filled by explainTag_2; reset_2 must create it before that pass or getSB.
	 */
	private StringBuffer sb;
	private int curTagId;
	/**
	 * Vertical gap in pixels added under every line, both during layout and in render; colSpace is
	 * the horizontal gap after each element.
	 */
	private final int rowSpace = 8;
	private final int colSpace = 2;
	/**
	 * Layout cursor: x where the next element would start on the current line; wrapping compares
	 * it against browser.width minus a 15-pixel margin.
	 */
	private int curRenderX;
	private int renderHeight;
	/**
	 * Running position counter stored in HotSpot.elementId and firstShow; it is bumped by elements
	 * and by line breaks, and scrolling compares it with element indices.
	 */
	private int curElementId;
	private int curLineId;
	/**
	 * Position of the first link marked stay="1"; 0 means none was seen, so a stayed link at
	 * position 0 is not recorded.
	 */
	private int firstShow = 0;

	/**
	 * Index of the last element drawn by the latest render; scrollDown and touchDown use it as the
	 * visible end.
	 */
	private int lastDrawElement;

	private int curLineMaxHeight;
	private int curImgElementId;
	/**
	 * Kept in step with elements.size() by addElement; hotSpotNum does the same for hotSpots.
	 */
	private int elementNum;
	private int hotSpotNum;
	/**
	 * Index into hotSpots of the selected link; hyperlinksInElementPos holds that link's element
	 * position.
	 */
	private int curHyperlinks;
	private int hyperlinksInElementPos;

	/**
	 * Index of the first element shown; render starts here and scrolling moves it one line at a
	 * time.
	 */
	private int pos;
	/**
	 * Current text colour from the innermost open style tag; a single value, so a closing style
	 * resets it to empty rather than to an outer style's colour.
	 */
	private String color = "";

	private Vector hotSpots;
	/**
	 * Pending image slots, stored as strings holding elements.size() just after each image was
	 * added, so the element index is that value minus one.
	 */
	private Vector imgElementPos;
	private Vector elements;
	private int allLine;
	private int width;
	private int height;
	private int curCol = 0;
	private int col = 0;
	/**
	 * Attributes of the latest table tag, copied into each TableElement; property "1" also turns
	 * on cell wrapping and the background fill in render.
	 */
	private String border = null;
	private String property = null;
	private String bgcolor = "";
	private String scolor = "";
	private String bgtablecolor = "";
	private String UI_Title;
	/**
	 * True while inside an a or anchor link; elements made then are tied to the newest hotspot.
	 */
	private boolean inHyperlinks;

	private String title;
	private Vector<MarElement> marE;
	private Browser browser;
	private WindowsManager application;
	boolean isReSet;

	/**
	 * Width and height are copied from the browser once, so later size changes on the browser are
	 * not seen by render or by table wrapping.
	 */
	public WapRender(Browser b) {
		this.browser = b;
		width = browser.width;
		height = browser.height;
		hotSpots = new Vector();
		elements = new Vector();
		imgElementPos = new Vector();
	}

	/**
	 * Places link text as a single element with no wrapping, even when it is wider than the
	 * remaining line.
	 */
	private void dealAncholText(String a) {
		int width = browser.strWidth(a);
		TextElement te = new TextElement(a, inHyperlinks, inHyperlinks ? (hotSpots
				.size() - 1) : -1, curLineId, (byte) 0, browser.fontHeight);
		te.setColor(color);
		this.addElement(te);
		curElementId++;
		curRenderX += width + colSpace;
		if (curLineMaxHeight < browser.fontHeight) {
			curLineMaxHeight = browser.fontHeight;
		}
	}

	/**
	 * Recursive descent over the shared enumeration: it returns only at the end tag whose name
	 * matches tag, so nested tags of the same name close their own recursion first. Tags it does
	 * not know are skipped, but their text still arrives as strings and is laid out.
	 */
	private void dealBaseTag(Enumeration en, Tag tag) {
		String tagName = tag.getName();
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				String name = t.getName();
				// p breaks the line after its content, div before and after, span stays inline.
				if (name.equals(tagName) && t.getState() == 2) {
					break;
				} else if (name.equals("p")) {
					dealBaseTag(en, t);
					newLine();
				} else if (name.equals("div")) {
					newLine();
					dealBaseTag(en, t);
					newLine();
				} else if (name.equals("span")) {
					dealBaseTag(en, t);
				} else if (name.equals("a")) {
					dealTag_A(en, t);
				} else if (name.equals("img")) {
					dealTag_Img(en, t);
				} else if (name.equals("anchor")) {
					dealTag_Anchor(en, t);
				} else if (name.equals("br")) {
					newLine();
				} else if (name.equals("style")) {
					dealTag_Style(en, t);
				} else if (name.equals("table")) {
					String ro = t.getParm("row");
					int row = Integer.parseInt(ro.trim());//表格的行数
				
					// Only the column count is kept; cells use it with curCol to find their
					// column.
					col = Integer.parseInt(t.getParm("col").trim());//列数
					
					border = t.getParm("border");
					property = t.getParm("property");
					dealBaseTag(en, t);
				} else if (name.equals("tr")) {
					// Each row restarts the column counter, opens a new line and records its
					// background colour for the cells that follow.
					curCol = 0;
					newLine();
					bgtablecolor = t.getParm("bgcolor");
					dealBaseTag(en, t);
				} else if (name.equals("td")) {
					dealTag_Tabel_TD(en, t);
				} else if (name.equals("mar")) {
					dealTag_Mar(en, t);
				}
			} else {
				dealNormalText((String) eo);
			}
		}
	}

	/**
	 * Second, text-only pass: takes the card title for the UI and copies strings into sb, turning
	 * br into a newline and ignoring every other tag.
	 */
	private void dealBaseTag_2(Enumeration en, Tag tag) {
		String tagName = tag.getName();

		UI_Title = tag.getParm("title");
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				String name = t.getName();
				if (name.equals(tagName) && t.getState() == 2) {
					break;
				} else if (name.equals("p")) {
					// paragraphs add nothing to the plain text
				} else if (name.equals("br")) {
					sb.append("\n");
				}
			} else {
				sb.append((String) eo);
			}
		}
	}

	/**
	 * Lays out a text run with wrapping. Example: browser.width 240 and curRenderX 100 give 240 -
	 * 100 - 15 = 125 pixels; a 90-pixel run fits and stays on this line, a 200-pixel run is split.
	 */
	private void dealNormalText(String a) {
		int lengthwidth = browser.width - curRenderX - 15;
		int totalWidth = browser.strWidth(a);
		if (totalWidth < lengthwidth) {
			TextElement te = new TextElement(a, inHyperlinks, inHyperlinks ? (hotSpots
					.size() - 1) : -1, curLineId, (byte) 0, browser.fontHeight);
			te.setColor(color);
			this.addElement(te);
			curElementId++;
			curRenderX += totalWidth + colSpace;
			if (curLineMaxHeight < browser.fontHeight) {
				curLineMaxHeight = browser.fontHeight;
			}
		} else {
			int len = a.length();
			int j = 0;
			String s = null;
			for (; j < len; j++) {
				s = a.substring(0, j);
				if (browser.strWidth(s)
						+ browser.strWidth("\u56fd") < lengthwidth) {
					continue;
				}
				break;
			}

			// When even one glyph does not fit, s is empty and nothing is added here; the loop
			// below then starts a fresh line because curRenderX is not at browser.x.
			if (s != null && s.length() > 0) {
				TextElement te = new TextElement(s, inHyperlinks, inHyperlinks ? (hotSpots
						.size() - 1) : -1, curLineId, (byte) 0, browser.fontHeight);
				te.setColor(color);
				addElement(te);
				curRenderX = browser.x;
				renderHeight += curLineMaxHeight + rowSpace;
				curLineMaxHeight = 0;
				curLineId++;
				curElementId++;
			}
			// The rest is cut by doLine into full-width lines, and each piece goes on its own new
			// line; curLineMaxHeight becomes the font height for every piece.
			if (j < len) {
				String temp = a.substring(j, len);
				// The remainder wraps at the width of a full line.
				Vector vec2 = browser.doLine(temp, browser.width - browser.x - 15);
				for (int i = 0; i < vec2.size(); i++) {
					if (curRenderX != browser.x) {
						curRenderX = browser.x;
						renderHeight += curLineMaxHeight + rowSpace;
						curLineId++;
						curElementId++;
					}
					String ss = (String) vec2.elementAt(i);
					TextElement te = new TextElement(ss, inHyperlinks, inHyperlinks ? (hotSpots
							.size() - 1) : -1, curLineId, (byte) 0, browser.fontHeight);
					te.setColor(color);
					addElement(te);
					curRenderX += browser.strWidth(ss);
					curLineMaxHeight = browser.fontHeight;
				}
			}
			curElementId++;
		}
	}

	/**
	 * Registers the link's hotspot before reading its content so inner elements get its index.
	 * Inside, style tags change colour, any other tag is laid out as an image and marks the link
	 * type 1, and text marks it type 0.
	 */
	private void dealTag_A(Enumeration en, Tag tag) {
		String ss = tag.getParm("href");
		HotSpot hs = new HotSpot();
		hs.elementId = curElementId;
		// Only the first stayed link is remembered; later ones leave firstShow unchanged.
		if (tag.getParm("stay") != null && tag.getParm("stay").equals("1")) {
			firstShow = firstShow == 0 ? curElementId : firstShow;
		}
		hs.url = Tools.GetWapUrl(ss, browser.urlBase);
		this.addHotSpot(hs);
		inHyperlinks = true;
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				if (t.getName().equals("a") && t.getState() == 2) {
					break;
				} else if (t.getName().equals("style")) {
					dealTag_Style(en, t);
				} else {
					hs.type = 1;
					dealTag_Img(en, t);
				}
			} else {
				hs.type = 0;
				dealAncholText((String) eo);
			}
		}
		inHyperlinks = false;
	}

	/**
	 * In an anchor, only text after the go start tag is linked; text before it is laid out as
	 * plain text because inHyperlinks is still false.
	 */
	private void dealTag_Anchor(Enumeration en, Tag tag) {
		HotSpot hs = null;
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				if (t.getName().equals("anchor")
						&& t.getState() == 2) {
					break;
				} else if (t.getName().equals("go")
						&& t.getState() == 1) {
					String ss = t.getParm("href");
					hs = new HotSpot();
					hs.elementId = curElementId;
					hs.url = Tools.GetWapUrl(ss, browser.urlBase);
					this.addHotSpot(hs);
					inHyperlinks = true;
				}
			} else {
				if (inHyperlinks && hs != null) {
					hs.type = 0;
				}
				dealAncholText((String) eo);
			}
		}
		inHyperlinks = false;
	}

	/**
	 * Reads the title from the string token right after the title start tag; other head content is
	 * skipped until the closing head tag.
	 */
	private void dealTag_Head(Enumeration en, Tag tag) {
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				if (t.getName().equals("head") && t.getState() == 2) {
					break;
				} else if (t.getName().equals("title")
						&& t.getState() == 1) {
					title = (String) en.nextElement();
				} else if (t.getName().equals("link")
						&& t.getState() == 1) {
					// links are ignored
				}
			}
		}
	}

	/**
	 * Adds an image element sized by its alt text, then tries to decode the file the browser maps
	 * src to. On failure the element stays empty until getNextImgUrl and setImgElement fill it.
	 */
	private void dealTag_Img(Enumeration en, Tag tag) {
		String alt = tag.getParm("alt");//替代文字
		String imgName = tag.getParm("src");//图片对应链接
		// Removes one single quote at each end of src, so 'a.png' becomes a.png.
		if (imgName.charAt(0) == '\'') {
			imgName = imgName.substring(1);
		}
		if (imgName.charAt(imgName.length() - 1) == '\'') {
			imgName = imgName.substring(0, imgName.length() - 1);
		}
		ImageElement ie = new ImageElement(inHyperlinks, inHyperlinks ? (hotSpots.size() - 1)
				: -1, curLineId, (byte) 1);
		if (alt == null) {
			ie.setAlt("");
		} else {
			ie.setAlt(alt);
		}
		ie.setSrc(imgName);
		addElement(ie);
		curElementId++;
		// Stored after addElement, so the value is one more than the image's index.
		imgElementPos.addElement(Integer.toString(elements.size()));
		if (alt != null) {
			curRenderX += browser.strWidth(alt);
		}

		// A decoded image can raise the current line height; alt text alone leaves it unchanged.
		Bitmap image = BitmapFactory
				.decodeFile(browser.getUrl(imgName));
		if (image != null) {
			ie.setImage(image);
			if (image.getHeight() > curLineMaxHeight) {
				curLineMaxHeight = image.getHeight();
			}
		}
	}

	/**
	 * A marquee with a c attribute starts a new MarElement list, and each tlt child adds entries
	 * to it until the closing mar tag. The marquee then counts as one table column.
	 */
	private void dealTag_Mar(Enumeration en, Tag tag) {
		String c = tag.getParm("c");
		if (c != null) {
			int t = Integer.parseInt(c);
			marE = new Vector<MarElement>();
			while (true) {
				Object eo = en.nextElement();
				curTagId++;
				if (eo instanceof Tag) {
					Tag t2 = (Tag) eo;
					if (t2.getName().equals("tlt")
							&& t2.getState() == 1) {
						dealTag_Mar_Val(en, t2);
					} else if (t2.getName().equals("mar")
							&& t2.getState() == 2) {
						break;
					}
				}
			}
			curCol++;
		}
	}

	private void dealTag_Mar_Text(String obj) {
		int w = BaseFuction.stringWidth(obj);
		int marw = (Globe.rec_Alert.getWidth() - 5);
		if (w > marw
				&& marE.elementAt(this.marE.size() - 1).type != 0) {
			// split over-wide text into several marquee entries
			int index = obj.length();
			String rest = obj;
			int k;
			for (; index > 0; index -= k) {
				String temp = null;
				int restLen = rest.length();
				for (k = 0; k <= restLen; k++) {
					temp = rest.substring(0, k);
					if (BaseFuction.stringWidthWithSize(temp, Globe.subMenuFontWidth)
							+ BaseFuction.stringWidthWithSize(
									"\u56fd",
									Globe.subMenuFontWidth) >= marw) {
						rest = rest.substring(k);
						break;
					}
				}
				// The first chunk names the existing entry; each later chunk gets a new entry with
				// the same colour, speed and type.
				if (index == obj.length()) {
					marE.elementAt(this.marE.size() - 1).setName(temp);
				} else {
					MarElement mar = marE.elementAt(this.marE.size() - 1);
					int s = mar.speed;
					int c = mar.color;
					int l = mar.type;
					mar = new MarElement(c, s, l);
					mar.setName(temp);
					this.marE.addElement(mar);
				}
			}
		} else {
			marE.elementAt(this.marE.size() - 1).setName((String) obj);
		}
	}

	/**
	 * Starts from the tlt tag itself, so its attributes make the entry before any text is read. c
	 * is hexadecimal and becomes -1 when absent or empty; s and t must be integers.
	 */
	private void dealTag_Mar_Val(Enumeration en, Tag tag) {
		Object obj = tag;
		while (true) {
			if (obj instanceof Tag) {
				Tag t2 = (Tag) obj;
				if (t2.getName().equals("tlt")
						&& t2.getState() == 1) {
					String c = t2.getParm("c");
					int color = -1;
					if (c != null && c.length() != 0) {
						color = Integer.parseInt(c,16);
					}
					int s = Integer.parseInt(t2.getParm("s"));
					int type = Integer.parseInt(t2.getParm("t"));
					MarElement mar = new MarElement(color, s, type);
					this.marE.addElement(mar);
				} else if (t2.getName().equals("tlt")
						&& t2.getState() == 2) {
					break;
				}
			} else {
				dealTag_Mar_Text((String) obj);
			}
			obj = en.nextElement();
			curTagId++;
		}
	}

	/**
	 * A style start tag sets the colour from its color attribute, and its end tag clears it.
	 */
	private void dealTag_Style(Enumeration en, Tag tag) {
		if (tag.getName().equals("style") && tag.getState() == 1) {
			color = tag.getParm("color");
		} else if (tag.getName().equals("style")
				&& tag.getState() == 2) {
			color = "";
		} else {
			dealBaseTag(en, tag);
		}
	}

	/**
	 * Lays out a table cell until the closing td (or a closing a) and moves to the next column.
	 * Nested links go to the table link handler, text to the cell text handler.
	 */
	private void dealTag_Tabel_TD(Enumeration en, Tag tag) {
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				if (t.getName().equals("a") && t.getState() == 1) {
					dealTag_Tabel_TD_A(en, t);
				} else if ((t.getName().equals("a") && t.getState() == 2)
						|| (t.getName().equals("td") && t.getState() == 2)) {
					break;
				} else if (t.getName().equals("style")) {
					dealTag_Style(en, t);
				}
			} else {
				dealTag_Tabel_TD_TEXT((String) eo);
			}
		}
		curCol++;
	}

	/**
	 * Same hotspot setup as an ordinary link, but the content becomes table cells. With property
	 * "1" it is wrapped through the cell text handler; otherwise each string becomes one unwrapped
	 * TableElement marked type 0.
	 */
	private void dealTag_Tabel_TD_A(Enumeration en, Tag tag) {
		String ss = tag.getParm("href");
		HotSpot hs = new HotSpot();
		hs.elementId = curElementId;
		if (tag.getParm("stay") != null && tag.getParm("stay").equals("1")) {
			firstShow = firstShow == 0 ? curElementId : firstShow;
		}
		hs.url = Tools.GetWapUrl(ss, browser.urlBase);
		this.addHotSpot(hs);
		inHyperlinks = true;
		while (true) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag t = (Tag) eo;
				if (t.getName().equals("a") && t.getState() == 2) {
					break;
				} else if (t.getName().equals("style")) {
					dealTag_Style(en, t);
				}
			} else {
				if (property != null && property.equals("1")) {
					dealTag_Tabel_TD_TEXT((String) eo);
				} else {
					hs.type = 0;
					String s = (String) eo;
					int width = browser.strWidth(s);
					TableElement te = new TableElement(s, inHyperlinks,
							inHyperlinks ? (hotSpots.size() - 1) : -1,
							curLineId, (byte) 2, browser.fontHeight);
					te.setRow(curCol, col);
					te.setBorder(border);
					te.setProperty(property);
					te.setSelectcolor(scolor);
					te.setColor(color);
					te.setBgtablecolor(bgtablecolor);
					this.addElement(te);
					curElementId++;
					curRenderX += width + colSpace;
					if (curLineMaxHeight < browser.fontHeight) {
						curLineMaxHeight = browser.fontHeight;
					}
				}
			}
		}
		inHyperlinks = false;
	}

	/**
	 * With property "1" cell text wraps like ordinary text, but the remainder is cut at the width
	 * captured at construction rather than the line width minus margin. Otherwise each string is
	 * one unwrapped cell.
	 */
	private void dealTag_Tabel_TD_TEXT(String a) {
		int lengthwidth = browser.width - curRenderX - 15;
		int totalWidth = browser.strWidth(a);
		if (property != null && property.equals("1")) {
			if (totalWidth < lengthwidth) {
				TableElement te = new TableElement(a, inHyperlinks,
						inHyperlinks ? (hotSpots.size() - 1) : -1, curLineId,
						(byte) 2, browser.fontHeight);
				te.setRow(curCol, col);
				te.setBorder(border);
				te.setProperty(property);
				te.setSelectcolor(scolor);
				te.setColor(color);
				te.setBgtablecolor(bgtablecolor);
				this.addElement(te);
				curElementId++;
				curRenderX += totalWidth + colSpace;
				if (curLineMaxHeight < browser.fontHeight) {
					curLineMaxHeight = browser.fontHeight;
				}
			} else {
				int len = a.length();
				int j = 0;
				String s = null;
				for (; j < len; j++) {
					s = a.substring(0, j);
					if (browser.strWidth(s)
							+ browser.strWidth("\u56fd") < lengthwidth) {
						continue;
					}
					break;
				}

				if (s != null && s.length() > 0) {
					TableElement te = new TableElement(s, inHyperlinks,
							inHyperlinks ? (hotSpots.size() - 1) : -1,
							curLineId, (byte) 2, browser.fontHeight);
					te.setRow(curCol, col);
					te.setBorder(border);
					te.setProperty(property);
					te.setSelectcolor(scolor);
					te.setColor(color);
					te.setBgtablecolor(bgtablecolor);
					addElement(te);
					curRenderX = browser.x;
					renderHeight += curLineMaxHeight + rowSpace;
					curLineMaxHeight = 0;
					curLineId++;
					curElementId++;
				}
				if (j < len) {
					String temp = a.substring(j, len);
					Vector vec2 = browser.doLine(temp, width);
					for (int i = 0; i < vec2.size(); i++) {
						if (curRenderX != browser.x) {
							curRenderX = browser.x;
							renderHeight += curLineMaxHeight + rowSpace;
							curLineId++;
							curElementId++;
						}
						String ss = (String) vec2.elementAt(i);
						TableElement te = new TableElement(ss, inHyperlinks,
								inHyperlinks ? (hotSpots.size() - 1) : -1,
								curLineId, (byte) 2, browser.fontHeight);
						te.setRow(curCol, col);
						te.setBorder(border);
						te.setProperty(property);
						te.setSelectcolor(scolor);
						te.setColor(color);
						te.setBgtablecolor(bgtablecolor);
						addElement(te);
						curRenderX += browser.strWidth(ss);
						curLineMaxHeight = browser.fontHeight;
					}
				}
				curElementId++;
			}
		} else {
			TableElement te = new TableElement(a, inHyperlinks, inHyperlinks ? (hotSpots
					.size() - 1) : -1, curLineId, (byte) 2, browser.fontHeight);
			te.setRow(curCol, col);
			te.setBorder(border);
			te.setProperty(property);
			te.setSelectcolor(scolor);
			te.setColor(color);
			te.setBgtablecolor(bgtablecolor);
			this.addElement(te);
			curElementId++;
			curRenderX += totalWidth + colSpace;
			if (curLineMaxHeight < browser.fontHeight) {
				curLineMaxHeight = browser.fontHeight;
			}
		}
	}

	/**
	 * Closes the current line and adds an empty text element on the new line, so every line exists
	 * in the list. scrollUp skips these empty elements.
	 */
	private void newLine() {
		curRenderX = browser.x;
		renderHeight += curLineMaxHeight + rowSpace;
		curLineMaxHeight = 0;
		curLineId++;
		curElementId++;
		this.addElement(new TextElement("", false, -1, curLineId, (byte) 0,
				browser.fontHeight));
	}

	/**
	 * Use this and addHotSpot rather than the vectors directly so elementNum and hotSpotNum stay
	 * equal to the sizes.
	 */
	public void addElement(Element element) {
		elements.addElement(element);
		elementNum++;
	}

	public void addHotSpot(HotSpot hs) {
		hotSpots.addElement(hs);
		hotSpotNum++;
	}

	/**
	 * After this the vectors are null; only getCurLine, lastLine, nextLine and touchDown check for
	 * that.
	 */
	public void destory() {
		hotSpots.removeAllElements();
		elements.removeAllElements();
		imgElementPos.removeAllElements();
		hotSpots = null;
		elements = null;
		imgElementPos = null;
	}

	/**
	 * Top-level pass: head sets the title, a card start tag sets the selection and background
	 * colours before its body is laid out, and loose text is wrapped. Call reset first so counters
	 * and lists start empty.
	 */
	public void explainTag(Vector tags, String themeCode) {
		firstShow = 0;
		Enumeration en = tags.elements();
		while (en.hasMoreElements()) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag tag = (Tag) eo;
				if (tag.getName().equals("head")) {
					dealTag_Head(en, tag);
				} else if (tag.getName().equals("card")
						&& tag.getState() == 1) {
					this.scolor = tag.getParm("scolor");
					this.bgcolor = tag.getParm("bgcolor");
					dealBaseTag(en, tag);
				} else if (tag.getName().equals("body")) {
					if (tag.getState() == 1) {
						dealBaseTag(en, tag);
					}
				}
			} else {
				dealNormalText((String) eo);
			}
		}

		// Cleared once layout ends; while isReSet is true, touchDown ignores touches.
		isReSet = false;
	}

	/**
	 * Fills sb from card content only; reset_2 must run first.
	 */
	public void explainTag_2(Vector tags, String themeCode) {
		Enumeration en = tags.elements();
		while (en.hasMoreElements()) {
			Object eo = en.nextElement();
			curTagId++;
			if (eo instanceof Tag) {
				Tag tag = (Tag) eo;
				if (tag.getName().equals("card")
						&& tag.getState() == 1) {
					dealBaseTag_2(en, tag);
				}
			}
		}
	}

	/**
	 * Line id of the element at pos, or 0 when there is none.
	 */
	public int getCurLine() {
		if (elements == null || pos >= elements.size()) {
			return 0;
		}
		Element e = (Element) elements.elementAt(pos);
		return e.lineId;
	}

	public int getCurLoadedTag() {
		return curTagId;
	}

	/**
	 * Bounded by elementNum, so out-of-range indices give null instead of an exception.
	 */
	public Element getElement(int i) {
		if (i < 0 || i >= elementNum) {
			return null;
		}
		return (Element) elements.elementAt(i);
	}

	public HotSpot getHotSpot() {
		if (hotSpots.size() <= 0) {
			return null;
		}
		return (HotSpot) hotSpots.elementAt(curHyperlinks);
	}

	/**
	 * Expects at least one element, since the last element's line id is used as the line count.
	 */
	public int getLineNum() {
		Element e = (Element) elements.elementAt(elementNum - 1);
		allLine = e.lineId;
		return allLine;
	}

	/**
	 * Takes image slots first in, first out, and remembers the index so the next setImgElement
	 * call fills that same element.
	 */
	public String getNextImgUrl() {
		String ret = null;
		if (imgElementPos.size() > 0) {
			String s = (String) imgElementPos.firstElement();
			ImageElement ie = (ImageElement) elements.elementAt(Integer.parseInt(s) - 1);
			curImgElementId = Integer.parseInt(s) - 1;
			imgElementPos.removeElementAt(0);
			ret = ie.getSrc();
		}
		return ret;
	}

	public String getSB() {
		return sb.toString();
	}

	public String getTitle() {
		return ((title == null) ? "" : title);
	}

	public String getUITitle() {
		return UI_Title;
	}

	public boolean isEmpty() {
		if (elements.size() == 0) {
			return true;
		}
		return false;
	}

	/**
	 * Moves pos back to the first element of the nearest earlier line. Example: line ids 0,0,1,1
	 * with pos 2 stop at index 0; with no earlier line pos ends at 0.
	 */
	public void lastLine() {
		if (elements == null || elements.size() == 0) {
			return;
		}
		int line = getCurLine();
		for (int i = pos; i >= 0; i--) {
			Element elem = (Element) elements.elementAt(i);
			pos = i;
			// An element on an earlier line is the stop point only when the element before it is
			// on another line or it is at index 0.
			if (elem.lineId - line < 0) {
				if (pos <= 0 || pos > 0
						&& ((Element) elements.elementAt(pos - 1)).lineId != elem.lineId) {
					return;
				}
			}
		}
	}

	/**
	 * Moves pos to the first element with a higher line id; on the last line it ends on the final
	 * element.
	 */
	public void nextLine() {
		if (elements == null) {
			return;
		}
		int line = getCurLine();
		for (int i = pos; i < elements.size(); i++) {
			Element elem = (Element) elements.elementAt(i);
			pos = i;
			if (elem.lineId - line > 0) {
				return;
			}
		}
	}

	/**
	 * Draws lines from pos downward: x restarts at 0 on each line and grows by element width plus
	 * colSpace. y grows by the previous line's tallest element plus rowSpace. Each element's
	 * rectangle is stored for touchDown, and when hhh is true, elements of the selected link get a
	 * selection mark.
	 */
	public void render(Canvas canvas, boolean hhh) {
		int lineMaxHeight = 0;
		int y = 0;
		int x = 0;
		Element preElement = null;
		int preLine = -1;
		int i = pos;
		// Leaves room for one font line at the bottom: height 320 with font height 20 stops
		// drawing once y passes 300.
		int h = height - Globe.gameFontHeight;

		// The fill uses the card bgcolor as hex with the alpha byte forced opaque, and stays 0
		// when no colour is set.
		if (this.property != null && this.property.length() != 0
				&& Integer.parseInt(this.property) == 1) {
			int bgcol = 0;
			if (this.bgcolor != null && this.bgcolor.length() != 0) {
				bgcol = (0xFFFFFFFF & Integer.parseInt(this.bgcolor,16)) | 0xFF000000;
			}
			BaseFuction.fillRect(0, 0, width, height, bgcol, canvas);
		}
		while (i < elementNum && y <= h) {
			Element e = (Element) elements.elementAt(i);
			int line = e.lineId;
			if (line != preLine) {
				if (preElement != null) {
					y += lineMaxHeight + rowSpace;
					if (y > h) {
						break;
					}
				}
				lineMaxHeight = 0;
				x = 0;
			} else if (preElement != null) {
				x += preElement.getWidth() + colSpace;
			}
			e.rect = new Rectangle(x, y, e.getWidth(), e.getHeight());
			e.draw(x, y, curHyperlinks, canvas);
			if (hhh && e.hyperlinksId == curHyperlinks) {
				e.drawSelect(x, y, curHyperlinks, canvas);
			}

			if (lineMaxHeight < e.getHeight()) {
				lineMaxHeight = e.getHeight();
			}
			preElement = e;
			preLine = line;
			i++;
		}
		// Recorded even when the loop stops early, so it always marks the last element really
		// drawn.
		lastDrawElement = i - 1;
	}
	
	/**
	 * Clears layout and selection state for a new page but keeps color, table attributes and
	 * title.
	 */
	public void reset() {
		hotSpots.removeAllElements();
		elements.removeAllElements();
		imgElementPos.removeAllElements();
		curRenderX = browser.x;
		renderHeight = 0;
		curElementId = 0;
		curLineId = 0;
		curTagId = 0;
		elementNum = 0;
		hotSpotNum = 0;
		curHyperlinks = 0;
		pos = 0;
		lastDrawElement = 0;
		hyperlinksInElementPos = 0;
	}

	/**
	 * Must precede explainTag_2 and getSB.
	 */
	public void reset_2() {
		sb = new StringBuffer();
	}

	/**
	 * Moves the link selection forward while the selected link is before the last drawn element.
	 * Once the selected link is at or past it, pos moves down one line so the link scrolls into
	 * view. On the last link it only scrolls, and only while content remains below the screen.
	 */
	public void scrollDown() {
		if (curHyperlinks < hotSpotNum - 1) {
			if (hyperlinksInElementPos < lastDrawElement) {
				curHyperlinks++;
				HotSpot hs = (HotSpot) hotSpots.elementAt(curHyperlinks);
				hyperlinksInElementPos = hs.elementId;
				
			}
			if (hyperlinksInElementPos >= lastDrawElement) {
				Element e1 = (Element) elements.elementAt(pos);
				e1 = (Element) elements.elementAt(++pos);
				// Steps pos forward until the element's line id differs from the one before it,
				// which is the first element of the next line.
				while (e1.lineId == ((Element) elements.elementAt(pos - 1)).lineId) {
					e1 = (Element) elements.elementAt(++pos);
				}
			}
		} else {
			if (lastDrawElement < elementNum - 1) {
				Element e1 = (Element) elements.elementAt(pos);
				e1 = (Element) elements.elementAt(++pos);
				while (e1.lineId == ((Element) elements.elementAt(pos - 1)).lineId) {
					e1 = (Element) elements.elementAt(++pos);
				}
			}
		}
	}

	/**
	 * Returns true only when no earlier link exists and pos is already 0. Any exception, such as
	 * an index out of range, is swallowed and gives false.
	 */
	public boolean scrollUp() {
		try {
			// The previous link is selected only while the current one is at or below the top of
			// the screen; if the selected link is then above pos, the view moves back one line.
			if (curHyperlinks > 0) {
				if (hyperlinksInElementPos >= pos) {
					curHyperlinks--;
					HotSpot hs = (HotSpot) hotSpots.elementAt(curHyperlinks);
					hyperlinksInElementPos = hs.elementId;
				}
				if (hyperlinksInElementPos < pos) {
					Element e = (Element) elements.elementAt(--pos);
					Element e1 = e;
					// move back to the first element of the previous line
					while (e1.lineId == e.lineId) {
						if (pos - 1 < 0) {
							return false;
						}
						e = (Element) elements.elementAt(--pos);
					}
					// The loop stops one element before the first element of the previous line, so
					// one step forward lands on it; reaching index 0 first returns false with pos
					// at 0.
					pos += 1;
				}
			} else {
				if (pos > 0) {
					--pos;
					Element e = (Element) elements.elementAt(pos);
					// Skips the empty line markers added by newLine so a blank line is not a
					// scroll stop.
					while (e.type == 0
							&& ((TextElement) e).getString().length() == 0
							&& pos > 0) {
						e = (Element) elements.elementAt(--pos);
					}
					// Walks back to the first element of that line; example: line ids 3,4,4 with
					// pos on the last 4 end at the first 4.
					if (pos > 0) {
						int kk = e.lineId;
						int k = pos;
						do {
							pos = k;
							k--;
						} while (((Element) elements.elementAt(k)).lineId == kk);
					}
				} else {
					return true;
				}
			}
		} catch (Exception e) {

		}
		return false;
	}

	/**
	 * Selects the stayed link recorded during layout. It looks up the element at that position to
	 * get its hotspot index, so call it after explainTag.
	 */
	public void setFirstShow() {
		if (firstShow != 0) {
			hyperlinksInElementPos = firstShow;
			Element ele = (Element) elements.elementAt(firstShow);
			curHyperlinks = ele.hyperlinksId;
		}
	}

	/**
	 * Fills the image element chosen by the latest getNextImgUrl call.
	 */
	public void setImgElement(Bitmap image) {
		ImageElement e = (ImageElement) elements.elementAt(curImgElementId);
		e.setImage(image);
	}

	public void setWindowsManager(WindowsManager wm) {
		application = wm;
	}

	/**
	 * Tests only the elements drawn by the last render, using their stored rectangles. The first
	 * linked element that contains the point becomes the selection, and its link is reported with
	 * true.
	 */
	public boolean touchDown(int x, int y) {
		if (this.isReSet || this.elements == null) {
			return false;
		}

		for (int i = pos; i < lastDrawElement + 1; i++) {
			Element temp = (Element) elements.elementAt(i);
			if (temp != null && temp.rect != null
					&& temp.rect.contains(x, y) && temp.hyperlinksId != -1) {
				hyperlinksInElementPos = i;
				curHyperlinks = temp.hyperlinksId;
				return true;
			}
		}

		return false;
	}
}
