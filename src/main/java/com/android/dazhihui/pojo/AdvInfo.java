/*
 * Holds one advertisement's settings and chooses which link to open for the current user and
 * device. The constructor takes the app version, phone-binding state and phone model from Globe
 * into the v* fields. Parsed LinkInfo rules are added through addLinkItem. Per-ratio URLs are
 * added through addRatioUrl. calculateUrl first refreshes the login value, then returns the link
 * of the first rule whose conditions all match those fields, or defaultLink when none match.
 */
package com.android.dazhihui.pojo;

import android.text.TextUtils;

import com.android.dazhihui.Globe;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class AdvInfo implements Serializable {

	/**
	 * Maps a ratio key to a URL; getRatioUrl reads it, with fallback between the keys "1", "2" and
	 * "3".
	 */
	public Map<String, String> ratioUrlMap = new HashMap<String, String>();
	public static final String VLOGIN = "vlogin";
	public static final String VERSION = "version";
	public static final String VPHONEBIND = "vphonebind";
	public static final String VPHONEMODEL = "vphonemodel";
	public ArrayList<LinkInfo> mHreList;
	/**
	 * These four values are matched by substring against a rule's typeKey entries: vlog for
	 * "vlogin", vver for "version", vbind for "vphonebind" and vmodel for "vphonemodel".
	 */
	public String vlog = "";
	public String vver = "";
	public String vbind = "";
	public String vmodel = "";
	public String ratioUrl = "";
	public String defaultLink = "";
	/**
	 * -1 marks a display setting that has not been set.
	 */
	public int closetype = -1;
	public int viewtype = -1;
	public int showagain = -1;
	public int count = -1;
	public String title = "";
	
	public String vs;
	public AdvInfo() {
		super();
		mHreList = new ArrayList<LinkInfo>();
		vver = Globe.version;
		// vbind is "2" when Globe.phoneNumber is null or empty, otherwise "1".
		if (TextUtils.isEmpty(Globe.phoneNumber)) {
			vbind = "2";
		} else {
			vbind = "1";
		}
		vmodel = Globe.phoneType;
		// Keeps only the text before the first "+", so a model of "ABC+XYZ" is stored as "ABC".
		if (!TextUtils.isEmpty(vmodel) && vmodel.contains("+")) {
			int index = vmodel.indexOf("+");
			vmodel = vmodel.substring(0, index);
		}
	}

	public void addLinkItem(LinkInfo mInfo) {
		this.mHreList.add(mInfo);
	}
	
	public void addRatioUrl(String k, String v) {
		this.ratioUrlMap.put(k, v);
	}

	/**
	 * Returns true only when every comma-separated validtype entry is a known key whose matching
	 * typeKey entry, at the same index, contains the current value. For example, validtype
	 * "vlogin,vphonebind" with typeKey "1,12", vlog "1" and vbind "2" gives a count of 2, which
	 * equals 2 entries, so the result is true. An unknown entry never adds to the count, so that
	 * rule fails. A null validtype or typeKey also returns false.
	 */
	public boolean calculateItem(LinkInfo mInfo) {
		boolean flag = false;
		if (mInfo.validtype != null) {
			int count = 0;
			String[] valid = mInfo.validtype.split(",");
			if (mInfo.typeKey != null) {
				String[] key = mInfo.typeKey.split(",");
				for (int i = 0; i < valid.length; i++) {
					if (valid[i].equals(VLOGIN)) {
						if (key[i].contains(vlog)) {
							count++;
						}
					}
					if (valid[i].equals(VERSION)) {
						if (key[i].contains(vver)) {
							count++;
						}
					}
					if (valid[i].equals(VPHONEBIND)) {
						if (key[i].contains(vbind)) {
							count++;
						}
					}
					if (valid[i].equals(VPHONEMODEL)) {
						if (key[i].contains(vmodel)) {
							count++;
						}
					}
				}
				// An empty validtype splits into one empty entry, so the count stays 0 against a
				// length of 1 and the result is false.
				if (count == valid.length) {
					flag = true;
				}
			}
		}
		return flag;
	}

	public String calculateUrl() {
		// vlog must be refreshed before matching, because it starts as "" and an empty string is
		// contained in any key.
		getPara();
		if (!mHreList.isEmpty()) {
			for (LinkInfo mInfo : mHreList) {
				if (calculateItem(mInfo)) {
					return mInfo.link;
				}
			}
		}
		
		return defaultLink;
	}
	
	public Map<String, String> getAdvUrlMap() {
		return ratioUrlMap;
	}

	public int getClosetype() {
		return closetype;
	}

	public int getCount() {
		return count;
	}

	public String getDefaultLink() {
		return defaultLink;
	}


	/**
	 * Sets vlog to "1" when Globe.isLogined() is true and to "2" otherwise; calculateUrl calls
	 * this before matching rules.
	 */
	public void getPara() {
		if (Globe.isLogined()) {
			vlog = "1";
		} else {
			vlog = "2";
		}
	}

	/**
	 * Returns the URL for the exact key when present. Otherwise it falls back: "1" tries "2" then
	 * "3", "2" tries "1" then "3", and "3" tries "2" then "1". For example, with only "3" stored,
	 * asking for "1" returns the URL for "3". Any other missing key returns "".
	 */
	public String getRatioUrl(String ratio) {
		String url = "";
		if (ratioUrlMap.containsKey(ratio)) {
			url = ratioUrlMap.get(ratio);
		} else {
			if (ratio.equals("1")) {
				if (ratioUrlMap.containsKey("2")) {
					url = ratioUrlMap.get("2");
				} else if (ratioUrlMap.containsKey("3")) {
					url = ratioUrlMap.get("3");
				}
			} else if (ratio.equals("2")) {
				if (ratioUrlMap.containsKey("1")) {
					url = ratioUrlMap.get("1");
				} else if (ratioUrlMap.containsKey("3")) {
					url = ratioUrlMap.get("3");
				}
			} else if (ratio.equals("3")) {
				if (ratioUrlMap.containsKey("2")) {
					url = ratioUrlMap.get("2");
				} else if (ratioUrlMap.containsKey("1")) {
					url = ratioUrlMap.get("1");
				}
			}
		}
		return url;
	}

	public int getShowagain() {
		return showagain;
	}

	public String getTitle() {
		return title;
	}

	public int getViewtype() {
		return viewtype;
	}
	
	public String getVs() {
		return vs;
	}
	

	public void setClosetype(int closetype) {
		this.closetype = closetype;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDefaultLink(String defaultLink) {
		this.defaultLink = defaultLink;
	}

	public void setShowagain(int showagain) {
		this.showagain = showagain;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setViewtype(int viewtype) {
		this.viewtype = viewtype;
	}
	
	public void setVs(String vs) {
		this.vs = vs;
	}

}
