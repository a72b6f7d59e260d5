/*
 * Wraps android.util.Log under one fixed tag and prefixes each message with the class and method
 * that called into this class, read from the current stack trace. The v and d methods are gated by
 * flags, while i, w and e always log. The Object overloads first turn their argument into JSON
 * with Gson. timeFlag and timeSpend share one static timestamp, so timeSpend reports the gap since
 * the latest timeFlag call.
 */
package com.peltevia.android.cis.util;

import com.google.gson.Gson;

/**
 * 打印日志，不同于Android的Log
 * 改良：
 * 1、可以不用写TAG，写缺省变量
 * 2、可以在过程中获取具体打印日志所在的类及其方法
 *
 */
public class Log {
	protected static final String TAG = "CIS";

    /**
     * Because this is true, every v and d guard passes, so verbose and debug messages are written
     * whatever LOGV and LOGD hold.
     */
    protected static final boolean OVERRIDE_CONFIG = true;

    protected static final boolean LOGV = false;

    protected static final boolean LOGD = false;
    
    /**
     * Starts at 0, so a timeSpend call before any timeFlag call reports the whole epoch time in
     * milliseconds.
     */
    private static long timeFlag;
    
    public static void v(String msg){
        if (LOGV || OVERRIDE_CONFIG) {
            android.util.Log.v(TAG, buildMessage(msg));
        }
    }

    public static void v(String msg, Throwable thr){
        if (LOGV || OVERRIDE_CONFIG) {
            android.util.Log.v(TAG, buildMessage(msg), thr);
        }
    }

    public static void d(String msg){
        if (LOGD || OVERRIDE_CONFIG) {
            android.util.Log.d(TAG, buildMessage(msg));
        }
    }

    public static void d(Object map){
    	if (LOGD || OVERRIDE_CONFIG) {
    		Gson gson = new Gson();
    		String msg = gson.toJson(map);
    		android.util.Log.d(TAG, buildMessage(msg));
    	}
    }
    
    public static void d(String msg, Throwable thr){
        if (LOGD || OVERRIDE_CONFIG) {
            android.util.Log.d(TAG, buildMessage(msg), thr);
        }
    }
    
    public static void showLine(String msg){
        // The new Throwable is logged only for its stack trace, which shows the call path to this
        // line; it goes out at debug level with no LOGD guard.
        Throwable thr = new Throwable();
        android.util.Log.d(TAG, buildMessage(msg), thr);
    }
    
    public static void showLine(Object map){
        Throwable thr = new Throwable();
        Gson gson = new Gson();
		String msg = gson.toJson(map);
        android.util.Log.d(TAG, buildMessage(msg), thr);
    }
    
    public static void i(String msg){
        android.util.Log.i(TAG, buildMessage(msg));
    }

    public static void i(String msg, Throwable thr){
        android.util.Log.i(TAG, buildMessage(msg), thr);
    }

    public static void e(String msg){
        android.util.Log.e(TAG, buildMessage(msg));
    }

    public static void w(String msg){
        android.util.Log.w(TAG, buildMessage(msg));
    }

    public static void w(String msg, Throwable thr){
        android.util.Log.w(TAG, buildMessage(msg), thr);
    }
    
    public static void w(Throwable thr){
        android.util.Log.w(TAG, buildMessage(""), thr);
    }

    public static void e(String msg, Throwable thr){
        android.util.Log.e(TAG, buildMessage(msg), thr);
    }

    /**
     * Frame 0 is this method and frame 1 the Log method that called it, so frame 2 is that
     * method's caller; when other code calls buildMessage directly, frame 2 is the caller of that
     * code instead.
     */
    public static String buildMessage(String msg){
        StackTraceElement[] trace = new Throwable().fillInStackTrace().getStackTrace();

        String output = new StringBuilder()
        		.append(trace[2].getClassName())	//当前类名
        		.append(".")
        		.append(trace[2].getMethodName())	//所在方法
        		.append("(): ")
        		.append(msg)
        		.toString();
        
        return output;
    }
    
    /**
     * 程序运行进度计时器
     */
    public static void timeFlag(){
    	timeFlag = System.currentTimeMillis();
    	Log.d("" +timeFlag);
    }
    
    /**
     * 程序运行进度计时结果
     */
    public static void timeSpend(){
    	Log.d("与上一次记录执行相隔" + (System.currentTimeMillis()-timeFlag) + "毫秒");
    }
}
