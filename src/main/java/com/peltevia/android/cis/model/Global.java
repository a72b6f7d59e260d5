/*
 * Holds app-wide mutable state as public static fields: counters, flags, strings and a list of
 * Activity instances. Any class reads and writes them directly, without synchronization. Being
 * plain statics, they last only as long as the process and are not saved anywhere.
 */
package com.peltevia.android.cis.model;

import android.app.Activity;

import java.util.ArrayList;

public class Global {

	
    /*
     * 手机支付
     */
    public static int PAY_RESULT_SIMU = 1;

    /**
     * 电子支付授权Box用
     */
    public static String boxAuthRandom;

    /**
     * HTTPS URLCONNECTION请求时重试次数
     */
    public static int HTTPSURLCONNECTIONTIMES = 0;

    /**
     * URLCONNECTION获取到的SESSIONID
     */
    public static String HTTPSURLCONNECTIONSESSION = "";

    /**
     * 解决Activity重复创建时的标识，用于上个Activity销毁后再创建新的Activity
     */
    public static boolean SWIPE_ACTIVITY_FINISHED = true;

    /**
     * 是否需要授权Box
     */
    public static boolean ISNEEDAUTHBOX = true;

    /**
     * 是否需要验授权证BOX，只作用于BASEACTIVITY
     */
    public static boolean ISNEEDBASEACTIVITYAUTHBOX = false;

    /**
     * 扫码是否从本地数据库中获取最新数据来刷新历史记录
     */
    public static boolean ISNEEDLOADQRHISTORYFORMLOCAL = false;

    /**
     * 用于控制合作商提供的网页的标题头
     */
    public static String PARTER_WAP_TITLE = "";

    /**
     * 用于控制合作商提供的网页的标题头
     */
    public static String PARTER_WAP_EXIT_TITLE = "";

    /**
     * 用于存储全部需要重新加载的界面
     */
    public static ArrayList<Activity> ACTIVITY_RETRY = new ArrayList<Activity>();

    /**
     * This field and CCARDHISTORY_ISUPDATE below are two separate fields. Writing one does not
     * change the other.
     */
    public static int CCARDHISTORYISUPDATE = 0;

    /**
     * Https接收超时
     */
    public static int HTTPSOTIMEOUT = 0;

    /**
     * 用于刷新卡数据
     */
    public static int CCARDHISTORY_ISUPDATE = 0;

    /** 冲正标志位 */
    public static boolean HAS_REPEAL_FALG = false;

    /**
     * 当前音量
     */
    public static int CUR_VOLUME;

    /**
     * 系统音量加减次数
     */
    public static int ADJUST_TIMES;

    /**
     * 系统最大音量
     */
    public static int MAX_VOLUME;

    /**
     * Starts as an empty string rather than null, so readers can call string methods on it until
     * some code assigns null.
     */
    public static String referrerMobile = "";//转发人号码

    /**
     * Also starts empty rather than null, like the field above.
     */
    public static String baiduUserId = "";//百度userId

   /**
    * Stored as text; any arithmetic on it needs parsing first.
    */
   public static String amount = "";//充值金额

}
