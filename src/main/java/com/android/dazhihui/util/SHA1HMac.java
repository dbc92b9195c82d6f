/*
 * Computes an HMAC-SHA1 with a hex-string key, building the inner and outer pads by hand and
 * returning the raw outer digest bytes. The fields keystr and text are overwritten on each call,
 * so one instance should not serve two calls at once.
 */
package com.android.dazhihui.util;

public class SHA1HMac {
	String keystr;
	String text;
	
	/**
	 * HMAC-SHA1，密钥为十六进制字符串
	 */
	public byte[] hmac_sha1 (String key ,String message)
	{
		keystr = key;
		text=message;
		// 128 hex characters are 64 bytes, the SHA-1 block size; a longer key is decoded to one
		// char per byte and hashed, and that hex digest becomes the key.
		if(key.length()>128)
		{
			String abc="";
			int b1;
			for(int i=0;i<keystr.length();i++)
			{
				// Reads two hex digits per pass, for example "3f" gives 63; the extra i++ at the
				// end of the loop makes each step two characters.
				b1 = Integer.parseInt(keystr.substring(i, i+2),16);
				String e = new Character((char)(b1 )).toString();
				abc = abc + e;
				i++;
			}
			SHA1Digest forStoreKeySha1 = new SHA1Digest();
			forStoreKeySha1.init();
			forStoreKeySha1.updateASCII(abc);
			forStoreKeySha1.finish();
			keystr = "" +forStoreKeySha1.digout();
		}
		if((keystr.length()-128)!=0)
		{
			// Right-pads the key with "00" pairs up to 128 hex characters, so a 40-character key
			// gets 44 pairs.
			while(keystr.length() < 128)
			{
				keystr = keystr + "00";
			}
		}
		String ipad = "";
		int bi, bo;
		for(int i=0;i<keystr.length();i++)
		{
			bi = Integer.parseInt(keystr.substring(i, i+2),16);
			// Each key byte is XORed with 0x36 into one char, so a zero pad byte becomes 0x36 and
			// ipad holds 64 chars.
			String e = new Character((char)(bi ^ 0x36)).toString();
			ipad = ipad + e;
			i++;
		}
		String opad = "";
		for(int i=0;i<keystr.length();i++)
		{
			bo = Integer.parseInt(keystr.substring(i, i+2),16);
			String e = new Character((char)(bo ^ 0x5c)).toString();
			opad = opad + e;
			i++;
		}
		String str  = ipad + text;
		SHA1Digest digest = new SHA1Digest();
		digest.init();
		digest.updateASCII(str);
		digest.finish();
		// digout gives the inner hash as hex text; the loop below turns it back into one char per
		// byte so the outer hash runs over the raw bytes.
		str = digest.digout();
		String abc = "";
		int bi1;
		for(int i=0;i<str.length();i++)
		{
			bi1 = Integer.parseInt(str.substring(i, i+2),16);
			String e = new Character((char)(bi1 )).toString();
			abc =abc+e;
			i++;
		}
		str = opad + abc;
		SHA1Digest outerDigest = new SHA1Digest();
		outerDigest.init();
		outerDigest.updateASCII(str);
		outerDigest.finish();
		// Returns digestBits, the binary digest, not its hex form.
		return outerDigest.digestBits;
	}
}
