/*
 * Reads little-endian integers and length-prefixed byte blocks from a stream wrapped in a
 * DataInputStream.
 */
package com.android.dazhihui.net;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public class SockInputStreamReader {
  private DataInputStream in;

  public SockInputStreamReader(InputStream stream) {
    this.in = new DataInputStream(stream);
  }

  public void close() {
    try {
      if (this.in != null)
        this.in.close();
      this.in = null;
      return;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public int readByte()
    throws IOException
  {
    return this.in.readByte();
  }

  /**
   * lengthType 0 takes a 2-byte length, any other value a 4-byte one. A negative length or a
   * stream that ends early raises IOException. The loop is needed because one read may return
   * fewer bytes than asked; at most 8192 are copied per pass.
   */
  public byte[] readByteArray(int lengthType)
    throws IOException
  {
      int n = 0;
      int length;
      if (lengthType == 0)
          length = readShort();
      else
          length = readInt();

      if (length < 0)
          throw new IOException();
      if (length == 0)
          return new byte[0];
      byte[] chunk = new byte[Math.min(length, 8192)];
      ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunk.length);
      while (n < length) {
          int count = in.read(chunk, 0, Math.min(chunk.length, length - n));
          if (count == -1)
              throw new IOException();
          buffer.write(chunk, 0, count);
          n += count;
      }
      return buffer.toByteArray();
  }

  public int readInt()
    throws IOException
  {
    // Byte 3 lands in the sign bit, so values of 0x80000000 and up come back negative.
    return 0 + (in.read() << 0) + (in.read() << 8) + (in.read() << 16)
      + (in.read() << 24);
  }

  public int readLength()
    throws IOException
  {
    return readShort();
  }

  /**
   * Low byte first: bytes 0x34, 0x12 give 0x1234 = 4660.
   */
  public int readShort()
    throws IOException
  {
    return 0 + (in.read() << 0) + (in.read() << 8);
  }
}
