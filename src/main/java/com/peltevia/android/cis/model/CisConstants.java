/*
 * Static constants for the whole app. They include the server base address and the endpoint URLs
 * built from it, numeric status codes, intent extra keys, P_ field-name keys, fragment types, hall
 * and special-area identifiers, account types and stored-preference keys. A static initializer
 * fills the shared halls list with one CisHall per map, sequence 0 to 10, each with a drawable
 * resource and a GPoint. Apart from that list and the hallIds array, every member is a constant
 * fixed when the code is compiled.
 */
package com.peltevia.android.cis.model;

import com.peltevia.android.cis.R;

import java.util.ArrayList;
import java.util.List;

/**
 * CIS constants
 * 
 */
public class CisConstants {

	/**
	 * Base address. Every op_ endpoint is this string followed directly by a file name, so it must
	 * end with a slash or the joined URLs run together.
	 */
	public static final String CIS_SERVER_URL = "http://services.hitech-fair.example:9000/AppSupporter/app/";
    /**
     * DEBUG and DATA_INITIALIZE are static final boolean constants. javac inlines their values
     * into other classes that read them, so after changing either one, recompile those classes
     * too.
     */
    public static final boolean DEBUG = true;
    public static final boolean DATA_INITIALIZE = false;
    /**
     * An absolute address that is not built from CIS_SERVER_URL, so changing the base server
     * leaves it unchanged.
     */
    public static final String SERVER_AVAILABLE = "https://secure.app-vendor.example/cis.json";

    /**
     * Numeric status codes. The 10xx values are all distinct, while ISSUCCESS_DELETE_CCARD (315)
     * and ISLOGINTIMEOUT (412) fall outside that range. The list is not in numeric order, so scan
     * the whole group before choosing a new value. A switch with two case labels of equal value
     * will not compile.
     */
    public static final int	ISGETNULL_GETCITY= 1014;	//根據省份返回的市列表為null
    public static final int	ISGETNULL_GETCOMPANY= 1015;	//查询所有企业列表为空	
    public static final int	ISGETNULL_GETTRANSINFO= 1019;	//获取交易记录详细信息
    public static final int	ISGETNULL_GETTRANSLIST= 1016;	//交易记录列表为空
	public static final int	ISNETERROR= 1011;	//网络错误
	public static final int ISOTHERERROR= 1012;		
	public static final int	ISSUCCESS= 1001;	//返回用户数据成功
	public static final int ISSUCCESS_MERNAMEPAYMONEY = 1002;
	public static final int ISSUCCESS_GETCITY= 1004;//根据省份返回市
	public static final int ISSUCCESS_GETCOMPANY= 1005;//企业列表
	public static final int ISSUCCESS_GETPROVINCE= 1003;	//获取省份信息，填写个人信息
	public static final int	ISSUCCESS_GETVERIFY = 1006;	//获取验证码成功
	public static final int ISSUCCESS_LOGOUT = 1007;
	public static final int ISSUCCESS_VERIFIED = 1008;
	public static final int	ISSUCCESS_DELETETRANSLIST= 1017;	//刪除交易记录列表成功
	public static final int ISSUCCESS_GETTRANSLIST= 1013;	//查询易记录列表成功
	/**
	 * 1036 stands apart from the 1001 to 1020 run that the other 10xx codes use.
	 */
	public static final int ISSUCCESS_TRANSFER_INSTRUCTION = 1036;  //付款用户转账指令
	public static final int	ISSUCCESS_GETTRANSINFO= 1018;	//获取交易记录具体信息
	public static final int	ISSUCCESS_GETORDER= 1020;	//登陆了交易记录页面
	public static final int	ISSUCCESS_DELETE_CCARD= 315;	//删除指定的常用信息成功
    /**
     * These are written in hex but equal 0, 1 and 2. They share values with FRAGMENT_TYPE_HOME,
     * T_CORRIDER_HORIZONTAL and the like, so one int cannot tell these groups apart.
     */
    public static final int MSG_ERROR = 0x0000;
    public static final int MSG_PROGRESS = 0x0001;
    public static final int MSG_FINISH = 0x0002;
    /**
     * Plain message texts. A comparison with String.equals matches only the exact spelling and
     * case given here.
     */
    public static final String EXCEPTION_BITMAP_OUTOF_MEMORY = "Bitmap out of memory";
    public static final String EXCEPTION_BITMAP_DECODEFILE_NULL = "bitmap decode file null";
    //登陆异常过期，session丢失
	public static final int	ISLOGINTIMEOUT = 412;	//登录状态失效，请重新登录
    //接口
    public static final String op_appLogin = CIS_SERVER_URL + "op_appLogin.pt";
    /**
     * CIS_SERVER_URL plus a string literal is itself a constant expression, so each op_ value is a
     * compile-time constant that other classes inline. After editing the base address, recompile
     * every class that uses these endpoints, not just this one.
     */
    public static final String op_appRegister = CIS_SERVER_URL + "op_appRegister.pt";
    public static final String op_appVisitorUpdate = CIS_SERVER_URL + "op_appVisitorUpdate.pt";
    public static final String op_appActQuery = CIS_SERVER_URL + "op_appActQuery.pt";
    public static final String op_appActQueryInfo = CIS_SERVER_URL + "op_appActQueryInfo.pt";
    public static final String op_appFocusQuery = CIS_SERVER_URL + "op_appFocusQuery.pt";				//得到参展商资讯列表
    public static final String op_appBFocusQuery = CIS_SERVER_URL + "op_appBFocusQuery.pt";			//得到买家资讯列表
    public static final String op_appExhibitorQueryByDate = CIS_SERVER_URL + "op_appExhibitorQueryByDate.pt";
    public static final String op_appExhibitorQueryByDateCount = CIS_SERVER_URL + "op_appExhibitorQueryByDateCount.pt";
    public static final String op_appzbfvisitline = CIS_SERVER_URL + "op_appzbfvisitline.pt";
    public static final String op_appzbfvisitlineczs = CIS_SERVER_URL + "op_appzbfvisitlineczs.pt";
    public static final String op_appaddmyvisitplan = CIS_SERVER_URL + "op_appaddmyvisitplan.pt";
    public static final String op_appmyvisitplan = CIS_SERVER_URL + "op_appmyvisitplan.pt";				//访问计画列表
    public static final String op_appsaveGz = CIS_SERVER_URL + "op_appsaveGz.pt";
    public static final String op_appdeleteGz = CIS_SERVER_URL + "op_appdeleteGz.pt";
    public static final String op_appzwhMapshape = CIS_SERVER_URL + "op_appzwhMapshape.pt";				//查询参展商列表(地图)
    public static final String op_appzggoMapshape = CIS_SERVER_URL + "op_appzggoMapshape.pt";			//查询参展商(地图)
    public static final String op_appcglsList = CIS_SERVER_URL + "op_appcglsList.pt";	
    public static final String op_appcglsCzsList = CIS_SERVER_URL + "op_appcglsCzsList.pt";			//查询访客常用参展商/买家列表信息
    public static final String op_appsavecgls = CIS_SERVER_URL + "op_appsavecgls.pt";
    public static final String op_appzygzMpList = CIS_SERVER_URL + "op_appzygzMpList.pt";				//查询专场供需匹配列表(地图)
    public static final String op_appsavezygzMp = CIS_SERVER_URL + "op_appsavezygzMp.pt";

    /**
     * The value is upper case, and String.equals is case sensitive, so "false" or "False" does not
     * match it.
     */
    public static final String FALSE = "FALSE";
    
	// Broadcasts intent
	public static final String I_EXHIBITOR_ID = "EXHIBITOR_ID";
	/**
	 * Some key values drop the I_ prefix and some keep it: I_EXHIBITOR_ID holds "EXHIBITOR_ID",
	 * while I_HALL_ID holds "I_HALL_ID". The sender and the receiver must use the same constant,
	 * not a retyped string.
	 */
	public static final String I_HALL_ID = "I_HALL_ID";
	public static final String I_EXHIBITOR = "EXHIBITOR";
	public static final String I_HALL = "I_HALL";
	public static final String I_ROUTE_CHOOSE = "I_ROUTE_CHOOSE";
	public static final String I_VISITOR_ID = "VISITOR_ID";
	public static final String I_NAVY_POINT = "I_NAVY_POINT";
	public static final String I_TOUR_TYPE_RECOMMEND_LINE = "I_TOUR_TYPE_RECOMMEND_LINE";
	public static final String I_TOUR_TYPE_VISIT_PLAN = "I_TOUR_TYPE_VISIT_PLAN";
	public static final String I_TOUR_TYPE = "I_TOUR_TYPE";
	public static final String I_TOUR_MAP = "I_TOUR_MAP";
	public static final String I_SCAN_RESULT = "SCAN_RESULT";
	public static final String I_GRAPH_STATE = "I_GRAPH_STATE";
	public static final String I_RECOMMENDED_LINE = "I_RECOMMENDED_LINE"; 
	public static final String I_URL = "URL";
	
	/**
	 * Lower-case values, unlike the other intent keys in this group.
	 */
	public static final String I_FROM = "from";
	public static final String I_TO = "to";
	public static final String I_QR_CODE = "QR_CODE";
    
	 // App distributed register types
    public static final String REGISTER_TYPE_EMAIL = "email";
    /**
     * REGISTER_TYPE_PHONE and P_PHONE hold the same text "phone" but are separate constants.
     * Changing one does not change the other.
     */
    public static final String REGISTER_TYPE_PHONE = "phone";
    /**
     * Each P_ value is the exact field spelling with its own case, for example currentPage, zgList
     * and lastAreaid. The upper case of a constant's name never carries over into its value.
     */
    public static final String P_NAME = "name";
    public static final String P_COMPANY = "company";
    public static final String P_BACKGROUND = "background";
    public static final String P_BARCODE = "barcode";
    public static final String P_PASSWORD = "password";
    public static final String P_PHONE = "phone";
    public static final String P_TYPE = "type";
    public static final String P_MSG = "msg";
    public static final String P_SUCCESS = "success";
    /**
     * Two page-index keys exist, currentPage and pageNo. They are different strings, so data keyed
     * by one cannot be read with the other.
     */
    public static final String P_CURRENTPAGE = "currentPage";
    public static final String P_PAGESIZE = "pageSize";
    public static final String P_TYPEID = "typeid";
    public static final String P_TOTALROWS = "totalRows";
    public static final String P_TOTALPAGES = "totalPages";
    public static final String P_STARTROW = "startRow";
    public static final String P_SHAPE = "shape";
    public static final String P_TITLE = "title";
    public static final String P_VIEWTIME = "viewtime";
    public static final String P_GOTOS = "gotos";
    public static final String P_URL = "url";
    public static final String P_LXCZSID = "lxczsid";
    public static final String P_Y1 = "y1";
    public static final String P_Y2 = "y2";
    public static final String P_X2 = "x2";
    public static final String P_X1 = "x1";
    public static final String P_PAGENO = "pageNo";
    public static final String P_ACTIVITYLIST = "activityList";
    public static final String P_ACTIVITYINFO = "activityInfo";
    public static final String P_ID = "id";
    /**
     * The double underscore in the name matches the underscore that starts the value "_row_num".
     * That key is distinct from P_ROWNUMM, whose value is "rownumm".
     */
    public static final String P__ROW_NUM = "_row_num";
    public static final String P_RECIEVEMSG = "recievemsg";
    public static final String P_SFTZ = "sftz";
    public static final String P_EXHIBITORLIST = "exhibitorList";
    public static final String P_EXHIBITOR = "exhibitor";
    public static final String P_UCTIME = "uctime";
    public static final String P_UTIME = "utime";
    public static final String P_INSERTORCREATE = "insertorcreate";
    public static final String P_CTIME = "ctime";
    public static final String P_CZSID = "czsid";
    public static final String P_ZT = "zt";
    public static final String P_USERID = "userid";
    public static final String P_ORGID = "orgid";
    public static final String P_ORGTYPE = "orgtype";
    public static final String P_TARGETORGID = "targetorgid";
    public static final String P_OWNERORGID = "ownerorgid";
    public static final String P_FAX = "fax";
    public static final String P_POST = "post";
    public static final String P_HDJSSJ = "hdjssj";
    public static final String P_HDKSSJ = "hdkssj";
    public static final String P_HDADDRESS = "hdaddress";
    public static final String P_HDCYLB = "hdcylb";
    public static final String P_HDNAME = "hdname";
    public static final String P_HDID = "hdid";
    public static final String P_TRADENAME = "tradename";
    /**
     * The _en keys pair with plain ones: name with name_en, address with address_en, memo with
     * memo_en. Only fathername_en has no plain partner in this group.
     */
    public static final String P_FATHERNAME_EN = "fathername_en";
    public static final String P_NAME_EN = "name_en";
    public static final String P_LIST = "list";
    public static final String P_SAVECGJH = "savecgjh";
    public static final String P_EMAIL = "email";
    public static final String P_WEBSITE = "website";
    public static final String P_QQ = "qq";
    public static final String P_WORKPHONE = "workphone";
    public static final String P_CONTACT = "contact";
    public static final String P_DISTRICTNAME = "districtname";
    public static final String P_DISTRICTID = "districtid";
    public static final String P_LASTAREAID = "lastAreaid";
    public static final String P_CERTNAME = "certname";
    public static final String P_DEPARTMENTNAME = "departmentname";
    public static final String P_TRADEID = "tradeid";
    public static final String P_COUNTRYNAME = "countryname";
    public static final String P_COUNTRYID = "countryid";
    public static final String P_PARENTID = "parentid";
    public static final String P_AREA = "area";
    public static final String P_HONOUREDGUESTLIST = "honouredGuestList";
    public static final String P_PROVINCEID = "provinceid";
    public static final String P_CREATETIME = "createtime";
    public static final String P_ZGID = "zgid";
    public static final String P_ZGMC = "zgmc";
    public static final String P_CERT6 = "cert6";
    public static final String P_ZSNAME = "zsname";
    public static final String P_MYVISITPLAN = "myvisitplan";
    public static final String P_LOGO = "logo";
    public static final String P_ADDRESS_EN = "address_en";
    public static final String P_ADDRESS = "address";
    public static final String P_CREATEDATE = "createdate";
    public static final String P_MJ = "mj";
    public static final String P_LEVELNAME = "levelname";
    public static final String P_RESULT = "result";
    public static final String P_MEMO_EN = "memo_en";
    public static final String P_MEMO = "memo";
    public static final String P_ZGH = "zgh";
    public static final String P_ZWH = "zwh";
    public static final String P_LINEID = "lineid";
    public static final String P_PROVINCENAME = "provincename";
    public static final String P_POSTNAME = "postname";
    public static final String P_ZBDW = "zbdw";
    public static final String P_ROWNUMM = "rownumm";
    public static final String P_AREANAME = "areaname";
    public static final String P_ZGLIST = "zgList";
    public static final String P_TYPENAME = "typename";
    public static final String P_REGISTERDATE = "registerdate";
    public static final String P_ZYGZLEVELNAME = "zygzlevelname";
    public static final String P_CZZG = "czzg";
    public static final String P_OTHERXXLIST = "otherxxList";
    public static final String P_GZLIST = "gzList";
    public static final String P_ZBFVISITLINECZS = "zbfvisitlineczs";
    public static final String P_ZBFVISITLINE = "zbfvisitline";
    public static final String P_ACCOUNTINFO = "accountInfo";
    public static final String P_REGISTERTYPE = "registertype";
    public static final String P_ACCOUNT = "account";
    public static final String P_CGLSCZSLIST = "cglsCzsList";
    public static final String P_LINENAME = "linename";
    public static final String P_ZWHSHAPELIST = "zwhshapeList";
    public static final String P_OTHERGOLIST = "othergoList";
    public static final String P_GZMPLIST = "gzmpList";
    public static final String P_CZSCOUNT = "czsCount";
    public static final String P_BEIGZLIST = "beigzList";
    public static final String P_SHZT = "shzt";
    public static final String P_VISITOR = "visitor";
    public static final String P_YTLIST = "ytList";

    // SMSConstants
    public static final int	CIS_NEED_SDCARD = 20;					// 需要SD卡

    public static final String SMS_MSGID_PREFIX = "88";
    /**
     * $1, $2 and $3 hold the values of the mobiles, msgid and msg query parameters. Whatever
     * replaces them becomes part of the query string, so characters such as & or spaces must be
     * percent-encoded to stay inside their parameter.
     */
    public static final String SMS_SERVER_URL = "http://kltx.sms10000.com.cn/sdk/SMS?cmd=send&uid=YOUR_SMS_UID&psw=YOUR_SMS_PASSWORD&mobiles=$1&msgid=$2&msg=$3";

    // Fragment types
    public static final String FRAGMENT_TYPE = "fragmentType";		// 当前Fragment的类型
    /**
     * These are read or written under the FRAGMENT_TYPE key and run 1 to 4. Their values overlap
     * MSG_PROGRESS, MSG_FINISH and the corridor types.
     */
    public static final int FRAGMENT_TYPE_HOME = 1;					// 首页Fragment
    public static final int FRAGMENT_TYPE_VISITOR_HOME = 2;			// 访客首页Fragment
    public static final int FRAGMENT_TYPE_LOGIN = 3;				// 登陆Fragment
    public static final int FRAGMENT_TYPE_EXHIBITOR_HOME = 4;		// 参展商首页Fragment

    /**
     * Both are zero, so adding them to coordinates leaves points unchanged until a value is
     * changed here.
     */
    public static final int OFFSET_X = 0;
    public static final int OFFSET_Y = 0;

    // checked hall
    public static final String HALL_0_ID = "0";
    /**
     * Hall 0 has the short id "0" and, unlike halls 1 to 10, is not listed in hallIds.
     */
    public static final String HALL_0_NAME = "总平面图";
    /**
     * Hall ids are opaque strings compared as text. hallIds repeats the ids of halls 1 to 10 as
     * literals rather than referring to these constants, so when an id changes, update both
     * places.
     */
    public static final String HALL_1_ID = "20140723101136206361";
    public static final String HALL_1_NAME = "1号馆";
    public static final String HALL_2_ID = "20140723101136206362";
    public static final String HALL_2_NAME = "2号馆";
    public static final String HALL_3_ID = "20140723101136206363";
    public static final String HALL_3_NAME = "3号馆";
    public static final String HALL_4_ID = "20140723101136206374";
    public static final String HALL_4_NAME = "4号馆";
    public static final String HALL_5_ID = "20140723101136206385";
    public static final String HALL_5_NAME = "5号馆";
    public static final String HALL_6_ID = "20140723101136206396";
    public static final String HALL_6_NAME = "6号馆";
    public static final String HALL_7_ID = "20140723101136206307";
    public static final String HALL_7_NAME = "7号馆";
    public static final String HALL_8_ID = "20140723101136206368";
    public static final String HALL_8_NAME = "8号馆";
    public static final String HALL_9_ID = "20140723101136206369";
    public static final String HALL_9_NAME = "9号馆";
    public static final String HALL_10_ID = "20140917101136200001";
    public static final String HALL_10_NAME = "2楼展区";

    // 所有展馆
    public static final List<CisHall> halls = new ArrayList<CisHall>();
    static {
    	// ---------------------------- 总平面图 ----------------------------
        CisHall hall0 = new CisHall(HALL_0_ID, HALL_0_NAME, R.drawable.tour_map, new GPoint(641.0f, 406.0f), 0);
        // The block runs once, when the class is first initialized. Reading a String constant such
        // as HALL_1_ID from another class is inlined and does not start it; reading halls does.
        // Insertion order fixes list position: halls.get(i) is the hall built with seq i, for i
        // from 0 to 10. The same seq drives CisBooth.compareTo, so reordering these adds breaks
        // any lookup by index.
        halls.add(hall0);

        // ---------------------------- 1 號館 ----------------------------
        CisHall hall1 = new CisHall(HALL_1_ID, HALL_1_NAME, R.drawable.hall_1, new GPoint(632.0f, 586.0f), 1);
        // Halls 1, 2 and 9 share the GPoint y value 586, and halls 3 to 8 share 246.
        halls.add(hall1);
     // ---------------------------- 2 號館 ----------------------------
        CisHall hall2 = new CisHall(HALL_2_ID, HALL_2_NAME, R.drawable.hall_2, new GPoint(259.0f, 586.0f), 2);
        halls.add(hall2);

        // ---------------------------- 3 號館 ----------------------------
        CisHall hall3 = new CisHall(HALL_3_ID, HALL_3_NAME, R.drawable.hall_3, new GPoint(193.0f, 246.0f), 3);
        halls.add(hall3);
        
       // ---------------------------- 4 號館 ----------------------------
        CisHall hall4 = new CisHall(HALL_4_ID, HALL_4_NAME, R.drawable.hall_4, new GPoint(317.0f, 246.0f), 4);
        halls.add(hall4);
        
        // ---------------------------- 5 號館 ----------------------------
        CisHall hall5 = new CisHall(HALL_5_ID, HALL_5_NAME, R.drawable.hall_5, new GPoint(479.0f, 246.0f), 5);
        halls.add(hall5);

        // ---------------------------- 6 號館 ----------------------------
        CisHall hall6 = new CisHall(HALL_6_ID,  HALL_6_NAME, R.drawable.hall_6, new GPoint(805.0f, 246.0f), 6);
        halls.add(hall6);
        
        // ---------------------------- 7 號館 ----------------------------
        CisHall hall7 = new CisHall(HALL_7_ID,  HALL_7_NAME, R.drawable.hall_7, new GPoint(960.0f, 246.0f), 7);
        halls.add(hall7);

        // ---------------------------- 8 號館 ----------------------------
        CisHall hall8 = new CisHall(HALL_8_ID, HALL_8_NAME, R.drawable.hall_8, new GPoint(1083.0f, 246.0f), 8);
        halls.add(hall8);
        
        // ---------------------------- 9 號館 ----------------------------
        CisHall hall9 = new CisHall(HALL_9_ID, HALL_9_NAME, R.drawable.hall_9, new GPoint(1023.0f, 586.0f), 9);
        halls.add(hall9);    
        
        // ---------------------------- 10 號館(展区是2楼) ----------------------------
        CisHall hall10 = new CisHall(HALL_10_ID, HALL_10_NAME, R.drawable.hall_10, new GPoint(687.0f, 409.0f), 10);
        halls.add(hall10);
    }

    /**
     * Ten entries in hall order, with index i holding HALL_(i+1)_ID. So hallIds[0] is hall 1 while
     * halls.get(0) is hall 0, and an index into one is off by one against the other; for example
     * hallIds[4] matches halls.get(5).
     */
    public static final String[] hallIds={"20140723101136206361",
    	                                  "20140723101136206362",
    	                                  "20140723101136206363",
    	                                  "20140723101136206374",
    	                                  "20140723101136206385",
    									  "20140723101136206396",
    	                                  "20140723101136206307",
    	                                  "20140723101136206368",
    	                                  "20140723101136206369",
    	                                  "20140917101136200001"};
    
    // 专题展区
    public static final String AREA_IT_ID = "20140930165225711585";
    /**
     * Area ids are separate from every hall id. Unlike the halls, they have no collecting array or
     * list in this class, so each area is only an id/name pair.
     */
    public static final String AREA_IT_NAME = "信息技术与产品展";
    public static final String AREA_SAT_ID = "20140930173529082910";		
    public static final String AREA_SAT_NAME = "省市高新技术成果展";
    public static final String AREA_GAT_ID = "20140930172645353584";		
    public static final String AREA_GAT_NAME = "国家高新技术成果展";
    public static final String AREA_WAT_ID = "20141008112214778288";		
    public static final String AREA_WAT_NAME = "外国高新技术成果展";  
    public static final String AREA_UAT_ID = "20140930173804100795";		
    public static final String AREA_UAT_NAME = "高校高新技术成果展";
    public static final String AREA_INVEST_ID = "20141007111043725321";		
    public static final String AREA_INVEST_NAME = "创业与投资服务专区";
    public static final String AREA_ENERGE_ID = "20140930171121512800";
    public static final String AREA_ENERGE_NAME = "节能环保展、新能源展";
    public static final String AREA_STUDENT_ID = "20141022151140344617";
    public static final String AREA_STUDENT_NAME = "大学生创新创业展区";
    public static final String AREA_LED_ID = "20141010102257790458";
    public static final String AREA_LED_NAME = "光电平板显示展暨触控应用展";
    public static final String AREA_ELECTRON_ID = "20141010101128373510";
    public static final String AREA_ELECTRON_NAME = "电子展";
    public static final String AREA_MOBILENET_ID = "20141021171336828938";
    public static final String AREA_MOBILENET_NAME = "移动互动展";

	// Account type
	public static final String ACCOUNT_TYPE_EXHIBITOR="3";
	/**
	 * Account types are strings, so a check against them uses String.equals; an int from elsewhere
	 * must be turned into a string first. "5" is not among the defined values.
	 */
	public static final String ACCOUNT_TYPE_VISITOR="4";			//普通访客
	public static final String ACCOUNT_TYPE_JOURNALIST="6";			//记者  
	
	
    /**
     * Corridor orientation codes 1 and 2. They overlap other int groups here, so keep them in
     * their own context.
     */
    public static final int T_CORRIDER_HORIZONTAL = 1;
    public static final int T_CORRIDER_VERTICAL = 2;
    
    /**
     * 1100 and 1101 lie outside the 1001 to 1036 status-code range, so the two groups do not
     * clash.
     */
    public static final int FORMATTYPE_MOBILE=1100;//检查手机号码
	public static final int FORMATTYPE_IDCARD=1101;//检查身份证
	
    /**
     * EXTRA_FULLURI and EXTRA_FULLURISTRING are distinct keys, so a value must be read back under
     * the same key it was stored with.
     */
    public static final String EXTRA_PHOTOMODEL = "extraPhotoModel";
	public static final String EXTRA_FULLURI = "fullUri";
	public static final String EXTRA_FULLURISTRING = "fullUriString";

	/**
	 * REMEMBERED_PASSWORD and REMEMBER_PASSWORD differ by two letters and are separate keys, so
	 * using one in place of the other reads a different entry.
	 */
	public static final String REMEMBERED_ACCOUNT = "REMEMBERED_ACCOUNT";			//记住的账号
	public static final String REMEMBERED_PASSWORD = "REMEMBERED_PASSWORD";			//记住的密码
	public static final String REMEMBER_PASSWORD = "REMEMBER_PASSWORD";
	
	/**
	 * An absolute address that, like SERVER_AVAILABLE, does not change when CIS_SERVER_URL does.
	 */
	public static final String HIGH_LIGHT_URL ="http://m.hitech-fair.example/liangdian/";
}
