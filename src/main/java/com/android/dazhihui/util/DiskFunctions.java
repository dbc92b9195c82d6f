/*
 * Appends timestamped lines to a single log file at the external storage root, chosen once when
 * the class loads. The static block trims the file at startup by deleting it when it is older than
 * four hours or larger than 64 KB. Each write method then opens the file in append mode, writes a
 * timestamp line and the message, and closes it. When external storage is not mounted, mFile stays
 * null and every write is skipped.
 */
package com.android.dazhihui.util;

import android.os.Environment;
import android.text.format.DateFormat;

import com.android.dazhihui.Globe;

import java.io.BufferedWriter;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * 文件、日志操作函数
 *
 */
public class DiskFunctions {
    /**
     * Read once at class load, so storage that is mounted or removed later is not noticed.
     */
    private static boolean sdCardExist = Environment.getExternalStorageState()   
            .equals(Environment.MEDIA_MOUNTED);//判断sd卡是否存在  
    private static File mFile;
    private static final boolean S_PRINT_LOG =  !Globe.debug;

    static {// 防止文件过大,文件最多只保持4小时
        if(sdCardExist){
            String sdpath=Environment.getExternalStorageDirectory().getAbsolutePath();
            String filePath =sdpath+"/log_error_dzh.txt";
            mFile = new File(filePath);
            try{
                FileInputStream fis=new FileInputStream(mFile);
                // Age is measured in seconds: 3600 * 4 = 14400. The size test uses whole KB, so
                // available() must reach 65 * 1024 = 66560 bytes to exceed 64.
                if((System.currentTimeMillis() - mFile.lastModified())/1000 > 3600 * 4)
                    {
                        mFile.delete();
                        mFile = new File(filePath);
                    } else if (fis.available()/1024 > 64.0) {//大于 64K 清空 
                    mFile.delete();//删除文件 
                    mFile = new File(filePath);
                }   
            }catch(Exception e){   		  
                // A missing file makes FileInputStream throw, and the exception is only printed;
                // mFile already holds the path, so later appends create the file.
                e.printStackTrace();    	    
            }
        }
    }

    public static void Log(String str) {
        try {
            if(sdCardExist){
                DataOutputStream out = new DataOutputStream(new FileOutputStream(mFile,
                        true));
                // writeChars stores each char as two bytes, unlike logTxt, which writes through a
                // FileWriter in the default charset.
                out.writeChars(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                        System.currentTimeMillis()) + "\n");
                out.writeChars(str + "\n");
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void Log(String str, Exception exception) {
        try {
            if(sdCardExist){
                DataOutputStream out = new DataOutputStream(new FileOutputStream(mFile,
                        true));
                out.writeChars(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                        System.currentTimeMillis()) + "\n");
                out.writeChars(str + "\n");
                // Autoflush matters here: printStackTrace ends its lines with println, which
                // flushes the PrintWriter's buffer into out before out.close().
                exception.printStackTrace(new PrintWriter(out, true));
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void logTxt(String str) {
        if (sdCardExist) {
            PrintWriter pw = null;
            BufferedWriter bw = null;
            try {
                bw = new BufferedWriter(new FileWriter(mFile, true));
                pw = new PrintWriter(bw);
                pw.print(DateFormat.format("yyyy-MM-dd HH:mm:ss",
                        System.currentTimeMillis()) + "\n");
                pw.print(str + "\n");
            } catch (FileNotFoundException e) {

                e.printStackTrace();
            } catch (IOException e) {

                e.printStackTrace();
            } finally {

                // pw.print does not flush on its own, so the text reaches the file only when the
                // writers are closed here.
                IOUtilities.closeStream(bw);
                IOUtilities.closeStream(pw);
            }

        }
    }
}
