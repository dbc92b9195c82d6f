/*
 * Shows WAP markup pages inside a rectangle. Page bytes are decoded with the current encoding and
 * tokenised by Parser, which then tries to nest the tokens into a tree. The result is handed to
 * WapRender, which draws the page, scrolls it, handles touches and reports hotspot and image
 * links. The current URL must be set with setCurUrl before executeData, which derives from it the
 * root and base that getUrl uses to turn relative links into absolute ones. Helpers decode
 * entities and hex character references, and wrap text into lines that fit a given pixel width.
 */
package com.android.dazhihui.wml;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.android.dazhihui.Globe;
import com.android.dazhihui.Rectangle;
import com.android.dazhihui.WindowsManager;
import com.android.dazhihui.util.BaseFuction;
import com.android.dazhihui.util.Functions;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.util.Hashtable;
import java.util.Vector;

public class Browser {
    private WindowsManager application;
    private String curUrl;
    public int fontHeight;
    int height;
    private boolean isActive;
    private byte loadStep;
    private boolean onEvent;
    private Hashtable onEventParaTable;
    private Parser parser;
    private WapRender wapRender;
    int width;
    int x;
    int y;
    /**
     * Used both to decode incoming page bytes and to encode strings passed to renderString, so the
     * two stay symmetric.
     */
    private String encoding = "UTF-8";
    /**
     * Set by getUrlRootAndBase and read by getUrl: the root is joined to links that begin with a
     * slash, and the base to other relative links.
     */
    String urlRoot = null;
    String urlBase = null;
    Bitmap noneImage = null;

    public Browser(Rectangle r) {
        this.loadStep = (byte) 0;
        this.onEvent = false;
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.x = r.x;
        this.y = r.y;
        this.width = r.width;
        this.height = r.height;
        this.fontHeight = Globe.gameFontHeight + 2;
        this.noneImage = Globe.non_img;
        this.parser = new Parser();
        this.wapRender = new WapRender(this);
        this.wapRender.setWindowsManager(this.application);
    }

    /**
     * Leaves x, y, width and height at 0, and fontHeight and noneImage unset, unlike the Rectangle
     * constructor.
     */
    public Browser(WindowsManager manager) {
        this.loadStep = (byte) 0;
        this.onEvent = false;
        this.x = 0;
        this.y = 0;
        this.width = 0;
        this.height = 0;
        this.parser = new Parser();
        this.wapRender = new WapRender(this);
        this.wapRender.setWindowsManager(manager);
    }

    /**
     * Measures growing prefixes and returns i - 1 for the first prefix of length i that is wider
     * than maxWidth. That is the longest length that still fits. If every prefix shorter than the
     * whole string fits, it returns 0. Example with 10px chars and maxWidth 25: "abcdef" gives 2.
     * isLogin is not read.
     */
    private int changLine(String str, int maxWidth, boolean isLogin) {
        int index = 0;
        for (int i = 0; i < str.length(); i++) {
            if (strWidth(str.substring(0, i)) > maxWidth) {
                return i - 1;
            }
        }
        return index;
    }

    private void executeOnEvent() {
        String type = (String) this.onEventParaTable.get("type");
        if (type != null && !type.equals("")) {
            if (type.equals("onenterforward")) {
                String url = (String) this.onEventParaTable.get("href");
            } else if (!type.equals("onenterbackward") && !type.equals("ontimer")) {
                type.equals("onpick");
            }
        }
    }

    // Replaces "&#xHHHH;" hex character references with the characters they stand for.
    public String convert(String srcString) {
        while (true) {
            int pos = srcString.indexOf("&#x");
            if (pos == -1) {
                return srcString;
            }
            // Looks for the first ';' at or after pos. With none, endPos falls back to pos and the
            // string is returned as is, so this reference and any later ones stay undecoded.
            int end = srcString.length();
            int endPos = pos;
            while (true) {
                if (endPos >= end) {
                    endPos = pos;
                    break;
                } else if (srcString.charAt(endPos) == ';') {
                    break;
                } else {
                    endPos++;
                }
            }
            if (endPos != pos) {
                // Rebuilds the reference as a backslash, an 'n' and the hex digits, which is the
                // form unicodeToString reads. For example "&#x4E2D;" becomes "\n4E2D" and then the
                // single char U+4E2D. The ';' is dropped along with the reference.
                srcString = String.valueOf(srcString.substring(0, pos)) + unicodeToString("\\n" + "0000".substring(Math.min(4, endPos - pos - 3)) + srcString.substring(pos + 3, endPos)) + srcString.substring(endPos + 1);
            } else {
                return srcString;
            }
        }
    }

    public void destroy() {
        this.wapRender.destory();
        this.wapRender.destory();
        this.parser = null;
        this.noneImage = null;
        this.curUrl = null;
        this.wapRender = null;
    }

    /**
     * Splits data into lines that fit mWidth by calling changLine repeatedly. The remainder left
     * when changLine returns 0 is appended as the last line. Any exception ends the split and
     * returns the lines gathered so far.
     */
    public Vector doLine(String data, int mWidth) {
        Vector<String> v = new Vector<>();
        try {
            while (true) {
                int retLength = changLine(data, mWidth, false);
                if (retLength == 0) {
                    break;
                } else if (data.charAt(retLength - 1) == 10) {
                    v.addElement(data.substring(0, retLength - 1));
                    data = data.substring(retLength, data.length());
                } else {
                    v.addElement(data.substring(0, retLength));
                    data = data.substring(retLength, data.length());
                }
            }
            v.addElement(data);
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            return v;
        }
    }

    /**
     * Needs setCurUrl first, because the URL root and base are computed before rendering. A null
     * body renders a generated error page that links the current URL. setFirstShow is called in
     * both cases.
     */
    public void executeData(byte[] data) {
        getUrlRootAndBase(this.curUrl);
        if (data == null) {
            renderString(("无法访问服务器<br>页面<a href=\"" + this.curUrl + "\">" + this.curUrl + "</a><br/>" + "没有找到\n") + "<br/>" + "请尝试使用cmnet连接." + "<br/>");
        } else {
            renderOnePage(data);
        }
        this.wapRender.setFirstShow();
    }

    public void executeData_2(byte[] data) {
        if (data != null) {
            renderOnePage(data);
        }
    }

    public void executeData_3(byte[] data) {
        if (data != null) {
            renderOnePage_2(data);
        }
    }

    /**
     * decodeByteArray yields null for bytes it cannot decode, and then the image element is left
     * unchanged. A null array fails at data.length.
     */
    public void executeImg(byte[] data) {
        Bitmap imgPart = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (imgPart != null) {
            this.wapRender.setImgElement(imgPart);
        }
    }

    public int getAllLine() {
        return this.wapRender.getLineNum();
    }

    public int getCurLine() {
        return this.wapRender.getCurLine();
    }

    public String getEncoding() {
        return this.encoding;
    }

    public int getLoadStep() {
        return this.loadStep;
    }

    public String getNextImgUrl() {
        String result = this.wapRender.getNextImgUrl();
        if (result != null) {
            // getUrl has already replaced "&amp;", and this second pass also turns a doubly
            // escaped "&amp;amp;" into "&".
            return Tools.RepString(getUrl(result), "&amp;", "&");
        }
        return result;
    }

    public String getNextUrl() {
        HotSpot hotSpot = this.wapRender.getHotSpot();
        if (hotSpot != null) {
            return getUrl(hotSpot.url);
        }
        return null;
    }

    public String getUrl(String host) {
        // Strings starting with "l=1024&" are returned untouched, leading spaces and "&amp;"
        // included.
        if (host.startsWith("l=1024&")) {
            return host;
        }
        while (host.startsWith(" ")) {
            host = host.substring(1, host.length());
        }
        String unescaped = Tools.RepString(host, "&amp;", "&");
        if (unescaped.startsWith("http://") || unescaped.startsWith("https://")) {
            return unescaped;
        }
        if (unescaped.startsWith("#")) {
            // A fragment-only link resolves to the current page URL, so the fragment itself is
            // discarded.
            return this.curUrl;
        }
        if (unescaped.startsWith("/") || unescaped.startsWith("\\")) {
            unescaped = unescaped.substring(1, unescaped.length());
            // One leading '/' or '\' is stripped before joining, so "/img/a.gif" becomes urlRoot +
            // "img/a.gif". urlRoot is expected to end in a separator.
            return String.valueOf(this.urlRoot) + unescaped;
        }
        return String.valueOf(this.urlBase) + unescaped;
    }

    public String getUrlBase() {
        return this.urlBase;
    }

    public void getUrlRootAndBase(String url) {
        // The root is taken from the full URL, but the base only after cutting at the first '?'
        // (char 63). This keeps a slash inside the query from affecting the base.
        this.urlRoot = Tools.GetURLRoot(url);
        int pso = url.indexOf(63);
        if (pso != -1) {
            url = url.substring(0, pso);
        }
        this.urlBase = Tools.GetURLBase(url);
    }

    public String getWapRenderSB() {
        return this.wapRender.getSB();
    }

    public String getWapRenderUITitle() {
        return this.wapRender.getUITitle();
    }

    public boolean isEmpty() {
        return this.wapRender.isEmpty();
    }

    public void lastLine() {
        this.wapRender.lastLine();
    }

    public Bitmap loadImage(String str) {
        Bitmap img = null;
        try {
            Tools.RepString(str, "&amp;", "&");
            if (0 != 0) {
                img = BitmapFactory.decodeByteArray(null, 0, ((Object[]) null).length);
            }
            if (img == null) {
                return this.noneImage;
            }
            return img;
        } catch (Exception e) {
            e.printStackTrace();
            return this.noneImage;
        }
    }

    public void nextLine() {
        this.wapRender.nextLine();
    }

    public void onEvent(Hashtable paramTable) {
        this.onEvent = true;
        this.onEventParaTable = paramTable;
    }

    public void onPressedKeyDown() {
        this.wapRender.scrollDown();
    }

    public boolean onPressedKeyUp() {
        return this.wapRender.scrollUp();
    }

    public void paint(Canvas canvas) {
        // The translate happens before save, so restore does not undo it and the matching negative
        // translate below is needed. The clip is set after save and is undone by restore.
        canvas.translate(this.x, this.y);
        canvas.save();
        canvas.clipRect(0, 0, this.width, this.height);
        this.wapRender.render(canvas, this.isActive);
        canvas.restore();
        canvas.translate(-this.x, -this.y);
    }

    /**
     * Sets isReSet and then always resets WapRender before explaining the new content, so the
     * previous page's elements are cleared first.
     */
    public void renderOnePage(byte[] data) {
        Functions.Log("renderOnePage begin:" + data.length);
        this.wapRender.isReSet = true;
        InputStreamReader ir = null;
        ByteArrayInputStream stream = new ByteArrayInputStream(data, 0, data.length);
        try {
            // If the encoding name is not supported, decoding falls back to the platform default
            // charset.
            ir = new InputStreamReader(stream, this.encoding);
        } catch (Exception e) {
            e.printStackTrace();
            ir = new InputStreamReader(stream);
        }
        Vector document = this.parser.toDocument(ir);
        Vector tree;
        try {
            tree = this.parser.tree(document);
        } catch (Exception e) {
            e.printStackTrace();
            this.wapRender.reset();
            this.wapRender.explainTag(document, null);
            return;
        }
        this.wapRender.reset();
        this.wapRender.explainTag(tree, null);
    }

    /**
     * Same decode and parse path as renderOnePage, but it uses WapRender's reset_2 and
     * explainTag_2 and does not set isReSet.
     */
    public void renderOnePage_2(byte[] data) {
        InputStreamReader ir = null;
        ByteArrayInputStream stream = new ByteArrayInputStream(data, 0, data.length);
        try {
            ir = new InputStreamReader(stream, this.encoding);
        } catch (Exception e) {
            e.printStackTrace();
            ir = new InputStreamReader(stream);
        }
        Vector document = this.parser.toDocument(ir);
        Vector tree;
        try {
            tree = this.parser.tree(document);
        } catch (Exception e) {
            e.printStackTrace();
            this.wapRender.reset_2();
            this.wapRender.explainTag_2(document, null);
            return;
        }
        this.wapRender.reset_2();
        this.wapRender.explainTag_2(tree, null);
    }

    public void renderString(String msg) {
        byte[] bytes;
        try {
            bytes = msg.getBytes(this.encoding);
        } catch (Exception e) {
            bytes = msg.getBytes();
        }
        renderOnePage(bytes);
    }

    public String replaceTagString(String srcString) {
        // The replacements run in order, and "&amp;" is handled second, so text it produces is
        // seen by the later passes. For example, "&amp;lt;" becomes "&lt;" and then "<".
        return Tools.RepString(Tools.RepString(Tools.RepString(Tools.RepString(Tools.RepString(Tools.RepString(Tools.RepString(Tools.RepString(Tools.RepString(srcString, "&copy;", "(c)"), "&amp;", "&"), "&lt;", "<"), "&gt;", ">"), "&nbsp;", " "), "&apos;", "'"), "&quot;", "\""), "&#039;", "'"), "&#8226;", "▪");
    }

    public void setCurUrl(String url) {
        this.curUrl = url;
    }

    public void setEncoding(String code) {
        this.encoding = code;
    }

    public void setIsActive(boolean active) {
        this.isActive = active;
    }

    public void setWindowsManager(WindowsManager app) {
        this.application = app;
    }

    public int strWidth(String str) {
        return BaseFuction.stringWidth0(str);
    }

    public boolean touchDown(int vX, int vY) {
        return this.wapRender.touchDown(vX, vY);
    }

    /**
     * At a backslash, j skips the backslash and the character after it, then any further 'u's, and
     * the next four chars are parsed as hex. Setting i = j + 3, plus the loop's i++, moves past
     * them. With fewer than four chars left, the backslash is kept literally. Only four digits are
     * read, so a fifth digit stays as a plain character.
     */
    public String unicodeToString(String srcString) {
        if (srcString != null) {
            StringBuffer buffer = new StringBuffer();
            int i = 0;
            while (i < srcString.length()) {
                char c = srcString.charAt(i);
                if (c == '\\') {
                    int j = i + 1 + 1;
                    while (srcString.length() > j && srcString.charAt(j) == 'u') {
                        j++;
                    }
                    if (srcString.length() >= j + 4) {
                        int code = Integer.parseInt(srcString.substring(j, j + 4), 16);
                        c = (char) code;
                        i = j + 3;
                    }
                }
                buffer.append(c);
                i++;
            }
            return buffer.toString();
        }
        return null;
    }
}
