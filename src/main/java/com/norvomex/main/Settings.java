/*
 * Groups the string names used for stored app values with fields that hold those values. Constants
 * such as KEY_BABYNAME "babyName" or KEY_SLEEP_HOUR "sleepHour" match instance fields further
 * down. Some do not match: KEY_LAST_STATICS is "statics38" beside the field statics, and
 * KEY_INITDATABASE is "initdatabase26" beside initdatabase. Static fields hold one value per
 * process that all code shares, while instance fields belong to each Settings object.
 * DEFAULT_APP_METE is the MMKV instance ID that GongXinXieYiActivity opens.
 */
package com.norvomex.main;

public class Settings {
    public static final String DEFAULT_APP_METE = "DEFAULT_APP_METE";
    public static final String KEY_ISFIRSTSTART = "isFirstStart";
    public static final String KEY_DATETIME = "datetime";
    public static final String KEY_NAME_STATE = "nameState";

    public static final String KEY_ULOG = "ulog";

    public static final String KEY_LAST_START_SHOW_URL = "startshowUrl";
    public static final String KEY_LAST_START_SHOW_LENGTH = "startshowLength";
    public static final String KEY_LAST_START_SHOW_LAST_MODIFIED = "startshowLastModified";
    public static final String KEY_LAST_START_SHOW = "startshow";

    public static final String LAST_VERSION_CODE = "LAST_VERSION_CODE";

    public static final String KEY_INTERVAL = "intervalTime";// 时间间隔
    public static final String KEY_RELAX_INTERVAL = "relaxIntervalTime";

    public static final String KEY_LAST_STATICS = "statics38";
    public static final String KEY_LAST_STATICS2 = "KEY_LAST_STATICS2";
    public static final String KEY_LASTZT = "KEY_LASTZT";
    public static final String KEY_LAST_CONTENT_TIME = "KEY_LAST_CONTENT_TIME";
    /**
     * Unlike the constants around them, these four tick key names are static but not final, so any
     * code can reassign them.
     */
    public static String KEY_XUETANG_LAST_TICK = "KEY_XUETANG_LAST_TICK";
    public static String KEY_WEIXIN_LAST_TICK = "KEY_WEIXIN_LAST_TICK";
    public static String KEY_HAILUO_LAST_TICK = "KEY_HAILUO_LAST_TICK";
    public static String KEY_YDS_LAST_TICK = "KEY_YDS_LAST_TICK";

    // babyinfo
    public static final String KEY_BABYNAME = "babyName";
    public static final String KEY_NAMEMP3 = "nameMp3";

    /**
     * Device and identity values are static, start as empty strings, and are shared by all code in
     * the process.
     */
    public static String deviceid = "";
    public static String ztoper = "";
    public static String deviceManufacturer = "";
    public static String deviceBrand = "";
    public static String deviceModel = "";

    public static String udid = "";

    public static String WEIXIN_APPID = "";
    public static String WEIXIN_APPSECRET = "";

    /**
     * isHd starts at NOT_HD (2); IS_HD (1) is the other value defined for it.
     */
    public static final int IS_HD = 1;
    public static final int NOT_HD = 2;
    public static int isHd = NOT_HD;

    public static final String KEY_PINYIN = "pinyin";
    public static final String KEY_DEVICE = "device";
    public static final String KEY_BIRTHDAY = "birthday";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_BLID = "blid";
    public static final String KEY_SLEEP_HOUR = "sleepHour";
    public static final String KEY_SLEEP_MINUTE = "sleepMinute";
    public static final String KEY_GETUP_HOUR = "getupHour";
    public static final String KEY_GETUP_MINUTE = "getupMinute";
    public static final String KEY_ISUPLOAD_BABYINFO = "isupload_babyinfo";
    public static final String KEY_UPLOAD_STATE = "upload_state";
    public static final String KEY_ISDEFAULTNAMEMP3 = "isDefaultNameMp3";
    public static final String KEY_INITDATABASE = "initdatabase26";
    public static final String KEY_UDID = "udid";

    public static final String KEY_GEWU_INDEX = "gewuIndex";
    public static final String KEY_TANGSHI_INDEX = "tangshiIndex";
    public static final String KEY_GEWU_DIYOU_INDEX = "gewuDiyouIndex";
    public static final String KEY_LATEST_DIYOU_GEWU_NUMBER = "latestDiyouGewuNumber";

    public static long svrtime = 0;
    public static long uid = 0;

    public static final String KEY_IS_OPPO_PRELOAD = "isOppopreload";


    public static final String NEED_UPLOAD_VIP_BUY_LIST = "NEED_UPLOAD_VIP_BUY_LIST";

    public static final String MAX_TANGSHI_PT = "MAX_TANGSHI_PT";
    public static final String MAX_GUSHI_PT = "MAX_GUSHI_PT";
    public static final String MAX_GEWU_PT = "MAX_GEWU_PT";
    public static final String MAX_BAOXIANG_PT = "MAX_BAOXIANG_PT";

    public static final String SHARE_ERJI_DATA = "SHARE_ERJI_DATA";

    /**
     * This field has no initializer, so it stays null until assigned, unlike most string fields
     * here, which start empty.
     */
    public static String BaiduMobAd_CHANNEL;

    public static boolean hasSimCard = false;
    public static String env_secret = "";

    public static boolean isForBuildIn = false;

    /**
     * From here the class mixes instance fields, one copy per Settings object, with static
     * counters such as maxTangshiPt that every object shares.
     */
    public String firstJosonForBuildIn = "";

    public long lastContentTime = 0;
    public boolean nicknameUpload;

    public static int maxTangshiPt = 0;
    public static int maxGewuPt = 0;
    public static int maxGushiPt = 0;
    public static int maxBaoxiangPt = 0;
    /**
     * maxXuetangPt and maxZhutiPt have no initializer, so they start at 0 like the other static
     * max counters.
     */
    public static int maxXuetangPt;

    public int isLocalVip = 0;

    public long xtmsg_et = 0;
    public long hlmsg_et = 0;
    public long wxmsg_et = 0;
    public static int maxZhutiPt;
    /**
     * lastzt defaults to "1" rather than empty; the last*Pt fields that follow have no initializer
     * and start at 0.
     */
    public String lastzt = "1";
    public long lastXuetangPt;
    public long lastHailuoPt;
    public long lastWeixinPt;
    public long lastYdsPt;
    public String statics2;

    public static  String osVersion = "";
    public static  String factory = "";

    public long   ydsmsg_et= 0;

    public String needUploadVipBuyList;
    public int relax_interval;
    public String startshowUrl;
    public String startshow;
    public long startshowLength;
    public long startshowLastModified;

    public String babyName = "";
    public String nameMp3 = "";
    public String pinyin = "";
    public String device = "";
    public String birthday = "";
    /**
     * gender starts at -1, while the sleep and get-up hour and minute fields start at 0.
     */
    public int gender = -1;
    public String blid = "";
    public int sleepHour = 0;
    public int sleepMinute = 0;
    public int getupHour = 0;
    public int getupMinute = 0;
    public int interval = 0;
    public boolean isupload_babyinfo = false;
    public boolean upload_state = false;
    /**
     * isFirstStart is the only boolean in the class that starts true; all the others, static or
     * not, start false.
     */
    public boolean isFirstStart = true;
    public String dateTime = "";
    public int nameState = 0;
    public String ulog = "";
    public boolean initdatabase = false;
    public int gewuIndex = 0;
    public int tangshiIndex = 0;
    public int gewuDiyouIndex = 0;
    public String statics = "";
    public int latestDiyouGewuNumber = 0;

}
