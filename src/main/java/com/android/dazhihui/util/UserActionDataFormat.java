/*
 * Wraps one request body in a sub-packet header made of the request's type, a zero version field
 * and the body length, plus an int extend value for the two-argument constructor, followed by the
 * body. The bytes are built once in the constructor, and getContent returns that same array.
 */
package com.android.dazhihui.util;

import com.android.dazhihui.net.StructRequest;

/**
 * 3000/3001/3003 等复合包中的一个子包：类型号(short)、版本(short)、长度(short)，
 * 带扩展字段时再加 int 扩展值（如 Globe.sWarnSubExtend），其后是子包内容。
 * 服务器的应答子包头与之相同（见 WarningService、BootstrapManager 的解析）。
 */
public class UserActionDataFormat {
	private final byte[] content;

	public UserActionDataFormat(StructRequest sub) {
		this(sub, 0, false);
	}

	public UserActionDataFormat(StructRequest sub, int extend) {
		this(sub, extend, true);
	}

	private UserActionDataFormat(StructRequest sub, int extend, boolean withExtend) {
		byte[] body = sub.getBytes();
		StructRequest out = new StructRequest();
		out.writeShort(sub.getType());
		out.writeShort(0);
		// The length counts only the body, not the header or the extend field.
		out.writeShort(body.length);
		if (withExtend) {
			out.writeInt(extend);
		}
		out.writeByteArray(body);
		content = out.getBytes();
		out.close();
	}

	public byte[] getContent() {
		return content;
	}
}
