/*
 * Decodes server replies in two ways. The (byte[], boolean) constructor splits an array on control
 * bytes 1 to 4 into key=value pairs in a Hashtable and table cells in a Vector, which getTable
 * reshapes into rows. The other constructors wrap a stream or an array in a DataInputStream that
 * the read methods consume, mostly little-endian numbers and length-prefixed strings and arrays.
 * Callers must therefore read fields in exactly the order they were written. Most read errors are
 * swallowed and give 0, null or a partly filled array. readBoolean, readChar and
 * readBytesWithLength throw RuntimeException instead.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

public class StructResponse {
	/**
	 * Only the (byte[], boolean) constructor creates hash and vec, so getHashData needs that
	 * constructor.
	 */
	private Hashtable hash;
	private Vector vec;

	/**
	 * Carried across the recursive readTradeData calls: whether the current segment lies inside a
	 * table, and the column count. The column count is the number of cells when the first row ends
	 * with byte 1 or byte 4.
	 */
	private boolean bTable = false;
	private int tableIndex = 0;
	private ByteArrayInputStream bin;
	private DataInputStream in;

	public StructResponse(InputStream ins) {
		in = new DataInputStream(ins);
	}

	public StructResponse(byte[] data) {
		bin = new ByteArrayInputStream(data);
		in = new DataInputStream(bin);
		try {
			in.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public StructResponse(byte[] data, boolean kv) {
		hash = new Hashtable();
		vec = new Vector();
		// Parses the whole array up front; getHashData and getTable only read the collected
		// results.
		readTradeData(data);
		for (Enumeration e = hash.keys(); e.hasMoreElements();) {
			String ss = (String) e.nextElement();
			String tt = (String) hash.get(ss);
		}
		getTable();
	}

	public void close() {
		try {
			if (in != null) {
				in.close();
			}
			if (bin != null) {
				bin.close();
			}
			in = null;
			bin = null;
		} catch (IOException e) {

		}
	}

	private void putInHash(String str) {
		// Splits at the first '=', so "a=b=c" stores key "a" with value "b=c". Text without '=' is
		// dropped, and a repeated key keeps its last value.
		int iH = str.indexOf("=");
		if (iH >= 0) {
			String sHead = str.substring(0, iH);
			String sValue = str.substring(iH + 1, str.length());
			hash.put(sHead, sValue);

		}
	}

	/**
	 * Each call scans to the first byte in 1 to 4 and decodes the bytes before it as UTF-8. It
	 * files that text according to the byte and bTable, then recurses on a copy of everything
	 * after that byte. Stack depth therefore grows with the number of segments.
	 */
	private void readTradeData(byte[] data) {
		int i = 0;
		try {

			for (i = 0; i < data.length; i++) {// 记录的分割串索引

				if (data[i] == 1) {// 普通记录
					String str = new String(data, 0, i, "UTF-8");
					if (bTable) {

						vec.addElement(str);

						// Inside a table, byte 2 separates cells and byte 1 ends a row, so the
						// first row end fixes the column count.
						if (tableIndex == 0) {
							tableIndex = vec.size();
						}

					} else {
						putInHash(str);
					}
					break;
				} else if (data[i] == 2) {// 记录结尾
					String str = new String(data, 0, i, "UTF-8");
					if (bTable) {
						vec.addElement(str);

					} else {
						putInHash(str);
					}
					break;
				} else if (data[i] == 3) {// 表开头
					bTable = true;
					// Text just before a table marker is a key=value pair; an empty segment is
					// skipped.
					if (i > 0) {
						String str = new String(data, 0, i, "UTF-8");
						putInHash(str);
					}
					break;

				} else if (data[i] == 4) {// 表结尾
					bTable = false;

					String str = new String(data, 0, i, "UTF-8");
					vec.addElement(str);
					if (tableIndex == 0) {
						tableIndex = vec.size();
					}
					break;

				}
			}
			// No control byte was found, so the whole remaining text is one key=value pair.
			if (i == data.length) {
				String str = new String(data, 0, i, "UTF-8");
				putInHash(str);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Counts the bytes after the control byte at i. For {'a','=','1',1,'b'} the scan stops at
		// i=3 and leaves 1 byte for the next call. When no control byte was found, i equals
		// data.length, temp is -1, and recursion ends.
		int temp = data.length - i - 1;
		if (temp > 0) {

			byte[] temp2 = new byte[data.length - i - 1];
			System.arraycopy(data, i + 1, temp2, 0, data.length - i - 1);
			readTradeData(temp2);
		}
	}

	public String getHashData(String key) {
		return (String) hash.get(key);
	}

	public String[][] getTable() {

		if (tableIndex <= 0) {
			return null;
		}
		// Integer division drops cells that do not fill a row: 7 cells with 3 columns give 2 rows.
		int row = vec.size() / tableIndex;

		String[][] str = new String[(row)][(tableIndex)];
		for (int i = 0; i < row; i++) {
			for (int j = 0; j < tableIndex; j++) {
				str[i][j] = (String) vec.elementAt(j + i * tableIndex);
			}
		}
		return str;
	}

	public byte[] getOthers() {
		byte[] temp;
		try {
			// For the byte-array constructor, available() is the count of unread bytes, so this
			// returns everything still unread.
			int len = in.available();
			temp = new byte[len];
			for (int i = 0; i < len; i++) {
				temp[i] = in.readByte();
			}
		} catch (IOException e) {
			temp = null;
		}

		return temp;
	}

	/************************************************* 以下为自定义结构读 *************************************************/

	public Vector<Integer> readVectorByte() {
		int size = readLength();
		Vector<Integer> list = new Vector<Integer>(size);
		for (int i = 0; i < size; i++) {
			// Elements are signed bytes, -128 to 127.
			list.addElement(new Integer(readByte()));
		}
		return list;
	}

	/**
	 * The byte is sign-extended; at end of stream this returns 0.
	 */
	public int readByte() {
		int ch = 0;
		try {
			ch = in.readByte();
		} catch (Exception e) {
		}
		return ch;
	}

	public int[] readBytes() {
		int[] data = new int[readLength()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readByte();
		}
		return data;
	}

	public int[][] readBytes2() {
		int len = readLength();
		if (len == 0) {
			return new int[0][];
		}
		int[][] data = new int[len][];
		// All rows share one column count read after the row count, so the layout is rows,
		// columns, then rows times columns bytes. readShorts2, readInts2 and readBooleans2 use the
		// same layout.
		data = new int[len][readLength()];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = readByte();
			}
		}
		return data;
	}

	public int[] readNumbers() {
		// The kind byte selects the element width: 1 for bytes, 2 for shorts, and any other value
		// for ints.
		int kind = readByte();
		return kind == 1 ? readBytes()
				: kind == 2 ? readShorts()
						: readInts();
	}

	public int[][] readNumbers2() {
		int kind = readByte();
		return kind == 1 ? readBytes2()
				: kind == 2 ? readShorts2()
						: readInts2();
	}

	public boolean[] readBooleans() {
		boolean[] data = new boolean[readLength()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readBoolean();
		}
		return data;
	}

	public boolean[][] readBooleans2() {
		int len = readLength();
		if (len == 0) {
			return new boolean[0][];
		}
		boolean[][] data = new boolean[len][readLength()];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = readBoolean();
			}
		}
		return data;
	}

	public String[] readStrings() {
		String[] data = new String[readLength()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readString();
		}
		return data;
	}

	public String[][] readStrings2() {
		// Unlike the other two-dimensional readers, each row has its own length prefix, so rows
		// may differ in size.
		String[][] data = new String[readLength()][];
		for (int i = 0; i < data.length; i++) {
			data[i] = readStrings();
		}
		return data;
	}

	public int readLength() {
		// Lengths are 2-byte little-endian, giving 0 to 65535 elements.
		return readShort();
	}

	public Vector<String> readVector() {
		int size = readLength();
		Vector<String> list = new Vector<String>(size);
		for (int i = 0; i < size; i++) {
			list.addElement(readString());
		}
		return list;
	}

	/************************************************* 数据类型 *************************************************/

	/**
	 * 读2(无符号)字节数据和0xFFFF做与操作,结果为无符号2字节数据(32位)
	 */
	public int readShort() {
		int ch1 = 0;
		try {
			ch1 = in.read();
			int ch2 = in.read();
			if ((ch1 | ch2) < 0) {
				throw new EOFException();
			}
			// Little-endian: bytes 0x34, 0x12 give 0x1234. A stream that ends early gives 0.
			return (ch1 << 0) + (ch2 << 8);
		} catch (IOException e) {
		}
		return 0;
	}

	/**
	 * 带标记的2(有符号)字节数据和0xFFFF做与操作,结果为带符号2字节数据(32位)
	 */
	public int readShortWithSign() {
		int x = readShort();
		// 16-bit two's complement: 0xFFFF gives -1 and 0x8000 gives -32768.
		if (x >> 15 != 0) {
			x = ((~x + 1) & 0xFFFF) * -1;
		}
		return x;
	}

	/**
	 * 读4(有符号)字节数据和0xFFFFFFFF做与操作,结果为有符号4字节数据(32位)
	 */
	public int readInt() {
		int ch1 = 0;
		try {
			ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();
			int ch4 = in.read();
			if ((ch1 | ch2 | ch3 | ch4) < 0) {
				throw new EOFException();
			}
			// The fourth byte lands in the int's top bits, so its high bit already makes the
			// result negative.
			return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
		} catch (IOException e) {
		}
		return 0;
	}

	/**
	 * 读4(无符号)字节数据和0xFFFFFFFF做与操作,结果为无符号数据(64位)
	 */
	public long readIntToLong() {
		int ch1 = 0;
		try {
			ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();
			int ch4 = in.read();

			if ((ch1 | ch2 | ch3 | ch4) < 0) {
				throw new EOFException();
			}

			// 得到无符号数据字节判断高2位,根据判断结果,变化具体不同的字节偏移量

			if ((ch4 & 0xC0) == 0x40) {
				int temp = (ch1 << 2) + (ch2 << 10) + (ch3 << 18) + (ch4 << 26);
				return (long) temp << 4;

			} else if ((ch4 & 0xC0) == 0x80) {
				int temp = (ch1 << 2) + (ch2 << 10) + (ch3 << 18) + (ch4 << 26);
				return (long) temp << 8;

			} else if ((ch4 & 0xC0) == 0xC0) {
				int temp = (ch1 << 2) + (ch2 << 10) + (ch3 << 18) + (ch4 << 26);
				return (long) temp << 12;
			}

			// Top bits 00: a plain little-endian value.
			return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24);
		} catch (IOException e) {
		}
		return 0L;
	}

	/**
	 * 与readInt相同,返回有符号的4字节长度数据
	 */
	public int readIntWithSign() {
		int x = readInt();
		if (x >> 31 != 0) {
			x = ((~x + 1) & 0xFFFFFFFF) * -1;
		}
		return x;
	}

	/**
	 * 读3字节数据和0xFFFFFF做与操作,结果为带符号3字节数据
	 * <p>
	 * (带符号3字节可直接显示数据,无需判断正负)
	 * <p>
	 */
	public int readInt24() {
		int result = 0;

		try {
			int ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();

			// Bit 7 of the third byte is the sign, so bytes FF FF FF give -1.
			result = ((ch1 << 0) & 0xFF) | ((ch2 << 8) & 0xFF00) | ((ch3 << 16) & 0xFF0000);

			if ((ch3 & 0x80) != 0) {
				result = ((~result & 0xFFFFFF) + 1) * -1;
			}

		} catch (IOException e) {
		}

		return result;
	}

	/**
	 * 读3(无符号)字节数据和0xFFFFFF做与操作,结果为无符号3字节数据
	 */
	public int readInt24_unsign() {
		int ch1 = 0;
		try {
			ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();

			if ((ch1 | ch2 | ch3) < 0) {
				throw new EOFException();
			}
			// Result is 0 to 16777215.
			return (ch1 << 0) + (ch2 << 8) + (ch3 << 16);
		} catch (IOException e) {
		}
		return 0;
	}

	/**
	 * 负数: typedef struct_u { int x:24;} t;
	 * <p>
	 * 读3字节数据和0xFFFFFF做与操作,结果为带符号3字节数据
	 * <p>
	 * 负数:采集的第3个字节得到的值超过127,表示为负数
	 * <p>
	 */
	public int readSpecialSignInt() {
		int ch1 = 0;

		try {
			ch1 = in.read();
			int ch2 = in.read();
			int ch3 = in.read();

			if ((ch1 | ch2 | ch3) < 0) {
				throw new EOFException();
			}
			int data = (ch1 << 0) + (ch2 << 8) + (ch3 << 16);
			// 负数
			if ((data >> 23) != 0) {
				// For example, 0x800000 gives -8388608 and 0xFFFFFF gives -1.
				data = -1 * ((~data + 1) & 0xFFFFFF);
			}
			return data;
		} catch (IOException e) {
		}

		return 0;
	}

	/**
	 * 读8(有符号)字节数据和0xFFFFFFFFFFFFFFFF做与操作,结果为有符号8字节数据(64位)
	 */
	public long readLong() {
		try {
			long ch1 = in.read();
			long ch2 = in.read();
			long ch3 = in.read();
			long ch4 = in.read();
			long ch5 = in.read();
			long ch6 = in.read();
			long ch7 = in.read();
			long ch8 = in.read();
			if ((ch1 | ch2 | ch3 | ch4 | ch5 | ch6 | ch7 | ch8) < 0) {
				throw new EOFException();
			}
			// Each byte is already a long, so shifts up to 56 keep every bit.
			return (ch1 << 0) + (ch2 << 8) + (ch3 << 16) + (ch4 << 24)
					+ (ch5 << 32) + (ch6 << 40) + (ch7 << 48) + (ch8 << 56);
		} catch (IOException e) {
		}
		return 0;
	}

	public boolean readBoolean() {
		try {
			return in.readBoolean();
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

	public int readChar() {
		try {
			// DataInputStream reads the two bytes big-endian, unlike the little-endian readers
			// above.
			return in.readChar();
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

	public String readString() {
		String str = null;
		try {
			// The prefix counts bytes, not characters. A stream too short for readFully yields
			// null.
			byte[] strbuf = new byte[this.readLength()];
			in.readFully(strbuf);
			str = new String(strbuf, "UTF-8");
		} catch (IOException e) {
		}
		return str;
	}

	public float readFloat() {
		float result = 0;
		try {
			// The float's bits are taken little-endian, as readInt reads them.
			result = Float.intBitsToFloat(this.readInt());
		} catch (Exception e) {
		}
		return result;
	}

	public byte[] readBuffer(int len) {
		byte[] data = new byte[len];
		try {
			// A single read may return fewer than len bytes, leaving the rest zero;
			// readBytesWithLength uses readFully instead.
			in.read(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return data;
	}

	public byte[] readBytesWithLength(int len) {
		try {
			byte[] data = new byte[len];
			in.readFully(data);
			return data;
		} catch (Exception e) {
			throw new RuntimeException();
		}
	}

	public int[] readShorts() {
		int[] data = new int[readLength()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readShort();
		}
		return data;
	}

	public int[][] readShorts2() {
		int len = readLength();
		if (len == 0) {
			return new int[0][];
		}
		int[][] data = new int[len][];
		data = new int[len][readLength()];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = readShort();
			}
		}
		return data;
	}

	public int[] readInts() {
		int[] data = new int[readLength()];
		for (int i = 0; i < data.length; i++) {
			data[i] = readInt();
		}
		return data;
	}

	public int[][] readInts2() {
		int len = readLength();
		if (len == 0) {
			return new int[0][];
		}
		int[][] data = new int[len][];
		data = new int[len][readLength()];
		for (int i = 0; i < data.length; i++) {
			for (int j = 0; j < data[0].length; j++) {
				data[i][j] = readInt();
			}
		}
		return data;
	}

	public byte[] readByteArray(int flag) {

		byte data[] = null;

		// Flag 0 reads a 2-byte length and fills a fixed buffer. Any other flag reads a 4-byte
		// length and goes through readUpTo.
		if (flag == 0) {

			int size = readShort();

			data = new byte[size];

		} else {
			int size = readInt();
			return readUpTo(size);

		}

		if (data.length != 0) {
			int pos = 0;
			long start = System.currentTimeMillis();
			try {
				while (pos < data.length) {
					int len = 0;
					len = in.read(data, pos, data.length - pos);
					// End of stream stops the loop, and the unread tail of data stays zero.
					if (len == -1) {
						throw new IOException();
					}

					pos += len;
				}

			} catch (IOException e) {
			}

		}
		return data;
	}

	private byte[] readUpTo(int size) {
		if (size <= 0) {
			return new byte[0];
		}
		// Reads in chunks of at most 8192 bytes, so a large length is not allocated up front. If
		// the stream ends early, only the bytes read so far are returned; a zero or negative size
		// gives an empty array.
		int chunk = Math.min(size, 8192);
		ByteArrayOutputStream out = new ByteArrayOutputStream(chunk);
		byte[] buf = new byte[chunk];
		int pos = 0;
		try {
			while (pos < size) {
				int len = in.read(buf, 0, Math.min(buf.length, size - pos));
				if (len == -1) {
					throw new IOException();
				}
				out.write(buf, 0, len);
				pos += len;
			}
		} catch (IOException e) {
		}
		return out.toByteArray();
	}
}
