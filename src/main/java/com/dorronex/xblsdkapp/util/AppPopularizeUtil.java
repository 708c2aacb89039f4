/*
 * Offers an app or file to the user through whichever route fits the device: open the app if it is
 * installed, jump to an app-store page, load a URL in a WebView, or download an APK and start its
 * install. The getRemoteFileinfo overloads decide between installing an APK that is already on
 * disk, downloading at once on network type 2, and asking first through popDownloadDialog. Each
 * download goes through queueDownload into the shared downUrlList. startApkLoad runs one download
 * at a time on a worker thread, and its closeInnner starts the next entry in the list.
 * currentProgress holds the running download's percentage for readers outside the download thread.
 */
package com.dorronex.xblsdkapp.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.util.CheckNet;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppPopularizeUtil {
	/**
	 * Blocks a second download dialog from stacking over an open one; only the right, left and
	 * close clicks reset it, and onDismissDialog leaves it unchanged.
	 */
	public static boolean dialogShowing = false;
	/**
	 * Percent of the running download, capped at 99 while bytes arrive and set back to 0 by
	 * closeInnner and on failure; queueDownload treats 0 as "no download running".
	 */
	private static int currentProgress = 0;
	/**
	 * Queued download URLs in start order; entry 0 is the running download, and access goes
	 * through the class lock (the synchronized methods and the block in closeInnner).
	 */
	private static List<RemoteFile> downUrlList = null;

	/**
	 * Queue entry pairing a URL with the byte count that is passed to startApkLoad when
	 * closeInnner promotes it.
	 */
	static class RemoteFile{
		public String remoteUrl;
		public  int totalBytes;
		public RemoteFile(String remote, int totalBytes){
			super();
			this.remoteUrl = remote;
			this.totalBytes = totalBytes;
		}

		/**
		 * Equality uses remoteUrl alone, so a lookup object built with totalBytes 0 (as in
		 * closeInnner and openApkbrowser) still matches the queued entry for the same URL.
		 */
		@Override
		public boolean equals(Object o) {
			if(o instanceof RemoteFile) {
				RemoteFile remoteFile = (RemoteFile) o;
				if (remoteFile != null) {
					return remoteUrl.equals(remoteFile.remoteUrl);
				}
			}
			return false;
		}
	}

	public static int getCurrentProgress(){
		return currentProgress;
	}

	public static void resetCurrentProgress() {
		currentProgress = 0;
	}

	/**
	 * Empties the queue without stopping the running task; after this, closeInnner finds no next
	 * entry to start.
	 */
	public static synchronized void cleanDownList(){
		if(downUrlList != null && downUrlList.size() > 0) {
			downUrlList.clear();
		}
	}

	/**
	 * Queues url once; the download starts here only when nothing else is queued or running,
	 * otherwise closeInnner starts it after the one before.
	 */
	private static synchronized void queueDownload(Activity cxt, String url, boolean isfromad, int totalBytes, int startBytes) {
		if(downUrlList == null){
			downUrlList = new ArrayList<RemoteFile>();
		}
		// Because equality is by URL only, queueing the same URL twice adds nothing and starts
		// nothing.
		boolean queued = downUrlList.contains(new RemoteFile(url, totalBytes));
		if(!queued) downUrlList.add(new RemoteFile(url, totalBytes));
		// Starts only when this URL is new, no progress is recorded and it is the only entry.
		// Example: A is running and B arrives, giving [A, B]; B waits until A's closeInnner
		// removes A and starts B.
		if(!queued && currentProgress == 0 && downUrlList.size() == 1) {
			startApkLoad(cxt, url, isfromad, startBytes);
		}
	}

	/**
	 * Asks before downloading when not on network type 2; confirming queues the download and, if
	 * needfinish is set, finishes the activity.
	 */
	private static void  popDownloadDialog(final Activity cxt, final String url,final String fileName, final String fileSize, final int totalBytes,
										  final boolean isfromad, final boolean needfinish){
		if(dialogShowing) return;
		dialogShowing = true;
		DialogFactory.showDownloadfileDialog(cxt, new DialogAdapter(){
			@Override
			public void onRightClick() {
				dialogShowing = false;
				// totalBytes is passed as the startBytes hint as well, so the task uses it as the
				// expected length and skips reading Content-Length.
				queueDownload(cxt, url, isfromad, totalBytes, totalBytes);
				MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "apk_local_download");
				if(needfinish) cxt.finish();
			}

			@Override
			public void onLeftClick() {
				dialogShowing = false;
			}

			@Override
			public void onCloseClick() {
				dialogShowing = false;
			}

			@Override
			public void onDismissDialog() {
			}
		}
				.putParameter("closeEnabled", true)
				.putParameter("rightColor",  Color.parseColor("#e33e0e"))
				.putParameter("leftCommand","取消")
				.putParameter("rightCommand", "本地下载")
				.putParameter("isLandscape", PopularizeConst.isLandscapeScreen)
				.putParameter("prompt","文件名:"+fileName+"\n保存路径:内部存储/Downloads"+"\n大小:"+fileSize));
	}

	/**
	 * The analytics event at the end is sent on every path except the early return for an old
	 * system version.
	 */
	public static void openYdsbrowser(final Activity cxt, final WebView view, String url){
		// 先判断版本 版本低不够不让运行
		if(Build.VERSION.SDK_INT < 14){
			DialogFactory.showSimplePromptDialog(cxt, new DialogAdapter().putParameter("closeEnabled",true)
					.putParameter("hideOneButton", true)
					.putParameter("leftCommand", "确定")
					.putParameter("prompt", "当前手机系统版本太低，不支持云朵树应用"));
			MobclickAgent.onEvent(cxt, "appinstallbypc", "yds_unsupport_run");
			return;
		}

		// 先判断是否安装云朵树
		final String ydspkg = "com.dorronex.cloudtree";
		if(BaseUtil.isAppInstalled(cxt,ydspkg)){
			DialogFactory.showSimplePromptDialog(cxt, new DialogAdapter(){
				@Override
				public void onRightClick() {
					BaseUtil.startAppWithPackageName(cxt, ydspkg);
				}
			}
					.putParameter("leftCommand", "取消")
					.putParameter("rightCommand", "打开云朵树")
					.putParameter("closeEnabled", true)
					.putParameter("prompt", "云朵树已安装,是否前往云朵树?"));
		}else{
			// 再判断是否是apk
			if(url.contains(".apk")){
				// Probes the remote size on a background thread, then decides on the UI thread
				// between installing the local copy, downloading, or asking.
				getRemoteFileinfo(cxt, url, ".apk", false, false);
			}else{ // 直接打开
				view.loadUrl(url);
			}
		}
		// Sent whether the app was found, a download was considered, or the URL was loaded.
		MobclickAgent.onEvent(cxt, "appinstallbypc", "xt_openbrowser");
	}

	/**
	 * Variant for a caller that already knows the size; nothing is fetched from the network, and
	 * the whole decision runs on the UI thread.
	 */
	public static void getRemoteFileinfo(final Activity cxt, final String fileloadUrl,
										 final String format, final int fileSizeInbytes, final boolean isfromad, final boolean needfinish){
		cxt.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				String fileName = BaseUtil.resolveRemoteFilename(fileloadUrl, format); // 去除格式
				// Bytes to megabytes rounded to two decimals. Example: 3,000,000 / 1048576 =
				// 2.861, times 100 rounds to 286, giving "2.86M".
				final String fileSize = (Math.round(fileSizeInbytes / 1048576F * 100) / 100F) + "M";

				// 先判断当前目录需不需要下载
				String filename = BaseUtil.resolveRemoteFilename(fileloadUrl, ".apk");
				boolean exitApk = false;
				File apkFile = null;

				// An empty resolved name leaves exitApk false, so the flow falls through to a
				// download.
				if(!TextUtils.isEmpty(filename)){
					apkFile = new File(PopularizeConst.SD_DOWNLOAD_PATH + filename);
					// A file already on disk is installed only if its length equals the expected
					// size exactly; a partial or different file leads to a new download.
					if(apkFile.exists() && fileSizeInbytes == apkFile.length()){ // 存在并且文件大小相等 直接安装不下载
						exitApk = true;
					}else{  // 不存在直接下载
						exitApk = false;
					}
				}
				if(exitApk){ // 下载过 直接安装
					BaseUtil.startAppInstall(cxt, PopularizeConst.SD_DOWNLOAD_PATH+filename);
					MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "apk_exist_install");

					if(needfinish) cxt.finish();
				}else {
					// Type 2 is the case that downloads without asking; any other value shows the
					// confirmation dialog.
					int netType = CheckNet.checkNet(cxt);
					if(netType == 2){
						queueDownload(cxt, fileloadUrl, isfromad, fileSizeInbytes, fileSizeInbytes);
						MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "apk_wifi_download");
						if(needfinish) cxt.finish();
					}else{
						// Activity.isDestroyed only exists from API 17, so the short-circuit
						// avoids calling it on older systems while still skipping a dialog on a
						// destroyed activity.
						if (Build.VERSION.SDK_INT < 17 || !cxt.isDestroyed()) {
							popDownloadDialog(cxt, fileloadUrl, fileName, fileSize, fileSizeInbytes, isfromad, needfinish);
						}
					}
				}
			}
		});
	}

	/**
	 * Variant that first reads the remote size with its own GET request on a new thread, then
	 * continues on the UI thread the same way as the sized overload.
	 */
	public static void getRemoteFileinfo(final Activity cxt, final String fileloadUrl, final String format, final boolean isfromad, final boolean needfinish){
		new Thread(new Runnable() {
			@Override
			public void run() {
				try{
					// ==================获取远程文件大小 =====================
					int filesize = 0;
					URL url = new URL(fileloadUrl);
					Log.i("Async", " doInBackground url========" + url);
					HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
					httpURLConnection.setAllowUserInteraction(true);
					// Asking for the identity encoding keeps Content-Length equal to the raw file
					// size instead of a compressed size.
					httpURLConnection.setRequestProperty("Accept-Encoding", "identity");
					httpURLConnection.setRequestProperty("User-Agent", "\u00a0Mozilla/5.0\u00a0(Windows\u00a0NT\u00a06.1;\u00a0WOW64)\u00a0AppleWebKit/537.36\u00a0(KHTML,\u00a0like\u00a0Gecko)\u00a0Chrome/37.0.2062.120\u00a0Safari/537.36");
					httpURLConnection.setRequestMethod("GET");
					httpURLConnection.setDoInput(true); // 可以进行输入
					// Forces the request to run, so an unreachable host throws here and ends in
					// the failure toast below.
					httpURLConnection.getResponseCode(); // 连接失败时抛出异常
					filesize = httpURLConnection.getContentLength();
					httpURLConnection.disconnect();
					// Also covers getContentLength returning -1 when the length is unknown; such
					// URLs are dropped without any message.
					if(filesize < 100000) { // 小于100000字节的取消操作
						return;
					}
					// =============== 获取文件名称 ==============================
					final int remoteSize = filesize;
					final String fileName = BaseUtil.resolveRemoteFilename(fileloadUrl, format); // 去除格式
					final String fileSize = (Math.round(remoteSize / 1048576F * 100) / 100F) + "M";

					// =============== UI线程 =================
					cxt.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// 先判断当前目录需不需要下载
							String filename = BaseUtil.resolveRemoteFilename(fileloadUrl, ".apk");
							boolean exitApk = false;
							File apkFile = null;

							if(!TextUtils.isEmpty(filename)){
								apkFile = new File(PopularizeConst.SD_DOWNLOAD_PATH + filename);
								if(apkFile.exists() && remoteSize == apkFile.length()){ // 存在并且文件大小相等 直接安装不下载
									exitApk = true;
								}else{  // 不存在直接下载
									exitApk = false;
								}
							}
							if(exitApk){ // 下载过 直接安装
								BaseUtil.startAppInstall(cxt, PopularizeConst.SD_DOWNLOAD_PATH+filename);
								MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "apk_exist_install");

								if(needfinish) cxt.finish();
							}else {
								int netType = CheckNet.checkNet(cxt);
								if(netType == 2){ // wifi 状态下
									// startBytes 0 makes the download task read Content-Length
									// again from its own connection, while remoteSize stays with
									// the queued entry.
									queueDownload(cxt, fileloadUrl, isfromad, remoteSize, 0);
									MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "apk_wifi_download");

									if(needfinish) cxt.finish();
								}else{ // 手机状态下提示 是否要下载
									if (Build.VERSION.SDK_INT < 17 || !cxt.isDestroyed()) {
										popDownloadDialog(cxt, fileloadUrl, fileName, fileSize, remoteSize, isfromad, needfinish);
									}
								}
							}
						}
					});
				}catch (Exception e){
					e.printStackTrace();
					// Any error during the probe, including a bad URL, ends in a toast on the UI
					// thread.
					cxt.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(cxt, "下载失败,请检查网络!", Toast.LENGTH_LONG).show();
						}
					});
				}
			}
		}).start();
	}

	/**
	 * 判断oppo应用商店
	 */
	public static boolean  judgeDownByHeytapmarket(Activity activity, final String recommendTag,
			 boolean preloadRequestResult){
		// Same as judgeDownBymarket but tries only the PKG_HEYTAP store, and only for the
		// manufacturer "oppo"; true means the store's detail page was launched.
		boolean result = false;
		if(!TextUtils.isEmpty(BaseUtil.getDeviceManufacturer())) {
			String deviceType = BaseUtil.getDeviceManufacturer();
			String targetpkg = "";
			if ("oppo".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_HEYTAP)) { //oppo应用商店
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_HEYTAP);
				targetpkg = "oppo";
			} 
			if(result){
				Map<String, String> map = new HashMap<String, String>();
				map.put("market", targetpkg);
				MobclickAgent.onEvent(activity, preloadRequestResult ? "appinstallby_Oppo_preload": "appinstallbypc", "down_by_market");
			}
		}
		return result;
	}
	
	
	private static final String PKG_HEYTAP = "com.heytap.market"; //oppo的应用商店
	private static final String PKG_OPPO = "com.oppo.market";
	private static final String PKG_XIAOMI = "com.xiaomi.market"; 	//小米应用商店
	private static final String PKG_SAMSUNG = "com.sec.android.app.samsungapps"; 	//三星应用商店
	private static final String PKG_VIVO="com.bbk.appstore";  	//vivo应用市场
	private static final String PKG_YINGYONGBAO = "com.tencent.android.qqdownloader";  // 应用宝市场
	private static final String PKG_HUAWEI = "com.huawei.appmarket";  // 华为应用市场
	private static final String PKG_QIHOO360 = "com.qihoo.secstore";  // 360应用商店
	private static final String PKG_MEIZU = "com.meizu.mstore";  // 魅族应用商店
	private static final String PKG_WANDOUJIA = "com.wandoujia.phoenix2";  // 豌豆荚应用商店
	
	
	/**
	 * 判断所有应用市场
	 */
	public static boolean  judgeDownBymarket(Activity activity, final String recommendTag, boolean preloadRequestResult){
		// Tries manufacturer-matched stores first, each only if that store package is installed,
		// then falls back to general stores in a fixed order regardless of manufacturer. It
		// returns false when the manufacturer is empty, no store matches, or the launch fails, and
		// the event is sent only on success.
		boolean result = false;
		if(!TextUtils.isEmpty(BaseUtil.getDeviceManufacturer())) {
			String deviceType = BaseUtil.getDeviceManufacturer();
			String targetpkg = "";
			if ("oppo".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_HEYTAP)) { //oppo应用商店
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_HEYTAP);
				targetpkg = "oppo";
			} else if ("oneplus".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_HEYTAP)) { //一加手机也是去oppo应用市场
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_HEYTAP);
				targetpkg = "oneplus";
			}else if("huawei".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_HUAWEI)){ // 华为手机 去华为应用商店
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_HUAWEI);
				targetpkg = "huawei";
			} else if("honor".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_HUAWEI)){ // 荣耀手机 去华为应用商店
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_HUAWEI);
				targetpkg = "honor";
			} else if("vivo".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_VIVO)){ // vivo去vivo 应用商店
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_VIVO);
				targetpkg = "vivo";
			}else if("xiaomi".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_XIAOMI)){
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_XIAOMI);
				targetpkg = "xiaomi";
			}else if("samsung".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_SAMSUNG)){
				result = BaseUtil.goToSamsungappsMarket(activity, recommendTag);
				targetpkg = "samsung";
			} else if("meizu".equalsIgnoreCase(deviceType) && BaseUtil.isAppInstalled(activity, PKG_MEIZU)){
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_MEIZU);
				targetpkg = "meizu";
			} else if(BaseUtil.isAppInstalled(activity, PKG_YINGYONGBAO)){ // 应用宝
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_YINGYONGBAO);
				targetpkg = "yingyongbao";
			} else if(BaseUtil.isAppInstalled(activity, PKG_QIHOO360)){ // 360应用市场
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_QIHOO360);
				targetpkg = "360";
			}else if(BaseUtil.isAppInstalled(activity, PKG_WANDOUJIA)){ // 豌豆荚应用市场
				result = BaseUtil.launchAppDetail(activity, recommendTag, PKG_WANDOUJIA);
				targetpkg = "wandoujia";
			}
			if(result){
				Map<String, String> map = new HashMap<String, String>();
				map.put("market", targetpkg);
				MobclickAgent.onEvent(activity, preloadRequestResult ? "appinstallbyad": "appinstallbypc", "down_by_market");
			}
		}
		return result;
	}
	
	/**
	 * Click-counting variant: logs per-package analytics, then opens the installed app, or tries
	 * an app store, or uses the PKG_HUAWEI store when reproomTag is set. downloadUrl,
	 * fileSizeInbytes and view are not read here, so this variant never starts a download.
	 */
	public static void openApkbrowser(final Activity cxt, final WebView view, final String pkg, String appName, int minSdkVersion, final String downloadUrl, final String reproomTag, final int fileSizeInbytes, final boolean isfromad, final boolean needfinish){
		// 统计图标点击次数
		if(pkg.equalsIgnoreCase("com.norvomex.main")){
			MobclickAgent.onEvent(cxt, "xblclick", "每日点击【小伴龙】icon的次数");
		}else if(pkg.equalsIgnoreCase("com.dorronex.xblenglish")){
			MobclickAgent.onEvent(cxt, "xblyyclick", "每日点击【小伴龙英语】icon的次数");
		}else if(pkg.equalsIgnoreCase("com.dorronex.xblpy")){
			MobclickAgent.onEvent(cxt, "xblyyclick", "每日点击【小伴龙拼音】icon的次数");
		}else if(pkg.equalsIgnoreCase("com.dorronex.ProjectMath")){
			MobclickAgent.onEvent(cxt, "xblyyclick", "每日点击【小伴龙数学】icon的次数");
		}else if(pkg.equalsIgnoreCase("com.dorronex.xblliteracy")){
			MobclickAgent.onEvent(cxt, "xblyyclick", "每日点击【小伴龙识字】icon的次数");
		}
		
		// 先判断版本 版本低不够不让运行
		if(Build.VERSION.SDK_INT < minSdkVersion){
			DialogFactory.showSimplePromptDialog(cxt, new DialogAdapter().putParameter("closeEnabled",true)
					.putParameter("hideOneButton", true)
					.putParameter("leftCommand", "确定")
					.putParameter("prompt", "当前手机系统版本太低，不支持下载安装"+appName));
			MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "app_unsupport_run");
			return;
		}

		// 先判断是否安装应用
		if(BaseUtil.isAppInstalled(cxt, pkg.trim())){
			// Names longer than 6 characters are cut to 6 for the dialog; the button text size is
			// 38 for names over 4 characters, else 46.
			final String name = (!TextUtils.isEmpty(appName) && appName.length() > 6)? appName.substring(0, 6):appName;
			DialogFactory.showSimplePromptDialog(cxt, new DialogAdapter(){
				@Override
				public void onRightClick() {
					BaseUtil.startAppWithPackageName(cxt, pkg);
					if(pkg.equalsIgnoreCase("com.norvomex.main")){
						MobclickAgent.onEvent(cxt, "xblopen", "每日点击【小伴龙】icon，然后打开对应APP的次数");
					}else if(pkg.equalsIgnoreCase("com.dorronex.xblenglish")){
						MobclickAgent.onEvent(cxt, "xblopen", "每日点击【小伴龙英语】icon，然后打开对应APP的次数");
					}else if(pkg.equalsIgnoreCase("com.dorronex.xblpy")){
						MobclickAgent.onEvent(cxt, "xblopen", "每日点击【小伴龙拼音】icon，然后打开对应APP的次数");
					}else if(pkg.equalsIgnoreCase("com.dorronex.ProjectMath")){
						MobclickAgent.onEvent(cxt, "xblopen", "每日点击【小伴龙数学】icon，然后打开对应APP的次数");
					}else if(pkg.equalsIgnoreCase("com.dorronex.xblliteracy")){
						MobclickAgent.onEvent(cxt, "xblopen", "每日点击【小伴龙识字】icon，然后打开对应APP的次数");
					}
				}

				@Override
				public void onDismissDialog() {

				}
			}
					.putParameter("leftCommand", "取消")
					.putParameter("rightCommand", "打开"+name)
					.putParameter("isLandscape", PopularizeConst.isLandscapeScreen)
					.putParameter("rightButtonSize", (!TextUtils.isEmpty(name) && name.length() > 4)?38:46)
					.putParameter("closeEnabled", true)
					.putParameter("prompt", name+"已安装,是否前往"+name+"?"));
			MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "app_already_install");
		}else{
			// isfromad is passed as judgeDownBymarket's third argument, which only selects the
			// analytics event key; the returned value tells whether a store page opened.
			boolean preloadRequestResult = judgeDownBymarket(cxt, pkg, isfromad);
			BaseUtil.isFromClickRecAppPop(cxt);
			BaseUtil.setRecAppPackName(pkg, cxt); //不论有没有匹配到市场,都设置一个包名
			if(preloadRequestResult){  //如果有指定的推荐应用商店,并且跳转到指定的页面成功
				if(pkg.equalsIgnoreCase("com.norvomex.main")){
					MobclickAgent.onEvent(cxt, "xblappstore", "每日点击【小伴龙】icon，然后去往应用商店的次数");
				}else if(pkg.equalsIgnoreCase("com.dorronex.xblenglish")){
					MobclickAgent.onEvent(cxt, "xblyyappstore", "每日点击【小伴龙英语】icon，然后去往应用商店的次数");
				}else if(pkg.equalsIgnoreCase("com.dorronex.xblpy")){
					MobclickAgent.onEvent(cxt, "xblpyappstore", "每日点击【小伴龙拼音】icon，然后去往应用商店的次数");
				}else if(pkg.equalsIgnoreCase("com.dorronex.ProjectMath")){
					MobclickAgent.onEvent(cxt, "xblsxappstore", "每日点击【小伴龙数学】icon，然后去往应用商店的次数");
				}else if(pkg.equalsIgnoreCase("com.dorronex.xblliteracy")){
					MobclickAgent.onEvent(cxt, "xblliteracyappstore", "每日点击【小伴龙识字】icon，然后去往应用商店的次数");
				}
			}
			// With no store opened, a non-empty reproomTag sends the user to the PKG_HUAWEI store
			// package regardless of manufacturer, without checking the launch result.
			if(!preloadRequestResult) {
				// 判断 有没有应用商店的链接
				if (!TextUtils.isEmpty(reproomTag)) {
					BaseUtil.launchAppDetail(cxt, pkg, PKG_HUAWEI);
					if (pkg.equalsIgnoreCase("com.norvomex.main")) {
						MobclickAgent.onEvent(cxt, "xblappstore", "hometuijian");
					} else if (pkg.equalsIgnoreCase("com.dorronex.xblenglish")) {
						MobclickAgent.onEvent(cxt, "xblyyappstore", "hometuijian");
					} else if (pkg.equalsIgnoreCase("com.dorronex.xblpy")) {
						MobclickAgent.onEvent(cxt, "xblpyappstore", "hometuijian");
					} else if (pkg.equalsIgnoreCase("com.dorronex.ProjectMath")) {
						MobclickAgent.onEvent(cxt, "xblsxappstore", "hometuijian");
					} else if (pkg.equalsIgnoreCase("com.dorronex.xblliteracy")) {
						MobclickAgent.onEvent(cxt, "xblliteracyappstore", "hometuijian");
					}
				}
			}
		}
	}

	/**
	 * Download variant: opens the installed app, else tries a store, else loads a non-APK URL in
	 * the WebView or goes through the size probe for an APK.
	 */
	public static void openApkbrowser(final Activity cxt, final WebView view, final String pkg, String appName, int minSdkVersion, final String downloadUrl, final String reproomTag, final boolean needfinish){
		// 先判断版本 版本低不够不让运行
		if(Build.VERSION.SDK_INT < minSdkVersion){
			DialogFactory.showSimplePromptDialog(cxt, new DialogAdapter().putParameter("closeEnabled",true)
					.putParameter("hideOneButton", true)
					.putParameter("leftCommand", "确定")
					.putParameter("prompt", "当前手机系统版本太低，不支持下载安装"+appName));
			MobclickAgent.onEvent(cxt, "appinstallbypc", "app_unsupport_run");
			return;
		}

		// 先判断是否安装应用
		if(BaseUtil.isAppInstalled(cxt, pkg.trim())){
			final String name = (!TextUtils.isEmpty(appName) && appName.length() > 6)? appName.substring(0, 6):appName;
			DialogFactory.showSimplePromptDialog(cxt, new DialogAdapter(){
				@Override
				public void onRightClick() {
					BaseUtil.startAppWithPackageName(cxt, pkg);
				}

				@Override
				public void onDismissDialog() {

				}
			}
					.putParameter("leftCommand", "取消")
					.putParameter("rightCommand", "打开"+name)
					.putParameter("rightButtonSize", (!TextUtils.isEmpty(name) && name.length() > 5)?36:46)
					.putParameter("closeEnabled", true)
					.putParameter("prompt", name+"已安装,是否前往"+name+"?"));
			MobclickAgent.onEvent(cxt, "appinstallbypc", "app_already_install");
		}else{
			// A successful store launch ends here, so nothing is downloaded.
			if(judgeDownBymarket(cxt, pkg, false)){
				return;
			}
			
			// Skips a URL that is already queued or downloading; the lookup matches by URL because
			// RemoteFile equality ignores totalBytes.
			if(downUrlList == null || downUrlList.size() ==0 || downUrlList.indexOf(new RemoteFile(downloadUrl, 0)) == -1){
				// 再判断是否是apk
				if(!downloadUrl.contains(".apk")){
					view.loadUrl(downloadUrl);
				}else {
					// wifi状态直接下载 移动网络弹出是否下载窗口
					getRemoteFileinfo(cxt, downloadUrl, ".apk", false, needfinish);
				}
			}
		}
	}

	/**
	 * Each call creates one task on a new thread; the task writes to a .tmp file, renames it on
	 * completion, starts the install, and in closeInnner hands the queue on to the next entry.
	 */
	private static void startApkLoad(final Activity cxt, final String fileloadUrl, final boolean isfromad, final int totalbytes) {
		/**
		 * 下载安装文件的任务
		 */
		class FileLoadAsync implements Runnable {
			/**
			 * Milliseconds slept after each chunk, giving other threads time between reads.
			 */
			private static final int sleepTime = 2;

			private File outFile;
			private String mFilename;
			private boolean finished = false;
			private boolean paused = false;
			private boolean closed = false;
			HttpURLConnection httpURLConnection = null;
			InputStream inputStream = null;
			RandomAccessFile outputStream = null;
			private int length = 0;
			private int curSize;

			public boolean isPaused() {
				return paused;
			}

			/**
			 * 在子线程中运行
			 */
			@Override
			public void run() {
				doInBackground();
			}

			/**
			 * closeInnner is reached on every path, but only its first run has effect, guarded by
			 * closed.
			 */
			private void doInBackground() {
				try {
					URL url = new URL(fileloadUrl);
					Log.i("Async", " doInBackground url========" + url);
					httpURLConnection = (HttpURLConnection) url.openConnection();
					httpURLConnection.setAllowUserInteraction(true);
					cxt.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(cxt, "开始下载,请稍候...", Toast.LENGTH_LONG).show();
						}
					});
					// totalbytes 0 means read Content-Length now; otherwise the caller's size is
					// the expected length used for progress and the completeness check.
					length = totalbytes == 0?httpURLConnection.getContentLength():totalbytes;
					// Lengths below 10000, including -1 for unknown, end the task at once;
					// closeInnner still removes the URL and starts the next queued one.
					if(length < 10000) {
						closeInnner();
						return;
					}
					inputStream = httpURLConnection.getInputStream();
					mFilename = "downfile";
					//去除Url 携带的文件名
					String temp = BaseUtil.resolveRemoteFilename(fileloadUrl, ".apk");
					mFilename = TextUtils.isEmpty(temp) ? mFilename : temp;
					// 已有临时文件时先改名再删除
					outFile = new File(PopularizeConst.SD_DOWNLOAD_PATH + mFilename + ".tmp");
					// An existing .tmp is first renamed and then deleted, so this download starts
					// from an empty file; if the rename fails, the old .tmp is opened as it is.
					if(outFile.exists() && outFile.renameTo(new File(PopularizeConst.SD_DOWNLOAD_PATH + mFilename + ".laji"))){
						File old = new File(PopularizeConst.SD_DOWNLOAD_PATH + mFilename + ".laji");
						if(old.exists()){ // 删除垃圾文件
							old.delete();
						}
						outFile = new File(PopularizeConst.SD_DOWNLOAD_PATH + mFilename + ".tmp");
					}
					// Writing always starts at offset 0; earlier partial bytes are not resumed.
					outputStream = new RandomAccessFile(outFile, "rw");
					outputStream.seek(0);
					byte[] buf = new byte[2048*5]; // 10K

					curSize = 0;
					// The loop ends on end of stream, when curSize reaches length, or when
					// finished is set.
					while (!finished) {
						while (paused) { // 暂停时等待
							Thread.sleep(500);
						}
						int size = inputStream.read(buf);
						if (size == -1) {
							break;
						}
						outputStream.write(buf, 0, size);
						curSize += size;
						// Float math avoids int overflow on curSize * 100. Example: 5,000,000 of
						// 20,000,000 bytes gives 25; the cap keeps 100 from showing until
						// closeInnner sets it back to 0.
						int progress = (int)((curSize * 100f)/  length);
						currentProgress = (progress > 99)?99:progress;
						if(curSize == length){ // 下载结束
							break;
						}
						// 短暂休眠让出CPU
						Thread.sleep(sleepTime);
					}
					// The queue is handed on before onPostExecute runs, so the next download may
					// already be running while this file is renamed and installed.
					closeInnner();
					onPostExecute();
				} catch (Exception e) {
					// Failure clears the whole queue in deleteDumpFile before the finally block's
					// closeInnner, so no further queued download starts after an error.
					currentProgress = 0;
					deleteDumpFile();
					e.printStackTrace();
					cxt.runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(cxt, "下载失败,请检查网络!", Toast.LENGTH_LONG).show();
						}
					});
				} finally {
					// Covers the error path; after a normal finish the closed flag makes this call
					// do nothing.
					closeInnner();
				}
			}

			/**
			 * 删除不完整文件
			 */
			private void deleteDumpFile() {
				// The partial file is removed on a separate thread so the failing download thread
				// does not wait for it.
				if (outFile != null && outFile.exists())
					new Thread(new Runnable() {
						@Override
						public void run() {
							BaseUtil.clear(outFile);
						}
					}).start();
				cleanDownList();
			}

			/**
			 * 下载完成后重命名并安装
			 */
			private void onPostExecute() {
				try {
					if (outFile == null){
						return;
					}
					// A file shorter than the expected length is left as .tmp and not installed.
					// Example: expected 20,000,000, on disk 19,990,000, so res is 10,000 and it
					// returns.
					int res = length  - (int)outFile.length();
					if(res > 0){
						return;
					}
					if (outFile != null && outFile.exists()) {
						File file = new File(PopularizeConst.SD_DOWNLOAD_PATH + mFilename);
						if(file.exists()){
							BaseUtil.clear(file);
						}
						// An older file with the final name is cleared first so the rename can
						// take its place.
						outFile.renameTo(new File(PopularizeConst.SD_DOWNLOAD_PATH + mFilename));
					}
					BaseUtil.startAppInstall(cxt, PopularizeConst.SD_DOWNLOAD_PATH+mFilename);
					MobclickAgent.onEvent(cxt, isfromad?"appinstallbyad":"appinstallbypc", "apk_start_install");
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}

			/**
			 * 关闭流并开始队列中的下一个下载
			 */
			private void closeInnner() {
				// Setting finished first also stops the read loop if this is ever reached while it
				// runs.
				finished = true;
				// 只处理一次,避免重复开始下一个下载
				if (closed) {
					return;
				}
				// closed is set before any closing, so the calls from the normal path and from
				// finally cannot start the next download twice.
				closed = true;
				if (inputStream != null || httpURLConnection != null) {
					try {
						if (inputStream != null) inputStream.close();
						if(outputStream != null){
							outputStream.close();
						}
						if(httpURLConnection != null){
							httpURLConnection.disconnect();
						}
						inputStream = null;
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				currentProgress = 0;
				// Same class lock as queueDownload, so removing this entry and starting the next
				// cannot interleave with a new entry being queued.
				synchronized (AppPopularizeUtil.class) {
					if(downUrlList != null){
						downUrlList.remove(new RemoteFile(fileloadUrl, 0));
						if(downUrlList.size() > 0) {
							startApkLoad(cxt, downUrlList.get(0).remoteUrl, isfromad, downUrlList.get(0).totalBytes);
						}
					}
				}
			}

			/**
			 * Only sets finished; the read loop stops before its next read and the rest of
			 * doInBackground runs as usual.
			 */
			public void close() {
				finished = true;
			}
		}
		FileLoadAsync task = new FileLoadAsync();
		new Thread(task).start();
	}

	/**
	 * Writes the bytes to filePath/fileName, creating missing directories first; any failure is
	 * swallowed, so callers cannot tell whether the file was written.
	 */
	public static void saveFile(byte[] bfile, String filePath, String fileName) {
		try {
			File dir = new File(filePath);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// Adds a separator only when filePath lacks one. Example: "a/b" and "x.apk" give
			// "a/b/x.apk", and "a/b/" gives the same.
			File file = new File(filePath + (filePath.endsWith(File.separator)?"":File.separator) + fileName);
			FileOutputStream fos = new FileOutputStream(file);
			try {
				fos.write(bfile);
			} finally {
				fos.close();
			}
		} catch (Exception ignored) {
		}
	}
}
