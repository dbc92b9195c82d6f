/*
 * Builds an outgoing request body in memory: each write call appends through a DataOutputStream to
 * a ByteArrayOutputStream, and getBytes returns everything written so far. Numbers go out low byte
 * first, and arrays, strings and vectors are prefixed with a 2-byte count from writeLength. The
 * request also carries a command type, a trade cipher flag and a list of packet statistics. close
 * drops both streams, so writes and getBytes must come before it.
 */
package com.android.dazhihui.net;

import com.android.dazhihui.util.UserPacketStatistic;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Vector;

public class StructRequest {
  private int commID;
  private ByteArrayOutputStream bout;
  private DataOutputStream out;
  private boolean bTradeCipher;//交易数据是否加密
  private Vector<UserPacketStatistic> mPacketStatisticVec = new Vector();

  public StructRequest(){
      bout = new ByteArrayOutputStream();
      out = new DataOutputStream(bout);
  }

  /**
   * Preloads raw bytes with no length prefix; commID stays 0.
   */
  public StructRequest(byte[] data) {
      this();
      try {
          out.write(data);
      } catch (IOException e) {
          e.printStackTrace();
      }
  }
  public StructRequest(int commType) {
      this();
      commID = commType;
      bTradeCipher = false;
  }
  
  public StructRequest(int commType, boolean encrpy) {
	  this();
	  commID = commType;
	  bTradeCipher = encrpy;
  }

  /**
   * Picks the narrowest signed width holding value: 100 gives 1, 200 gives 2, 40000 gives 4.
   */
  private int getSize(int value) {
      if ((value >= -128) && (value <= 127))
          return 1;
      if ((value >= -32768) && (value <= 32767)) {
          return 2;
      }
      return 4;
  }

  public void addPacketStatisticItem(UserPacketStatistic statistic) {
      this.mPacketStatisticVec.add(statistic);
  }

  public void close() {
      try {
          if (this.out != null)
              this.out.close();

          if (this.bout != null)
          {
              this.bout.close();
          }
          this.out = null;
          this.bout = null;

      } catch (IOException e) {
      }
  }

  /**
   * Throws NullPointerException after close, since bout is then null.
   */
  public byte[] getBytes() {
      return this.bout.toByteArray();
  }

  public Vector<UserPacketStatistic> getPacketStatisticVector() {
      return this.mPacketStatisticVec;
  }

  public int getType() {
      return this.commID;
  }


  /**
   * Any write failure, including use after close when out is null, surfaces as a RuntimeException
   * with no message.
   */
  public void writeBoolean(boolean value) {
      try {
          this.out.writeBoolean(value);
          return;
      } catch (Exception e) {
      }
      throw new RuntimeException();
  }


  public void writeBooleans(boolean[] values) {
      writeLength(values.length);
      for (int i = 0; i < values.length; i++)
          writeBoolean(values[i]);
  }

  /**
   * Writes the outer count, the length of row 0, then every row at that length; a shorter later
   * row throws ArrayIndexOutOfBoundsException and extra elements in a longer row are dropped. An
   * empty array writes only the 0 count.
   */
  public void writeBooleans2(boolean[][] values) {
      writeLength(values.length);
      if (values.length > 0) {
          writeLength(values[0].length);
          for (int i = 0; i < values.length; i++)
              for (int j = 0; j < values[0].length; j++)
                  writeBoolean(values[i][j]);
      }
  }

  public void writeByte(int value) {
      try {
          this.out.writeByte(value);
          return;
      } catch (Exception e) {
      }
      throw new RuntimeException();
  }

  public void writeByteArray(byte[] bytes) {
      for (int i = 0; i < bytes.length; i++)
          writeByte(bytes[i]);
  }

  /**
   * lengthType 0 writes a 2-byte count, any other value a 4-byte count.
   */
  public void writeByteArray(byte[] bytes, int lengthType) {
      if (lengthType == 0)
          writeShort(bytes.length);
      else
          writeInt(bytes.length);
      for (int i = 0; i < bytes.length; i++)
          writeByte(bytes[i]);
  }

  public void writeBytes(int[] values) {
      writeLength(values.length);
      for (int i = 0; i < values.length; i++)
          writeByte(values[i]);
  }

  public void writeBytes2(int[][] values) {
      writeLength(values.length);
      if (values.length > 0) {
          writeLength(values[0].length);
          for (int i = 0; i < values.length; i++)
              for (int j = 0; j < values[0].length; j++)
                  writeByte(values[i][j]);
      }
  }

  /**
   * Unlike writeShort, DataOutputStream.writeChar puts the high byte first.
   */
  public void writeChar(int value) {
      try {
          this.out.writeChar(value);
          return;
      } catch (IOException e) {     
      }
      throw new RuntimeException();
  }


  /**
   * Sends the IEEE 754 bit pattern through writeInt, so it is low byte first too.
   */
  public void writeFloat(float value) {
      try {
          writeInt(Float.floatToIntBits(value));
          return;
      } catch (Exception e) {
      }
      throw new RuntimeException();
  }


  /**
   * Example: 0x12345678 is written as 78 56 34 12.
   */
  public void writeInt(int value) {
      try {
          this.out.write(0xFF & value >>> 0);
          this.out.write(0xFF & value >>> 8);
          this.out.write(0xFF & value >>> 16);
          this.out.write(0xFF & value >>> 24);
          return;
      } catch (Exception e) {
      }
      throw new RuntimeException();
  }


  public void writeInts(int[] values) {
      writeLength(values.length);
      for (int i = 0; i < values.length; i++)
          writeInt(values[i]);
  }

  public void writeInts2(int[][] values) {
      writeLength(values.length);
      if (values.length > 0) {
          writeLength(values[0].length);
          for (int i = 0; i < values.length; i++)
              for (int j = 0; j < values[0].length; j++)
                  writeInt(values[i][j]);
      }
  }


  public void writeLength(int length) {
      writeShort(length);
  }


  public void writeLong(long value) {
      try {
          this.out.write((byte) (int) (0xFF & value >>> 0));
          this.out.write((byte) (int) (0xFF & value >>> 8));
          this.out.write((byte) (int) (0xFF & value >>> 16));
          this.out.write((byte) (int) (0xFF & value >>> 24));
          this.out.write((byte) (int) (0xFF & value >>> 32));
          this.out.write((byte) (int) (0xFF & value >>> 40));
          this.out.write((byte) (int) (0xFF & value >>> 48));
          this.out.write((byte) (int) (0xFF & value >>> 56));
          return;
      } catch (Exception e) {
      }
      throw new RuntimeException();
  }

  /**
   * Elements go out last to first; each element must be a String.
   */
  public void writeMineStockVector(Vector vector) {
      int i = vector.size();
      writeLength(i);
      for (int j = i - 1; j >= 0; j--)
          writeString((String) vector.elementAt(j));
  }


  /**
   * Writes a width byte from getSize(maxValue), then the array at that width with a 2-byte count;
   * e.g. maxValue 200 writes 2, then shorts. Entries beyond maxValue's width are cut to that
   * width.
   */
  public void writeNumbers(int[] values, int maxValue) {
      int i = getSize(maxValue);
      writeByte(i);
      if (i == 1)
          writeBytes(values);
      else if (i == 2)
          writeShorts(values);
      else
          writeInts(values);
  }

  public void writeNumbers2(int[][] values, int maxValue) {
      int i = getSize(maxValue);
      writeByte(i);
      if (i == 1)
          writeBytes2(values);
      else if (i == 2)
          writeShorts2(values);
      else
          writeInts2(values);
  }

  /**
   * Only the low 16 bits are kept: 70000 (0x11170) goes out as 0x70 0x11 and reads back as 4464,
   * and counts from writeLength wrap the same way.
   */
  public void writeShort(int value) {
      try {
          int low = value >>> 0 & 0xFF;
          int high = value >>> 8 & 0xFF;
          this.out.write(0xFF & value >>> 0);
          this.out.write(0xFF & value >>> 8);
          return;
      } catch (Exception e) {
      }
      throw new RuntimeException();
  }

  public void writeShorts(int[] values) {
      writeLength(values.length);
      for (int i = 0; i < values.length; i++)
          writeShort(values[i]);
  }

  public void writeShorts2(int[][] values) {
      writeLength(values.length);
      if (values.length > 0) {
          writeLength(values[0].length);
          for (int i = 0; i < values.length; i++)
              for (int j = 0; j < values[0].length; j++)
                  writeShort(values[i][j]);
      }
  }

  /**
   * The prefix counts UTF-8 bytes, not chars: "é" counts as 2. Exceptions are swallowed, so a null
   * value writes nothing.
   */
  public void writeString(String value) {
      try {
          byte[] bytes = value.getBytes("UTF-8");
          writeLength(bytes.length);
          this.out.write(bytes);
      } catch (Exception e) {
      }
  }

  /**
   * Same as writeString but with no length prefix.
   */
  public void writeStringTrade(String value) {
      try {
          byte[] bytes = value.getBytes("UTF-8");
          this.out.write(bytes);
      } catch (Exception e) {
      }
  }

  public void writeStrings(String[] values) {
      writeLength(values.length);
      for (int i = 0; i < values.length; i++)
          writeString(values[i]);
  }

  /**
   * Each row carries its own count, unlike the fixed-width 2D writers.
   */
  public void writeStrings2(String[][] values) {
      writeLength(values.length);
      for (int i = 0; i < values.length; i++)
          writeStrings(values[i]);
  }


  /**
   * A null vector writes nothing, not even a count.
   */
  public void writeVector(Vector vector) {
      if (vector != null) {
          int i = vector.size();
          writeLength(i);
          for (int j = 0; j < i; j++)
              writeString((String) vector.elementAt(j));
      }
  }

  /**
   * count is clamped to the elements after start: size 10, start 8, count 5 writes a count of 2,
   * then elements 8 and 9.
   */
  public void writeVector(Vector vector, int start, int count) {
      int i = vector.size();
      if (count + start > i)
          count = i - start;
      writeLength(count);
      for (int j = start; j < start + count; j++)
          writeString((String) vector.elementAt(j));
  }

  /**
   * byteValue keeps the low 8 bits, so 300 is sent as 44.
   */
  public void writeVectorByte(Vector<Integer> vector) {
      int i = vector.size();
      writeLength(i);
      for (int j = 0; j < i; j++)
          writeByte(((Integer) vector.elementAt(j)).byteValue());
  }

  public void writeVectorReverse(Vector vector) {
      int i = vector.size();
      writeLength(i);
      for (int j = i - 1; j >= 0; j--)
          writeString((String) vector.elementAt(j));
  }
}
