package com.facebook.dalvik;

/**
 * One entry of /proc/self/maps: address range, read/write permissions, private ('p') or shared,
 * and the mapped path.
 */
public class MemoryMapping {
  private final long startAddress;
  private final long endAddress;
  private final boolean isPrivate;
  private final String path;

  public MemoryMapping(long startAddress, long endAddress, boolean isRead, boolean isWrite,
      boolean isPrivate, String path) {
    this.startAddress = startAddress;
    this.endAddress = endAddress;
    this.isPrivate = isPrivate;
    this.path = path;
  }

  public long getStartAddress() {
    return startAddress;
  }

  public long getEndAddress() {
    return endAddress;
  }

  public boolean isPrivate() {
    return isPrivate;
  }

  public String getPath() {
    return path;
  }
}
