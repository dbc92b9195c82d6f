/*
 * Controls navigation inside `BrowserScreen`'s WebView. Page start and finish drive the title, URL
 * decoding and the progress bar. Every link click is intercepted: dial links open the dialer, and
 * links containing the marker host that carry `sum=` and `answerlist=` parameters are turned into
 * a data string for `FundRiskEvaluation`. All other links go through `Functions.goNextUrl`. Before
 * any of this, the click records the old and new URL in the screen's `previousUrl` and `infourl`,
 * which the back and share listeners read.
 */
package com.android.dazhihui.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.android.dazhihui.trade.FundRiskEvaluation;
import com.android.dazhihui.util.Functions;
import com.android.dazhihui.wml.Tools;
import com.obravan.dazhihui.R;

class BrowserWebViewClient extends WebViewClient {
    final BrowserScreen screen;
    BrowserWebViewClient(final BrowserScreen _screen) {
        this.screen = _screen;

    }
    @Override
    public void onPageFinished(WebView view, String url) {
        // 取消进度条
        Functions.Log("end ");
        screen.progressCtrl.end();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // 打开进度条
        Functions.Log("start ");
        // Order kept from the screen side: the title and right-hand title are updated and the URL
        // decoded before the progress bar starts.
        screen.changeTitle(url);
        screen.changeTitleRight();
        screen.decodeUrl(url);
        screen.progressCtrl.start();
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {

        // This runs before any branch, so `previousUrl` and `infourl` change even for links that
        // are later swallowed.
        screen.previousUrl = screen.infourl;
        screen.infourl = url;
        // The marker host must appear after position 0; a URL beginning with it gives 0 and takes
        // the generic branch.
        int nFlag = url.indexOf("www.securities.example");
        String strTel = screen.getString(R.string.browser_tel);
        String strPhoneInfo = screen.getString(R.string.browserphonenumber);

        if (url.startsWith(strTel)) {
            // Only the exact configured phone URL opens the dialer; other URLs with the tel prefix
            // are consumed with no action, because the method still returns true.
            if (url.equals(strPhoneInfo)) {
                Uri phoneUri = Uri.parse(url);
                Intent intent = new Intent(Intent.ACTION_DIAL, phoneUri);
                screen.startActivity(intent);
            }
        } else if (nFlag > 0) {
            int sumPos = url.indexOf("sum=");
            int msgPos = url.indexOf("answerlist=");
            boolean bUsual = true;

            // Both parameters must be present past index 0; otherwise `bUsual` stays true and the
            // link is opened normally.
            if(sumPos > 0 && msgPos > 0) {
                try {
                    int nextPos = url.indexOf("&", sumPos);
                    int endPos = url.indexOf("&", msgPos);
                    // If `answerlist` is the last parameter, its value runs to the end of the URL.
                    if (endPos <= 0) {
                        endPos = url.length();
                    }

                    if(nextPos > 0 && endPos > 0) {
                        String szResult = "";
                        String szSum = url.substring(sumPos + 4, nextPos);
                        String szFlag = url.substring(msgPos + 11, endPos);
                        // The trailing `&` gives the last group a terminator to search for. Worked
                        // example: `sum=12&answerlist=a=q1=3,b=q2=4` gives `szFlag`
                        // `a=q1=3,b=q2=4&`. The first pass appends `q1(3);`, and the second, with
                        // no comma left, sets `szResult` to `b` and appends `q2(4);`.
                        szFlag += "&";
                        StringBuilder sbResult = new StringBuilder();

                        int skipPos = 0;
                        int startPos = 0;
                        int equalPos = 0;
                        // Each pass reads one `name=key=value` group from `startPos`. Groups are
                        // separated by commas, and the last group ends at `&`. The loop stops when
                        // no further pair of `=` signs is found or the position passes the end.
                        for (; ; ) {
                            // 检索等号位置
                            equalPos = szFlag.indexOf("=", startPos);
                            if (equalPos < 0) {
                                break;
                            }
                            // 检索第二个等号位置
                            skipPos = szFlag.indexOf("=", equalPos + 1);
                            if (skipPos < 0) {
                                break;
                            }
                            // 查找等号之间是否有逗号，如果有，结束位置就是逗号，如果无则结束位置就是&之前。
                            int commaPos = szFlag.indexOf(",", skipPos + 1);
                            if (commaPos < 0) {
                                int ampPos = szFlag.indexOf("&", skipPos + 1);
                                // `szResult` is assigned only in the comma-less case, so it holds
                                // the name before the first `=` of the last group.
                                szResult = szFlag.substring(startPos, equalPos);
                                endPos = ampPos;
                            } else {
                                endPos = commaPos;
                            }
                            // 第一个=到第二个=之间的java字符串
                            sbResult.append(szFlag.substring(equalPos + 1, skipPos) + "(");
                            // 第二个=到逗号之间的字符
                            sbResult.append(szFlag.substring(skipPos + 1, endPos) + ");");
                            // 从逗号后开始读下一组数据
                            endPos++;
                            if (endPos >= szFlag.length()) {
                                break;
                            }
                            startPos = endPos;
                        }
                        // 拼接第一个结果
                        szResult += ",";
                        if (sbResult != null) {
                            szResult += sbResult.toString();
                        }
                        szResult += "," + szSum + ",A,";
                        Bundle bundle = new Bundle();
                        bundle.putString("data", szResult);
                        bundle.putString("stockinfo", szSum);
                        // The fund screen receives both the built string and the raw `sum` value,
                        // and the browser then finishes.
                        screen.changeTo(FundRiskEvaluation.class, bundle);
                        bUsual = false;
                        screen.finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    bUsual = true;
                }
            }
            if (bUsual) {
                // `szRef` is built from the WebView's original URL and passed along to the
                // next-page loader.
                String szRef = Tools.GetURLBase(view.getOriginalUrl());
                Functions.goNextUrl(screen,screen.myWebView, url, szRef);
            }
        } else{
            //统计功能
            screen.statictsUserAction(url);
            String szRef = Tools.GetURLBase(view.getOriginalUrl());
            if (url.equals("http://vote.community.example/vote/index/id/28")) {
                screen.myWebView.loadUrl(url);;
            } else {
                // 访问下一个页面
                Functions.goNextUrl(screen,screen.myWebView, url, szRef);
            }
        }
        // Returning true means WebView never loads the link by itself; every load happens through
        // the explicit calls above.
        return true;
    }
}
