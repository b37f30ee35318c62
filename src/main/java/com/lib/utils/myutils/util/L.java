/*
 * Static logging helpers that send non-empty messages to Logcat, mostly under the tag "jw", and
 * append lines to per-hour text files on external storage. The isPringLog switch silences every
 * method except writeMainLog. File names come from the yyyyMMddHH format, so all messages within
 * one hour share a file, placed in the ContentData.BASE_LOG or BASE_MAIN_LOG directory.
 */
package com.lib.utils.myutils.util;

import android.annotation.SuppressLint;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class L {
	/**
	 * Public and mutable; setting it to false stops every Logcat and file write except
	 * writeMainLog.
	 */
	public static boolean isPringLog = true;// 是否打印日志
	/**
	 * 错误信息
	 * @param msg
	 */
	public static void errorLog(String msg){
		if (isPringLog) {
			// null and "" messages are dropped silently.
			if(msg!=null&&!"".equals(msg)){
				Log.e("jw",msg);
			} 
		}
	}
	/**
	 * 信息
	 * @param msg
	 */
	public static void showLog(String msg){
		if (isPringLog) {
			if(msg!=null&&!"".equals(msg)){
				Log.i("jw",msg);
			}
		}
	}
	/**
	 * 告警信息
	 * @param msg
	 */
	public static void warnLog(String msg){
		if (isPringLog) {
			if(msg!=null&&!"".equals(msg)){
				Log.w("jw", msg);
			}
		}
	}
	/**
	 * deBug信息
	 * @param msg
	 */
	public static void deBugLog(String msg){
		if (isPringLog) {
			if(msg!=null&&!"".equals(msg)){
				Log.d("jw", msg);
			} 
		}
	}
	/**
	 * debug 打印信息
	 * @param msg
	 */
	public static void printLog(String TAG,String msg){
		// Logs at error level under the caller's tag, whatever the message's severity.
		if (isPringLog) {
			if(msg!=null&&!"".equals(msg)){
				Log.e(TAG, msg);
			}
		}
	}

	/**
	 * debug 打印信息
	 * @param msg
	 */
	public static void printLog(String msg){
		if (isPringLog) {
			if(msg!=null&&!"".equals(msg)){
				Log.e("jw",msg);
			}
		}
	}
	
	/**
	 * Shared by both file writers. At 14:05 the name ends in "14", so writes from 14:00 to 14:59
	 * go to one file and the next hour starts a new one.
	 */
	public static SimpleDateFormat sdk = new SimpleDateFormat("yyyyMMddHH");
	public static void writeLog(String msg){
		if (isPringLog&&msg!=null&&!"".equals(msg)){
			printLog("writeLog", "写入日志到文件下:"+msg);
				// When external storage is not mounted, nothing is written and no error is logged.
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					 try {
			        	    String fileName = sdk.format(new Date());// 获取当前系统时间,通过SimpleDateFormat来作为文件名
			        	    String allName = ContentData.BASE_LOG+"/"+fileName+".txt";
			        	    // If the log directory does not exist, createNewFile throws
			        	    // IOException. It is caught below, so the message is lost without
			        	    // reaching the file.
			        	    File f = new File(allName);
			        	    if (!f.exists()) {
			        	        f.createNewFile();
			        	    }
			        	    // Append mode keeps earlier lines in the hour's file.
			        	    OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(f,true));
			        	    BufferedWriter bw = new BufferedWriter(osw);
			        	    try {
			        	        bw.write(msg);
			        	        bw.newLine();
			        	        bw.flush();
			        	    } finally {
			        	        // Closing in finally releases the file handle even when the write
			        	        // fails.
			        	        bw.close();
			        	    }
			        	    printLog("writeLog", allName+":保存" + msg + "成功！");
			        	} catch (Exception ex){
			        	    ex.printStackTrace();
			        	}
				}
		}
	}
	
	/**
	 *主模块
	 * @param msg
	 */
	public static void writeMainLog(String msg){
		// Not gated by isPringLog, so this writes even when logging is switched off.
		if (msg!=null&&!"".equals(msg)){
			printLog("writeLog", "写入日志到文件下:"+msg);
				if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					 try {
			        	    String fileName = sdk.format(new Date());// 获取当前系统时间,通过SimpleDateFormat来作为文件名
			        	    String allName = ContentData.BASE_MAIN_LOG+"/"+fileName+".txt";
			        	    File f = new File(allName);
			        	    if (!f.exists()) {
			        	        f.createNewFile();
			        	    }
			        	    OutputStreamWriter osw = new OutputStreamWriter(new FileOutputStream(f,true));
			        	    BufferedWriter bw = new BufferedWriter(osw);
			        	    try {
			        	        bw.write(msg);
			        	        bw.newLine();
			        	        bw.flush();
			        	    } finally {
			        	        bw.close();
			        	    }
			        	} catch (Exception ex){
			        	    ex.printStackTrace();
			        	}
				}
		}
	}
}
