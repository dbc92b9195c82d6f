/*
 * Each Expand method builds its own bit reader over the packed bytes and its own StructRequest
 * writer. It copies the header fields across in the exact order they are packed, then rebuilds the
 * records from column deltas with readRecords and getSigned. It returns the bytes written. The
 * reader's bit position is the only state, so a field read out of order shifts every later value.
 */
package com.android.dazhihui.zip;

import com.android.dazhihui.net.StructRequest;

/**
 * 展开服务器压缩过的行情数据（Response 中标记为 2 的 2942 分时、2944 K 线、2933 买卖点，
 * 以及股票池里标记 -127 的分时/K 线），得到与未压缩时相同的小端结构，供原有解析代码读取。
 * <p>
 * 压缩数据是按位读取的流（高位在前）：字节、短整数字段按 8/16 位原样存放；记录中的整数按列做差分，
 * 每个差值先用 6 位给出位数 w（0 表示差值为 0），再用 w 位给出补码值。每列的初值为 0，
 * 股票池分时的价格列以昨收价为初值。
 */
public class CSimpleBitStream {
	private final byte[] mData;
	/**
	 * Counts bits, not bytes: the byte index is mBitPos >> 3 and the bit inside it is 7 - (mBitPos
	 * & 7), so position 0 is the top bit of byte 0.
	 */
	private int mBitPos;

	public CSimpleBitStream(byte[] data) {
		mData = data;
	}

	/** 读 n 位（n ≤ 32）无符号值，高位在前；数据不足时抛 ArrayIndexOutOfBoundsException。 */
	public int getBits(int n) {
		int value = 0;
		for (int i = 0; i < n; i++) {
			// The byte is sign-extended and shifted, but & 1 keeps only the wanted bit. For
			// example, byte 0xA0 (10100000) read 3 bits at a time gives 1, 0, 1, so the value is
			// 5.
			int b = mData[mBitPos >> 3] >> (7 - (mBitPos & 7)) & 1;
			value = (value << 1) | b;
			mBitPos++;
		}
		return value;
	}

	/** 读一个差值：6 位位数 w，再 w 位补码。 */
	public int getSigned() {
		int w = getBits(6);
		if (w == 0) {
			return 0;
		}
		int v = getBits(w);
		// Sign-extends the w-bit two's-complement value by shifting it to the top and back
		// arithmetically. For example, w = 3 and v = 6 (110) gives -2.
		return w < 32 ? (v << (32 - w)) >> (32 - w) : v;
	}

	/** 按列差分还原 count 条、每条 cols 列的整数记录，base 为各列初值。 */
	private int[][] readRecords(int count, int cols, int[] base) {
		int[][] rows = new int[count][cols];
		// A copy, so the caller's base array is not changed. Each value is the previous value of
		// its column plus one delta, so a column starting at 0 with deltas 10, 3, -2 yields 10,
		// 13, 11.
		int[] prev = base.clone();
		for (int i = 0; i < count; i++) {
			for (int c = 0; c < cols; c++) {
				prev[c] += getSigned();
				rows[i][c] = prev[c];
			}
		}
		return rows;
	}

	private static void writeRows(StructRequest out, int[][] rows) {
		for (int[] row : rows) {
			for (int v : row) {
				out.writeInt(v);
			}
		}
	}

	/**
	 * The bytes are taken before close so the written content is kept.
	 */
	private static byte[] finish(StructRequest out) {
		byte[] bytes = out.getBytes();
		out.close();
		return bytes;
	}

	/** 2942 分时：标记、2 字节保留、位置、点数、时段表，再是各点（期货多一列持仓）。 */
	public static byte[] ExpandMinData(byte[] data) {
		CSimpleBitStream in = new CSimpleBitStream(data);
		StructRequest out = new StructRequest();
		int tag = in.getBits(8);
		out.writeByte(tag);
		out.writeByte(in.getBits(8));
		out.writeByte(in.getBits(8));
		out.writeShort(in.getBits(16));
		int count = in.getBits(16);
		out.writeShort(count);
		out.writeByte(in.getBits(8));
		int segments = in.getBits(16);
		out.writeShort(segments);
		// Two 16-bit values per time segment.
		for (int i = 0; i < segments * 2; i++) {
			out.writeShort(in.getBits(16));
		}
		// Tag 1 gives 5 columns per point, any other tag gives 4.
		int cols = tag == 1 ? 5 : 4;
		writeRows(out, in.readRecords(count, cols, new int[cols]));
		return finish(out);
	}

	/** 2944 K 线：标记、条数，再是各条（标记为 1 时多一列）。 */
	public static byte[] ExpandKLineData(byte[] data) {
		CSimpleBitStream in = new CSimpleBitStream(data);
		StructRequest out = new StructRequest();
		int tag = in.getBits(8);
		out.writeByte(tag);
		int count = in.getBits(16);
		out.writeShort(count);
		int cols = tag == 1 ? 8 : 7;
		writeRows(out, in.readRecords(count, cols, new int[cols]));
		return finish(out);
	}

	/** 2933 买卖点：条数，每条一个标志字节、4 个整数（差分）和一个有符号短整数。 */
	public static byte[] ExpandBSData(byte[] data) {
		CSimpleBitStream in = new CSimpleBitStream(data);
		StructRequest out = new StructRequest();
		int count = in.getBits(16);
		out.writeShort(count);
		int[] prev = new int[4];
		for (int i = 0; i < count; i++) {
			out.writeByte(in.getBits(8));
			for (int c = 0; c < 4; c++) {
				prev[c] += in.getSigned();
				out.writeInt(prev[c]);
			}
			// Unlike the four ints, this short is written as read and is not added to a running
			// value.
			out.writeShort(in.getSigned());
		}
		return finish(out);
	}

	/**
	 * 股票池的分时（类型 1，每点时间、价格）或 K 线（每条 5 个整数）：条数后接差分记录。
	 * 结果以类型字节和数据长度开头，与未压缩的格式相同。
	 */
	public static byte[] ExpandPoolMin(byte[] data, int tag, int size, int closePrice) {
		CSimpleBitStream in = new CSimpleBitStream(data);
		int count = in.getBits(16);
		// Only the low 7 bits select the kind, so a tag byte of -127 (0x81) counts as 1, minute
		// data. The same masked tag is written out.
		boolean minute = (tag & 0x7F) == 1;
		int[][] rows = minute ? in.readRecords(count, 2, new int[] { 0, closePrice })
				: in.readRecords(count, 5, new int[5]);
		StructRequest out = new StructRequest();
		out.writeByte(tag & 0x7F);
		// Byte length of the records: 2 ints (8 bytes) per minute point or 5 ints (20 bytes) per
		// K-line bar. For example, 240 minute points give 1920.
		out.writeShort(count * (minute ? 8 : 20));
		writeRows(out, rows);
		return finish(out);
	}
}
