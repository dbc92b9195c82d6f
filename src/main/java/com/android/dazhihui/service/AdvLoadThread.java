/*
 * Downloads one image with an HTTP GET on its own thread and saves the bytes through
 * AdvFileSaveUtil under its type and index. It then reports the link and index to the listener. A
 * non-200 response saves nothing and sends no callback. Any exception is printed, and the thread
 * ends without a callback.
 */
package com.android.dazhihui.service;

import android.content.Context;

import com.android.dazhihui.listener.AdvLoadOverListener;
import com.android.dazhihui.util.AdvFileSaveUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class AdvLoadThread extends Thread{

	private Context context;
	private int type;
	private int index;
	private String url;
	private AdvLoadOverListener listener;
	private String herf;
	
	public AdvLoadThread(String url, String herf, int type, int index, Context context, AdvLoadOverListener listener) {
		this.type = type;
		this.url = url;
		this.index = index;
		this.context = context;
		this.listener = listener;
		this.herf = herf;
	}
	
	private byte[] getImage(String path) throws IOException {
		byte[] ret = null;
		URL url = new URL(path);
	    HttpURLConnection conn = (HttpURLConnection)url.openConnection();
	    try {
	    conn.setRequestMethod("GET");
	    // The read timeout is 6 * 1000 ms, so 6 seconds.
	    conn.setReadTimeout(6 * 1000);
	    // Any status other than 200 leaves ret as null, and run treats null as nothing to save.
	    if(conn.getResponseCode() == 200)
	    {
	    	InputStream is = conn.getInputStream();
	    	try {
		    ret = readStream(is);
	    	} finally {
	        is.close();
	    	}
	    }
	    } finally {
	    	conn.disconnect();
	    }
	    return ret;
	}
	
	/**
	 * Copies the whole stream into memory in 1024-byte chunks until read returns -1.
	 */
	private byte[] readStream(InputStream inputStream) throws IOException {
		byte[] buffer = new byte[1024];
		int len = -1;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		while ((len = inputStream.read(buffer)) != -1) {
			baos.write(buffer, 0, len);
		}
		baos.close();
		inputStream.close();
		byte[] result = baos.toByteArray();
		return result;
	}
	
	@Override
	public void run() {
		try 
		{
			byte[] buffer = getImage(url);
			if(buffer != null)
			{
				AdvFileSaveUtil.savePic(buffer, type, index, context);
				// The listener is called only after savePic returns, so an exception while saving
				// also skips the callback.
				if(listener != null)
					listener.loadOver(herf, index);
			}
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
	}
}
