/*
 * Turns marked-up text into a SpannableStringBuilder in which stock codes and URLs become spans,
 * using a lazily created singleton that keeps the first Context it was given. The constructor
 * builds, in order, a map and an alternation pattern from mFacesTexts paired index by index with
 * DEFAULT_SMILEY_RES_IDS, then the at, URL, topic and stock patterns. addSmileySpans runs the
 * stock pattern first and the URL pattern over the already rewritten text, replacing each match
 * with its inner part and covering that part with a span. A CharClickExcutor for the four link
 * kinds is held in a static field set through setUrlExcutor.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FacesParser {

    private static FacesParser sInstance = null;
    private final HashMap<String, Integer> mSmileyToRes;
    private final Pattern mPattern;

    private final Pattern mAtPattern;
    private final Pattern mUrlPattern;
    private final Pattern mTopicPattern;
    private final Pattern mStockPattern;
    private Context mContext;

    private final String[] mFacesTexts;

    /**
     * Sixty resource ids resolved through IntConstants.lookup when the class loads; entry i
     * belongs to mFacesTexts[i].
     */
    public static final int[] DEFAULT_SMILEY_RES_IDS = {
            IntConstants.lookup(IntConstants.VALUE_0), IntConstants.lookup(IntConstants.VALUE_1), IntConstants.lookup(IntConstants.VALUE_2), 
            IntConstants.lookup(IntConstants.VALUE_3), IntConstants.lookup(IntConstants.VALUE_4), IntConstants.lookup(IntConstants.VALUE_5), 
            IntConstants.lookup(IntConstants.VALUE_6), IntConstants.lookup(IntConstants.VALUE_7), IntConstants.lookup(IntConstants.VALUE_8), 
            IntConstants.lookup(IntConstants.VALUE_9), IntConstants.lookup(IntConstants.VALUE_10), IntConstants.lookup(IntConstants.VALUE_11), 
            IntConstants.lookup(IntConstants.VALUE_12), IntConstants.lookup(IntConstants.VALUE_13), IntConstants.lookup(IntConstants.VALUE_14), 
            IntConstants.lookup(IntConstants.VALUE_15), IntConstants.lookup(IntConstants.VALUE_16), IntConstants.lookup(IntConstants.VALUE_17), 
            IntConstants.lookup(IntConstants.VALUE_18), IntConstants.lookup(IntConstants.VALUE_19), IntConstants.lookup(IntConstants.VALUE_20), 
            IntConstants.lookup(IntConstants.VALUE_21), IntConstants.lookup(IntConstants.VALUE_22), IntConstants.lookup(IntConstants.VALUE_23), 
            IntConstants.lookup(IntConstants.VALUE_24), IntConstants.lookup(IntConstants.VALUE_25), IntConstants.lookup(IntConstants.VALUE_26), 
            IntConstants.lookup(IntConstants.VALUE_27), IntConstants.lookup(IntConstants.VALUE_28), IntConstants.lookup(IntConstants.VALUE_29), 
            IntConstants.lookup(IntConstants.VALUE_30), IntConstants.lookup(IntConstants.VALUE_31), IntConstants.lookup(IntConstants.VALUE_32), 
            IntConstants.lookup(IntConstants.VALUE_33), IntConstants.lookup(IntConstants.VALUE_34), IntConstants.lookup(IntConstants.VALUE_35), 
            IntConstants.lookup(IntConstants.VALUE_36), IntConstants.lookup(IntConstants.VALUE_37), IntConstants.lookup(IntConstants.VALUE_38), 
            IntConstants.lookup(IntConstants.VALUE_39), IntConstants.lookup(IntConstants.VALUE_40), IntConstants.lookup(IntConstants.VALUE_41), 
            IntConstants.lookup(IntConstants.VALUE_42), IntConstants.lookup(IntConstants.VALUE_43), IntConstants.lookup(IntConstants.VALUE_44), 
            IntConstants.lookup(IntConstants.VALUE_45), IntConstants.lookup(IntConstants.VALUE_46), IntConstants.lookup(IntConstants.VALUE_47), 
            IntConstants.lookup(IntConstants.VALUE_48), IntConstants.lookup(IntConstants.VALUE_49), IntConstants.lookup(IntConstants.VALUE_50), 
            IntConstants.lookup(IntConstants.VALUE_51), IntConstants.lookup(IntConstants.VALUE_52), IntConstants.lookup(IntConstants.VALUE_53), 
            IntConstants.lookup(IntConstants.VALUE_54), IntConstants.lookup(IntConstants.VALUE_55), IntConstants.lookup(IntConstants.VALUE_56), 
            IntConstants.lookup(IntConstants.VALUE_57), IntConstants.lookup(IntConstants.VALUE_58), IntConstants.lookup(IntConstants.VALUE_59)};

    public static interface CharClickExcutor {
        public void exAtLink(String atUrl);
        public void exUrlLink(String url);
        public void exTopicLink(String url);
        public void exStockLink(String stockCode);
    }
    /**
     * Static, so one executor is shared by every instance and outlives destroyInstance.
     */
    static CharClickExcutor mExcutor;

    private Pattern buildPattern() {
        // Build an alternation of the face texts, quoted so they are
        // interpreted literally by the regex matcher.
        StringBuilder patternString = new StringBuilder(mFacesTexts.length * 3);
        patternString.append('(');
        for (String s : mFacesTexts) {
            patternString.append(Pattern.quote(s));
            patternString.append('|');
        }
        // Replace the last '|' with the closing parenthesis
        patternString.replace(patternString.length() - 1, patternString.length(), ")");

        // Texts a and b give (\Qa\E|\Qb\E). With no texts the opening '(' itself is replaced,
        // which leaves an empty group.
        return Pattern.compile(patternString.toString());
    }

    private Pattern buildAtPattern() {
        return Pattern
                .compile("");
    }

    private Pattern buildUrlPattern() {
        return Pattern.compile("");
    }

    private Pattern buildTopicPattern() {
        return Pattern
                .compile("");
    }

    private Pattern buildStockPattern() {
        return Pattern
                .compile("");
    }

    public void setUrlExcutor(CharClickExcutor ex) {
        mExcutor = ex;
    }

    /**
     * mFacesTexts must be assigned before buildSmileyToRes and buildPattern, since both read it;
     * the remaining pattern builders do not depend on it.
     */
    private FacesParser(Context context) {
        mContext = context;
        mFacesTexts = new String[0];
        mSmileyToRes = buildSmileyToRes();
        mPattern = buildPattern();
        mAtPattern = buildAtPattern();
        mUrlPattern = buildUrlPattern();
        mTopicPattern = buildTopicPattern();
        mStockPattern = buildStockPattern();
    }

    private HashMap<String, Integer> buildSmileyToRes() {
        // Because the lookup pairs by index, a count mismatch throws IllegalStateException, and
        // with it the constructor and getInstance fail.
        if (DEFAULT_SMILEY_RES_IDS.length != mFacesTexts.length) {
            // Resource ids and face texts must match one to one
            throw new IllegalStateException("");
        }

        HashMap<String, Integer> smileyToRes =
                new HashMap<String, Integer>(mFacesTexts.length);
        for (int i = 0; i < mFacesTexts.length; i++) {
            // A repeated text keeps the id of its last occurrence, since put overwrites.
            smileyToRes.put(mFacesTexts[i], DEFAULT_SMILEY_RES_IDS[i]);
        }

        return smileyToRes;
    }

    /**
     * Clearing the reference makes the next getInstance build a fresh parser with the Context
     * passed at that time.
     */
    public static void destroyInstance() {
        if (sInstance != null) {
            sInstance = null;
        }
    }

    /**
     * Only the first caller's Context is kept; later contexts are ignored until destroyInstance
     * runs.
     */
    public static FacesParser getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new FacesParser(context);
        }
        return sInstance;
    }

    public SpannableStringBuilder addSmileySpans(CharSequence text) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // 股票链接捕捉
        {
            // offset sums the characters removed by earlier replacements in this loop and is
            // subtracted from each match's start and end.
            int offset = 0;
            Matcher matcher = mStockPattern.matcher(builder);
            while (matcher.find()) {
                String rawString = matcher.group();
                int rawLen = rawString.length();
                // The code runs from a computed start index to three characters before the end of
                // the match.
                String code = rawString.substring(
                        (rawString.indexOf("") == -1 ? 4 : rawString.indexOf("")) + 1,
                        rawString.length() - 3);
                // spanLen is how much the match shrinks: a 12-character match with a 6-character
                // code gives spanLen 6, so the span covers 6 characters and offset grows by 6.
                int spanLen = rawLen - code.length();
                builder.replace(matcher.start() - offset, matcher.end() - offset, code);
                builder.setSpan(new StockLinkSpan(this, code, mContext), matcher.start() - offset,
                        matcher.end() - offset - spanLen, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset += spanLen;
            }
        }
        // 网址链接捕捉
        {
            int offset1 = 0;
            Matcher matcher1 = mUrlPattern.matcher(builder);
            while (matcher1.find()) {
                String rawString1 = matcher1.group();
                // Every URL match loses exactly eight characters, five in front and three at the
                // end, which is why positions shift by offset1 * 8.
                String url = rawString1.substring(5, rawString1.length() - 3);
                builder.replace(matcher1.start() - offset1 * 8,
                        matcher1.end() - offset1 * 8,url);
                // The end subtracts (offset1 + 1) * 8 because this match has also just lost its
                // own eight characters: for the second match the start moves back 8 and the end
                // moves back 16.
                builder.setSpan(new UrlLinkSpan(url, mContext),
                        matcher1.start() - (offset1) * 8,
                        matcher1.end() - (offset1 + 1) * 8,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                offset1++;
            }
        }

        return builder;
    }
}
