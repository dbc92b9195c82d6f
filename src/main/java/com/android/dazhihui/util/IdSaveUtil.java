/*
 * Saves a set of id strings as a hidden file, one per line, in a ".ids" folder on external storage
 * when it is mounted, and otherwise under the app's data directory. SaveIds writes only the map's
 * keys. getIds reads the lines back into a map whose keys and values are the same line. When
 * external storage is mounted but has no file, reads fall back to the internal path. Exceptions
 * are printed and swallowed, so a failed read gives an empty or partial map and a failed write
 * leaves no file. getInstance creates the single instance on first call.
 */
package com.android.dazhihui.util;

import android.content.Context;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class IdSaveUtil {
    private static IdSaveUtil mInstance;
    private static final String FileName = ".dzh_ids.dat";
    private static final String FlodarName = ".ids";

    private IdSaveUtil() {

    }

    /**
     * Used for the internal location; it writes the same way as SaveValue.
     */
    private void SaveToData(Map<String, String> value, String filepath) {
        SaveValue(value, filepath);
    }

    private void SaveValue(Map<String, String> value, String filepath) {
        PrintWriter ptr;
        File file = checkAndCreateFile(filepath);
        try {
            if (file != null) {
                // Opening a PrintWriter on the file truncates it, so each save replaces the whole
                // list and does not append to it.
                ptr = new PrintWriter(file);
                Iterator<String> keysIte = value.keySet().iterator();
                while (keysIte.hasNext()) {
                    String key = keysIte.next();
                    // Only keys are written; map values are dropped.
                    ptr.println(key);
                }
                ptr.flush();
                ptr.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the existing file, or a newly created empty one. Returns null if creation throws,
     * and SaveValue then writes nothing.
     */
    private File checkAndCreateFile(String path) {
        File file = null;
        if (hasFile(path)) {
            file = new File(path);
        } else {
            try {
                file = new File(path);
                // Parent directories must exist before createNewFile can succeed.
                makeDir(file.getParentFile());
                file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
                file = null;
            }
        }
        return file;
    }

    /**
     * is Exist file
     */
    private boolean hasFile(String path) {
        File file = new File(path);
        return file.exists();
    }

    public static IdSaveUtil getInstance() {
        if (mInstance == null)
            mInstance = new IdSaveUtil();
        return mInstance;
    }

    /**
     * is exist out card
     */
    private boolean hasSdcard() {
        String status = Environment.getExternalStorageState();
        // Only a read-write mount counts; a read-only or removed card sends saves and reads to the
        // internal path.
        if (status.equals(Environment.MEDIA_MOUNTED)) {
            return true;
        } else
            return false;
    }

    /**
     * make dir
     */
    private void makeDir(File file) {
        // Creates missing ancestors first by recursion, e.g. for /a/b/c with only /a present it
        // makes /a/b and then /a/b/c.
        if (!file.exists()) {
            if (!file.getParentFile().exists())
                makeDir(file.getParentFile());
            file.mkdir();
        }
    }

    private Map<String, String> readData(String path) {
        Map<String, String> rst = new HashMap<String, String>();
        BufferedReader bfread = null;
        boolean exist = hasFile(path);
        try {
            if (exist) {
                bfread = new BufferedReader(new FileReader(path));
                String str;
                while ((str = bfread.readLine()) != null) {
                    // Each line is stored as both key and value, so a save followed by a read
                    // gives back the same keys; duplicate lines collapse to one entry.
                    rst.put(str, str);
                }
                bfread.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return rst;
    }

    public void SaveIds(Map<String, String> value, Context context) {
        // Relative path shared by both locations: "/.ids/.dzh_ids.dat" using the platform
        // separator.
        String path = File.separator + FlodarName + File.separator + FileName;

        if (hasSdcard()) {
            SaveValue(value, Environment.getExternalStorageDirectory().getPath() + path);
        } else
            SaveToData(value, "/data/data/" + context.getPackageName() + path);
    }

    public Map<String, String> getIds(Context context) {
        Map<String, String> value = new HashMap<String, String>();
        String path = File.separator + FlodarName + File.separator + FileName;

        if (hasSdcard()) {
            // Reading checks for the external file first; saving checks only whether the card is
            // mounted.
            boolean exist = hasFile(Environment.getExternalStorageDirectory().getPath() + path);
            if (exist) {
                // has file in sdcard
                value = readData(Environment.getExternalStorageDirectory().getPath() + path);
            } else {
                value = readData(("/data/data/" + context.getPackageName() + path));
            }
        } else {
            value = readData(("/data/data/" + context.getPackageName() + path));
        }

        return value;
    }
}
