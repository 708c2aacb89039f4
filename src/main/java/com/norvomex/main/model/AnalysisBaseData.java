/*
 * Holds one shared record of device and user attributes that toJsonString turns into JSON.
 * getInstance creates the record with double-checked locking and then, whenever
 * BaseApplication.INSTANCE is set, refreshes it in place. Model, OS version, resolution and
 * storage capacity are filled only while they are still empty or zero, and the carrier is looked
 * up once per process. Channel, VIP flag, age and network type are read again on every call.
 * Callers holding the returned object therefore see later refreshes.
 */
package com.norvomex.main.model;

import android.content.Context;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.Utils;

import java.lang.reflect.Method;

public class AnalysisBaseData {
    /**
     * Stays -1 until the carrier has been looked up, so getSimOperator runs at most once per
     * process, even when it returned 0.
     */
    private static int _mno = -1;
    public int vipflag = 0;
    public String model = "";
    public String os = "";
    public String res = "";
    public String ch = "";
    public int mno = 0; //1=移动，2=电信，3=联通
    public int net = 0;
    public int cap = 0;
    public String sex = "boy";
    public int age = 0;

    /**
     * Static, like _mno and INSTANCE, so Gson leaves it out of the JSON by default.
     */
    private static Gson mGson;

    private static volatile AnalysisBaseData INSTANCE;

    private AnalysisBaseData() {
    }

    public static AnalysisBaseData getInstance() {
        if (INSTANCE == null) {
            synchronized (AnalysisBaseData.class) {
                if (INSTANCE == null) {
                    INSTANCE = new AnalysisBaseData();
                }
            }
        }

        BaseApplication application = BaseApplication.INSTANCE;
        if (application != null) {
            if (TextUtils.isEmpty(INSTANCE.model)) {
                INSTANCE.model = Utils.getDeviceModel();
            }
            if (TextUtils.isEmpty(INSTANCE.os)) {
                INSTANCE.os = Utils.getDeviceOsversion();
            }
            // Resolution is recorded only once both screen sizes are known, e.g. 1080 and 1920
            // give "1080*1920".
            if (TextUtils.isEmpty(INSTANCE.res) && AppConst.SCREEN_WIDTH != 0 && AppConst.SCREEN_HEIGHT != 0){
                INSTANCE.res = AppConst.SCREEN_WIDTH + "*" + AppConst.SCREEN_HEIGHT;
            }
            INSTANCE.ch = Utils.getMetaValue(application, "BaiduMobAd_CHANNEL");
            INSTANCE.vipflag = application.isVip() ? 1 : 0;
            INSTANCE.age = application.getBabyAge();
            if (INSTANCE.cap == 0) {
                INSTANCE.cap = readStorageSize(application);
            }
            if (_mno == -1) {
                INSTANCE.mno = getSimOperator(application);
                _mno = INSTANCE.mno;
            }
            int net = CheckNet.checkNet(application);
            // CheckNet codes 1 and 2 pass through unchanged; every other code becomes 0.
            INSTANCE.net = (net == 1) ? 1 : ((net == 2) ? 2 : 0);
        }
        return INSTANCE;
    }

    public String toJsonString() {
        if (mGson == null) {
            mGson = new GsonBuilder().disableHtmlEscaping().create();
        }
        return mGson.toJson(this);
    }

    private static int getSimOperator(BaseApplication application) {
        try {
            String operate;

            TelephonyManager manager;
            manager = (TelephonyManager) application.getSystemService(Context.TELEPHONY_SERVICE);
            operate = manager.getSimOperator();
            if (operate != null) {
                // Maps the MCC+MNC string to the mno codes noted on the field: 46000, 46002 and
                // 46007 give 1, 46003 gives 2, 46001 gives 3, and any other value, null or
                // exception gives 0.
                if (operate.equals("46000") || operate.equals("46002") || operate.equals("46007")) {
                    return 1;
                } else if (operate.equals("46001")) {
                    return 3;
                } else if (operate.equals("46003")) {
                    return 2;
                }
            }
        } catch (Exception e) {
            return 0;
        }
        return 0;
    }

    private static int readStorageSize(BaseApplication application) {
        StorageManager storageManager = (StorageManager) application.getSystemService(Context.STORAGE_SERVICE);
        try {
            // getVolumePaths is reached by reflection; any failure, including a bad cast or StatFs
            // error, is printed and returns 0, which leaves cap at 0 so the next getInstance tries
            // again.
            Method getVolumePaths = StorageManager.class.getMethod("getVolumePaths");
            getVolumePaths.setAccessible(true);
            Object invoke = getVolumePaths.invoke(storageManager);
            if (((String[]) invoke).length > 0) {
                String path = ((String[]) invoke)[0];
                StatFs stat = new StatFs(path);
                long blockCount = stat.getBlockCount();
                long blockSize = stat.getBlockSize();

                // Total size of the first volume in GiB, rounded up: 30,000,000 blocks of 4096
                // bytes is about 114.4 GiB, which gives 115.
                return (int) Math.ceil(blockCount * blockSize / 1073741824f);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

}
