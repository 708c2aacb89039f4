/*
 * Holds process-wide static state and constants for the app: preference keys, broadcast action
 * names, storage paths, screen metrics, and shared references to the main activity, its UI handler
 * and an audio player controller. initialize must run with the Norvomex activity before
 * getContext, getActivity, getUIHandler or getAudioPlayerController return anything but null, and
 * the first such call fixes those references for the rest of the process. initBasePath derives the
 * storage directories from the app's external files directory, and initScreenSize fills pixel
 * sizes and scale factors measured against a 1920 by 1080 reference. Several key strings are built
 * while the class loads by appending a device id, so the first touch of AppConst calls into
 * BaseApplication.INSTANCE and Utils.
 */
package com.norvomex.main;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;

import com.norvomex.main.bean.AdNewManagerInfo;
import com.norvomex.main.bean.GroupBean;
import com.norvomex.main.bean.GroupPlayBean;
import com.norvomex.main.bean.OpenAdVal;
import com.norvomex.main.controller.AudioPlayerController;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.model.NickInfo;
import com.norvomex.main.model.VersionData;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xblsdkapp.util.PopularizeConst;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppConst 
{
	public static boolean mIsNeedShowBabyNameTips = false;	// 需要提醒输入宝贝姓名
	
	public static int mCurrFreeAnimationIndex;			// 当前正在播放的免费动画的序号
	
	/**
	 * Captured once, when the class loads. Nothing in this class refreshes it, so it keeps
	 * whatever BaseApplication.INSTANCE held at that moment.
	 */
	public static BaseApplication mBaseApplication = BaseApplication.INSTANCE;
	
	/**
	 * These three references are assigned only inside initialize and read through the getters
	 * below, which return null until initialize has run.
	 */
	private static Norvomex mActivity;
	private static Handler mUIHanler;
	private static AudioPlayerController mPlayerController;
	/**
	 * Shared decode options, created on the first initialize and reused by any BitmapFactory
	 * decode that passes them, so changing a flag here changes every such decode.
	 */
	public static BitmapFactory.Options mOptions;
	public static boolean isXblRunning = false;
	public static boolean isAppAllReady = false;
	
	public static final String nonetworkUrl = "file:///android_asset/nonetwork.html";
	private static final String userID = "music";
	public static final String platformType = "common";
	public static final String ACTION_WXPAY_RESULT = "ACTION_WXPAY_RESULT";  
	public static String key_envsetting = "envsetting";
	public static String TO_DHW_CALLBACK = "to_dhw_callback";
	
	public static ContentVo downLoadingContentVo;
	public static int lastVersionCode = 0;//之前的版本号
	public static boolean isCurverFirstInstall = false; //判断app是否为新安装
	public static final String LAST_PUSH_JSON_DATA = "LAST_PUSH_JSON_DATA";//最后一次推送信息
	public static final String NEED_LOCAL_PUSH_MSG = "NEED_LOCAL_PUSH_MSG";//将要PUsh的信息
	public static final String LAST_OPENED_PUSH_MSG_ID = "LAST_OPENED_PUSH_MSG_ID";//上次打开的推送消息
	
	public static final String PUSH_MSG_ALARM_ID = "PUSH_MSG_ALARM_ID";
	//背景 
	public static final String BACKGROUND = "background";
	
	
	//ui--message
	//广播通知
	public static final String ACTION_PAYPROCESS_RESULT = "ACTION_PAYPROCESS_RESULT";
	
	public static final String CATEGORY_ID = "CATEGORY_ID";
	public static final String CATEGORY_ID_MSG = "CATEGORY_ID_MSG";
	public static final String ACTION_GET_CATEGORY_ID_MSG = "ACTION_GET_CATEGORY_ID_MSG";
	
	//单个视频广播
	public static final String ACTION_SINGLE_VIDEO_MSG = "ACTION_SINGLE_VIDEO_MSG";
	//成员信息
	public static final String ACTION_GETMEMBERINFO_RESULT="ACTION_GETMEMBERINFO_RESULT";
	//退出
	public static final String ACTION_LOGOUT_RESULT = "ACTION_LOGOUT_RESULT";
	//广告展示结束
	public static final String ACTION_AD_SHOW_END = "ACTION_AD_SHOW_END";
	//注销成功
	public static final String ACTION_ZHUXIAO_SUCCESS_RESULT = "ACTION_ZHUXIAO_SUCCESS_RESULT";
	

	//微信支付
	public static final String ACTION_GET_WEIXIN_PREPAY_MSG = "ACTION_GET_WEIXIN_PREPAY_MSG";
	public static final String WEIXIN_PREPAY_MSG = "WEIXIN_PREPAY_MSG";
	public static final String ACTION_GET_WEIXIN_PREPAY_SCAN_MSG = "ACTION_GET_WEIXIN_PREPAY_SCAN_MSG";
	public static final String WEIXIN_PREPAY_SCAN_MSG = "WEIXIN_PREPAY_SCAN_MSG";
	public static final String ACTION_RECEIVE_WXPAYINFO = "ACTION_RECEIVE_WXPAYINFO";
	public static final String NEED_PAY_COMFIRM_BTN_CLICK= "NEED_PAY_COMFIRM_BTN_CLICK";
	
	public static final String ACTION_USER_CENTER_RECOMMAND_MSG = "ACTION_USER_CENTER_RECOMMAND_MSG";
	public static final String USER_CENTER_RECOMMAND_MSG = "USER_CENTER_RECOMMAND_MSG";
	
	public static final String ACTION_GET_SINGLE_VIDEO_MSG = "ACTION_GET_SINGLE_VIDEO_RESULT";
	//登录
	public static final String RECEIVE_LOGIN_SUCCESS = "RECEIVE_LOGIN_SUCCESS";
	public static final String RECEIVE_LOGIN_PHONE_RESULT = "RECEIVE_LOGIN_PHONE_RESULT";
	public static final String RECEIVE_LOGIN_WXSCAN_RESULT = "RECEIVE_LOGIN_WXSCAN_RESULT";
	public static final String RECEIVE_LOGIN_WEIXIN_RESULT = "RECEIVE_LOGIN_WEIXIN_RESULT";
	public static final String RECEIVE_LOGINCODE_RESULT = "RECEIVE_LOGINCODE_RESULT";
	public static final String NEED_PHONE_VERIFY_CODE = "NEED_PHONE_VERIFY_CODE";
	
	public static final String GROUP_ID = "GROUP_ID";
	public static final String GROUP_ID_MSG = "GROUP_ID_MSG";
	public static final String ACTION_GET_GROUP_ID_MSG = "ACTION_GET_GROUP_ID_MSG";
	
	public static final String SET_ID = "SET_ID";
	public static final String SET_ID_MSG = "SET_ID_MSG";
	public static final String ACTION_GET_SET_ID_MSG = "ACTION_GET_SET_ID_MSG";
	
	//华为相关
	public static final String HUAWEI_PREPAY_MSG = "HUAWEI_PREPAY_MSG";
	public static final String ACTION_GET_HUAWEI_PREPAY_MSG = "ACTION_GET_HUAWEI_PREPAY_MSG";
	public static final String HUAWEI_PAY_STATE_MSG = "HUAWEI_STATE_MSG";
	public static final String ACTION_GET_HUAWEI_PAY_STATE_MSG = "ACTION_GET_HUAWEI_PAY_STATE_MSG";
	
	/**
	 * These byte codes widen to int wherever an int is expected, such as a Handler message's what
	 * field.
	 */
	public static final byte MSG_APP_EXIT = 15; 
	public static final byte MSG_UNZIP_TIMEOUT = 27;	//解压超时
    public static final int loadurlTimeout = 16;//url检测超时

	public static final String PREPAY_PRODUCT_MSG = "PREPAY_PRODUCT_MSG";  	
	public static final String ACTION_RECEIVE_PREPAY_PRODUCT_MSG = "ACTION_RECEIVE_PREPAY_PRODUCT_MSG"; 
	
	public static final String ACTION_GO_PAY = "ACTION_GO_PAY" ;
	public static final String ACTION_GO_PAY_CLOSE = "ACTION_GO_PAY_CLOSE";
	
	public static final String ACTION_APP_LOADING_FINISH_END = "ACTION_APP_LOADING_FINISH_END";
	public static final String IS_APP_LOADING = "IS_APP_LOADING";
	
	public static final String TYPE_LOGIN = "TYPE_LOGIN";
	/**
	 * Login type codes, with 0 meaning not logged in. They are not final, so they can be
	 * reassigned at runtime.
	 */
	public static int TYPE_LOGIN_NOT = 0;
	public static int TYPE_LOGIN_WEIXIN = 1;
	public static int TYPE_LOGIN_PHONE = 2;
	public static final String ACTION_WATCHING_SIT_POSITION = "ACTION_WATCHING_SIT_POSITION";
		
	public static String NET_CONNECT_EXCEPTION = "NET_CONNECT_EXCEPTION";
	public static final String NET_CONNECT_FAIL = "NET_CONNECT_FAIL";
	
	public static final String RESULT = "RESULT";
	public static final String REASON = "REASON";
	
	public static final String KEY_RECORD_AUDIO_PERMISSION = "KEY_RECORD_AUDIO_PERMISSION"; //麦克风权限
	public static final String KEY_STORAGE_PERMISSION = "KEY_STORAGE_PERMISSION"; //读取存储权限
	public static final String KEY_PHONE_PERMISSION = "KEY_PHONE_PERMISSION"; //电话权限
	public static final String KEY_SP_DEVICE_HD = "KEY_SP_DEVICE_HD"; //是否是高清
	public static final String KEY_SP_PHONE_STATE_PERMISSION = "KEY_SP_PHONE_STATE_PERMISSION";
	
	public static final String KEY_SP_IS_HUAWEI_PRELOAD = "KEY_SP_IS_HUAWEI_PRELOAD";
	
	public static final String KEY_SP_BABY_AGE = "KEY_SP_BABY_AGE";
	public static final String KEY_SP_LOGIN_TIME = "KEY_SP_LOGIN_TIME";
	public static final String KEY_SP_USER_NAME = "KEY_SP_USER_NAME";
	public static final String KEY_SP_USER_ID = "KEY_SP_USER_ID";
	
	public static final String KEY_SP_PHONE_ZHUXIAO = "KEY_SP_PHONE_ZHUXIAO";
	
	public static final int REQUEST_RWSD_SPLASH = 100;
	
	
	public static final String BABY_HEAD_NAME = "babyhead.jpg";
	public static String tempBabyName;
	
	
	//下载完成
	public static final int SUCCESS = 1;
	public static final int FAILED = 2;
	//下载异常
	public static final int EXCEPTION = 3;
	
	/**
	 * Scale factors from actual pixels to the DEFAULT_SCREEN_WIDTH and DEFAULT_SCREEN_HEIGHT
	 * reference. They stay 0 until initScreenSize runs.
	 */
	public static float X_DENSITY;
	public static float Y_DENSITY;
	
	public static  int DPI=200;
	public static  int DEFAULT_SCREEN_WIDTH=1920;
	public static  int DEFAULT_SCREEN_HEIGHT=1080;
	/**
	 * Milliseconds in a day: 24 × 60 × 60 × 1000 = 86,400,000.
	 */
	public static long ONE_DAY = 86400000;
	
	/***************************************文件相关*************************************/
	public static final String CHECK_CFG = "checkfile.cfg";
	public static final String LOADING_INFO_NAME = "loading.info";
	public static final String LOADING_IMAGE_NAME = "loading.jpg";
	public static final String LOGO = "logo.png";
	public static final String CHECK_FILE_ALTER_TAG = "CHECK_FILE_ALTER_TAG";
	public static final String PUBTIME_CFG = "pubtime.cfg";
	public static String UNZIP_FILENAME;
	
	public static final int NAME_DINGZHI_NO = 0;
	
	public static final int GUIDE_SETTING = 1;
	public static final int GUIDE_NICK_SETTING = 3;
	
	public static final int MIN_RELAX_INTERVAL = 5;
	public static final int MIDDLE_RELAX_INTERVAL = 10;
	public static final int MAX_RELAX_INTERVAL = 15;
	
	public static final String RESTART_APP = "com.norvomex.main.RestartApp";
	public static final String STORAGE_FILE_OUTDATE_DAY = "STORAGE_FILE_OUTDATE_DAY";
	public static final String LAST_TOUCH_GUSHI_ID = "LAST_TOUCH_GUSHI_ID";//最后触发的故事标识
	public static final String LAST_TOUCH_GEWU_ID = "LAST_TOUCH_GEWU_ID";//最后触发的儿歌标识
	public static final String LAST_TOUCH_TANGSHI_ID = "LAST_TOUCH_TANGSHI_ID";//最后触发的唐诗标识
	public static final String LAST_TOUCH_BAOXIANG_ID = "LAST_TOUCH_BAOXIANG_ID";//最后触发的宝箱标识
	public static final String LAST_USE_TIME = "LAST_USE_TIME";//上次使用时间
	public static final String MAX_BAG_UPDATE_TIME = "MAX_BAG_UPDATE_TIME";//最大上次资源下载失败时间
	public static final String CLOCK_TO_KILL_PROCESS = "CLOCK_TO_KILL_PROCESS";//定时清理进程
	public static final String MIN_DB_TO_LEARN = "MIN_DB_TO_LEARN";//最小噪音分贝值
	public static final String MAX_SOUND_DB_LEARN = "MAX_SOUND_DB_LEARN_531";//最大声音分贝值
	public static final String XUETANG_FOLDER = "57";//存放学堂歌曲及学习内容的目录名称
	public static final String BAOXIANG_V4_FOLDER = "56";//存放提高班宝箱目录名称
	public static final String GUSHI_V4_FOLDER = "55";//存放内容包中故事内容目录名称
	public static final String GEWU_FOLDER = "43";//存放内容包中儿歌内容目录名称
	public static final String TANGSHI_FOLDER = "44";//存放内容包中唐诗内容目录名称
	public static final String GUSHI_FOLDER = "45";//存放内容包中故事内容目录名称
	public static final String IMSI_TELCOM = "IMSI_TELCOM";//IMSI数据在获取的时候使用
	public static final String IMSI_UNICOM = "IMSI_UNICOM";//IMSI数据在获取的时候使用
	public static final String IMSI_MOBILECOM = "IMSI_MOBILECOM";//IMSI数据在获取的时候使用
	
	public static final int VIEW_TYPE_DONGHUA_SHU = 1;//竖版动画
	public static final int VIEW_TYPE_DONGHUA_HENG = 2;//横版动画
	public static final int VIEW_TYPE_ERGE_GUSHI_ONE = 3;//两小部分竖版画面
	public static final int VIEW_TYPE_ERGE_GUSHI_TWO = 4;//两个小部分横版
	public static final int VIEW_TYPE_PLAY_VOD_SETLIST = 5;//视频列表页
	
	/**
	 * Reset to 0 by resetCallType. The other values it can take are set outside this class.
	 */
	public static int m_nToMainViewCallType = 0;
	
	public static final String PLAY_TIP_KILL_PROCESS = "PLAY_TIP_KILL_PROCESS";
	
	public static void resetCallType(){
		m_nToMainViewCallType = 0;
	}
	
	/**
	 * Sets up the shared activity, handler, audio controller, bitmap options and sound list. Any
	 * exception inside is caught and dropped. Because mActivity is assigned first, a failure
	 * partway still leaves the guard closed, and later calls will not retry the remaining steps.
	 */
	public static void initialize(Norvomex activity)
	{
		try
		{
			// Only the first activity passed in is kept. Later calls do nothing, including for a
			// new Norvomex instance. This guard also keeps the sound name below from being
			// added twice.
			if(mActivity == null)
			{
				mActivity = activity;
				// Runs only when CURRENT_VERSION is null or empty. The returned value is not
				// stored here, so any effect on CURRENT_VERSION depends on what that call does
				// itself.
				if(CURRENT_VERSION==null||CURRENT_VERSION.length()==0){
					Utils.getAppVersionName(mActivity);
				}
				// The handler is taken from the activity's mainHandler field, so it is only as
				// available as that field was when the activity was passed in.
				mUIHanler = activity.mainHandler;
				mPlayerController = new AudioPlayerController(0);
				
				// setUp the BitmapFactory's options
				if (mOptions == null) {
			    	// inJustDecodeBounds false makes decodes return real pixels, not just sizes.
			    	// ARGB_8888 costs four bytes per pixel, so a 1920×1080 image takes about 8.3
			    	// MB. The purgeable and input-shareable flags are ignored on Android 5.0 and
			    	// later.
			    	mOptions = new BitmapFactory.Options();
			    	mOptions.inJustDecodeBounds = false;
			    	mOptions.inPreferredConfig = Bitmap.Config.ARGB_8888;
			    	mOptions.inPurgeable = true;
			    	mOptions.inInputShareable = true;
			    }
				
				AppConst.mIsNeedShowBabyNameTips = false;
				// -1 is not a valid list index, so it marks that no free animation is current yet.
				AppConst.mCurrFreeAnimationIndex = -1;
				
			    PAOPAO_SOUND_URL.add("infosound.mp3");
			    LogUtil.i("XBL_PUSH", "appconst initialize--->");
			}
		}
		catch (Exception e) {}
	}
	
	/**
	 * The private constructor blocks instantiation. Every member is static and used through the
	 * class name.
	 */
	private AppConst()
	{
		
	}
	
	/**
	 * Returns the stored activity as a plain Context. It is null before initialize and tied to
	 * that one activity's lifetime.
	 */
	public static Context getContext()
	{
		return mActivity;
	}
	
	public static Norvomex getActivity()
	{
		return mActivity;
	}
	
	/**
	 * Returns the handler captured in initialize, or null if initialize has not run.
	 */
	public static Handler getUIHandler()
	{
		return mUIHanler;
	}
	
	public static AudioPlayerController getAudioPlayerController()
	{
		return mPlayerController;
	}

	public static final String SHARE_CACHE_TAG = "MAP_SHARE_CACHE_TAG";  // MAP_SHARE_CACHE_TAG
	public static final String SHARE_LOGIN_TAG = "MAP_SHARE_LOGIN_TAG";  // MAP_SHARE_LOGIN_TAG
	
	
		public static final String NORVOMEX = "/xblhwetms_dhw/";  //动画头像等
		public static String SDPATH;

		public static String SD;
		
		public static String FAKE_LOGO; // 买的宝贝图标
		public static String MENU_LOGO; // menu图标
		public static String APP_LOGO; // app logo
		public static String LOADING_IMAGE_DIRECTORY;
		public static String MENU_INFO_DIRECTORY;
		public static String WORLD_DIRECTORY;
		public static String WORLD_TEMP_DIRECTORY;
		public static String WEB_PRIVATE_DIRECTORY;
		public static String WEBVIEW_DIRECTORY;
		public static String WEBVIEW_TEMP_DIRECTORY;
		public static String SD_DOWNLOAD_PATH; 		//文件下载解压使用
		public static String USER_FILES_FOLDER; 		//用户私人空间
		public static String APP_USER_IMAGE; 		//宝宝头像
		
		public final static String  GET_PUSH_INFO_DAY = "GET_PUSH_INFO_DAY";
		
		public static String CURRENT_VERSION = null;
		public static String BABYINFO;
		
		@SuppressWarnings("deprecation")
		public static void initBasePath()
		{
			// getExternalFilesDir can return null when shared storage is unavailable. The + ""
			// then yields the text "null", and every path below would start with it.
			SDPATH = BaseApplication.INSTANCE.getExternalFilesDir("")+"";
			// SD nests inside SDPATH. For example, "/x/files" becomes
			// "/x/files/dorronex/xblhwetms_dhw/". Every SD-based directory below ends with "/".
			SD=SDPATH+"/dorronex"+NORVOMEX;
			
			FAKE_LOGO = SD + "fakelogoes/";
			MENU_LOGO = SD + "menulogo/";
			// APP_LOGO, SD_DOWNLOAD_PATH and BABYINFO are built on SDPATH, not SD. APP_LOGO and
			// SD_DOWNLOAD_PATH therefore sit beside the dorronex tree, not inside it. BABYINFO,
			// unlike the others, has no trailing slash and names a path inside SD.
			APP_LOGO =  SDPATH + "/applogo/";
			LOADING_IMAGE_DIRECTORY = SD + "loading/";
			MENU_INFO_DIRECTORY = SD + "menuinfo/";
			WORLD_DIRECTORY = SD + "world/";
			WORLD_TEMP_DIRECTORY = SD + "world_tmp/";
			WEB_PRIVATE_DIRECTORY = SD + "webprivate/";
			WEBVIEW_DIRECTORY = SD + "webview/";
			WEBVIEW_TEMP_DIRECTORY = SD + "webview_tmp/";
			SD_DOWNLOAD_PATH = SDPATH+ "" + "/Downloads/";
			USER_FILES_FOLDER = SD + "userfiles/";
			APP_USER_IMAGE = SD + "userimage/";
			// Recomputes the value set when the class loaded, so after this call it matches the
			// other SD-based folders.
			APP_ERWEMA = SD + "erweima/";
			// Concatenates the same pieces as SD, so it equals SD + "babyinfo".
			BABYINFO = SDPATH+"/dorronex"+NORVOMEX +"babyinfo";
		}
		
		public static int app=1;

		/********************************************内容包配置文件**********************************/
		public static VersionData mVersionData = null;
		
		// 默认背景图组
		public static final String ZHUTI_FOLDER = "theme/list";
		// 补丁包解压目录
		public static final String ZHUTI_PATCH_FOLDER = "theme/patch";
		// 补丁包临时文件目录
		public static final String ZHUTI_PATCHTMP_FOLDER = "theme/patch_tmp";
		

		public static final String PREFIX_TG = "tg_";
		public static final String PREFIX_TGLOGO = "tglogo_";
		public static final String HIDEFILE = ".nomedia";
		public static final String DORRONEX = "/dorronex";
		public static final String COMPATIBLE_FOLDER = "compatiblelogo/";
		public static final String CONTENT = "/content/";
		
		public static final String CONFIG_ACCESS_TOKEN = "CONFIG_ACCESS_TOKEN";
		public static final String CONFIG_REFRESH_TOKEN = "CONFIG_REFRESH_TOKEN";
		public static final String CONFIG_OPEN_ID = "CONFIG_OPEN_ID";
		
		/*************************************内容包下载*****************************************/
		public static final String CONFIG_FIRST_DOWNLOAD = "CONFIG_FIRST_DOWNLOAD";
		public static final String CONFIG_IS_ONLY_WIFI = "CONFIG_IS_ONLY_WIFI";
		public static final String CONFIG_IS_SINGLE_REPEAT = "CONFIG_IS_SINGLE_REPEAT";
		public static final String CONFIG_IS_AUTO_LOCK = "CONFIG_IS_AUTO_LOCK";
		public static final String CONFIG_IS_DOWNLOAD_TO_LOCAL = "CONFIG_IS_DOWNLOAD_TO_LOCAL";
		public static final String ISVIP_LOCAL_STORE = "ISVIP_LOCAL_STORE";
		public static final String ISVIP_4_3_1_LOCAL_STORE = "ISVIP_4_3_1_LOCAL_STORE";
		
		public static final int UPDATE_LIST_SCUESS = 0;
		public static int BAG_DOWNLOAD_STATE = 0;//下载状态
		public static int BAG_NOTDOWNLOAD = 0;
		public static final int DOWNLOADSTRING = 0;
		public static final int RESTORESTRING = 1;
		
		public static int REST_INTERVAL_15 = 15;
		public static int REST_INTERVAL_30 = 30;
		public static int REST_INTERVAL_45 = 45;
		public static int REST_INTERVAL_60 = 60;
		public static int REST_INTERVAL_1000 = 1000;
		
		public static boolean isMMKVInit = false;//MMKV初始化是否完成
		
		public static final String CONFIG_DOWNLOAD_PATH = "CONFIG_DOWNLOAD_PATH";
		public static String CONFIG_STARTUP_PREFERENCE = "CONFIG_STARTUP_PREFERENCE";
		public static String KEY_VIEWXT_ONCE = "KEY_VIEWXT_ONCE";
		public static String KEY_NICK_GUIDEPIC = "KEY_NICK_GUIDEPIC";	//昵称指导图
		public static String CONFIG_XTIMG_INFO = "CONFIG_XTIMG_INFO";
		public static String CONFIG_EJPACKAGE_INFO = "CONFIG_EJPACKAGE_INFO";
		public static int updateListState = 0;
		/**
		 * These collections are created when the class loads, so they start empty, not null. They
		 * are shared mutable state for the whole process.
		 */
		public static List<Map<String, String>> actCenterList = new ArrayList<Map<String, String>>();
		
		public static List<String> appErrList = new ArrayList<String>();
		public static List<String> appErrList2 = new ArrayList<String>();
		public static List<String> appErrList3 = new ArrayList<String>();
		
		public static Map<String, String> ejpInfoMap = new HashMap<String, String>();
		
		/**
		 * Gains "infosound.mp3" on the first initialize. It can hold other entries only if other
		 * code adds them.
		 */
		public static List<String> PAOPAO_SOUND_URL = new ArrayList<String>();
		
		public static final String LOCAL_VERSION_NAME_FOR_VALID = "LOCAL_VERSION_NAME_FOR_VALID";
		public static final String IS_CLICK_WANT_BUY = "IS_CLICK_WANT_BUY";//标识是否点击查看过购买信息
		
		
		public static  String KEY_ENV_SETTING = "KEY_ENV_SETTING";


		public static final String KEY_SP_AD_JASON="KEY_SP_AD_JASON"; //广告信息
		public static final String AD_INDEX = "ad_index";
		public static final String VIP_STATUS="vipStatus";              //用户是否是vip状态
		 
		
		public static final String KEY_SP_NET_STATE_ID="KEY_SP_NET_STATE_ID";   //网络状态
		public static final String KEY_SP_REC_APP_PKGNAME="KEY_SP_REC_APP_PKGNAME";  //推荐应用包名
		public static final String KEY_SP_CHECK_REC_APP_INSATLL="KEY_SP_CHECK_REC_APP_INSATLL";   //推荐应用安装检查
		public static final String KEY_SP_ISCLICK_REC_APP_PKGNAME="KEY_SP_ISCLICK_REC_APP_PKGNAME";  //推荐应用是否已点击
		public static final String KEY_ADAPP_SHOW="isadappshow";    // 应用是否显示广告位
		
		public static final String KEY_SP_APP_TEG_PLAY_INDEX="KEY_SP_APP_TEG_PLAY_INDEX";
		public static final String KEY_SP_APP_JGS_PLAY_INDEX="KEY_SP_APP_JGS_PLAY_INDEX";
		public static final String KEY_SP_APP_KDH_PLAY_INDEX="KEY_SP_APP_KDH_PLAY_INDEX";
		
		public static final String KEY_SP_APP_IS_BUY_HUIBENDAO="KEY_SP_APP_IS_BUY_HUIBENDAO";  //绘本道课程购买标识
		public static final String KEY_SP_APP_IS_CLAIM_RIGHTS_GET="KEY_SP_APP_IS_CLAIM_RIGHTS_GET";  //领取权益
		public static final String  KEY_SP_CLAIM_RIGHTS="KEY_SP_CLAIM_RIGHTS"; //使用领取权益标识
		
		public static final String  KEY_SP_APP_INSATLL_COME_FROM_TYPE="KEY_SP_APP_INSATLL_COME_FROM_TYPE";  //安装渠道标示
		
		public static boolean isCanJump=true;
		
		public static final String KEY_SP_XIEYI_ID="KEY_SP_XIEYI_ID";
		
		public static final String GET_BAOBAONAMEMP3_URL = "http://media.appvendor.example/gsmp3/bnamemp3/";
		public static final int BAOBAONAME_MP3_URL_ID = 13;
		
		/**
		 * Plain mutable ints, initially 0 and 4. No units are applied to them in this class.
		 */
		public static int stayTime=0;  //滞留等待时长
		public static int timeout=4;      //广告超时时长
		
		public static String adJSonfile_default="";
		
		/***********************************华为账号**************************************/
		public static final String KEY_SP_HUAWEI_ID= "KEY_SP_HUAWEI_ID"+Utils.getDeviceId(BaseApplication.INSTANCE);
		public static final String KEY_SP_HUAWEI_USER_IMG= "KEY_SP_HUAWEI_USER_IMG"+Utils.getDeviceId(BaseApplication.INSTANCE);
		public static final String KEY_SP_HUAWEI_USER_NAME= "KEY_SP_HUAWEI_USER_NAME"+Utils.getDeviceId(BaseApplication.INSTANCE);
		/*****************************************************************************/
		
		/***********************************新开发账号**************************************/
		public static final String KEY_SP_NEW_USER_IMG= "KEY_SP_NEW_USER_IMG"+Utils.getDeviceId(BaseApplication.INSTANCE);
		public static final String KEY_SP_NEW_USER_NAME= "KEY_SP_NEW_USER_NAME"+Utils.getDeviceId(BaseApplication.INSTANCE);
		/*****************************************************************************/
		
		public static final String KEY_WEIXIN_SCENE = "KEY_WEIXIN_SCENE";		//微信登录状态(进程用户)
		public static final String KEY_SP_WEIXIIN_UNIONID = "KEY_SP_WEIXIN_UNIONID";		//微信UnionID
		/**
		 * Built the same way as the keys above, with the device id appended, so stored VIP status
		 * and end time are read back only under this device's key names.
		 */
		public static final String KEY_SP_IS_VIP= "KEY_SP_IS_VIP"+Utils.getDeviceId(BaseApplication.INSTANCE);		//进程用户是否VIP
		public static final String KEY_SP_END_TIME= "KEY_SP_END_TIME"+Utils.getDeviceId(BaseApplication.INSTANCE);		//进程用户VIP到期时间
		
		public static String KEY_WXSUBSCRIBE_ONCE = "KEY_WXSUBSCRIBE_ONCE";				//公众号关注信息
		public static final String WEB_URL = "weburl";
		public static final String TITLE = "title";
		public static final String TYPE = "type";
		public static final String INFO_ID = "id";
		
		/**
		 * Null until some code assigns it, so readers must handle null.
		 */
		public static NickInfo mNickInfo = null;		// nickinfo
		
		/**
		 * The scheme comes from PopularizeConst.H5_PROTOCOL, read once when AppConst loads.
		 */
		public static final String URL_BASE_URL = PopularizeConst.H5_PROTOCOL+"://dhw.appvendor.example";
		public static final String URL_BASE_OPPO_URL = "https://dhw.appvendor.example/pay/oppo/notify";	//OPPO回调地址
		public static final String KEY_OPPO_DEEPLINK_URL = "KEY_OPPO_DEEPLINK_URL";	//OPPO DeepLink
		
		public static String xieyiOne="https://wx.appvendor.example/app/msg/detail?id=624e8637c079f64576e0fbd2";
		public static String xieyiTwo="https://www.appvendor.example/xbl_xieyi2.php";
		public static String xieyiThr="https://www.appvendor.example/xbl_xieyi3.php";
		
		public static String PRIVCACY_URL="http://www.appvendor.example/privacyhw.php";   
				
		/**
		 * This concatenation first runs during class initialization, using whatever SD holds at
		 * that moment, and is recomputed by initBasePath.
		 */
		public static String APP_ERWEMA=SD+"erweima/";  
		
		public static int appidType=1;
	    
	    public static long lastServerTick=0L;//最后一次请求的服务器时间戳

	    public static final String SAVE_DIRECTROY = "/dorronex/xblhwetms_dhw/";

		public static final String WX_APP_ID = "YOUR_WX_APP_ID";

		/**
		 * Never assigned in this class, so it stays 0 unless other code sets it.
		 */
		public static int CURRENT_VERSION_CODE;

		/**
		 * Evaluated when the class loads, from the shared external storage root, not the
		 * app-specific directory behind SDPATH. The result is root +
		 * "/filedownloader/music/FILETEMP", with no trailing slash.
		 */
		private static final String baseFilePath = Environment.getExternalStorageDirectory().toString() + "/filedownloader";
		private static final String downloadFilePath = baseFilePath + "/music/FILETEMP";
		
		/**
		 * Returns the fixed download directory computed when the class loaded. initBasePath does
		 * not affect it.
		 */
		public static String getDownloadPath(){
			return downloadFilePath;
		}
		
		/**
		 * Full physical display size in pixels. It is filled once by initScreenSize and not
		 * recomputed while both values are non-zero.
		 */
		public static int SCREEN_WIDTH;
		public static int SCREEN_HEIGHT;
		
		/**
		 * Display size as reported by getWidth and getHeight, which on many devices excludes
		 * system bars and so can be smaller than SCREEN_WIDTH and SCREEN_HEIGHT.
		 */
		public static int SCREEN_VISUAL_WIDTH;
		public static int SCREEN_VISUAL_HEIGHT;
		
		public  static List<GroupBean> groupGSlist;						//故事播放列表
		public  static List<GroupBean> groupDHlist;						//动画播放列表
		public  static List<GroupBean> groupEGlist;						//儿歌播放列表
		
		public  static List<GroupPlayBean> groupGSPlaylist;					//故事播放列表
		public  static List<GroupPlayBean> groupDHPlaylist;						//动画播放列表
		public  static List<GroupPlayBean> groupEGPlaylist;	
		/**
		 * Uses getRealMetrics, which counts system decoration such as the navigation bar. It runs
		 * only when a dimension is still 0 and the API level is 17 or higher, so after rotation
		 * the first measured orientation is kept.
		 */
		private static void getRealScreenSize(Activity activity) {
	        if ((SCREEN_WIDTH == 0 || SCREEN_HEIGHT == 0) && (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1)) {
	            DisplayMetrics dm = new DisplayMetrics();
	            activity.getWindowManager().getDefaultDisplay().getRealMetrics(dm);
	            SCREEN_WIDTH = dm.widthPixels;
	            SCREEN_HEIGHT = dm.heightPixels;
	        }
	    }
		
		public static void initScreenSize(Activity activity){
			// 获取屏幕分辨率
	        getRealScreenSize(activity);
			
			// Fallback for API levels below 17, or when real metrics gave 0. The deprecated
			// getWidth and getHeight report the area available to the app.
			if(SCREEN_WIDTH==0||SCREEN_HEIGHT==0){
				Display ds = activity.getWindowManager().getDefaultDisplay();
		        int screen_w = ds.getWidth();
		        int screen_h = ds.getHeight();
		        SCREEN_WIDTH=screen_w;
		        SCREEN_HEIGHT=screen_h;
			}
			
			// The float cast keeps the fraction. For a 1280×720 screen, X = 1280/1920 ≈ 0.667 and
			// Y = 720/1080 ≈ 0.667. Integer division would give 0 for both.
			AppConst.X_DENSITY = (float) SCREEN_WIDTH/ AppConst.DEFAULT_SCREEN_WIDTH;
			AppConst.Y_DENSITY = (float)SCREEN_HEIGHT/ AppConst.DEFAULT_SCREEN_HEIGHT;
			
			
			// Filled only once, while either value is 0, so later orientation changes do not
			// update it.
			if(SCREEN_VISUAL_WIDTH==0||SCREEN_VISUAL_HEIGHT==0){
				Display ds = activity.getWindowManager().getDefaultDisplay();
		        int screen_w = ds.getWidth();
		        int screen_h = ds.getHeight();
		        SCREEN_VISUAL_WIDTH=screen_w;
		        SCREEN_VISUAL_HEIGHT=screen_h;
			}
		}

		public static final String KEY_SP_SDCARD_PERMISSION = "KEY_SP_SDCARD_PERMISSION";
		
		public static final int PLAY_INFINITE = -1;
		public static final String DES_KEY="YOUR_KEY";

		/**
		 * Both stay null until other code assigns them, so callers must check before use.
		 */
		public static AdNewManagerInfo.BannerListBean bannerListBean=null;
		
		public static List<OpenAdVal> openAdValList=null;
}
