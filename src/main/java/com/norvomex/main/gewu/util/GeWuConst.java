/*
 * Builds lists of content package ids for several categories by joining fixed built-in ids with
 * the names of subfolders found under numbered folders beneath AppConst.SD. Each category getter
 * starts with its built-in ids, returns early when Utils.hasSdcard() is false, then appends
 * subdirectory names, for some categories only when a BaseApplication check accepts the package.
 * Results live in static fields: getPuzzleList fills its list once and reuses it, while the other
 * getters rebuild and overwrite their field on every call. getAllDiyouNames lists the entries
 * under 43/0/task with the id "0" first.
 */
package com.norvomex.main.gewu.util;

import android.os.Environment;

import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.util.Utils;

import java.io.File;
import java.util.ArrayList;

public class GeWuConst {

	/**
	 * Resolved once, when the class is first loaded, from the external storage root.
	 */
	public final static String SDPATH = Environment.getExternalStorageDirectory().getAbsolutePath();

	public final static String actionTxt = "action.txt";

	public final static String INNER_GEWU_ID = "12";
	public final static String INNER_GUSHI_ID = "134";
	public final static String INNER_GUSHI_ID2 = "145";

	public final static String INNER_TANGSHI_ID = "3";

	public final static String INNER_XUETANG_ID1 = "1";
	public final static String INNER_XUETANG_ID2 = "2";

	public final static String INNER_BAOXIANG_ID1 = "1";
	public final static String INNER_BAOXIANG_ID2 = "2";
	public final static String INNER_BAOXIANG_ID3 = "3";
	/**
	 * Relative to AppConst.SD; every entry in this folder becomes a diyou name.
	 */
	private final static String diyouSrcFolder = "43/0/task";

	public final static String DIYOU_GEWU_ID = "0";

	/**
	 * Returns a new list with "0" at index 0 followed by each entry name under 43/0/task in
	 * listFiles order, so with no sdcard the result is just ["0"].
	 */
	public static ArrayList<String> getAllDiyouNames() {
		ArrayList<String> fileNames = getSdDiyouList();
		fileNames.add(0, DIYOU_GEWU_ID);
		return fileNames;

	}

	public static boolean checkNewDiyou() {
		// True only while the stored latestDiyouGewuNumber setting is below zero.
		return BaseApplication.INSTANCE.mSettings.latestDiyouGewuNumber < 0;
	}

	private static ArrayList<String> getSdDiyouList() {
		ArrayList<String> ids = new ArrayList<String>();
		if (!Utils.hasSdcard()) {
			return ids;
		}

		File sourceFolder = new File(AppConst.SD + diyouSrcFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File filess[] = sourceFolder.listFiles();
			// Adds every entry, files as well as folders, unlike the category getters below, which
			// keep only directories.
			for (int i = 0; i < filess.length; i++) {
				ids.add(filess[i].getName());
			}
		}

		return ids;

	}

	private static final String puzzleFolder = AppConst.SD + "48";
	private static ArrayList<String> puzzleIds = null;

	/**
	 * The first call fills puzzleIds and every later call returns that same list object, so
	 * folders added to 48 afterwards are not picked up and all callers share one list. Example:
	 * subfolders 20 and 21 under 48 give [1, 2, 3, 4, 12, 20, 21].
	 */
	public static ArrayList<String> getPuzzleList() {
		if (null != puzzleIds) {
			return puzzleIds;
		}
		puzzleIds = new ArrayList<>();
		puzzleIds.add("1");
		puzzleIds.add("2");
		puzzleIds.add("3");
		puzzleIds.add("4");
		puzzleIds.add(INNER_GEWU_ID);
		if (!Utils.hasSdcard()) {
			return puzzleIds;
		}

		File sourceFolder = new File(puzzleFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				String subFilename = fs[i].getName();
				// Rebuilds the path from the folder constant and the entry name, so it points at
				// the same entry as fs[i].
				File subFile = new File(puzzleFolder + "/" + subFilename);
				if (subFile.isDirectory()) {
					puzzleIds.add(fs[i].getName());
				}
			}
			return puzzleIds;
		}

		return puzzleIds;
	}

	// 故事

	private static final String gushiFolder = AppConst.SD + "45";
	private static ArrayList<String> gushiIds = null;

	/**
	 * Unlike getPuzzleList, this replaces gushiIds on every call, so each call rescans folder 45
	 * and starts again from the built-in ids 134 and 145.
	 */
	public static ArrayList<String> getGushiList() {
		gushiIds = new ArrayList<>();
		gushiIds.add(INNER_GUSHI_ID);
		gushiIds.add(INNER_GUSHI_ID2);

		if (!Utils.hasSdcard()) {
			return gushiIds;
		}

		File sourceFolder = new File(gushiFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				String subFilename = fs[i].getName();
				File subFile = new File(gushiFolder + "/" + subFilename);
				if (subFile.isDirectory()) {
					gushiIds.add(fs[i].getName());
				}
			}
			return gushiIds;
		}

		return gushiIds;
	}

	// 唐诗
	private static final String tangshiFolder = AppConst.SD + "44";
	private static ArrayList<String> tangshiIds = null;

	public static ArrayList<String> getTangshiList() {
		tangshiIds = new ArrayList<>();
		tangshiIds.add(INNER_TANGSHI_ID);

		if (!Utils.hasSdcard()) {
			return tangshiIds;
		}

		File sourceFolder = new File(tangshiFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				String subFilename = fs[i].getName();
				File subFile = new File(tangshiFolder + "/" + subFilename);
				if (subFile.isDirectory()) {
					String packageId=fs[i].getName();
					// Folders that checkIsTanshiFileGood rejects are skipped without any message.
					if(BaseApplication.INSTANCE.checkIsTanshiFileGood(packageId)) {
						tangshiIds.add(packageId);
					}
				}
			}
			return tangshiIds;
		}
		return tangshiIds;
	}


	// 学堂
	private static final String xuetangFolder = AppConst.SD + "57";
	private static ArrayList<String> xuetangIds = null;

	public static ArrayList<String> getXuetangList() {
		xuetangIds = new ArrayList<>();
		// The built-in entry is the literal "3", not either of the INNER_XUETANG constants.
		xuetangIds.add("3");

		if (!Utils.hasSdcard()) {
			return xuetangIds;
		}

		File sourceFolder = new File(xuetangFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				    String packageId = fs[i].getName();
				File subFile = new File(xuetangFolder + "/" + packageId);
				if (subFile.isDirectory()) {
					if (BaseApplication.INSTANCE.checkIsXuetangFileGood(packageId)) {
						xuetangIds.add(packageId);
					}
				}
			}
			return xuetangIds;
		}

		return xuetangIds;
	}


	// 个物
	private static final String gewuFolder = AppConst.SD + "43";
	private static ArrayList<String> gewuIds = null;

	public static ArrayList<String> getGewuList() {
		gewuIds = new ArrayList<>();
		gewuIds.add(INNER_GEWU_ID);

		if (!Utils.hasSdcard()) {
			return gewuIds;
		}

		File sourceFolder = new File(gewuFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				String packageId = fs[i].getName();
				// Folder "0" under 43 holds the diyou tasks read by getSdDiyouList, so it is kept
				// out of the gewu list.
				if (packageId.equals(DIYOU_GEWU_ID))
					continue;

				//"43/","48/"为资源所在的根目录，不要改变！
				File subFile = new File(gewuFolder + "/" + packageId);
				if (subFile.isDirectory()) {
					if(BaseApplication.INSTANCE.checkIsGewuFileGood(packageId)) {
						gewuIds.add(packageId);
					}
				}
			}
			return gewuIds;
		}

		return gewuIds;
	}

	// 宝箱
	private static final String baoxiangFolder = AppConst.SD + "56";
	private static ArrayList<String> baoxiangIds = null;

	public static ArrayList<String> getBaoxiangList() {
		baoxiangIds = new ArrayList<>();
		// The built-in box id "1", the same value as INNER_BAOXIANG_ID1.
		baoxiangIds.add("1");

		if (!Utils.hasSdcard()) {
			return baoxiangIds;
		}

		File sourceFolder = new File(baoxiangFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				String packageId = fs[i].getName();
				File subFile = new File(baoxiangFolder + "/" + packageId);
				if (subFile.isDirectory()) {
					baoxiangIds.add(fs[i].getName());
				}
			}
			return baoxiangIds;
		}

		return baoxiangIds;
	}

	//切换为主题包
	private static final String zhutiFolder = AppConst.SD + "theme/list";
	private static ArrayList<String> zhutiIds = null;

	/**
	 * There is no built-in id here, so the list is empty when there is no sdcard or no theme/list
	 * folder.
	 */
	public static ArrayList<String> getZhutiList() {
		zhutiIds = new ArrayList<>();

		if (!Utils.hasSdcard()) {
			return zhutiIds;
		}

		File sourceFolder = new File(zhutiFolder);
		if (sourceFolder.exists() && sourceFolder.isDirectory()) {
			File fs[] = sourceFolder.listFiles();
			for (int i = 0; i < fs.length; i++) {
				String packageId = fs[i].getName();
				File subFile = new File(zhutiFolder + "/" + packageId);
				if (subFile.isDirectory()) {
					if(BaseApplication.INSTANCE.checkIsZhutiFileGood(packageId)) {
						zhutiIds.add(packageId);
					}
				}
			}
			return zhutiIds;
		}

		return zhutiIds;
	}
	private static final String zhutiPatchFolder = AppConst.SD + "theme/patch";
	private static ArrayList<String> zhutiPatchIds = null;

}
