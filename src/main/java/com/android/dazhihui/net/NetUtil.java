/*
 * Static helpers that turn a network reply into a byte array: readResponseHttp drains an HTTP
 * stream, and readResponsedataSocket copies one framed packet from a socket stream the way
 * NetFirstInit does, but also forces int lengths for protocol 2956.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.util.Functions;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class NetUtil {

	public static byte[] readResponseHttp(HttpURLConnection conn, InputStream is) {
		byte result[] = null;
		try {
			if (conn != null && is != null) {
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				byte[] b = new byte[NetConstants.HttpConstants.BUFFER_SIZE];
				int count;
				long length = 0;
				// Stops at end of stream or on a read that returns zero bytes; returns null if
				// either argument is null or reading fails.
				while ((count = is.read(b, 0, b.length)) > 0) {
					bos.write(b, 0, count);
					// 计算当前已经收到的字节数
					length += count;
				}
				// 接收完毕，释放接收输入流
				bos.close();
				result = bos.toByteArray();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static byte[] readResponsedataSocket(InputStream Br) {
		if (null == Br) {
			return null;
		}
		try {

			// Returns null at once when available() reports no buffered bytes, rather than waiting
			// for data.
			if (Br.available() > 0) {
				Functions.Log("do responsedata Available");
				StructResponse responseDispenser = new StructResponse(Br);
				StructRequest requestDispenser = new StructRequest();
				while (true) {
					int readbyte = responseDispenser.readByte(); // 读一个字节
					requestDispenser.writeByte(readbyte); // 写一个字节
					if (readbyte == NetConstants.END_FLAG) {
						// 读到结束标志}，包已读完
						return requestDispenser.getBytes();
					}
					if (readbyte != NetConstants.START_FLAG && readbyte != NetConstants.OTHER_FLAG) {
						// 不是包的起始位置
						return null;
					}
					int protocolId = responseDispenser.readShort();
					int attrs = responseDispenser.readShort();
					requestDispenser.writeShort(protocolId);
					requestDispenser.writeShort(attrs);
					int bit4 = attrs & 4;
					int arrayType = NetConstants.STRUCT_LENGTH_SHORT;
					// Protocol 2956 always uses int lengths whatever its attribute bits; for
					// example attrs 0x0004 with protocol 2956 still gives STRUCT_LENGTH_INT.
					if ((attrs & 8) == 8 || protocolId == 2956) {
						arrayType = NetConstants.STRUCT_LENGTH_INT;
					}
					Functions.Log("Read_ProtocolId:", protocolId + "");
					Functions.Log("Attrs属性:", attrs + "");

					requestDispenser.writeByteArray(responseDispenser.readByteArray(arrayType), arrayType);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
