/*
 * Carries one item's identifiers, names, link type and URL, image URL, flags and an optional list
 * of child items. It can pass between Android components as a Parcelable, but the parcel holds
 * only funname, funid, compversion, linktype, linkurl, imgurl, shorttitle and isNew, in that
 * order.
 */
package com.android.dazhihui.vo;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ItemInfo implements Parcelable, Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Rebuilds an item in exactly the order writeToParcel wrote it. The two methods must change
	 * together: a parcel has no field names, so a missing or swapped read shifts every later
	 * value.
	 */
	public static final Parcelable.Creator<ItemInfo> CREATOR = new Parcelable.Creator<ItemInfo>() {
		@Override
		public ItemInfo createFromParcel(Parcel in) {
			ItemInfo ap = new ItemInfo();
			ap.setFunname(in.readString());
			ap.setFunid(in.readString());
			ap.setCompversion(in.readString());
			ap.setLinktype(in.readString());
			ap.setLinkurl(in.readString());
			ap.setImgurl(in.readString());
			ap.setShorttitle(in.readString());
			// isNew was written as a one-element boolean array, so the read must supply an array
			// of that same length, 1.
			boolean[] b = new boolean[1];
			in.readBooleanArray(b);
			ap.setNew(b[0]);
			// Fields not carried in the parcel keep their defaults here. isRemovable starts true
			// and isFixed false from their initializers, while children, others, title, icon,
			// mytype and sgamer are lost in the round trip.
			return ap;
		}

		@Override
		public ItemInfo[] newArray(int size) {
			return new ItemInfo[size];
		}
	};

	private String funid;
	private String funname;
	private String funsubname;
	private String compversion;
	private String title;
	private int icon;
	private String linktype;
	private boolean isFixed = false;
	private boolean isRemovable = true;
	private boolean isFather;
	/**
	 * Child items, set only through setChildrenList. The list is stored by reference rather than
	 * copied, and it is not written to a parcel.
	 */
	private ArrayList<ItemInfo> mChildrenList;
	private String linkurl;
	private String imgurl;
	private String shorttitle;
	private boolean isNew;
	private String mytype;
	private String sgamer;
	/** Link parameters other than funid, linktype and linkurl (e.g. activityTdId, needRegister). */
	private Map<String, String> others;

	@Override
	public int describeContents() {
		return 0;
	}

	public ArrayList<ItemInfo> getChildrenList() {
		return mChildrenList;
	}

	public String getCompversion() {
		return compversion;
	}

	public String getFunSubname() {
		return funsubname;
	}

	public String getFunid() {
		return funid;
	}

	public String getFunname() {
		return funname;
	}

	public int getIcon() {
		return icon;
	}

	public String getImgurl() {
		return imgurl;
	}

	public String getLinktype() {
		return linktype;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public Map<String, String> getOthers() {
		return others;
	}

	public String getMytype() {
		return mytype;
	}

	public String getSgamer() {
		return sgamer;
	}

	public String getShorttitle() {
		return shorttitle;
	}

	public String getTitle() {
		return title;
	}

	public boolean isFarther() {
		return isFather;
	}

	public boolean isFixed() {
		return isFixed;
	}

	public boolean isNew() {
		return isNew;
	}

	public boolean isRemovable() {
		return isRemovable;
	}

	public void setChildrenList(ArrayList<ItemInfo> list) {
		this.mChildrenList = list;
	}

	public void setCompversion(String compversion) {
		this.compversion = compversion;
	}

	public void setFarther(boolean isFather) {
		this.isFather = isFather;
	}

	public void setFixed(boolean isFixed) {
		this.isFixed = isFixed;
	}

	public void setFunSubname(String funsubname) {
		this.funsubname = funsubname;
	}

	public void setFunid(String funid) {
		this.funid = funid;
	}

	public void setFunname(String funname) {
		this.funname = funname;
	}

	public void setIcon(int icon) {
		this.icon = icon;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public void setLinktype(String linktype) {
		this.linktype = linktype;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}

	public void setOthers(Map<String, String> others) {
		this.others = others;
	}

	public void setMytype(String mytype) {
		this.mytype = mytype;
	}

	public void setNew(boolean isNew) {
		this.isNew = isNew;
	}

	public void setRemovable(boolean isRemovable) {
		this.isRemovable = isRemovable;
	}

	public void setSgamer(String sgamer) {
		this.sgamer = sgamer;
	}

	public void setShorttitle(String shorttitle) {
		this.shorttitle = shorttitle;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.funname);
		dest.writeString(this.funid);
		dest.writeString(this.compversion);
		dest.writeString(this.linktype);
		dest.writeString(this.linkurl);
		dest.writeString(this.imgurl);
		dest.writeString(this.shorttitle);
		// The boolean goes in as a one-element array to match readBooleanArray in
		// createFromParcel, and it must stay the last write so the read order still lines up.
		boolean[] b = { isNew };
		dest.writeBooleanArray(b);
	}
}
