package com.util.codec.binary.text;

import android.util.Base64;

/** Text codings of binary data. */
public class ByteCodec {
	/** Standard Base64 on one line, e.g. {1, 2, 3} gives "AQID". */
	public static String encodeBase64(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}
}
