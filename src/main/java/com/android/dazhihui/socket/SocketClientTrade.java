/*
 * Replaces the trade parser of SocketClient with an exact byte reader. Each packet has a 22-byte
 * header, whose first four bytes hold a CRC and last four a body length, both little-endian,
 * followed by the body. The CRC32 of header bytes 4 through 21 plus the body must equal the stored
 * CRC. The result is header followed by body, and short reads, a negative length, a mismatch or
 * running out of memory return null.
 */
package com.android.dazhihui.socket;

import com.android.dazhihui.Globe;
import com.android.dazhihui.trade.n.CRC32;
import com.android.dazhihui.util.Functions;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class SocketClientTrade extends SocketClient
{
	private static final int	TRADE_PACKET_HEADER_SIZE	= 22;
	private static final int	sCRC_LEN					= 4;
	private static final int	READ_CHUNK_SIZE				= 8192;

	/**
	 * headerContent is reused across calls, as is crc, so one instance must not parse two packets
	 * at the same time.
	 */
	private byte[]				headerContent				= new byte[TRADE_PACKET_HEADER_SIZE];
	private int					crc							= 0x00;

	/**
	 * Little-endian, so bytes 01 02 00 00 give 513. Reads index through index+3 with no bounds
	 * check, and returns -1 for a null buffer, which a real value can also equal.
	 */
	private int getIntFromBytes(byte[] buffer, int index) {
		int retValue = -1;
		if (buffer != null) {
			retValue = ((buffer[index++] & 0xFF) << 0)

			| ((buffer[index++] & 0xFF) << 8)

			| ((buffer[index++] & 0xFF) << 16)

			| ((buffer[index++] & 0xFF) << 24);
		}

		return retValue;
	}

	private short getShortFromBytes(byte[] buffer, int index) {
		short retValue = -1;
		if (buffer != null && index < buffer.length) {
			int i = index;
			retValue = (short) (

			((buffer[i++] & 0xFF) << 0)

			| ((buffer[i++] & 0xFF) << 8));
		}

		return retValue;
	}

	/**
	 * Returns the number of bytes read, which is less than buffer.length after a zero-length read
	 * and -1 if the stream ends, even after a partial read.
	 */
	private int readFullData(byte buffer[]) throws IOException {
		int len;
		int left = buffer.length;
		int offset = 0;
		byte datat[] = new byte[left];
		try {
			while (left > 0) {
				len = in.read(datat, 0, left);
				if (len < 0) {
					offset = -1;
					break;
				}
				if (len == 0) {
					break;
				}
				System.arraycopy(datat, 0, buffer, offset, len);
				offset += len;
				left -= len;
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return offset;
	}

	/**
	 * Reads in chunks of at most 8192 bytes, so a length of 20000 takes reads of up to 8192, 8192
	 * and 3616 bytes; it stops early at end of stream, which leaves the result shorter than
	 * length.
	 */
	private byte[] readData(int length) throws IOException {
		int chunkSize = Math.min(length, READ_CHUNK_SIZE);
		ByteArrayOutputStream content = new ByteArrayOutputStream(chunkSize);
		byte[] chunk = new byte[chunkSize];
		int left = length;
		try {
			while (left > 0) {
				int len = in.read(chunk, 0, Math.min(left, chunk.length));
				if (len <= 0) {
					break;
				}
				content.write(chunk, 0, len);
				left -= len;
			}
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		}
		return content.toByteArray();
	}

	void printCRC(byte[] tradeData) {
		if (Globe.debug) {
			String temp = null;
			System.out.println("Trade Packet CRC Content Start...");
			for (int i = 0; i < tradeData.length; i++) {
				temp = Integer.toHexString(tradeData[i] & 0xFF);
				if (temp.length() == 1)
					temp = '0' + temp;
				System.out.print((temp.toUpperCase()) + " ");
				if (i == (tradeData.length - 1)) {
					System.out.print('\n');
				}
			}
			System.out.println("Trade Packet CRC Content End...");
		}
	}

	@Override
	protected byte[] processTradeIncomingData(InputStream in) throws IOException {
		if (in == null) {
			return null;
		}
		int readLen = 0;
		try {
			Functions.Log("incoming data len: " + in.available());

			readLen = readFullData(headerContent);
			if (readLen != TRADE_PACKET_HEADER_SIZE) {
				return null;
			}

			// With a 22-byte header, the length starts at offset 18.
			int dataLen = getIntFromBytes(headerContent, headerContent.length - sCRC_LEN);
			crc = getIntFromBytes(headerContent, 0);
			if (dataLen < 0) {
				return null;
			}
			byte[] dataContent = readData(dataLen);
			if (dataLen != dataContent.length) {
				return null;
			}

			// For example, dataLen 100 gives 18 header bytes plus 100 body bytes, 118 in all, to
			// checksum, and a returned packet of 122 bytes.
			byte[] crcContent = new byte[TRADE_PACKET_HEADER_SIZE + dataLen - sCRC_LEN];
			System.arraycopy(headerContent, sCRC_LEN, crcContent, 0, TRADE_PACKET_HEADER_SIZE - sCRC_LEN);
			System.arraycopy(dataContent, 0, crcContent, TRADE_PACKET_HEADER_SIZE - sCRC_LEN, dataLen);

			int crcInner = CRC32.getCRC32(crcContent);

			if (crcInner != crc)
				return null;

			byte[] totalContent = new byte[TRADE_PACKET_HEADER_SIZE + dataLen];
			System.arraycopy(headerContent, 0, totalContent, 0, TRADE_PACKET_HEADER_SIZE);
			System.arraycopy(dataContent, 0, totalContent, TRADE_PACKET_HEADER_SIZE, dataLen);

			return totalContent;
		} catch (IOException e) {
			e.printStackTrace();
			throw e;
		} catch (OutOfMemoryError e) {
			Functions.Log("OutOfMemoryError: " + e.getMessage());
		}
		return null;
	}
}
