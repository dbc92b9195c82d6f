/*
 * A Parcelable model for one news row. It holds text fields from a feed (id, title, source, time,
 * summary, content, subject, url and others), an int type and three counter strings. The lettered
 * accessors are native, while the plain getters and setters further down read and write the same
 * private fields directly. Both constructors call q() first. The Parcel constructor then fills
 * fields in a fixed order, so writeToParcel must write them in that same order for a round trip to
 * work.
 */
package com.android.dazhihui.view.news.recommend;

import a.does.not.Exists2;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.ali.fixHelper;

public class NewsModel implements Parcelable {
    private String id;
    private String title;
    private String source;
    private String publishTime;
    private String summary;
    private String content;
    private String importance;
    private String subject;
    private String subjectId;
    private String category;
    private String url;
    private String imageUrl;
    private String tagValue;
    private int type;

    private String browseCount;
    private String shareCount;
    private String storeCount;

    private String cacheKey;

    private String graspFlag;

    private String goodOrBad;

    static {
        // supplies the bodies of the native methods
        fixHelper.fixfunc(new int[]{13981, 13982, 13983, 13984, 13985, 13986, 13987, 13988, 13989, 13990, 13991, 13992,
                13993, 13994, 13995, 13996, 13997, 13998, 13999, 14000, 14001, 14002, 14003, 14004, 14005, 14006, 14007,
                14008, 14009, 14010, 14011, 14012, 14013, 14014, 14015, 14016, 14017, 14018, 14019});
        // CREATOR is assigned during class initialization, so it is set before any Parcel can look
        // it up.
        initCreator();
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * CREATOR is a public, non-final static field that gets its value here rather than at its
     * declaration.
     */
    static void initCreator() {
        CREATOR = new NewsModelCreator();
    }

    public NewsModel() {
        q();
    }

    /**
     * Reads, in order: id, title, source, publishTime, summary, importance, subject, subjectId,
     * category, url, imageUrl, cacheKey and content, then type as an int. tagValue, the three
     * counts, graspFlag and goodOrBad are not read, so after unparceling they keep whatever q()
     * leaves in them.
     */
    protected NewsModel(Parcel in) {
        q();
        this.id = in.readString();
        this.title = in.readString();
        this.source = in.readString();
        this.publishTime = in.readString();
        this.summary = in.readString();
        this.importance = in.readString();
        this.subject = in.readString();
        this.subjectId = in.readString();
        this.category = in.readString();
        this.url = in.readString();
        this.imageUrl = in.readString();
        this.cacheKey = in.readString();
        this.content = in.readString();

        this.type = in.readInt();
    }

    private native void q();

    public native String a();

    public native void a(int value);

    public native void a(String value);

    public native String b();

    public native void b(String value);

    public native String c();

    public native void c(String value);

    public native String d();

    public native void d(String value);

    @Override
    public native int describeContents();

    public native String e();

    public native void e(String value);

    public native String f();

    public native void f(String value);

    public native String g();

    public native void g(String value);

    public native String h();

    public native void h(String value);

    public native String i();

    public native void i(String value);

    public native String j();

    public native void j(String value);

    /**
     * Unparceling a NewsModel depends on this field. It stays null until the static block has
     * called initCreator.
     */
    public static Parcelable.Creator<NewsModel> CREATOR;
    public native int k();

    public native void k(String value);

    public native String l();

    public native void l(String value);

    public native String m();

    public native void m(String value);

    public native String n();

    public native void n(String value);

    public native String o();

    public native void o(String value);

    public native String p();

    public native void p(String value);

    public native void q(String value);

    @Override
    public native void writeToParcel(Parcel dest, int flags);

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    /** The "otime" value; getTime and setTime read and write the same field. */
    public String getPublishTime() {
        return publishTime;
    }

    public String getTime() {
        return publishTime;
    }

    public void setTime(String time) {
        this.publishTime = time;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getContent() {
        return content;
    }

    public String getImportance() {
        return importance;
    }

    public void setImportance(String importance) {
        this.importance = importance;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getSubjectId() {
        return subjectId;
    }

    /** The theme's display name, kept in category. */
    public String getTopicName() {
        return category;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * tagValue and goodOrBad have only setters here; no plain getter reads them.
     */
    public void setTag(String tag) {
        this.tagValue = tag;
    }

    public void setGoodOrBad(String goodOrBad) {
        this.goodOrBad = goodOrBad;
    }

    /**
     * Counts are kept as strings rather than numbers, so callers show them exactly as stored.
     */
    public String getBrowseCount() {
        return browseCount;
    }

    public void setBrowseCount(String browseCount) {
        this.browseCount = browseCount;
    }

    public String getShareCount() {
        return shareCount;
    }

    public void setShareCount(String shareCount) {
        this.shareCount = shareCount;
    }

    public String getStoreCount() {
        return storeCount;
    }

    public void setStoreCount(String storeCount) {
        this.storeCount = storeCount;
    }
}
