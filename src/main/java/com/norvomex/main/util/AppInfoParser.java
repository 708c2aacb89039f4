/*
 * Builds one AppInfo for each installed package, with name, icon, readable APK size,
 * system-or-user status and whether the app is installed on external storage. Everything comes
 * from PackageManager in a single pass, and the list keeps PackageManager's order.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.format.Formatter;

import com.norvomex.main.model.AppInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AppInfoParser {
	private static String tag = "AppInfoParser";

	/**
	 * 获取已安装应用的信息列表
	 */
	public static List<AppInfo> getAppInfos(Context context) {
		PackageManager pm = context.getPackageManager();
		// Flag 0 asks for basic package data only, which is enough for applicationInfo.
		List<PackageInfo> packInfos = pm.getInstalledPackages(0);
		List<AppInfo> appInfos = new ArrayList<AppInfo>();
		for (PackageInfo packInfo : packInfos) {
			AppInfo appInfo = new AppInfo();
			String packageName = packInfo.packageName;
			appInfo.setPackageName(packageName);
			// Loading every icon and label makes this call slow on devices with many packages, so
			// it suits a background thread.
			Drawable icon = packInfo.applicationInfo.loadIcon(pm);
			appInfo.setIcon(icon);
			String appName = packInfo.applicationInfo.loadLabel(pm).toString();
			appInfo.setAppName(appName);
			String sourceDir = packInfo.applicationInfo.sourceDir;
			File file = new File(sourceDir);
			// File.length returns 0 for a missing or unreadable APK, which then formats as a zero
			// size.
			long length = file.length();
			String size = Formatter.formatFileSize(context, length);
			appInfo.setApkSize(size);
			int flags = packInfo.applicationInfo.flags;
			// Any package with FLAG_SYSTEM set, including updated system apps, is marked as not a
			// user app.
			if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
				appInfo.setUserApp(false);
			} else {
				appInfo.setUserApp(true);
			}
			if ((flags & ApplicationInfo.FLAG_EXTERNAL_STORAGE) != 0) {
				appInfo.setSD(true);
			} else {
				appInfo.setSD(false);
			}
			appInfos.add(appInfo);
		}

		return appInfos;
	}
}
