/*
 * Base model for one downloadable content bundle, identified by a type constant and a string id.
 * Subclasses supply the folder layout, the existence check, the legacy file count and the fallback
 * logo. Most persisted state lives in BaseApplication or Utils under keys built as prefix_type_id,
 * so type and id must be set by initData or parseFromJs before any getter or setter that builds a
 * key. parseFromJs fills the fields from a server JSON record, stores its update time and then
 * computes a sort time. compareTo orders bundles newest-used first, and isFileGood and needUpdate
 * compare config files in the bundle folder against recorded counts and times.
 */
package com.norvomex.main.model;

import android.text.TextUtils;
import android.util.Log;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.common.animation.AnimUtil;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The natural ordering re-reads the stored last-use time of both sides on every comparison, so
 * sorting a list queries BaseApplication once per compare call.
 */
public abstract class ContentVo implements Comparable<ContentVo> {

    /**
     * The subclasses parse this as an integer. Gushi.getFolder throws NumberFormatException on a
     * non-numeric id, while each getOldFileNum returns Integer.MAX_VALUE instead.
     */
    protected String id;
    public String vipLogoName;

    public int opt;
    public String webview_url;
    public int pubTime;
    // 枚举
    public final static int TYPE_GEWU = 1;
    public final static int TYPE_GUSHI = 2;
    public final static int TYPE_TANGSHI = 3;
    public final static int TYPE_BAOXIANG = 4;
    public final static int TYPE_XUETANG = 5;
    public final static int TYPE_ZHUTI = 6;
    /**
     * initData returns right after storing type, id and the sd flag for this type, so no logo path
     * or sort time is set up for it.
     */
    public final static int TYPE_ZHUTI_PATCH = 7;

    public String netLogoName;// net logo filename

    // logo 命名规则，类型前缀+id
    protected String getNetLogoName() {
        // The name is built as prefix_id.png. For example, TYPE_GEWU with id 7 gives GW50_7.png,
        // while a type with no case here, such as TYPE_TANGSHI, gets an empty prefix and gives
        // _7.png.
        String prefix;
        switch (type) {
            case TYPE_GEWU:
                prefix = "GW50";
                break;
            case TYPE_GUSHI:
                prefix = "GS50";
                break;
            case TYPE_TANGSHI:
                prefix = "GX50";
                break;
            case TYPE_XUETANG:
                prefix = "XT50";
                break;
            case TYPE_ZHUTI:
                prefix = "ZT50";
                break;
            case TYPE_BAOXIANG:
                prefix = "PB50";
                break;
            default:
                prefix = "";
                break;
        }
        return prefix + "_" + id + ".png";
    }

    /**
     * The bundle directory is absolute under AppConst.SD for sd-card bundles and relative
     * otherwise in the shown subclasses. It is the key for the last-use time and the base path for
     * checkfile.cfg and pubtime.cfg.
     */
    public abstract String getFolder();

    // 检验文件是否存在
    public abstract boolean isFileExist();

    public abstract String getCompitableLogo();

    // 旧版本内容包的文件数
    public abstract int getOldFileNum();

    /**
     * These fields are filled from the nu and tp fields of the server record in parseFromJs.
     */
    public int bagNum = 1;
    public int bagType;
    public String banbagdesc;
    public String img = "";
    public String audio = "";
    public String ml = ""; // 课程小图标
    public String filesize;

    public int typeid = 0;
    // 是否点击
    private int ck;

    /**
     * These are cached folder statistics, persisted by Utils under type_id_filesNum and
     * type_id_filesBytes, where zero means not yet counted.
     */
    public int filesNum = 0;
    public long filesBytes = 0;
    public int type;

    public static String baseUrl1;
    /**
     * baseUrl2 is prefixed to the relative fn, ml, img and audio paths and to logo names. It is
     * static and shared, so it must be set before parsing or building logo URLs, or the text null
     * is prefixed.
     */
    public static String baseUrl2;

    /**
     * This is set only by initData. It decides whether the folder path is absolute, whether folder
     * statistics are kept and whether isFileGood checks anything.
     */
    private boolean _isSdcard;

    private static final String SOURCE_UPDATE_TIME = "SOURCE_UPDATE_TIME";
    private static final String SOURCE_DOWNLOAD_TIME = "SOURCE_DOWNLOAD_TIME";
    private final static String SOURCE_VIP_OPEN_TIME = "SOURCEVIPOPENTIME";
    private static final String TAG = "ContentVo";
    /**
     * This is 4096 bytes. A cached logo file counts as usable if it is at least this size or if
     * Utils.isImageType accepts it.
     */
    private static final int MIN_IMAGE_SIZE = 4 * 1024;

    /**
     * 旧版本内容包的文件数，按课程 id 索引
     */
    public static int[] oldGewuFileNums = new int[] {
            -1, 15, 18, 20, 18, 17, 18, 17, 17, 16, 17, 18, -1, 17, 18, 20, 17,
            18, 18, 17, 19, 18, 17, 16 };

    /**
     * A -1 entry marks an id with no legacy count. getOldFileNum returns it unchanged, so
     * isFileGood passes that bundle against any recorded count of -1 or more.
     */
    public static int[] oldTangshiFileNums = new int[] {
            -1, 57, 57, -1, 66, 57, 58, 54, 56, 55, 55, 54, 56, 58, 55, 54, 56,
            55, 58 };

    public static int[] oldGushiFileNums = new int[] {
            -1, -1, -1, -1, -1, 236, 210, 195, 201, 199, 259, 255, 342, 306,
            281, 238, 266, 318, 301, 303 };

    public static int[] oldPlayBoxNums = new int[] {
            -1,
            119,
            96
    };

    public static int[] oldXuetangFileNums = new int[] {
            -1, 57, 57, -1, 66, 57, 58, 54, 56, 55, 55, 54, 56, 58, 55, 54, 56,
            55, 58 };

    public static int[] oldHdGewuFileNums = new int[] {
            -1, -1, 19, 18, 19, 17, 19, 18, 17, 16, 18, 19, 17, 18, 18, 18, 18,
            19, 19, 20, 20, 19, 18, 17 };

    public static int[] oldHdTangshiFileNums = new int[] {
            -1, 56, 54, -1, 70, 59, 62, 57, 57, 57, 57, 53, 55, 57, 54, 56, 54,
            54, 56 };

    public static int[] oldHdGushiFileNums = new int[] {
            -1, -1, -1, -1, -1, 248, 226, 191, 210, 212, 260, 267, 357,
            318, 294, 245, 277, -1, 316, 316 };

    public static int[] oldHdPlayboxNums = new int[] {
            -1, -1, -1
    };

    public static int[] oldHdXuetangFileNums = new int[] {
            -1, 57, 57, -1, 66, 57, 58, 54, 56, 55, 55, 54, 56, 58, 55, 54, 56,
            55, 58 };

    /**
     * This maps type_id to a recorded file count that isFileGood compares against. It is static,
     * so the entries are shared by all instances.
     */
    public static HashMap<String, Integer> fileNumMap = new HashMap<String, Integer>();

    public static void clearFileCheckNum(int type, String id) {
        // This writes -1 rather than removing the key, so isFileGood returns true for this bundle
        // until another count is stored.
        fileNumMap.put(type + "_" + id, -1);
    }

    public void setPubtime(int pubtime) {
        this.pubTime = pubtime;
    }

    public void setUpdatetime(long updatetime, boolean isTemp) {
        // isTemp is passed through to BaseApplication unchanged. parseFromJs writes with false,
        // needUpdate reads with false and setDefaultSortTime reads with true.
        BaseApplication.INSTANCE.saveUpdateTime(SOURCE_UPDATE_TIME + "_" + type
                + "_" + this.getId(), updatetime, isTemp);
    }

    public long getUpdatetime(boolean isTemp) {
        return BaseApplication.INSTANCE.getUpdatetimeTime(SOURCE_UPDATE_TIME
                + "_" + type + "_" + this.getId(), isTemp);
    }

    // 优先取 pubtime.cfg 的发布时间，没有时取记录的下载时间
    public long getDowntime() {
        // A missing pubtime.cfg or an unparsable value there both give -1, so the recorded
        // download time is used instead.
        long downtime = getCfgReleaseTime();
        if (downtime == -1L) {
            downtime = BaseApplication.INSTANCE.getSourceDownLoadTime(SOURCE_DOWNLOAD_TIME + "_"
                    + type + "_" + this.getId());
        }
        Log.e("getDowntime ", "getDowntime " + downtime);
        return downtime;
    }

    public void setDowntime(long downtime) {
        BaseApplication.INSTANCE.saveDownLoadTime(SOURCE_DOWNLOAD_TIME + "_"
                + type + "_" + this.getId(), downtime);
    }

    /**
     * An update is due when the stored server update time is later than the local release or
     * download time and the bundle is present. For example, ut 200 against downtime 150 gives
     * true, but a false isFileExist always gives false.
     */
    public boolean needUpdate() {
        if (type == TYPE_BAOXIANG) {
            // 没有 checkfile.cfg 的 sd 卡老包也需要更新
            boolean oldpackage = (AnimUtil.getStrFromFile(getFolder()
                    + "/checkfile.cfg") == null) && isSdcard();
            // The oldpackage shortcut applies only to TYPE_BAOXIANG, and it still needs
            // isFileExist to be true.
            return (oldpackage || getUpdatetime(false) > getDowntime()) && isFileExist();
        }
        return getUpdatetime(false) > getDowntime() && isFileExist();
    }

    public int getIfClick() {
        return ck;
    }

    public void setIfClick(int ck) {
        this.ck = ck;
    }

    /**
     * This returns the stored VIP expiry in epoch seconds, which is -1 after setVipResLeftTime(0).
     * setDefaultSortTime treats any value above -1 as present.
     */
    public long getLocalOpenTime() {
        return BaseApplication.INSTANCE.getSourceVipOpenTime(SOURCE_VIP_OPEN_TIME
                        + "_" + type + "_" + this.getId());
    }

    // 0 表示清除，否则记录过期时刻（秒）
    private void setVipResLeftTime(long vaildTime) {
        if (vaildTime == 0L) {
            BaseApplication.INSTANCE.saveSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_"
                            + type + "_" + this.getId(), -1L);
        } else {
            // An absolute expiry is stored, made from the current epoch seconds plus vaildTime.
            // For example, now 1000 and vaildTime 60 stores 1060.
            BaseApplication.INSTANCE.saveSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_"
                            + type + "_" + this.getId(), System
                            .currentTimeMillis() / 1000 + vaildTime);
        }
    }

    // seconds 距离过期还有多少秒，可能为负数，表示已过期多久了
    public int getVipResLeftTimeSecond() {
        // The difference is cast to int only after the subtraction. For example, a stored 1060
        // read at 1100 gives -40.
        return (int) (BaseApplication.INSTANCE.getSourceVipOpenTime(SOURCE_VIP_OPEN_TIME + "_"
                + type + "_" + this.getId()) - (System.currentTimeMillis() / 1000));
    }

    public String getId() {
        return id;
    }

    public boolean isSdcard() {
        return _isSdcard;
    }

    private String remoteUrl;

    public String getFileUrl() {
        return remoteUrl;
    }

    public void setFileUrl(String url) {
        remoteUrl = url;
    }

    /**
     * The base class does nothing here. initData calls it for every type except TYPE_ZHUTI and
     * TYPE_ZHUTI_PATCH, so a subclass override runs there.
     */
    public void setFileUrlByTypeId(int bagtype) {
    }

    /**
     * This is in epoch milliseconds and is -1 until first computed. getSortWeight,
     * setDefaultSortTime, refreshLastUseTime and setLastUseTime all overwrite it.
     */
    public long sortTime = -1;

    public long getSortWeight() {
        // The persisted last-use time for this folder is reloaded on every call, and that reload
        // replaces the in-memory value.
        sortTime = BaseApplication.INSTANCE.getContentLastUseTime(getFolder());
        return sortTime;
    }

    private void getFolderDetail() {
        filesBytes = Utils.getEjpackageLonginfo(type + "_" + id + "_filesBytes");
        filesNum = Utils.getEjpackageIntinfo(type + "_" + id + "_filesNum");
    }

    private void setFolderDetail() {
        Utils.setEjpackageLonginfo(type + "_" + id + "_filesBytes", filesBytes);
        Utils.setEjpackageIntinfo(type + "_" + id + "_filesNum", filesNum);
    }

    private void clearFolderDetail() {
        filesBytes = 0;
        filesNum = 0;
        Utils.setEjpackageLonginfo(type + "_" + id + "_filesBytes", filesBytes);
        Utils.setEjpackageIntinfo(type + "_" + id + "_filesNum", filesNum);
    }

    // heavy here
    public void readFolderInfo() {
        // Only sd-card bundles keep folder statistics. With nothing cached, an existing folder is
        // walked with Utils.countFilesTotal, which is the expensive part, and the result is
        // stored. With cached statistics, an existing folder only gets a debug entry, and a
        // vanished folder has its statistics reset to zero.
        if (!_isSdcard)
            return;
        getFolderDetail();
        File file = new File(getFolder());
        boolean exsit = file.exists();

        if (filesBytes == 0 || filesNum == 0) {
            if (exsit) {
                setFolderInfo(Utils.countFilesTotal(file));
            }
        }
        else {
            if (exsit) {
                logToList();
            }
            else {
                clearFolderDetail();
            }
        }
    }

    public void clearFolderInfo() {
        clearFolderDetail();
        // This also drops the debug entry kept in AppConst.ejpInfoMap.
        AppConst.ejpInfoMap.remove(type + "_" + id);
    }

    public void setFolderInfo(long[] folderDetail) {
        // The array is expected to be {fileCount, totalBytes}, and any other shape is ignored.
        if (folderDetail == null || folderDetail.length != 2)
            return;
        // The fields are assigned before the positivity check, so a failed count changes them in
        // memory but is not persisted.
        filesNum = (int) (folderDetail[0]);
        filesBytes = folderDetail[1];
        if (filesNum <= 0 || filesBytes <= 0)
            return; // 遍历文件夹失败不要写入记录
        logToList();
        setFolderDetail();
    }

    private void logToList() {
        // This runs only when LogUtil.DEBUG is set, and it formats the size in MB to one decimal.
        // For example, 5242880 bytes becomes 5.0M. The getSortWeight call also refreshes sortTime
        // from storage.
        if (LogUtil.DEBUG) {
            Date d = new Date();
            d.setTime(getSortWeight());
            AppConst.ejpInfoMap.put(type + "_" + id, getTypeName() + ",id:" + id
                    + ",文件数:" + filesNum + ",大小:"
                    + Math.round(filesBytes / (1024f * 1024) * 10.0f) / 10.0f + "M"
                    + ",时间:" + d.toLocaleString());
        }
    }

    /**
     * Types without a case here, such as TYPE_TANGSHI and TYPE_ZHUTI, get the default label.
     */
    private String getTypeName() {
        switch (type) {
            case TYPE_GEWU:
                return "歌舞";
            case TYPE_GUSHI:
                return "去哪";
            case TYPE_BAOXIANG:
                return "宝箱";
            case TYPE_XUETANG:
                return "学堂";
        }
        return "其他";
    }

    // 设置排序权重
    public void setDefaultSortTime(boolean isTemp) {

        // This starts from the persisted last-use time, where 0 means none has been recorded.
        sortTime = BaseApplication.INSTANCE.getContentLastUseTime(getFolder());

        long curTime = System.currentTimeMillis();
        // 既不是sdcard，也没有 lastusertime
        if (!isSdcard() && sortTime == 0) {
            if (sortTime == 0)
                sortTime = curTime;
            setLastUseTime(curTime, isTemp);
        } // 本地有 vip 开启时间时，排在当前时间之前
        if (getLocalOpenTime() > -1) {
            if (sortTime == 0)
                sortTime = curTime - 1000;
            // Because setLastUseTime also assigns sortTime, sortTime equals curTime - 1000 after
            // this block whenever a local open time exists.
            setLastUseTime(curTime - 1000, isTemp);
        }
        // 取最近使用时间、更新时间、发布时间中的最大值
        long pTime = getUpdatetime(true) * 1000;
        // The update time and pubTime are in seconds and are scaled to milliseconds, and the 1000L
        // keeps the int pubTime from overflowing. For example, sortTime 5000 ms, update time 10 s
        // and pubTime 8 s give 10000, which is clamped to 9000 if curTime is 9000.
        long sTime = pubTime * 1000L;
        long tempMax = Math.max(sortTime, pTime);
        tempMax = Math.max(tempMax, sTime);
        sortTime = tempMax;
        // 不超过当前时间
        if (sortTime > curTime)
            sortTime = curTime;
        setLastUseTime(sortTime, isTemp);
    }

    /**
     * 作用：把最新使用时间设为当前时间
     */
    public void refreshLastUseTime() {
        // The value is always persisted with isTemp set to true, whatever store the caller used
        // before.
        sortTime = System.currentTimeMillis();
        BaseApplication.INSTANCE.setContentLastUseTime(getFolder(), sortTime, true);
    }

    public void setLastUseTime(long time, boolean isTemp) {
        sortTime = time;
        BaseApplication.INSTANCE.setContentLastUseTime(getFolder(), sortTime, isTemp);
    }

    public String getNetLogoUrl() {
        // A non-empty netLogoName from the server wins over the derived name.
        return baseUrl2 + (TextUtils.isEmpty(netLogoName) ? getNetLogoName() :
                netLogoName);
    }

    private String localLogoPath;

    public String getLocalLogoPath() {
        return localLogoPath;
    }

    public void setLocalLogoPath(String url) { localLogoPath = url; }

    public String getFakeLogo() {
        if (getNetLogoUrl() == null) {
            return null;
        }

        // Only the file-name part of the logo URL is kept, and AppConst.FAKE_LOGO is prefixed to
        // it.
        String logoName = Utils.getFileNameByUrlPath(getNetLogoUrl());

        return AppConst.FAKE_LOGO + logoName;
    }

    /**
     * This must run before anything that builds a key or a folder path. sd-card bundles look for a
     * cached logo under AppConst.MENU_LOGO and fall back to background/logo.png in the folder, or
     * to an empty path when neither exists. Other bundles use the folder logo directly and get a
     * default sort time written with isTemp true.
     */
    public void initData(int type, String id, boolean isSdcard) {
        this.type = type;
        this._isSdcard = isSdcard;
        this.id = id;

        if (type == TYPE_ZHUTI_PATCH)
            return;

        if (type != TYPE_ZHUTI && type != TYPE_ZHUTI_PATCH) {
            setFileUrlByTypeId(type);
        }

        if (isSdcard) { // sdcard课程需要检测logo是否存在
            String logoPath = TextUtils.isEmpty(netLogoName) ? getNetLogoName()
                    : netLogoName;
            localLogoPath = AppConst.MENU_LOGO + logoPath;

            File file = new File(localLogoPath);
            // For example, a 1 KB cached file is accepted only when Utils.isImageType returns true
            // for it, while a 5 KB file is accepted as it is.
            boolean needLoad = !(file.exists() && (file.length() >= MIN_IMAGE_SIZE || Utils
                    .isImageType(localLogoPath)));
            if (needLoad) {
                LogUtil.i("XBL_MENUINFO", "LogoLoadAsync add type:" + type
                        + ",id:" + id + ",logoName:" + logoPath);
                localLogoPath = getFolder() + File.separator + "background"
                        + File.separator + "logo.png";
                if (!new File(localLogoPath).exists()) {
                    localLogoPath = "";
                }
            }
        } else {
            localLogoPath = getFolder() + File.separator + "background"
                    + File.separator + "logo.png";
            setDefaultSortTime(true);
        }

    }

    /**
     * Reads one server bundle record. type must already be set, normally by the subclass
     * constructor, because initData is rerun with it and with isSdcard true. fn is read with
     * getString, so a record without fn throws JSONException after the id and logo name are
     * stored. The method ends with setDefaultSortTime(false), which persists the computed last-use
     * time.
     */
    public void parseFromJs(JSONObject result, boolean hasUt,
                            HashMap<String, Integer> pubTimeMap) throws JSONException {
        this.id = Utils.jsTryStr("bid", result);
        netLogoName = Utils.jsTryStr("bl", result);
        initData(type, id, true);
        LogUtil.d(TAG, "banbag:banbagid = " + this.id);
        String filename = result.getString("fn");
        this.setFileUrl(baseUrl2 + filename);
        LogUtil.d(TAG, "banbag:filename = " + filename);
        // When hasUt is true the stored update time is 0. Otherwise it is the ut field of the
        // record.
        long updatetime = hasUt ? 0 : Utils.jsTryInt("ut", result);
        this.setUpdatetime(updatetime, false);

        // This tracks the newest update time per type. Only a strictly larger value moves the
        // maximum and records this id as the last touched bundle.
        if (BaseApplication.INSTANCE.getMaxBagUpdateTime(type) < updatetime) {
            BaseApplication.INSTANCE.setMaxBagUpdateTime(type, updatetime);
            BaseApplication.INSTANCE.updateLastTouchBagIdOnNetDataOk(type, id);
        }

        LogUtil.d(TAG, "banbag:updatetime = " + updatetime);
        this.bagNum = Utils.jsTryInt("nu", result);
        this.bagType = Utils.jsTryInt("tp", result);
        // 发布时间
        this.pubTime = Utils.jsTryInt("pt", result);
        if (pubTimeMap != null && pubTimeMap.containsKey(id)) { // 取两者中较大的发布时间
            int cfgTime = pubTimeMap.get(id);
            // For example, pt 100 with a config time of 120 gives 120.
            this.pubTime = (this.pubTime > cfgTime) ? this.pubTime : cfgTime;
        }
        this.typeid = Utils.jsTryInt("typeid", result);
        this.ml = Utils.jsTryStr("ml", result);
        if (!TextUtils.isEmpty(ml)) {
            if (!ml.startsWith("http://") && !ml.startsWith("https://")) {
                ml = baseUrl2 + this.ml;
            }
            // 小图标
            String iconFileName = AppConst.MENU_INFO_DIRECTORY + "s_icon_"
                    + type + "_" + this.id + ".png";
            File iconFile = new File(iconFileName);
            String iconxtInfo = Utils.getXtimgStringinfo("S_ICON_" + type + "_"
                    + this.id);
            boolean iconSizeGood = iconFile.exists()
                    && iconFile.length() < MIN_IMAGE_SIZE
                    && !Utils.isImageType(iconFileName);
            boolean needIconDown = !ml.equalsIgnoreCase(iconxtInfo)
                    || iconSizeGood;
        }

        // opt gates the optional img, url and audio fields. When opt is absent or null, none of
        // them are read and their defaults stay.
        if (!result.isNull("opt")) {
            this.opt = Utils.jsTryInt("opt", result);

            if (!result.isNull("img")) {
                String temppath = Utils.jsTryStr("img", result);
                if (!TextUtils.isEmpty(temppath)) {
                    // A relative image path is made absolute with baseUrl2, the same way as ml and
                    // audio.
                    if (!temppath.startsWith("http://")
                            && !temppath.startsWith("https://")) {
                        this.img = baseUrl2 + temppath;
                    } else {
                        this.img = temppath;
                    }
                    String bgFileName = type + "_" + this.id + "_"
                            + this.img.substring(this.img.lastIndexOf("/") + 1);

                    File bgFile = new File(AppConst.MENU_LOGO + bgFileName);
                    boolean bgSizeUn = (bgFile.exists()
                            && Utils.getXtimgLonginfo(type + "_" + id + "_size") == bgFile.length()
                            && Utils.getXtimgLonginfo(type + "_" + id + "_tick") == bgFile.lastModified()
                            && bgFile.length() < MIN_IMAGE_SIZE && !Utils.isImageType(AppConst.MENU_LOGO + bgFileName));
                }
            }

            if (!result.isNull("url")) {
                webview_url = Utils.jsTryStr("url", result);
            }

            if (!result.isNull("audio")) {
                this.audio = Utils.jsTryStr("audio", result);
                if (!TextUtils.isEmpty(this.audio) && !this.audio.startsWith("http://")
                        && !this.audio.startsWith("https://")) {
                    this.audio = baseUrl2 + audio;
                }
                // 当配置后台url为空的时候，不做下载
                if (!TextUtils.isEmpty(audio)) {
                    File ftemp = new File(AppConst.MENU_INFO_DIRECTORY + "tg_" + type
                            + "_" + this.id
                            + ".mp3");
                    String source = Utils.getXtimgStringinfo("tg_" + type + "_"
                            + this.id
                            + "_url");
                    if (source.equals(audio) && ftemp.exists()
                            && Utils.getXtimgLonginfo("tg_" + type + "_" + this.id + "_size") == ftemp.length()) {
                        long tick = Utils.getXtimgLonginfo("tg_" + type + "_" + this.id + "_tick");
                        long lastModified = ftemp.lastModified();
                        int cmp = tick < lastModified ? -1 : (tick == lastModified ? 0 : 1);
                    }
                }
            }
        }
        // This runs after pubTime is final, because pubTime is one of the values the sort time is
        // the maximum of.
        setDefaultSortTime(false);
        return;
    }

    @Override
    public int compareTo(ContentVo vo) {
        // This sorts in descending order of sort weight. For example, weights 200 and 100 give -1,
        // so this bundle comes first.
        return (this.getSortWeight() > vo.getSortWeight()) ? -1
                : ((this.getSortWeight() == vo.getSortWeight()) ? 0 : 1);
    }

    /**
     * 检查 sd 卡课程的文件数是否达到记录的要求
     */
    public boolean isFileGood() {
        // Non-sd bundles and bundles without a fileNumMap entry pass. Otherwise the bundle passes
        // when the recorded count is -1 or when the count from checkfile.cfg, or from the legacy
        // table, does not exceed it. For example, a cfg count of 20 against a recorded 18 fails.
        // Any exception, including unboxing a null map value, is logged and treated as good.
        try {
            if (!isSdcard())
                return true;
            String indexKey = type + "_" + getId();
            if (fileNumMap.containsKey(indexKey)) {
                int realyNum = fileNumMap.get(indexKey);
                if (realyNum == -1 || getCheckFileNum() <= realyNum) {
                    return true;
                }
                return false;
            }
        } catch (Exception e) {
            LogUtil.e("XBL_CONTENTVO", "isFileGood exception:" + e.getMessage());
        }
        return true;
    }

    /**
     * 读取文件夹中 checkfile.cfg 记录的文件数，没有该文件时用旧版本的文件数
     */
    protected int getCheckFileNum() {
        // The text is expected as label:number, and the second colon-separated field is stripped
        // of line breaks and spaces before parsing. For example, count:17 followed by a newline
        // gives 17. Content without a colon or with a bad number is logged and gives 0.
        String configfile = getFolder() + "/checkfile.cfg";
        String ss = AnimUtil.getStrFromFile(configfile);
        if (ss == null)
            return getOldFileNum();
        String[] result = ss.split(":");
        int num = 0;
        try {
            num = Integer.parseInt(result[1].replace("\n", "").replace("\r",
                    "").trim());
        } catch (Exception e) {
            LogUtil.e("XBL_CONTENTVO", "checkNewGood wrong num format");
            e.printStackTrace();
        }
        return num;
    }

    /**
     * 读取 pubtime.cfg 中的发布时间，没有该文件时返回 -1
     */
    public long getCfgReleaseTime() {
        // The second colon-separated field is parsed without trimming, so it must be only digits,
        // with an optional sign. Anything else is logged and gives -1.
        String configfile = getFolder() + "/pubtime.cfg";
        String ss = AnimUtil.getStrFromFile(configfile);
        if (ss == null)
            return -1;
        String[] result = ss.split(":");
        long pubTime = -1;
        try {
            pubTime = Long.parseLong(result[1]);
        } catch (Exception e) {
            LogUtil.e("XBL_CONTENTVO", "getCfgPubTime wrong num format");
            e.printStackTrace();
        }
        return pubTime;
    }

}
