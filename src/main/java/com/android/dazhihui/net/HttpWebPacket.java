/*
 * Holds a request URL and ID; when formatting was asked for at construction, getURL passes the
 * stored URL through KeyTimeCreateUtil each time it is read.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.util.KeyTimeCreateUtil;

public class HttpWebPacket {
	private String mURL;
	private int mReqID;

	private boolean mUrlFmtNeeded = false;

	public HttpWebPacket(String url, boolean urlFmt, int reqID) {
		mURL = url;
		mUrlFmtNeeded = urlFmt;
		mReqID = reqID;
	}

	public int getRequestID() {
		return mReqID;
	}

	public String getURL() {
		if (mUrlFmtNeeded) {
			return KeyTimeCreateUtil.createKeyTimeStringUrl(mURL);
		}
		return mURL;
	}

}
