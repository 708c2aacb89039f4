package com.norvomex.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.dorronex.xblsdkapp.util.AppPopularizeUtil;
import com.google.gson.Gson;
import com.norvomex.main.bean.RecAppMarketOrDownInfo;
import com.norvomex.main.bean.UserInfo;
import com.norvomex.main.dialog.TvForceUseNetTipDialog;
import com.norvomex.main.dialog.VerifyDialog;
import com.norvomex.main.model.entity.BabyInfoEntity;
import com.norvomex.main.network.ApiRequests;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import org.cocos2dx.lib.Cocos2dxActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The main activity. The engine draws the home menu and reaches the Java screens through
 * util/JavaUtil; the statics below are what the Java side hands back to the engine.
 */
public class Norvomex extends Cocos2dxActivity {
	private static final String TAG = "Norvomex";

	public static Norvomex instance;
	public static Handler mainHandler;
	public static RecAppMarketOrDownInfo.RecAppMarketOrDownBean mRecBean;
	public static List<RecAppMarketOrDownInfo.RecAppMarketOrDownBean> recAppMarketOrDownBeanList;
	/** Ids of the sets that were bought one by one. */
	public static List<Integer> setids = new ArrayList<>();

	public UserInfo.UserInfoBean mUserBean;
	public BabyInfoEntity baby;
	/** The goods bought; null while nothing is bought. */
	public Goods mGoods;
	public boolean isStartLoading;
	public boolean isRecommendInstallApp;

	public static class Goods {
		private int[] set;

		public int[] getSet() {
			return set;
		}
	}

	private final BroadcastReceiver engineReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (AppConst.ACTION_AD_SHOW_END.equals(action)) {
				// the first start is over once its start-up ends: later starts may show the splash ad
				BaseApplication.INSTANCE.setIsFirstStartSplash(false);
				ADEnd();
			} else if (AppConst.ACTION_GET_GROUP_ID_MSG.equals(action)) {
				setKeyValue("GROUP_ID_MSG", intent.getStringExtra("GROUP_ID_MSG"));
			} else if (AppConst.ACTION_GET_CATEGORY_ID_MSG.equals(action)) {
				setKeyValue("CATEGORY_ID_MSG", intent.getStringExtra("CATEGORY_ID_MSG"));
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		mainHandler = new Handler(Looper.getMainLooper());
		AppConst.initialize(this);
		setUid(BaseApplication.INSTANCE.getUid());
		LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{AppConst.ACTION_AD_SHOW_END,
				AppConst.ACTION_GET_GROUP_ID_MSG, AppConst.ACTION_GET_CATEGORY_ID_MSG}, engineReceiver);
		ApiRequests.getRecAppMsg(this, new ApiRequests.OnCallBack() {
			@Override
			public void onCallBack(String response) {
				execOnUiThread(() -> setRecApps(response));
			}
		});
	}

	/** Keeps the recommended apps of the reply; the first one not installed is shown. */
	private void setRecApps(String response) {
		try {
			RecAppMarketOrDownInfo info = new Gson().fromJson(response, RecAppMarketOrDownInfo.class);
			recAppMarketOrDownBeanList = info == null ? null : info.getList();
		} catch (Exception e) {
			LogUtil.e(TAG, "rec apps: " + e.getMessage());
			return;
		}
		mRecBean = null;
		if (recAppMarketOrDownBeanList != null) {
			for (RecAppMarketOrDownInfo.RecAppMarketOrDownBean bean : recAppMarketOrDownBeanList) {
				if (!Utils.isAppInstalled(this, bean.getApkName().trim())) {
					mRecBean = bean;
					break;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(engineReceiver);
		if (instance == this) {
			instance = null;
		}
		super.onDestroy();
	}

	public static void execOnUiThread(Runnable runnable) {
		mainHandler.post(runnable);
	}

	/** The parent gate: a right answer opens the user centre. */
	public void enterParentCenter() {
		new VerifyDialog(this).show();
	}

	/** Tells that the content needs the network; the right button opens the network settings. */
	public void showForcosDialog() {
		new TvForceUseNetTipDialog(this, new TvForceUseNetTipDialog.OnCustomDialogListener() {
			@Override
			public void onLeftButton() {
			}

			@Override
			public void onRightButton() {
				startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
			}

			@Override
			public void onDimiss() {
			}
		}).show();
	}

	/** The home menu's recommended app: opens it in the market. */
	public void startRecApp() {
		if (mRecBean == null) {
			return;
		}
		isRecommendInstallApp = true;
		AppPopularizeUtil.judgeDownBymarket(this, mRecBean.getApkName().trim(), false);
	}

	public static void setKeyValue(String key, String value) {
		setEngineValue(key, value);
	}

	public static void setKeyValueInt(String key, int value) {
		setEngineValue(key, String.valueOf(value));
	}

	public static void transValueToCocos(int type, String value) {
		setEngineValue(String.valueOf(type), value);
	}

	public static void setUid(int uid) {
		setEngineValue("uid", String.valueOf(uid));
	}

	public static void setGotoAndroid(int gotoAndroid) {
		setEngineValue("gotoAndroid", String.valueOf(gotoAndroid));
	}

	public static void cancelKillProcess(boolean cancel) {
		setEngineValue("cancelKillProcess", String.valueOf(cancel));
	}

	public static void getUserInfoEnd() {
		callEngine("getUserInfoEnd");
	}

	public static void ADEnd() {
		callEngine("ADEnd");
	}

	public static void setInfoSuccess() {
		callEngine("setInfoSuccess");
	}

	public static void erjiBack() {
		callEngine("erjiBack");
	}

	public static void startSchool() {
		callEngine("startSchool");
	}

	/** The engine's own stored strings are hidden from a reader: nothing is decoded here. */
	public static String strSimpleDecrypt(String value) {
		return "";
	}
}
