/*
 * Bridges requests for app data and screen navigation. Most getters pass through to
 * BaseApplication.INSTANCE, to the static fields of Settings and AppConst, or to Utils, and fall
 * back to 0 or "" when no content record or file is found. Launch methods build Intents, attach
 * extras under the keys GROUP_ID, SET_ID, id, type and title, and start them from
 * Norvomex.instance, which most of them read directly. Several launchers first write the current
 * time into InjectSplashGlobally.time. Splash selection and the group screen both send the
 * ACTION_AD_SHOW_END local broadcast through LocalBroadcast, and some calls move to the UI or GL
 * thread through Norvomex before acting.
 */
package com.norvomex.main.util;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.tencent.mmkv.MMKV;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.SplashBDADActivity;
import com.norvomex.main.SplashKSADActivity;
import com.norvomex.main.Norvomex;
import com.norvomex.main.activity.MainErJiActivity;
import com.norvomex.main.activity.MangGuoPlayVodActivity;
import com.norvomex.main.activity.PlayVodActivity;
import com.norvomex.main.activity.PreparePayActivity;
import com.norvomex.main.model.ContentVo;
import com.norvomex.main.net.LogReport;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.dorronex.xbldhw.R;
import com.dorronex.xblsdkapp.PopularizeHActivity;

import java.io.File;

public class JavaUtil {
    private static JavaUtil instance;
    private long enterTime = 0;

    /**
     * Creates the single shared instance on the first call, then returns that same object on every
     * later call.
     */
    public static Object getInstance() {
        if (instance == null) {
            instance = new JavaUtil();
        }
        return instance;
    }

    public int getContentSize(int groupId) {
        return BaseApplication.INSTANCE.getContentSize(groupId);
    }

    /**
     * Returns the opt field of the ContentVo at this group and set, or 0 when the application has
     * no such record.
     */
    public int getMenuOpt(int groupId, int setId) {
        ContentVo contentVo = BaseApplication.INSTANCE.getContentVo(groupId, setId);
        if (contentVo == null) {
            return 0;
        } else {
            return contentVo.opt;
        }
    }

    /**
     * Uses the same lookup as getMenuOpt but returns typeid. A missing record also yields 0, so a
     * caller cannot tell a missing record from type 0.
     */
    public int getMenuItemType(int groupId,int setId){
        ContentVo contentVo = BaseApplication.INSTANCE.getContentVo(groupId, setId);
        if (contentVo == null) {
            return 0;
        } else {
            return contentVo.typeid;
        }
    }

    //cover 加载背景图
    public String getContentPopbgPath(int groupId, String logoname) {
        // Builds the lookup key as groupId + "_" + logoname, so group 3 with "bg" gives "3_bg".
        // The stored file name is appended to AppConst.MENU_LOGO, and that path is returned only
        // if the file is on disk; otherwise the result is "".
        String logoPath = Utils.getXtimgStringinfo(groupId + "_" + logoname);
        if (TextUtils.isEmpty(logoPath)) return "";//无图片
        String tempLogoPath = AppConst.MENU_LOGO + logoPath;
        return (new File(tempLogoPath)).exists() ? tempLogoPath : "";
    }


    //cover 加载logo 图
    public String getContentLogoPathById(int groupd, String logoname) {
        // Works like getContentPopbgPath, but the key gets a "tglogo_" prefix (group 3 with "bg"
        // gives "tglogo_3_bg") and the file is resolved under AppConst.MENU_INFO_DIRECTORY.
        String logoPath = Utils.getXtimgStringinfo("tglogo_" + groupd + "_" + logoname);
        if (TextUtils.isEmpty(logoPath)) return "";
        String tempLogoPath = AppConst.MENU_INFO_DIRECTORY + logoPath;
        return (new File(tempLogoPath)).exists() ? tempLogoPath : "";
    }

    public int getContentDecState(int groupId, int setId) {
        return BaseApplication.INSTANCE.getContentDecState(groupId, setId);
    }

    /**
     * Logs the flag and then stores it in the application through setIsHuiBenDao.
     */
    public void paintingBuyState(boolean check) {
        LogUtil.e("paintingBuyState ", "paintingBuyState " + check);
        BaseApplication.INSTANCE.setIsHuiBenDao(check);
    }

    public String getZtoper() {
        return Settings.ztoper;
    }

    public long getSvrtime() {
        return Settings.svrtime;
    }

    public void setLastzt(String zt) {
        BaseApplication.INSTANCE.setLastzt(zt);
    }


    /**
     * Any exception from the application lookup is turned into "", so callers get an empty path
     * rather than a throw.
     */
    public String getContentLogoPath(int groupd, int setId) {
        try {
            return BaseApplication.INSTANCE.getContentLogoPath(groupd, setId);
        } catch (Exception e) {
            return "";
        }
    }

    public String getContentId(int groupId, int set) {
        return BaseApplication.INSTANCE.getContentId(groupId, set);
    }


    public void startLoad(int groupId, String contentId) {
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public void stopLoad() {
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Returns 0 when CheckNet reports 0 and 1 for any other result. Only the 0 case also opens the
     * network-settings dialog.
     */
    public int getNetState() {
        //无网络
        if (CheckNet.checkNet(Norvomex.instance) == 0) {
            // The dialog is posted through execOnUiThread so that it runs on the UI thread no
            // matter which thread called getNetState.
            Norvomex.execOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Common.getInstance().showNetSettingDialog(Norvomex.instance, R.string.guanwangtips);
                }
            });
            return 0;
        }
        return 1;
    }

    public void longPressDelete(int groupId, String contentId) {
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Checks BaseApplication.INSTANCE for null before the lookup, so this returns 0 instead of
     * throwing when the application object is not set.
     */
    public int getContentBagType(int groupId, int set) {
        if (BaseApplication.INSTANCE == null) return 0;
        ContentVo contentVo = BaseApplication.INSTANCE.getContentVo(groupId, set);
        if (contentVo == null) {
            return 0;
        } else {
            return contentVo.bagType;
        }
    }

    /**
     * Uses the same null-safe lookup as getContentBagType but returns bagNum.
     */
    public int getContentOrderNum(int groupId, int set) {
        if (BaseApplication.INSTANCE == null) return 0;
        ContentVo contentVo = BaseApplication.INSTANCE.getContentVo(groupId, set);
        if (contentVo == null) {
            return 0;
        } else {
            return contentVo.bagNum;
        }
    }

    /**
     * Passes contentId to getContentVo in the set position, then returns pubTime, or 0 when there
     * is no record.
     */
    public int getContentPubtime(int groupId, int contentId) {
        if (BaseApplication.INSTANCE == null) return 0;
        ContentVo contentVo = BaseApplication.INSTANCE.getContentVo(groupId, contentId);
        if (contentVo == null) {
            return 0;
        } else {
            return contentVo.pubTime;
        }
    }

    public long getUserId() {
        return Settings.uid;
    }

    public String getAndroidId() {
        return Settings.udid;
    }

    public String getDeviceId() {
        return Settings.deviceid;
    }

    /**
     * Each getMaxPubTime method returns one static maximum publish time from Settings and does no
     * lookup of its own.
     */
    public int getMaxPubTimeGW() {
        return Settings.maxGewuPt;
    }

    public int getMaxPubTimeGS() {
        return Settings.maxGushiPt;
    }

    public int getMaxPubTimeTS() {
        return Settings.maxTangshiPt;
    }

    public int getMaxPubTimeXT() {
        return Settings.maxXuetangPt;
    }

    public int getMaxPubTimeXG() {
        return Settings.maxBaoxiangPt;
    }

    public int getMaxPubTimeTM() {
        return Settings.maxZhutiPt;
    }

    /**
     * Ignores groupId and returns the single global AppConst.updateListState.
     */
    public int getListUpateStatus(int groupId) {
        return AppConst.updateListState;
    }


    public void showVipAd(int groupId, String contentId) {
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }


    public String getNextGewuId(String gongId) {
        return BaseApplication.INSTANCE.getNextGewuId(gongId);
    }


    public void startReloadMenuList(int groupId) {
    }


    public void showVipAd() {
        Norvomex.execOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Returns the first element of the array from Utils.countFilesTotal, narrowed to int.
     */
    public int countFilesTotal(String filePath) {
        return (int) Utils.countFilesTotal(filePath)[0];
    }

    public int getContentUpdateTime(int groupId, String setid) {
        return 0;
    }


    /**
     * Reads both files and compares only the integer before the first comma. With cur "5,a" and
     * old "3,b", 5 > 3 gives true; an equal or smaller number gives false. A missing cur file
     * gives false, a missing old file gives true, and a non-numeric prefix is caught and gives
     * false.
     */
    private boolean isNewVersionMap(String cur, String old) {
        String curBag = FileUtils.getString(cur);
        if (curBag == null) {
            return false;
        }
        String oldBag = FileUtils.getString(old);
        if (oldBag == null) {
            return true;
        }
        try {
            int n = Integer.parseInt(curBag.split(",")[0]);
            Log.e("isNewVersionMap", "isNewVersionMap " + curBag.split(",")[0] + " n: " + n);
            if (n > Integer.parseInt(oldBag.split(",")[0])) {
                return true;
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            Log.e("isNewVersionMap ", "isNewVersionMap error");
            return false;
        }
        return false;
    }

    public int getMemory() {
        return BaseApplication.INSTANCE.memoryCap;
    }

    /**
     * Returns the raw CheckNet value with no dialog, unlike getNetState, which maps the value to 0
     * or 1 and may show a dialog.
     */
    public int notifyCocosNetworkState() {
        return CheckNet.checkNet(BaseApplication.getContext());
    }

    /**
     * Stamps InjectSplashGlobally.time before the launch. The launch always targets
     * MangGuoPlayVodActivity, with no title extra and no animation.
     */
    public void startPlay(int groupId, int setId, int INFO_ID, int flag) {
        InjectSplashGlobally.time = System.currentTimeMillis();
        Intent intent;
        LogUtil.e("startPlay  ", "groupId " + groupId + " set_id " + setId + "int infoId " + INFO_ID);
        intent = new Intent(Norvomex.instance, MangGuoPlayVodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("GROUP_ID", groupId);
        bundle.putInt("SET_ID", setId);
        bundle.putInt("id", INFO_ID);
        bundle.putInt("type", flag);
        LogUtil.e("coco传入", "group_ID " + groupId + "set_ID " + setId + "INFO_ID " + INFO_ID + "type " + flag);
        intent.putExtras(bundle);
        // The start is skipped when Norvomex.instance is null.
        if (Norvomex.instance != null) {
            Norvomex.instance.startActivity(intent);
        }
    }


    /**
     * startPlay picks the player and the other arguments become extras. Unlike startPlay(int, int,
     * int, int), this method writes the splash timestamp after the activity starts.
     */
    public void startPlayWithTitle(int packageId, int contentId, int picId, int flag, String name, final int startPlay) {
        Intent intent = null;
        LogUtil.e("startPlay  startPlayWithTitle ", "groupId " + packageId + " set_id " + contentId + " startPlay " + startPlay);
        // 0 and any value other than 1 or 2 open PlayVodActivity, and 2 opens
        // MangGuoPlayVodActivity. 1 leaves the intent null.
        switch (startPlay) {
            case 0:
                intent = new Intent(Norvomex.instance, PlayVodActivity.class);
                break;
            case 1:
                break;
            case 2:
                intent = new Intent(Norvomex.instance, MangGuoPlayVodActivity.class);
                break;
            default:
                intent = new Intent(Norvomex.instance, PlayVodActivity.class);
                break;
        }
        // A null intent, which only happens for startPlay 1, shows a toast on the UI thread and
        // returns without launching anything.
        if (intent == null) {
            Norvomex.instance.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utils.setToast(Norvomex.instance, "Please check video play style.", 20.0F);
                }
            });
            return;
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("GROUP_ID", packageId);
        bundle.putInt("SET_ID", contentId);
        bundle.putInt("id", picId);
        bundle.putInt("type", flag);
        bundle.putString("title", name);
        LogUtil.e("coco传入", "group_ID " + packageId + "set_ID " + contentId + "INFO_ID " + picId + "type " + flag + "title " + name);
        intent.putExtras(bundle);
        if (Norvomex.instance != null) {
            Norvomex.instance.startActivity(intent);
        }
        InjectSplashGlobally.time = System.currentTimeMillis();
    }

    public void openUrlLink(String url) {
        Intent intent;
        if (url.startsWith("com.")) {
            Uri uri = Uri.parse("market://details?id=" + url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setPackage("com.huawei.appmarket");
        } else {
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
        }
        // NEW_TASK together with CLEAR_TASK starts the viewer in a fresh task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        if (Norvomex.instance != null) {
            Norvomex.instance.startActivity(intent);
        }
    }

    /**
     * Starts PlayVodActivity with only the "id" extra, so no group, set, type or title reaches the
     * player.
     */
    public void startPlay(int INFO_ID) {
        Intent intent = new Intent(Norvomex.instance, PlayVodActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        Bundle bundle = new Bundle();
        bundle.putInt("id", INFO_ID);
        intent.putExtras(bundle);
        Norvomex.instance.startActivity(intent);
    }

    /**
     * Returns true every time.
     */
    public synchronized boolean isGetStorePermission() {
        return true;
    }

    /**
     * Reads KEY_STORAGE_PERMISSION from the MMKV store "MAP_SHARE_LOGIN_TAG", opened with mode 0.
     * The result is -1 when no value has been stored.
     */
    public long getApplyStorageTick() {
        return MMKV.mmkvWithID("MAP_SHARE_LOGIN_TAG", 0).getLong("KEY_STORAGE_PERMISSION", -1L);
    }

    //如果超过指定天数，返回true
    public boolean exceedDays(long lastClickDialogTime, int days) {
        // Returns true once that many whole days have passed; days = 3 means 259,200,000 ms.
        // days * 24 * 3600 is computed in int before being widened, so days must stay below 24856.
        return System.currentTimeMillis() - lastClickDialogTime >= days * 24 * 3600 * 1000L;
    }

    public void showForceGetDataDialog() {
        Norvomex.instance.showForcosDialog();
    }

    public void checkVipResLeftTime(int groupId, String gewuId) {

    }

    public int getVipResLeftTime(int groupId, int set_id) {
        return 0;
    }

    /**
     * Stamps the splash timestamp and then opens the parent center through Norvomex.instance.
     */
    public void openUsercenter() {
        InjectSplashGlobally.time = System.currentTimeMillis();
        Norvomex.instance.enterParentCenter();
    }

    public void openPersonalMsgSetting() {
        LogUtil.e("调用华为个人中心接口", "start huawei control ");
    }


    /**
     * This method and the next two log a line and pass their ids to the matching ApiRequests
     * recommendation call.
     */
    public void getGroupRecommandInfo(int groupId) {
        LogUtil.e("coco", "getGroupRecommandInfo " + groupId);
        ApiRequests.getRecommandInfo(groupId);
    }

    public void getSetRcommandInfo(int groupId, int setId) {
        LogUtil.e("coco", "getSetRcommandInfo " + setId);
        ApiRequests.getSetRcommandInfo(groupId, setId);
    }

    public void getCatgoryRcommandInfo(int groupId, int catgoryId) {
        LogUtil.e("coco", "getCatgoryRcommandInfo " + catgoryId);
        ApiRequests.getCatgoryRcommandInfo(groupId, catgoryId);
    }

    public void enterHuaweiAppStore() {
        LogUtil.e("coco", "华为应用商店 ");
    }

    /**
     * Only packname is used to find the app; classname is just logged. A null launch intent means
     * the package manager found no launchable activity for that package. Any exception is caught
     * and logged.
     */
    public void startOpenApp(String packname, String classname) {
        try {
            LogUtil.e("打开应用", " open packageName =  " + packname + " className =" + classname);
            Intent intent = Norvomex.instance.getPackageManager().getLaunchIntentForPackage(packname);
            if (intent == null) {
                LogUtil.e("未安装", packname);
            } else {
                // NEW_TASK is needed to start another app's activity in its own task, and
                // RESET_TASK_IF_NEEDED brings that app's existing task to a clean state.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                Norvomex.instance.startActivity(intent);
            }
        } catch (Exception e) {
            LogUtil.e("Exception ", e.getMessage());
        }
    }

    public void statisticsEvent(String eventId) {//统计
        // Forwards eventId to LogReport.post with the fixed arguments 2 and 0L.
        LogReport.post(2, eventId, 0L);
    }

    /**
     * Records the "h5show" event through StatService and sets the come-from type to 1. It then
     * opens PopularizeHActivity with the user id and the SD download path.
     */
    public void openRecAppH5() {
        InjectSplashGlobally.time = System.currentTimeMillis();
        StatService.onEvent(BaseApplication.INSTANCE, "h5show", "点击右上角", 1);
        BaseApplication.INSTANCE.setRecAppComeFromType(1);
        PopularizeHActivity.start(Norvomex.instance, BaseApplication.INSTANCE.getUid(), AppConst.SD_DOWNLOAD_PATH, false);
    }

    /**
     * The ad-end broadcast is sent straight away on first start, when no ad list is loaded, or for
     * VIP users. Otherwise the first entry of openAdValList picks the splash: provider 1 opens
     * Baidu, provider 6 opens Kuaishou, and anything else restarts Norvomex.
     */
    public void cocosDidFinishLaunching() {//如果是vip用户 或者 第一次进入不显示开屏广告
        if (BaseApplication.INSTANCE.isFirstStart()) {//第一次进入程序
            LogUtil.e("cocosDidFinishLaunching", "isFirstStart true ");
            // Only receivers registered through LocalBroadcast for this exact action string
            // receive the broadcast, and it stays inside the app process.
            Intent intent = new Intent("ACTION_AD_SHOW_END");
            LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);//监听广告展示结束，调用下个页面
        } else {
            LogUtil.e("cocosDidFinishLaunching", "isFirstStart  false ");
            if (AppConst.openAdValList == null || BaseApplication.INSTANCE.isVip()) {//不显示了
                LogUtil.e("cocosDidFinishLaunching", "new Intent(Norvomex.instance, Norvomex.class)");
                Intent intent = new Intent("ACTION_AD_SHOW_END");
                LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);//监听广告展示结束，调用下个页面
                return;
            } else {
                Intent intent;
                // Only the first entry of openAdValList is checked; later entries do not affect
                // which splash opens.
                if (AppConst.openAdValList.get(0).getProviderId() == 1) {
                    intent = new Intent(Norvomex.instance, SplashBDADActivity.class);
                } else if (AppConst.openAdValList.get(0).getProviderId() == 6) {
                    //显示快手开屏广告
                    intent = new Intent(Norvomex.instance, SplashKSADActivity.class);
                } else {
                    intent = new Intent(Norvomex.instance, Norvomex.class);
                }
                Norvomex.instance.startActivity(intent);
                // Called after startActivity so that the splash opens without a transition
                // animation.
                Norvomex.instance.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Sends the ad-end broadcast and locks the current activity to landscape first. It then opens
     * MainErJiActivity for the group with flags that clear the activities above it.
     */
    public void startActivityGroup(int groupId) {
        Intent intent = new Intent("ACTION_AD_SHOW_END");
        LocalBroadcast.getLocalBroadcast().sendBroadcast(intent);//监听广告展示结束，调用下个页面
        Norvomex.instance.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        InjectSplashGlobally.time = System.currentTimeMillis();
        LogUtil.e("coco", "startActivityGroup " + groupId);
        Intent mIntent = new Intent(Norvomex.instance, MainErJiActivity.class);
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        mIntent.putExtra("GROUP_ID", groupId);
        Norvomex.instance.startActivity(mIntent);
    }

    /**
     * Stamps the timestamp first, then runs startRecApp on the GL thread through runOnGLThread.
     */
    public void doRecApp() {
        InjectSplashGlobally.time = System.currentTimeMillis();
        Norvomex.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Norvomex.instance.startRecApp();
            }
        });
    }

    /**
     * Opens PreparePayActivity from the GL thread after stamping the splash timestamp.
     */
    public void payPage() {
        InjectSplashGlobally.time = System.currentTimeMillis();
        Norvomex.instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Norvomex.instance.startActivity(new Intent(Norvomex.instance, PreparePayActivity.class));
            }
        });
    }


    /**
     * Returns "" for any id, as does getNextXuetangId.
     */
    public String getNextTangshiId(String id) {
        return "";
    }

    public String getNextXuetangId(String id) {
        return "";
    }

    /**
     * Sends the whole task to the background; true lets this work from any activity in the task.
     * It also clears the pending goToContent target to "". Nothing happens when Norvomex.instance
     * is null.
     */
    public void oppoDeepLinkBack() {
        if (Norvomex.instance != null) {
            Norvomex.instance.moveTaskToBack(true);
            BaseApplication.INSTANCE.setGoToContent("");
        }
    }


    /**
     * These map and theme checks return false for any input.
     */
    public boolean getCheckWorldMapFolder(int packageId, String bagId) {
        return false;
    }

    public boolean getCheckThemePatchCover(String bagId) {
        return false;
    }

    public void updateLastTouchBagId(int packageId, String bagId) {
    }

    public void updateLastTouchBagIdByTime(int packageId, String bagId, int bagTime) {
    }

    public String getLastTouchBagId(int packageId) {
        return "";
    }

    public void copyStoryEndMapInOtherThread(int packageId, String bagId) {
    }

    public void setThemePatchAutoDownload(String bagId, boolean yes) {
    }

    /**
     * Returns 0 for every input. Only the int setId overload asks BaseApplication for the real
     * state.
     */
    public int getContentDecState(int groupId, String setId) {
        return 0;
    }

    /**
     * Returns "" for any package and bag.
     */
    public String getContentTuiGuangListInfo(int packageId, int bagId) {
        return "";
    }

    public void refreshListData(int packageId) {
    }
}
