package com.facebook.dalvik;

/**
 * Access to the Dalvik VM's LinearAlloc buffer through the native helper library
 * "fb_dalvik-internals". {@link #a()} tells whether that library could be loaded; only then may
 * {@link #b()} and {@link #replaceLinearAllocBuffer} be called. The app ships no such library,
 * so on a device without it a() is false and the buffer is left alone.
 */
public class DalvikInternals {
  private static final boolean sLoaded = load();

  private static boolean load() {
    try {
      System.loadLibrary("fb_dalvik-internals");
      return true;
    } catch (Throwable t) {
      return false;
    }
  }

  public static boolean a() {
    return sLoaded;
  }

  /** Address of the current LinearAlloc buffer. */
  public static native long b();

  /** Replaces the LinearAlloc buffer at address with a new one of size bytes, page aligned. */
  public static native void replaceLinearAllocBuffer(long address, int size, int pageSize);
}
