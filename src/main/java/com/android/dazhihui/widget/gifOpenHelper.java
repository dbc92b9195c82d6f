/*
 * Decoding runs in one pass. read() calls readHeader, then readContents, which dispatches on each
 * block introducer. A graphic control extension only stores disposal, transparency and delay,
 * which the next readImage uses and then resets. Every image is drawn onto one shared canvas,
 * which keeps what earlier frames left under the previous frame's disposal rule. Each finished
 * canvas is copied into a new bitmap in frames, and current is the index the playback methods
 * share.
 */
package com.android.dazhihui.widget;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * GIF 解码器 of GifView. read() decodes every frame of a GIF (87a/89a) stream into a full-size
 * bitmap, honouring frame offsets, transparency, disposal and interlacing. getImage() is the first
 * frame, or null when the stream is not a GIF; nextBitmap() steps through the frames in a loop and
 * nextDelay() is the current frame's delay in ms. getGifFrameTag() names the current frame of this
 * GIF, for GifView's cache of scaled frames.
 */
class gifOpenHelper {
	/**
	 * Size of the LZW tables, matching the largest 12-bit code space of 4096 entries.
	 */
	private static final int MAX_STACK_SIZE = 4096;
	/**
	 * Used when a frame's delay is zero and when no frames exist.
	 */
	private static final int MIN_DELAY = 100;

	private InputStream in;
	private boolean error;
	private int width;
	private int height;
	private int[] gct;
	private int bgIndex;
	private final ArrayList<GifFrame> frames = new ArrayList<GifFrame>();
	/**
	 * Starts at 0, so with three frames the first nextBitmap() returns frame 1; with one frame it
	 * always returns frame 0.
	 */
	private int current;

	// Graphic control of the next image.
	private int dispose;
	/**
	 * Disposal of the frame drawn last; it is applied at the start of the next readImage, not when
	 * that frame is stored.
	 */
	private int lastDispose;
	private boolean transparency;
	private int transIndex;
	private int delay;

	private int[] image; // the canvas, width * height ARGB
	/**
	 * Copy of the canvas taken before a disposal-3 frame is drawn, so the following frame can
	 * restore it.
	 */
	private int[] previous;
	private int lastX, lastY, lastW, lastH;
	private final byte[] block = new byte[256];
	private int blockSize;

	/** Decodes the whole stream; on any error the frames read so far are kept. */
	int read(InputStream is) {
		in = is;
		try {
			readHeader();
			if (!error) readContents();
		} catch (IOException e) {
			error = true;
		} finally {
			in = null;
		}
		// Returns 0 when at least one frame decoded, even if an error stopped decoding later.
		return frames.isEmpty() ? 1 : 0;
	}

	Bitmap getImage() {
		return frames.isEmpty() ? null : frames.get(0).image;
	}

	Bitmap nextBitmap() {
		if (frames.isEmpty()) return null;
		current = (current + 1) % frames.size();
		return frames.get(current).image;
	}

	int nextDelay() {
		return frames.isEmpty() ? MIN_DELAY : frames.get(current).delay;
	}

	String getGifFrameTag() {
		return Integer.toHexString(System.identityHashCode(this)) + ":" + current;
	}

	int getWidth() {
		return width;
	}

	int getHeigh() {
		return height;
	}

	void recycle() {
		for (GifFrame frame : frames) {
			if (frame.image != null && !frame.image.isRecycled()) frame.recycle();
		}
		frames.clear();
		image = previous = null;
	}

	private int read() throws IOException {
		int b = in.read();
		if (b < 0) throw new IOException("eof");
		return b;
	}

	private int readShort() throws IOException {
		// Little-endian: bytes 0x10, 0x02 give 0x0210 = 528.
		return read() | (read() << 8);
	}

	private int readBlock() throws IOException {
		blockSize = read();
		int n = 0;
		while (n < blockSize) {
			// InputStream.read may return fewer bytes than asked, so the loop continues until the
			// block is full.
			int count = in.read(block, n, blockSize - n);
			if (count < 0) throw new IOException("eof");
			n += count;
		}
		return blockSize;
	}

	private void skip() throws IOException {
		while (readBlock() > 0) {
			// data sub-blocks up to the zero-length terminator
		}
	}

	private int[] readColorTable(int ncolors) throws IOException {
		int[] tab = new int[ncolors];
		for (int i = 0; i < ncolors; i++) {
			int r = read(), g = read(), b = read();
			tab[i] = 0xFF000000 | (r << 16) | (g << 8) | b;
		}
		return tab;
	}

	private void readHeader() throws IOException {
		StringBuilder id = new StringBuilder();
		// The signature is six bytes, such as "GIF89a", but only the leading "GIF" is checked.
		for (int i = 0; i < 6; i++) id.append((char) read());
		if (!id.toString().startsWith("GIF")) {
			error = true;
			return;
		}
		width = readShort();
		height = readShort();
		int packed = read();
		bgIndex = read();
		read(); // pixel aspect ratio
		// The low three bits n give 2 << n colours, e.g. n = 7 gives 256.
		if ((packed & 0x80) != 0) gct = readColorTable(2 << (packed & 7));
		// Allocated once; every frame draws onto this same canvas.
		image = new int[width * height];
	}

	private void readContents() throws IOException {
		while (!error) {
			// 0x2C starts an image, 0x21 an extension followed by its label, and 0x3B ends the
			// stream; any other byte stops decoding.
			switch (read()) {
			case 0x2C:
				readImage();
				break;
			case 0x21:
				if (read() == 0xF9) {
					readGraphicControl();
				} else {
					skip();
				}
				break;
			case 0x3B:
				return;
			default:
				error = true;
				return;
			}
		}
	}

	private void readGraphicControl() throws IOException {
		read(); // block size
		int packed = read();
		// Disposal is bits 2-4 and transparency bit 0, e.g. packed 0x09 gives dispose 2 with
		// transparency.
		dispose = (packed & 0x1C) >> 2;
		transparency = (packed & 1) != 0;
		// Stored in hundredths of a second, so 5 becomes 50 ms.
		delay = readShort() * 10;
		transIndex = read();
		read(); // terminator
	}

	private void readImage() throws IOException {
		int ix = readShort(), iy = readShort(), iw = readShort(), ih = readShort();
		int packed = read();
		boolean interlace = (packed & 0x40) != 0;
		int[] act = (packed & 0x80) != 0 ? readColorTable(2 << (packed & 7)) : gct;
		if (act == null) {
			error = true;
			return;
		}
		byte[] pixels = decodePixels(iw * ih);
		// Undo the previous frame as its disposal says before drawing this one.
		if (lastDispose == 2) {
			for (int y = lastY; y < lastY + lastH && y < height; y++) {
				for (int x = lastX; x < lastX + lastW && x < width; x++) image[y * width + x] = 0;
			}
		} else if (lastDispose == 3 && previous != null) {
			System.arraycopy(previous, 0, image, 0, image.length);
		}
		// Snapshot is taken after the previous disposal and before drawing, which is the state
		// disposal 3 must return to.
		if (dispose == 3) previous = image.clone();
		// Interlaced rows come in four passes: every 8th from 0, every 8th from 4, every 4th from
		// 2, then every 2nd from 1.
		int pass = 1, inc = 8, iline = 0;
		for (int i = 0; i < ih; i++) {
			int line = i;
			if (interlace) {
				if (iline >= ih) {
					pass++;
					switch (pass) {
					case 2:
						iline = 4;
						break;
					case 3:
						iline = 2;
						inc = 4;
						break;
					default:
						iline = 1;
						inc = 2;
						break;
					}
				}
				line = iline;
				iline += inc;
			}
			int y = iy + line;
			if (y >= height) continue;
			for (int j = 0; j < iw; j++) {
				int x = ix + j;
				if (x >= width) break;
				int index = pixels[i * iw + j] & 0xFF;
				// Transparent indices leave the canvas pixel underneath unchanged.
				if (transparency && index == transIndex) continue;
				if (index < act.length) image[y * width + x] = act[index];
			}
		}
		frames.add(new GifFrame(this, Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888),
				delay > 0 ? delay : MIN_DELAY));
		lastDispose = dispose;
		lastX = ix;
		lastY = iy;
		lastW = iw;
		lastH = ih;
		// Reset so that a graphic control extension applies only to the image that follows it.
		dispose = 0;
		transparency = false;
		delay = 0;
	}

	/** LZW-decodes one image's data sub-blocks into npix colour indices. */
	private byte[] decodePixels(int npix) throws IOException {
		byte[] pixels = new byte[npix];
		short[] prefix = new short[MAX_STACK_SIZE];
		byte[] suffix = new byte[MAX_STACK_SIZE];
		byte[] pixelStack = new byte[MAX_STACK_SIZE + 1];
		int dataSize = read();
		// With dataSize 8: clear is 256, end is 257, the first free code is 258, and codes start
		// at 9 bits.
		int clear = 1 << dataSize, endOfInformation = clear + 1, available = clear + 2;
		int oldCode = -1, codeSize = dataSize + 1, codeMask = (1 << codeSize) - 1;
		for (int code = 0; code < clear; code++) {
			prefix[code] = 0;
			suffix[code] = (byte) code;
		}
		int datum = 0, bits = 0, count = 0, first = 0, top = 0, pi = 0, bi = 0;
		for (int i = 0; i < npix;) {
			// A non-empty stack means pixels are still waiting to be popped, so no new code is
			// read.
			if (top == 0) {
				if (bits < codeSize) {
					if (count == 0) {
						count = readBlock();
						if (count <= 0) break;
						bi = 0;
					}
					// Bytes fill datum from the low end, because GIF packs codes least-significant
					// bit first.
					datum += (block[bi] & 0xFF) << bits;
					bits += 8;
					bi++;
					count--;
					continue;
				}
				int code = datum & codeMask;
				datum >>= codeSize;
				bits -= codeSize;
				// A code past the next free entry, or end-of-information, ends decoding; the
				// remaining pixels stay index 0.
				if (code > available || code == endOfInformation) break;
				if (code == clear) {
					codeSize = dataSize + 1;
					codeMask = (1 << codeSize) - 1;
					available = clear + 2;
					oldCode = -1;
					continue;
				}
				if (oldCode == -1) {
					pixelStack[top++] = suffix[code];
					oldCode = code;
					first = code;
					continue;
				}
				int inCode = code;
				// A code that is not yet in the table stands for the previous string plus its own
				// first byte.
				if (code == available) {
					pixelStack[top++] = (byte) first;
					code = oldCode;
				}
				// The prefix chain is walked backwards, pushing suffixes so that popping yields
				// them in forward order.
				while (code > clear) {
					pixelStack[top++] = suffix[code];
					code = prefix[code];
				}
				first = suffix[code] & 0xFF;
				if (available >= MAX_STACK_SIZE) break;
				pixelStack[top++] = (byte) first;
				prefix[available] = (short) oldCode;
				suffix[available] = (byte) first;
				available++;
				// The code size grows when available reaches a power of two, e.g. 512 with mask
				// 511 gives 10 bits and mask 1023.
				if ((available & codeMask) == 0 && available < MAX_STACK_SIZE) {
					codeSize++;
					codeMask += available;
				}
				oldCode = inCode;
			}
			top--;
			pixels[pi++] = pixelStack[top];
			i++;
		}
		// Whatever is left of the image data, up to its terminator.
		while (count > 0 || blockSize > 0) {
			if (readBlock() == 0) break;
			count = 0;
		}
		return pixels;
	}
}
