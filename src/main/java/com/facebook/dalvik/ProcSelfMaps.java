package com.facebook.dalvik;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * A parser of the /proc/self/maps file on Android.
 * See {@link #readFile} and {@link #findByPath} for the main ways users
 * will want to access the data in this file.
 */
public class ProcSelfMaps {
  private final ArrayList<MemoryMapping> mappings;

  private ProcSelfMaps(ArrayList<MemoryMapping> mappings) {
    this.mappings = mappings;
  }

  /**
   * Reads /proc/self/maps from the local file system and parses
   * the data into a ProcSelfMaps object.
   */
  public static ProcSelfMaps readSelf() {
    return readFile(new File("/proc/self/maps"));
  }

  /***
   * Reads the specified file from the local file system and parses
   * the data in the manner of {@link ProcSelfMaps}.
   */
  public static ProcSelfMaps readFile(File file) {
    ArrayList<String> lines = null;
    FileReader fileReader = null;
    BufferedReader bufferedReader = null;
    try {
      fileReader = new FileReader(file);
      lines = new ArrayList<String>();
      bufferedReader = new BufferedReader(fileReader);

      String line;
      while ((line = bufferedReader.readLine()) != null) {
        lines.add(line);
      }
    } catch (IOException ioe) {
      ioe.printStackTrace();
      throw new IllegalStateException("Unable to read " + file, ioe);
    } finally {
      try {
        if (fileReader != null) {
          fileReader.close();
        }
        if (bufferedReader != null) {
          bufferedReader.close();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }


    return fromLines(lines);
  }

  /**
   * Parses each of the lines in /proc/self/maps into a ProcSelfMaps object.
   * Each of the lines should be a memory mapping entry.
   */
  public static ProcSelfMaps fromLines(ArrayList<String> allLines) {
    final ArrayList<String> lines;
    final ArrayList<MemoryMapping> maps;

    lines = allLines;
    maps = new ArrayList<MemoryMapping>(lines.size());
    for (String line : lines) {
      maps.add(parseLine(line));
    }

    return new ProcSelfMaps(maps);
  }

  /**
   * Parses a permission character from /proc/self/maps.
   * @param ch  The field that should be rwx, but might be '-'.
   * @param expected  The character that is allowed.
   * @param originalLine  The original line for error reporting only.
   * @return true if a permission should be added.
   * @throws IllegalArgumentException if the field is not as expected.
   */
  private static boolean parsePermission(
       char ch,
       char expected,
       String originalLine) {
    if (ch == expected) {
      return true;
    }
    if (ch == '-') {
      return false;
    }
    throw makeInvalidLineError(originalLine);
  }

  /**
   * @param line  A memory mapping entry line from /proc/self/maps.
   * @return a new MemoryMapping object parsed from the entry line.
   * @throws IllegalArgumentException if the line cannot be decoded.
   */
  private static MemoryMapping parseLine(String line) {
    long start;
    long end;
    boolean isRead;
    boolean isWrite;
    boolean isPrivate;

    String path;

    String[] columns = line.split(" +", 6);
    if (columns.length != 6) {
      throw makeInvalidLineError(line);
    }

    String[] addresses = columns[0].split("-");
    if (addresses.length != 2) {
      throw makeInvalidLineError(line);
    }
    try {
      start = Long.parseLong(addresses[0], 16);
      end = Long.parseLong(addresses[1], 16);
      if (columns[1].length() != 4) {
        throw makeInvalidLineError(line);
      }
    } catch (NumberFormatException nfe) {
      throw makeInvalidLineError(line);
    }

    isRead = parsePermission(columns[1].charAt(0), 'r', line);
    isWrite = parsePermission(columns[1].charAt(1), 'w', line);
    isPrivate = columns[1].charAt(3) == 'p';

    return new MemoryMapping(
        start,
        end,
        isRead,
        isWrite,
        isPrivate,
        columns[5]);
  }

  private static IllegalArgumentException makeInvalidLineError(
      String originalLine) {
    return new IllegalArgumentException(
        "Invalid /proc/self/maps line: '" + originalLine + "'");
  }

  /**
   * Finds the specific memory mapping that corresponds to the path.
   * @param path  A substring of the path of the mapping being found.
   * @return The entry that contains path as a substring or null if not found.
   */
  public MemoryMapping findByPath(String path) {
    MemoryMapping mapping = null;
    for (MemoryMapping map : mappings) {
      if (map.getPath().contains(path)) {
        mapping = map;
        break;
      }
    }
    return mapping;
  }

  /**
   * @return a list of the private mappings.
   * A private mapping is a mapping marked with 'p', not 's'.
   */
  public ProcSelfMaps filterPrivate() {
    ArrayList<MemoryMapping> privateMaps = new ArrayList<MemoryMapping>();
    for (MemoryMapping mapping : mappings) {
      if (mapping.isPrivate()) {
        privateMaps.add(mapping);
      }
    }
    return new ProcSelfMaps(privateMaps);
  }

  /**
   * @return an array of pairs of addresses representings the starting address
   * and the ending address for each of the memory mappings included in the
   * ProcSelfMaps objects.
   */
  public long[] getRanges() {
    ArrayList<Long> usedRanges = new ArrayList<Long>();

    for (MemoryMapping mapping : this.mappings) {
      long start = mapping.getStartAddress();
      long end = mapping.getEndAddress();
      if (start == -1) {
        // Mappings without a known start address are skipped.
        continue;
      }
      usedRanges.add(start);
      usedRanges.add(end);
    }

    long[] allUsed = new long[usedRanges.size()];
    for (int i = 0; i < usedRanges.size(); i++) {
      allUsed[i] = usedRanges.get(i);
    }
    return allUsed;
  }
}
