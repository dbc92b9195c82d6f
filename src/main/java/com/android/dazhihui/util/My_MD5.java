/*
 * Hashes a string with MD5, encoding its bytes in the platform default charset. It returns 32
 * lowercase hex characters, or "" if MD5 is unavailable, and prints the result and its middle 16
 * characters.
 */
package com.android.dazhihui.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class My_MD5 {
	public static String md5s(String plainText) {
		String re_md5 = "";
	    try {
	        MessageDigest md = java.security.MessageDigest.getInstance("MD5");
	        md.update(plainText.getBytes());
	        byte b[] = md.digest();

	        int i;

	        StringBuffer buf = new StringBuffer("");
	        for (int offset = 0; offset < b.length; offset++) {
	            // Java bytes are signed, so negatives get 256 added and values below 16 get a
	            // leading zero. For example, -1 gives "ff" and 10 gives "0a".
	            i = b[offset];
	            if (i < 0)
	                i += 256;
	            if (i < 16)
	                buf.append("0");
	            buf.append(Integer.toHexString(i));
	        }
	        re_md5 = buf.toString();
	        System.out.println("result: " + buf.toString());
	        System.out.println("result: " + buf.toString().substring(8, 24));
	    } catch (NoSuchAlgorithmException e) {
	    	e.printStackTrace();
	    }
	    return re_md5;
	}
	
}
