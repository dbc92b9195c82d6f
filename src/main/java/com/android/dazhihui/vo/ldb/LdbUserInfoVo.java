/*
 * Carries a user's profile strings and implements Parcelable so the object can pass between
 * Android components. writeToParcel writes seven strings and the Parcel constructor reads them
 * back in the same order.
 */
package com.android.dazhihui.vo.ldb;

import android.os.Parcel;
import android.os.Parcelable;

public class LdbUserInfoVo implements Parcelable{
	
	private String id= "";
	private String username = "";
	private String odate = "";
	private String summary = "";
	private String imgUrl = "";
	private String title = "";
	private String type = "";
	private String guestview = "";

	public LdbUserInfoVo() {

	}

	/**
	 * Reads must match the order used in writeToParcel, since a Parcel has no field names.
	 * guestview is not in the stream, so an unparceled copy has it as "".
	 */
	LdbUserInfoVo(Parcel in) {
		this();
		id = in.readString();
		username = in.readString();
		odate = in.readString();
		summary = in.readString();
		imgUrl = in.readString();
		title = in.readString();
		type = in.readString();
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	/**
	 * Android looks up this static field to rebuild instances from a Parcel and to create typed
	 * arrays.
	 */
	public static final Parcelable.Creator<LdbUserInfoVo> CREATOR	= new Parcelable.Creator<LdbUserInfoVo>() {
		@Override
		public LdbUserInfoVo createFromParcel(Parcel in) {
			return new LdbUserInfoVo(in);
		}

		@Override
		public LdbUserInfoVo[] newArray(int size) {
			return new LdbUserInfoVo[size];
		}
	};


	/**
	 * @return the guestview
	 */
	public String getGuestview() {
		return guestview;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}

	/**
	 * @return the imgUrl
	 */
	public String getImgUrl() {
		return imgUrl;
	}

	/**
	 * @return the odate
	 */
	public String getOdate() {
		return odate;
	}

	/**
	 * @return the summary
	 */
	public String getSummary() {
		return summary;
	}

	/**
	 * @return the title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return the type
	 */
	public String getType() {
		return type;
	}

	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	
	@Override
	public String toString() {
		return "id" + id + " |\u3000"
				+ "username" + username + " | "
				+ "odate" + odate + " |"
				+ "summary:" + summary + " |"
				+ "imgUrl:" + imgUrl + " |"
				+ "title:" + title + " |"
				+ "type:" + type 
				+ "\n";
	}

	/**
	 * Adding a field means writing it here and reading it at the same position in the Parcel
	 * constructor.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(username);
		dest.writeString(odate);
		dest.writeString(summary);
		dest.writeString(imgUrl);
		dest.writeString(title);
		dest.writeString(type);

	}

}
