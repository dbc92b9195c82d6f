/*
 * Holds one recommended item as nine strings and is Parcelable, so it can be sent as an Intent
 * extra. The parcel constructor must read the fields in the same order that writeToParcel writes
 * them, so a new field has to go into both at the same place. The counts are kept as text, not
 * numbers.
 */
package com.android.dazhihui.view.news.recommend;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One "为您推荐" news item (also a related item of a detail page): ids, title, source, time, link
 * and its browse/share/store counts. Passed to RecommendNewsDetailActivity as "NEWS_RECOMMEND".
 */
public class RecommendNewsModel implements Parcelable {
	private String recommendId;
	/**
	 * This id is what NewsDataHelper.requestRelatedCounts collects from each model for the counts
	 * request.
	 */
	private String id;
	private String title;
	private String source;
	private String time;
	private String url;
	/**
	 * shareCount and storeCount have only setters here, so they reach other code only through the
	 * parcel.
	 */
	private String browseCount;
	private String shareCount;
	private String storeCount;

	public RecommendNewsModel() {
	}

	/**
	 * Each readString matches the writeString at the same place below. Because every field is a
	 * String, a swapped pair would still parse, but the values would land in the wrong fields.
	 */
	protected RecommendNewsModel(Parcel in) {
		recommendId = in.readString();
		id = in.readString();
		title = in.readString();
		source = in.readString();
		time = in.readString();
		url = in.readString();
		browseCount = in.readString();
		shareCount = in.readString();
		storeCount = in.readString();
	}

	/**
	 * A null field is written as null and read back as null, so unset fields stay null after the
	 * trip.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(recommendId);
		dest.writeString(id);
		dest.writeString(title);
		dest.writeString(source);
		dest.writeString(time);
		dest.writeString(url);
		dest.writeString(browseCount);
		dest.writeString(shareCount);
		dest.writeString(storeCount);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The platform uses this creator when the "NEWS_RECOMMEND" extra is read from the Intent.
	 */
	public static final Parcelable.Creator<RecommendNewsModel> CREATOR = new Parcelable.Creator<RecommendNewsModel>() {
		@Override
		public RecommendNewsModel createFromParcel(Parcel in) {
			return new RecommendNewsModel(in);
		}

		@Override
		public RecommendNewsModel[] newArray(int size) {
			return new RecommendNewsModel[size];
		}
	};

	public void setRecommendId(String recommendId) {
		this.recommendId = recommendId;
	}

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

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getBrowseCount() {
		return browseCount;
	}

	public void setBrowseCount(String browseCount) {
		this.browseCount = browseCount;
	}

	public void setShareCount(String shareCount) {
		this.shareCount = shareCount;
	}

	public void setStoreCount(String storeCount) {
		this.storeCount = storeCount;
	}
}
