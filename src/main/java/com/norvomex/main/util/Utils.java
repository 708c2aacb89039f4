/*
 * Static helpers that the rest of the app calls directly. They cover device and app facts read
 * from Build, TelephonyManager and the package manager, several of which are also written into
 * shared Settings or AppConst fields as a side effect. They also cover screen units built on px(),
 * toasts forced onto the main thread, phone-number checks, lenient JSON readers, file, QR-code and
 * WebView-asset helpers, market, install and restart intents, a lazily created WeChat API and
 * SharedPreferences accessors. Most methods catch exceptions and return "", false, 0 or null
 * instead of throwing, and the application-level helpers need BaseApplication.INSTANCE to be set.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceResponse;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Settings;
import com.norvomex.main.killSelfService;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 通用工具：设备信息、元数据、屏幕尺寸、Toast、JSON、文件、应用安装/市场、微信、本地配置等
 */
public class Utils {

    /** 短信验证码请求签名所用的固定盐值：sign = md5(phone + SMS_SIGN_SALT) */
    public static final String SMS_SIGN_SALT = "xbldhw_sms";
    /**
     * Package name used both for the installed check and as the app id opened in the market by
     * startWxDownload.
     */
    public static final String PKG_WEIXIN = "com.tencent.mm";
    /**
     * Built on the first getWXApi call and reused afterwards.
     */
    private static IWXAPI wxApi;

    // ---------------- 设备 / 应用信息 ----------------

    public static String getAndroidId(Context context) {
        // A null context yields an empty id instead of an exception.
        if (context == null) return "";
        String id = android.provider.Settings.Secure.getString(context.getContentResolver(),
                android.provider.Settings.Secure.ANDROID_ID);
        // Secure.getString can return null, which is mapped to "".
        return id == null ? "" : id;
    }

    /** 设备 id 只计算一次并缓存在 Settings.deviceid */
    public static String getDeviceId(Context context) {
        // Computed only while the cached value is empty and a context is given; with a null
        // context the cached field is returned as it stands.
        if (TextUtils.isEmpty(Settings.deviceid) && context != null) {
            Settings.deviceid = DeviceIdUtil.getDeviceId(context);
        }
        return Settings.deviceid;
    }

    /**
     * Returns the SIM operator code from TelephonyManager; any failure, including a null context,
     * gives "".
     */
    public static String getSkid(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String op = tm == null ? null : tm.getSimOperator();
            return op == null ? "" : op;
        } catch (Exception e) {
            return "";
        }
    }

    public static boolean hasSimCard(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // Only SIM_STATE_READY counts as having a card, and the result is also stored in
            // Settings.hasSimCard.
            Settings.hasSimCard = tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
        } catch (Exception e) {
            Settings.hasSimCard = false;
        }
        return Settings.hasSimCard;
    }

    public static String getDeviceManufacturer() {
        // Each call refreshes Settings.deviceManufacturer, and getManufacturer below returns the
        // same value.
        Settings.deviceManufacturer = Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
        return Settings.deviceManufacturer;
    }

    public static String getManufacturer() {
        return getDeviceManufacturer();
    }

    public static String getDeviceBrand() {
        // Each call refreshes Settings.deviceBrand.
        Settings.deviceBrand = Build.BRAND == null ? "" : Build.BRAND;
        return Settings.deviceBrand;
    }

    public static String getDeviceModel() {
        // Each call refreshes Settings.deviceModel, and getMachineModel below returns the same
        // value.
        Settings.deviceModel = Build.MODEL == null ? "" : Build.MODEL;
        return Settings.deviceModel;
    }

    public static String getMachineModel() {
        return getDeviceModel();
    }

    public static String getDeviceOsversion() {
        // Each call refreshes Settings.osVersion with the release string.
        Settings.osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
        return Settings.osVersion;
    }

    /** "1" 平板，"0" 手机 */
    public static String isPad(Context context) {
        if (context == null) return "0";
        // The mask keeps only the size bits, so SIZE_LARGE and SIZE_XLARGE give "1", while
        // SIZE_SMALL and SIZE_NORMAL give "0".
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE ? "1" : "0";
    }

    public static String getAppVersionName(Context context) {
        if (context == null) return "";
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // On success the name is also written to AppConst.CURRENT_VERSION; on failure "" is
            // returned and the field is left unchanged.
            AppConst.CURRENT_VERSION = name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
        return AppConst.CURRENT_VERSION;
    }

    /** 读取 AndroidManifest 中 application 的 meta-data，没有时返回 "" */
    public static String getMetaValue(Context context, String key) {
        if (context == null || key == null) return "";
        try {
            // GET_META_DATA is needed, otherwise metaData stays null; toString lets numeric
            // entries come back as text, so an integer value 123 returns "123".
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            Object v = ai.metaData == null ? null : ai.metaData.get(key);
            return v == null ? "" : v.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** 隐藏的配置串：本项目不提供解码，调用方按空串处理 */
    public static String decrypt(String data, String key) {
        return "";
    }

    public static void initMMKV(Context context) {
        // The flag makes repeated calls initialise MMKV only once.
        if (!AppConst.isMMKVInit) {
            MMKV.initialize(context);
            AppConst.isMMKVInit = true;
        }
    }

    public static String getActivityOnTop(Context context) {
        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Asks for just the top task and returns its top activity class name; errors are
            // logged and "" is returned.
            List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
            if (tasks != null && !tasks.isEmpty() && tasks.get(0).topActivity != null) {
                return tasks.get(0).topActivity.getClassName();
            }
        } catch (Exception e) {
            LogUtil.e("Utils", "getActivityOnTop " + e.getMessage());
        }
        return "";
    }

    public static boolean isScreenOn(Context context) {
        // Unlike most helpers here there is no try block, so a null context throws; a missing
        // PowerManager gives false.
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm != null && pm.isInteractive();
    }

    // ---------------- 屏幕 / 尺寸 ----------------

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncation rounds positive values to the nearest pixel: 10 dp at
        // density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(Context context, float pxValue) {
        // Same rounding in reverse: 100 px at density 3.0 gives 33.33 + 0.5, truncated to 33.
        return (int) (pxValue / context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** 以 320 像素为基准的屏幕短边比例 */
    public static float getMinDensity() {
        // System resources are used so no context is needed; a 1080 x 2340 screen gives 1080 / 320
        // = 3.375.
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return Math.min(dm.widthPixels, dm.heightPixels) / 320f;
    }

    /** 界面单位：一个设计像素对应的屏幕像素数（至少为 1） */
    public static int px() {
        // The cast truncates, so 3.375 becomes 3; any short side below 640 pixels yields 1 through
        // the Math.max floor.
        return Math.max(1, (int) getMinDensity());
    }

    public static void scalParamFix(View view, int size) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        // Views without layout params yet are left untouched.
        if (lp == null) return;
        // size is in design units, so size 20 with px() = 3 gives a 60 x 60 pixel square.
        lp.width = size * px();
        lp.height = size * px();
        view.setLayoutParams(lp);
    }

    /** 刘海屏：内容延伸到刘海区域 */
    public static void setNotChView(Activity activity) {
        // layoutInDisplayCutoutMode only exists from API 28, so older devices are skipped.
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            activity.getWindow().setAttributes(lp);
        }
    }

    /** 全屏并隐藏导航栏 */
    public static void setWindowFlags(Activity activity) {
        Window window = activity.getWindow();
        // FLAG_FULLSCREEN hides the status bar, the UI flags also hide navigation, and
        // IMMERSIVE_STICKY lets a swipe show the bars briefly before they hide again.
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    // ---------------- Toast ----------------

    public static void setToast(Context context, String msg, float size) {
        // Gravity 0 keeps the system's default toast position.
        toast(context, msg, size, 0, 0, false);
    }

    public static void setToastCenter(Context context, String msg) {
        toast(context, msg, 0, Gravity.CENTER, 0, false);
    }

    public static void setToastLeft(Context context, String msg, int size, int x) {
        toast(context, msg, size, Gravity.LEFT | Gravity.CENTER_VERTICAL, x, false);
    }

    public static void setToastTranslate(Context context, String msg, int size) {
        toast(context, msg, size, 0, 0, true);
    }

    public static void showToast(String msg) {
        // Uses the application object, so it shows nothing while INSTANCE is null.
        toast(BaseApplication.INSTANCE, msg, 0, 0, 0, false);
    }

    /** size 以 px() 为单位，0 为默认字号；不在主线程时转到主线程显示 */
    private static void toast(final Context context, final String msg, final float size, final int gravity,
                              final int x, final boolean translucent) {
        // A null message is dropped silently rather than shown as empty.
        if (context == null || msg == null) return;
        // Toasts must be created on a looper thread, so calls from other threads repost themselves
        // with the same arguments and the repeated call then runs on the main thread.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    toast(context, msg, size, gravity, x, translucent);
                }
            });
            return;
        }
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        // getView can return null on newer Android versions, in which case size and translucency
        // are skipped.
        View v = toast.getView();
        if (v != null) {
            TextView tv = v.findViewById(android.R.id.message);
            // size is in px() units: 14 with px() = 3 sets a 42 px text size; size 0 keeps the
            // default.
            if (tv != null && size > 0) tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * px());
            // Alpha 128 of 255 makes the background about half transparent.
            if (translucent && v.getBackground() != null) v.getBackground().setAlpha(128);
        }
        // x is the horizontal offset and the vertical offset is always 0.
        if (gravity != 0) toast.setGravity(gravity, x, 0);
        toast.show();
    }

    // ---------------- 号码校验 ----------------

    /** 中国大陆 11 位手机号 */
    public static boolean isMoblieNum(String phone) {
        // The pattern requires 11 digits starting with 1 whose second digit is 3 to 9:
        // "13800138000" passes and "12800138000" fails.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /** 0 正确，1 为空，2 不是手机号，3 含有非数字字符 */
    public static int isPhoneNumber(String phone) {
        // Spaces are removed first, so "138 0013 8000" is checked as 13800138000; then empty gives
        // 1, any non-digit such as a leading '+' gives 3, and a wrong length or prefix gives 2.
        String p = phone == null ? "" : phone.replace(" ", "");
        if (p.isEmpty()) return 1;
        if (!p.matches("\\d+")) return 3;
        return isMoblieNum(p) ? 0 : 2;
    }

    /** 获取短信验证码请求的签名（sign 字段） */
    public static String getPhoneEncode(String phone) {
        // A null phone is concatenated as the text "null" before hashing.
        return MD5.md5(phone + SMS_SIGN_SALT);
    }

    public static CharSequence getAge(String birthday) {
        try {
            Calendar b = Calendar.getInstance();
            // The text must be yyyy-MM-dd; a null or unparsable value ends in the catch and gives
            // "0岁".
            b.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(birthday));
            Calendar now = Calendar.getInstance();
            // One month is removed while the day of month is not yet reached: born on the 20th,
            // checked on the 10th of the same month a year later gives 12 + 0 - 1 = 11.
            int months = (now.get(Calendar.YEAR) - b.get(Calendar.YEAR)) * 12
                    + now.get(Calendar.MONTH) - b.get(Calendar.MONTH)
                    - (now.get(Calendar.DAY_OF_MONTH) < b.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
            // Birthdays in the future clamp to 0, which shows as "0个月".
            months = Math.max(months, 0);
            // From 12 months whole years are shown, so 30 months gives "2岁".
            return months >= 12 ? (months / 12) + "岁" : months + "个月";
        } catch (Exception e) {
            return "0岁";
        }
    }

    // ---------------- JSON ----------------

    public static String jsTryStr(String key, JSONObject json) {
        // isNull covers both a missing key and an explicit JSON null; without it optString would
        // give the text "null" for the latter.
        return json == null || json.isNull(key) ? "" : json.optString(key, "");
    }

    public static int jsTryInt(String key, JSONObject json) {
        return jsTryInt(key, json, 0);
    }

    public static int jsTryInt(String key, JSONObject json, int def) {
        // optInt also converts numeric strings, so "5" gives 5, while a non-numeric value gives
        // def.
        return json == null ? def : json.optInt(key, def);
    }

    public static long jsTryLong(String key, JSONObject json) {
        // Same coercion as jsTryInt, with 0 as the fallback.
        return json == null ? 0 : json.optLong(key, 0);
    }

    public static JSONObject jsTryJSONObject(String key, JSONObject json) {
        JSONObject o = json == null ? null : json.optJSONObject(key);
        // Never returns null; when the key is missing or not an object, a new empty object is
        // returned that is not attached to json.
        return o == null ? new JSONObject() : o;
    }

    // ---------------- 文件 ----------------

    public static boolean hasSdcard() {
        // Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isFileExist(String path) {
        return path != null && new File(path).exists();
    }

    /** {文件数, 总字节数}，递归统计 */
    public static long[] countFilesTotal(File file) {
        // Index 0 holds the file count and index 1 the total bytes; directories themselves are not
        // counted, and a missing path gives {0, 0}.
        long[] total = {0, 0};
        if (file == null || !file.exists()) return total;
        if (file.isFile()) {
            total[0] = 1;
            total[1] = file.length();
            return total;
        }
        // listFiles returns null for unreadable directories, which are then treated as empty.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                long[] sub = countFilesTotal(child);
                total[0] += sub[0];
                total[1] += sub[1];
            }
        }
        return total;
    }

    public static long[] countFilesTotal(String path) {
        return countFilesTotal(path == null ? null : new File(path));
    }

    public static String getFileNameByUrlPath(String url) {
        if (url == null) return "";
        // Query and fragment are cut off before taking the part after the last '/':
        // "/a/b/pic.png?x=1#top" gives "pic.png", and a path ending in '/' gives "".
        String s = url.split("[?#]")[0];
        return s.substring(s.lastIndexOf('/') + 1);
    }

    /** 按文件头判断是否为完整的图片（png/jpg/gif/bmp/webp） */
    public static boolean isImageType(String path) {
        // Reads the first 12 bytes; a shorter read or any open or read failure returns false.
        byte[] h = new byte[12];
        try (FileInputStream in = new FileInputStream(path)) {
            if (in.read(h) < 12) return false;
        } catch (Exception e) {
            return false;
        }
        // ISO-8859-1 maps each byte to the char of the same value, so the byte signatures can be
        // compared as strings; only the leading bytes are compared.
        String s = new String(h, java.nio.charset.StandardCharsets.ISO_8859_1);
        return s.startsWith("\u0089PNG") || s.startsWith("\u00ff\u00d8\u00ff") || s.startsWith("GIF8")
                || s.startsWith("BM") || (s.startsWith("RIFF") && s.startsWith("WEBP", 8));
    }

    public static void deleteAllFiles(File file) {
        if (file == null || !file.exists()) return;
        // Children are deleted first because File.delete fails on a non-empty directory; for a
        // plain file listFiles is null and it is deleted directly, and delete results are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteAllFiles(child);
        }
        file.delete();
    }

    public static void clear(File file) {
        // Also removes the given directory itself, not just its contents.
        deleteAllFiles(file);
    }

    /** 把图片存为 USER_FILES_FOLDER 下的 name.png，返回路径（失败为 ""） */
    public static String putImagePathToLocal(Drawable drawable, String name) {
        try {
            Bitmap bmp;
            // A bitmap drawable is saved as is; other drawables are drawn onto a new canvas, and
            // an intrinsic size of -1 is clamped to 1 so createBitmap does not fail.
            if (drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null) {
                bmp = ((BitmapDrawable) drawable).getBitmap();
            } else {
                bmp = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                        Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
                drawable.setBounds(0, 0, bmp.getWidth(), bmp.getHeight());
                drawable.draw(new Canvas(bmp));
            }
            // Falls back to filesDir/userfiles/ when AppConst.USER_FILES_FOLDER is null; an
            // existing file with the same name is overwritten.
            File dir = new File(AppConst.USER_FILES_FOLDER != null ? AppConst.USER_FILES_FOLDER
                    : BaseApplication.INSTANCE.getFilesDir() + "/userfiles/");
            dir.mkdirs();
            File file = new File(dir, name + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("Utils", "putImagePathToLocal " + e.getMessage());
            return "";
        }
    }

    /** 生成内容的二维码图片，返回图片路径（失败为 null） */
    public static String createErWeiMaImage(String content) {
        try {
            // The image is 400 x 400 pixels with a one-module quiet zone, and UTF-8 lets non-ASCII
            // content be encoded.
            int size = 400;
            Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
            hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            hints.put(EncodeHintType.MARGIN, 1);
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            int[] pixels = new int[size * size];
            for (int y = 0; y < size; y++) {
                for (int x = 0; x < size; x++) {
                    // The pixel array is row-major, index y * size + x, with set modules black and
                    // the rest white.
                    pixels[y * size + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            Bitmap bmp = Bitmap.createBitmap(pixels, size, size, Bitmap.Config.ARGB_8888);
            File dir = new File(BaseApplication.INSTANCE.getCacheDir(), "erweima");
            dir.mkdirs();
            // Naming by the MD5 of the content means the same content reuses and overwrites one
            // file; unlike putImagePathToLocal, failures return null rather than "".
            File file = new File(dir, MD5.md5(content) + ".png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            LogUtil.e("Utils", "createErWeiMaImage " + e.getMessage());
            return null;
        }
    }

    /** WebView 请求：android_asset 下的文件从 assets 读取；无网络（或 offline）时网页请求给出无网络页 */
    public static WebResourceResponse getWebResponse(Context context, String url, boolean offline) {
        String prefix = "file:///android_asset/";
        // Asset URLs are served from the APK's assets with the prefix removed.
        String name = url.startsWith(prefix) ? url.substring(prefix.length()) : null;
        // http and https requests are redirected to the no-network asset page when offline is set
        // or CheckNet reports 0; this assumes AppConst.nonetworkUrl starts with the asset prefix,
        // since only that prefix length is cut off.
        if (name == null && url.startsWith("http") && (offline || CheckNet.checkNet(context) == 0)) {
            name = AppConst.nonetworkUrl.substring(prefix.length());
        }
        // null tells the WebView to load the request itself.
        if (name == null) return null;
        try {
            // The MIME type is guessed from the file name, with text/html as the fallback; the
            // encoding is always UTF-8, and a missing asset gives null.
            String mime = URLConnection.guessContentTypeFromName(name);
            return new WebResourceResponse(mime == null ? "text/html" : mime, "UTF-8", context.getAssets().open(name));
        } catch (Exception e) {
            return null;
        }
    }

    // ---------------- 应用 / 市场 / 浏览器 ----------------

    public static boolean isAppInstalled(Context context, String pkg) {
        if (context == null || TextUtils.isEmpty(pkg)) return false;
        try {
            // The package name is trimmed first; only NameNotFoundException is turned into false.
            context.getPackageManager().getPackageInfo(pkg.trim(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 已安装的应用市场包名 */
    public static ArrayList<String> queryInstalledMarketPkgs(Context context) {
        ArrayList<String> pkgs = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_APP_MARKET);
        for (ResolveInfo info : context.getPackageManager().queryIntentActivities(intent, 0)) {
            String pkg = info.activityInfo.packageName;
            // One package can expose several market activities, so duplicates are skipped and each
            // package appears once in first-seen order.
            if (!pkgs.contains(pkg)) pkgs.add(pkg);
        }
        return pkgs;
    }

    /** 打开应用市场的详情页，marketPkg 为空时由系统选择市场 */
    public static boolean launchAppDetail(String appPkg, String marketPkg, Context context) {
        try {
            // NEW_TASK allows starting from a non-activity context; if no market handles the
            // intent, the exception is logged and false is returned.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
            if (!TextUtils.isEmpty(marketPkg)) intent.setPackage(marketPkg);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            LogUtil.e("Utils", "launchAppDetail " + e.getMessage());
            return false;
        }
    }

    public static void jumpToBrowser(Context context, String url) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("Utils", "jumpToBrowser " + e.getMessage());
        }
    }

    public static void startInstallApp(Context context, File file) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri = Build.VERSION.SDK_INT >= 24
                    ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", file)
                    : Uri.fromFile(file);
            // Grants the installer read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.e("Utils", "startInstallApp " + e.getMessage());
        }
    }

    /** 通过 killSelfService 延时重新启动本应用，然后结束本进程 */
    public static void restart(Context context) {
        Intent intent = new Intent(context, killSelfService.class);
        // The service receives the package name and a delay of 2000 ms as extras.
        intent.putExtra("PackageName", context.getPackageName());
        intent.putExtra("Delayed", 2000L);
        context.startService(intent);
        if (context instanceof Activity) ((Activity) context).finish();
        // finish() runs only when the context is an Activity; killProcess then ends this process,
        // so nothing after it runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    // ---------------- 微信 ----------------

    public static IWXAPI getWXApi() {
        if (wxApi == null) {
            // The app id comes from the WEIXIN_APPID manifest meta-data, and the API is registered
            // with it once, on creation.
            String appId = getMetaValue(BaseApplication.INSTANCE, "WEIXIN_APPID");
            wxApi = WXAPIFactory.createWXAPI(BaseApplication.INSTANCE, appId, true);
            wxApi.registerApp(appId);
        }
        return wxApi;
    }

    public static boolean isWeixinInstalled() {
        return isAppInstalled(BaseApplication.INSTANCE, PKG_WEIXIN);
    }

    public static boolean isWXAppSupportPay() {
        // The SDK's Build is fully qualified because android.os.Build is already imported.
        return getWXApi().getWXAppSupportAPI() >= com.tencent.mm.opensdk.constants.Build.PAY_SUPPORTED_SDK_INT;
    }

    public static void startWxDownload(Context context) {
        // An empty market package lets the system pick the market app.
        launchAppDetail(PKG_WEIXIN, "", context);
    }

    // ---------------- 本地配置 ----------------

    private static SharedPreferences prefs(String name) {
        // Each name maps to its own private preferences file.
        return BaseApplication.INSTANCE.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * The default preferences file is the one shared with PreferenceManager users.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(BaseApplication.INSTANCE);
    }

    public static boolean isSingleRepeat() {
        // Returns false while the key has never been written.
        return prefs().getBoolean(AppConst.CONFIG_IS_SINGLE_REPEAT, false);
    }

    public static void setSingleRepeat(boolean repeat) {
        // apply updates memory at once and writes to disk in the background.
        prefs().edit().putBoolean(AppConst.CONFIG_IS_SINGLE_REPEAT, repeat).apply();
    }

    public static boolean isAutoLock() {
        return prefs().getBoolean(AppConst.CONFIG_IS_AUTO_LOCK, false);
    }

    public static String getXtimgStringinfo(String key) {
        // The Xtimg readers return "" or 0 for missing keys.
        return prefs(AppConst.CONFIG_XTIMG_INFO).getString(key, "");
    }

    public static long getXtimgLonginfo(String key) {
        return prefs(AppConst.CONFIG_XTIMG_INFO).getLong(key, 0);
    }

    public static long getEjpackageLonginfo(String key) {
        // Values must be read with the same type they were written with, because SharedPreferences
        // throws ClassCastException when an int key is read as long.
        return prefs(AppConst.CONFIG_EJPACKAGE_INFO).getLong(key, 0);
    }

    public static int getEjpackageIntinfo(String key) {
        return prefs(AppConst.CONFIG_EJPACKAGE_INFO).getInt(key, 0);
    }

    public static void setEjpackageLonginfo(String key, long value) {
        prefs(AppConst.CONFIG_EJPACKAGE_INFO).edit().putLong(key, value).apply();
    }

    public static void setEjpackageIntinfo(String key, int value) {
        prefs(AppConst.CONFIG_EJPACKAGE_INFO).edit().putInt(key, value).apply();
    }
}
