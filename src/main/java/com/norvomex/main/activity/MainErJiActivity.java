/*
 * Shows a landscape screen with three content pages in a ViewPager and a row of tabs, opening on
 * the page that matches the GROUP_ID extra. Tab touches, page swipes and select() all lead to
 * setCurrentItem, which keeps mCurrentPosition, enterGroupId and the tab highlights in step, then
 * posts the position to EventBus subscribers after a delay. A recommended-app panel, fed from
 * Norvomex.mRecBean, does one of three things: installs an APK that is already downloaded,
 * downloads it directly, or shows a dialog and opens an app store after a 3-second Handler
 * message. The isStartLoading flag on Norvomex.instance and a local broadcast keep the panel's
 * progress and install views current. Screen sizes are written into AppConst and pick a
 * height-based AutoSize density, and analytics events record tab, cart and recommendation actions.
 */
package com.norvomex.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.Norvomex;
import com.norvomex.main.util.MD5;
import com.norvomex.main.adapter.MineFragmentPagerAdapter;
import com.norvomex.main.base.ErJiBaseActivity;
import com.norvomex.main.bean.RecAppMarketOrDownInfo.RecAppMarketOrDownBean;
import com.norvomex.main.dialog.RecAppTipFullScreenDialog;
import com.norvomex.main.dialog.TvNetErrorDialog;
import com.norvomex.main.dialog.TvWifiChgDialog;
import com.norvomex.main.event.EventMsg;
import com.norvomex.main.fragmenterji.JGSFragment;
import com.norvomex.main.fragmenterji.KDHFragment;
import com.norvomex.main.fragmenterji.TEGFragment;
import com.norvomex.main.splashad.InjectSplashGlobally;
import com.norvomex.main.util.CheckNet;
import com.norvomex.main.util.LocalBroadcast;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.StatisticsUtil;
import com.norvomex.main.util.Utils;
import com.norvomex.main.util.apkdownload.DownloadApkService;
import com.norvomex.main.util.apkdownload.DownloadApkUtil;
import com.norvomex.main.viewmodel.MainErJiViewModel;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.databinding.ActivityMainErjiBinding;
import com.dorronex.xblsdkapp.util.AppPopularizeUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.internal.CustomAdapt;
import me.jessyan.autosize.utils.ScreenUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Serves as the ViewPager page listener, the height-based AutoSize adapter, the touch listener for
 * the four tabs and the Handler callback that runs the delayed app-store jump.
 */
public class MainErJiActivity extends ErJiBaseActivity<MainErJiViewModel, ActivityMainErjiBinding>
		implements ViewPager.OnPageChangeListener, CustomAdapt, View.OnTouchListener, Handler.Callback {

	/**
	 * Page indexes passed to setCurrentItem. KDH, TEG and JGS match the order in which
	 * initContentFragment adds the fragments. XZS indexes no fragment: choosing it starts the
	 * school flow on Norvomex and finishes this activity.
	 */
	public static final int KDH = 0;
	public static final int TEG = 1;
	public static final int JGS = 2;
	public static final int XZS = 4;

	// 延时跳转应用市场
	private static final int MSG_RECOMMEND_DOWNLOAD = 0x01;

	/**
	 * Set in onCreate so other code can reach the screen that is currently shown.
	 */
	public static MainErJiActivity instance;
	private String TAG = "MainErJiActivity";

	protected Fragment mCurrentPage = null;
	public static int op;
	public Handler mainHandler;
	private static CallBackValue mCallBackValue;
	/**
	 * Group id from the intent. 3, 2 and 4 map to KDH, TEG and JGS. setCurrentItem rewrites it on
	 * each page change, so the group part of recommendation events follows the current tab. XZS
	 * sets it to 1, which gives an empty group.
	 */
	private int enterGroupId = 0;
	/**
	 * Last index passed to setCurrentItem. It is sent to subscribers as "group_id_received" and
	 * picks the cart event in tongji.
	 */
	private int mCurrentPosition;

	/**
	 * Time of the last ACTION_DOWN, used by onTouch to time the press.
	 */
	private long startTime = 0;
	private TvWifiChgDialog mNetChgDialog = null;
	public RecAppTipFullScreenDialog dlg = null;

	/**
	 * Expected local APK path, built in checkAppRecInfo. onComplete replaces it with the
	 * downloaded file, and the install branch hands it to the installer.
	 */
	private File file;

	private Animation animation;

	private RecAppMarketOrDownBean marketOrDownBean;
	/**
	 * True when the APK file exists or a download has just completed. It decides whether a panel
	 * click installs or downloads.
	 */
	private boolean existflag = false;
	/**
	 * Download URL of the recommended app. Its MD5 names the local APK file.
	 */
	private String downurl = "";
	/**
	 * Time of the last accepted click, used for the 500 ms debounce in onClick.
	 */
	private long clicktime = 0;
	private TvNetErrorDialog netErrorDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		try {

			instance = this;

			// 保持屏幕常亮
			getWindow().addFlags(LayoutParams.FLAG_KEEP_SCREEN_ON);

			setContentView(R.layout.activity_main_erji);

			// Runs on this activity's thread with this as callback, so the delayed
			// MSG_RECOMMEND_DOWNLOAD from goMarket reaches handleMessage.
			mainHandler = new Handler(this);

			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

			showContentView();

			Utils.setNotChView(this);

			Utils.setWindowFlags(this);

			bindingView.setOnClick(this::onClick);

			enterGroupId = getIntent().getIntExtra("GROUP_ID", 0);

			// finish() does not end onCreate, so setup still runs. With id 0, select() matches no
			// case and no tab is chosen.
			if (enterGroupId == 0) {
				finish();
			}

			initContentFragment();

			initTouchlistener();

			checkScreen();

			// The panel is filled only when Norvomex has a recommendation. If Norvomex.instance is
			// null, the panel keeps its layout visibility.
			if (Norvomex.instance != null) {
				if (Norvomex.mRecBean != null) {
					marketOrDownBean = Norvomex.mRecBean;
					bindingView.relAppRec.setVisibility(View.VISIBLE);
					downurl = marketOrDownBean.getDownloadUrl();
					initRecAppView(marketOrDownBean);
					checkAppRecInfo();
				} else {
					bindingView.relAppRec.setVisibility(View.GONE);
				}
			}

			// A finished direct download sends this action from onComplete so that checkAppRecInfo
			// refreshes the panel. onDestroy removes the receiver.
			LocalBroadcast.getLocalBroadcast().registerReceivers(new String[]{
					"ACTION_APP_LOADING_FINISH_END"
			}, broadcastReceiver);

			checkNetStatePlay();

			bindingView.ivVip.startAnimation(AnimationUtils.loadAnimation(this, R.anim.anim_shakel));

		} catch (Exception e) {
			LogUtil.e(TAG, "error " + e.getMessage());
		}


	}

	/**
	 * @desc: 判断当前时候是否在wifi状态下播放
	 */
	private void checkNetStatePlay() {

		try {

			LogUtil.e(TAG, "提示 非 WiFi " + BaseApplication.INSTANCE.isTellUserNetChg());
			// A checkNet result of 2 or 0 shows nothing. Any other result shows the dialog unless
			// the app-wide flag says the user already accepted.
			if (CheckNet.checkNet(this) != 2) {

				if (CheckNet.checkNet(this) == 0) {
					//do nothing
				} else {
					if (!BaseApplication.INSTANCE.isTellUserNetChg()) {
						LogUtil.e(TAG, "提示 非 WiFi " + BaseApplication.INSTANCE.isTellUserNetChg());
						showNetChgDialog();
					}
				}

			}

		} catch (Exception e) {
			LogUtil.e(TAG, "error  " + e.getMessage());
		}

	}

	/**
	 * Asks Norvomex to show its own dialog first. This dialog is built once and reused. The left
	 * button sets the flag so later checks skip the prompt; the right button clears it and closes
	 * this screen.
	 */
	private void showNetChgDialog() {

		if (Norvomex.instance != null) {
			Norvomex.instance.showForcosDialog();
		}
		LogUtil.d(TAG, "******showNetChgDialog ");
		if (mNetChgDialog == null) {
			mNetChgDialog = new TvWifiChgDialog(this, new TvWifiChgDialog.OnCustomDialogListener() {
				@Override
				public void onLeftButton() {
					// 告知用户提示网络改变了
					BaseApplication.INSTANCE.setIsTellUserNetChg(true);
				}

				@Override
				public void onRightButton() {
					// 停止加载
					BaseApplication.INSTANCE.setIsTellUserNetChg(false);
					MainErJiActivity.this.finish();
				}

				@Override
				public void onDimiss() {

				}
			});
		}
		mNetChgDialog.show();
	}

	/**
	 * Loads the image with Glide's GIF decoder when the URL ends in "gif", and with the plain
	 * loader otherwise. A null bean changes nothing.
	 */
	private void initRecAppView(RecAppMarketOrDownBean marketOrDownBean) {

		if (marketOrDownBean == null) {
			return;
		}

		if (marketOrDownBean.getAppImage().endsWith("gif")) {
			Glide.with(this).asGif().load(marketOrDownBean.getAppImage()).into(bindingView.appImg);
		} else {
			Glide.with(this).load(marketOrDownBean.getAppImage()).into(bindingView.appImg);
		}

		bindingView.appTextDes.setText(marketOrDownBean.getDesc());
	}

	/**
	 * The local path is SD_DOWNLOAD_PATH + "xbl_" + md5(downurl) + ".apk", so a given URL always
	 * maps to the same file. Every call also sends an mRShow event, and it is called from
	 * onCreate, onResume and the broadcast.
	 */
	private void checkAppRecInfo() {

		animation = AnimationUtils.loadAnimation(MainErJiActivity.this, R.anim.anim_huxi_rec);

		String savepath = AppConst.SD_DOWNLOAD_PATH;
		String fileName = "xbl_" + MD5.md5(downurl);

		file = new File(savepath + fileName + ".apk");

		existflag = Utils.isFileExist(savepath + fileName + ".apk");

		if (existflag) {//标明此文件存在
			// Both branches wait 300 ms before changing visibility.
			bindingView.mc.postDelayed(new Runnable() {
				@Override
				public void run() {
					bindingView.goInstall.setVisibility(View.VISIBLE);
					bindingView.mc.setVisibility(View.VISIBLE);
					bindingView.goInstall.setAnimation(animation);
				}
			}, 300);

		} else {//标明此文件不存在
			bindingView.mc.postDelayed(new Runnable() {
				@Override
				public void run() {
					bindingView.goInstall.setVisibility(View.GONE);
					bindingView.mc.setVisibility(View.GONE);
				}
			}, 300);

		}

		// This is posted after the hide above with the same delay, so while a download runs mc
		// ends up visible even if the file is missing.
		if (Norvomex.instance.isStartLoading) {
			bindingView.mc.postDelayed(new Runnable() {
				@Override
				public void run() {
					bindingView.mc.setVisibility(View.VISIBLE);
				}
			}, 300);
		}

		tongjiRecommeder("mRShow");
	}

	/**
	 * @param status mRShow 展示    mRClick 点击
	 */
	private void tongjiRecommeder(String status) {
		try {
			String group = "";

			// 按组 id 区分模块
			switch (enterGroupId) {
				case 2:
					group = "teg";
					break;
				case 3:
					group = "kdh";
					break;
				case 4:
					group = "jgs";
					break;
				default:
					break;
			}


			// Without a recommendation no event is sent. The group is still worked out first.
			if (marketOrDownBean == null) {
				return;
			}
			String apkname = marketOrDownBean.getApkName();

			String appstr = "";
			if (!TextUtils.isEmpty(apkname)) {
				if (apkname.equalsIgnoreCase("com.dorronex.xblenglish")) {
					appstr = "yy";
				} else if (apkname.equalsIgnoreCase("com.norvomex.main")) {
					appstr = "xbl";
				} else if (apkname.equalsIgnoreCase("com.dorronex.xblpy")) {
					appstr = "py";
				} else if (apkname.equalsIgnoreCase("com.dorronex.ProjectMath")) {
					appstr = "sx";
				} else if (apkname.equalsIgnoreCase("com.dorronex.xblliteracy")) {
					appstr = "sz";
				}
			}

			// The event value is status_group_app. For example, group id 2 with
			// com.dorronex.xblenglish gives "mRClick_teg_yy". An unknown id or package leaves that
			// part empty, as in "mRShow_teg_".
			String app = group + "_" + appstr;

			MobclickAgent.onEvent(MainErJiActivity.this, "menuRecommender", status + "_" + app);

		} catch (Exception ex) {
			LogUtil.e(TAG, "tongjiRecommeder " + ex.getMessage());
		}

	}

	/**
	 * Like tongjiRecommeder but without the group part, for example "mRguideShow_yy". It reads
	 * marketOrDownBean with no null check, so callers must set the field first, which is why
	 * checkRecAppShow assigns it before each call.
	 */
	private void tongjiAppMarketRecommeder(String status) {

		String appstr = "";
		String apkname = marketOrDownBean.getApkName();

		if (!TextUtils.isEmpty(apkname)) {
			if (apkname.equalsIgnoreCase("com.dorronex.xblenglish")) {
				appstr = "yy";
			} else if (apkname.equalsIgnoreCase("com.norvomex.main")) {
				appstr = "xbl";
			} else if (apkname.equalsIgnoreCase("com.dorronex.xblpy")) {
				appstr = "py";
			} else if (apkname.equalsIgnoreCase("com.dorronex.ProjectMath")) {
				appstr = "sx";
			} else if (apkname.equalsIgnoreCase("com.dorronex.xblliteracy")) {
				appstr = "sz";
			}
		}

		MobclickAgent.onEvent(MainErJiActivity.this, "menuRecommender", status + "_" + appstr);
	}

	/**
	 * @desc: 杂七杂八的屏幕适配
	 */
	private void checkScreen() {

		int[] sizes = ScreenUtils.getScreenSize(this);
		LogUtil.e(TAG, "size " + sizes[0] + " " + sizes[1]);

		AppConst.SCREEN_WIDTH = sizes[0];
		AppConst.SCREEN_HEIGHT = sizes[1];

		//通知界面适配
		EventBus.getDefault().post(new EventMsg("set_heng_ping_received"));

		if (getChangingConfigurations() != 0) {   //只有无配置变化时才重设适配方式
			return;
		}

		AutoSize.autoConvertDensityOfCustomAdapt(this, new CustomAdapt() {
			@Override
			public boolean isBaseOnWidth() {
				return false;
			}

			@Override
			public float getSizeInDp() {

				// Here the size is read from Norvomex.instance, not from this activity.
				int[] sizes = ScreenUtils.getScreenSize(Norvomex.instance);

				AppConst.SCREEN_WIDTH = sizes[0];
				AppConst.SCREEN_HEIGHT = sizes[1];

				// As in getSizeInDp below, a height of 1200 is mapped to 400 here.
				if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400) {
					return 400;//按照1400的高度去适配最大的高度
				} else if (AppConst.SCREEN_HEIGHT > 1400) {
					return 400;
				}

				// Traced: a height of 1600 gives 400. A height of 1080 gives 330 when DPI is 360,
				// and 640 when DPI is 320. A height of 720 gives DPI * 2.
				if (AppConst.SCREEN_HEIGHT == 800) {
					return AppConst.DPI * 2;
				} else if (AppConst.SCREEN_HEIGHT >= 800) {

					if (AppConst.DPI >= 330) {
						return 330f;
					} else {
						return AppConst.DPI * 2;
					}
				} else {
					return AppConst.DPI * 2;
				}
			}
		});

	}

	/**
	 * onTouch consumes every event on these tabs, so the normal click listener never fires for
	 * them and onTouch calls onClick itself.
	 */
	private void initTouchlistener() {
		bindingView.tabKdh.setOnTouchListener(MainErJiActivity.this);
		bindingView.tabTeg.setOnTouchListener(MainErJiActivity.this);
		bindingView.tabJgs.setOnTouchListener(MainErJiActivity.this);
		bindingView.tabXzs.setOnTouchListener(MainErJiActivity.this);
	}

	/**
	 * Each event also refreshes InjectSplashGlobally.time. A press shrinks the tab to 0.8 scale.
	 * On release or cancel the tab is restored and selected, and a press of 2000 ms or less counts
	 * as a click. Returning true consumes the event.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {

		InjectSplashGlobally.time = System.currentTimeMillis();

		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				scaleToSmaller(v);
				startTime = System.currentTimeMillis();
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				scaleToNormal(v);
				long costTime = System.currentTimeMillis() - startTime;
				// CANCEL is treated like UP, so a short cancelled press still acts as a click.
				if (costTime <= 2000) {
					onClick(v);
				}
				break;
			default:
				break;
		}
		return true;
	}

	private void scaleToSmaller(View v) {
		v.setScaleX(0.8f);
		v.setScaleY(0.8f);
	}

	private void scaleToNormal(View v) {
		v.setScaleX(1f);
		v.setScaleY(1f);
		// setCurrentItem later resets all four tabs, so after a page change only the chosen tab
		// stays selected.
		v.setSelected(true);
	}

	public void onClick(View v) {

		InjectSplashGlobally.time = System.currentTimeMillis();
		// Only accepted clicks update clicktime. With clicks at 1000, 1400 and 1600 ms, the second
		// is dropped (400 < 500) and the third is accepted (600 ms after 1000).
		if (System.currentTimeMillis() - clicktime < 500) {
			return;
		}

		clicktime = System.currentTimeMillis();

		int viewId = v.getId();

		switch (viewId) {
			case R.id.rel_app_rec:

				tongjiRecommeder("mRClick");
				// An existing APK installs at once. Otherwise a checkNet result of 0 stops here,
				// download type 2 opens the store dialog, type 1 downloads directly, and any other
				// type does nothing.
				if (existflag) {
					tongjiAppMarketRecommeder("mRinstallClick");

					// onResume reads this flag to report mRinstallFinish once the app shows up as
					// installed.
					Norvomex.instance.isRecommendInstallApp = true;
					Utils.startInstallApp(this, file);
				} else {

					if (CheckNet.checkNet(Norvomex.instance) == 0) {
						return;
					}

					int type = marketOrDownBean.getDownloadType();
					if (type == 2) {
						goMarket();
					} else if (type == 1) {
						// Only one direct download runs at a time. The flag lives on
						// Norvomex.instance, so it survives leaving this screen.
						if (Norvomex.instance.isStartLoading) {
							return;
						}
						DownloadApkUtil.downloadAPK(downurl, marketOrDownBean.getDesc(),
								new DownloadApkService.DownloadCallback() {
									@Override
									public void onStart() {
										Norvomex.instance.isStartLoading = true;
										LogUtil.e(TAG, "onStart ");
										bindingView.mc.setVisibility(View.VISIBLE);
									}

									@Override
									public void onProgress(int progress) {
										LogUtil.e(TAG, "onProgress  " + progress);
										// At 99 or above, visibility is left to onComplete, which
										// shows the install view 500 ms later.
										if (progress < 99) {
											bindingView.mc.setVisibility(View.VISIBLE);
										}
									}

									@Override
									public void onComplete(File apk) {

										LogUtil.e(TAG, "onComplete  " + file.getAbsolutePath());
										bindingView.mc.postDelayed(new Runnable() {
											@Override
											public void run() {

												bindingView.goInstall.setVisibility(View.VISIBLE);
												bindingView.mc.setVisibility(View.VISIBLE);

											}
										}, 500);

										// Setting existflag and file here makes the next panel
										// click install this APK instead of downloading again.
										existflag = true;
										file = apk;
										Norvomex.instance.isStartLoading = false;
										//发送此广播通知页面更新是否安装
										LocalBroadcast.getLocalBroadcast().sendBroadcast(new Intent("ACTION_APP_LOADING_FINISH_END"));

										tongjiAppMarketRecommeder("mRdirectdownload");
									}

									@Override
									public void onFailNeedOpenBrowser(String msg) {
										LogUtil.e(TAG, "onFailNeedOpenBrowser  " + msg);
										// Clearing the shared flag lets a later tap start a new
										// download. The same holds in onFailToast.
										Norvomex.instance.isStartLoading = false;
										bindingView.mc.setVisibility(View.GONE);
									}

									@Override
									public void onFailToast(String msg) {
										LogUtil.e(TAG, "onFailToast  " + msg);
										Norvomex.instance.isStartLoading = false;
										bindingView.mc.setVisibility(View.GONE);
									}
								});
					}
				}
				break;
			case R.id.iv_back:

				LogUtil.e(TAG, "uri ...... back ");
				LogUtil.e(TAG, "uri ....onClick back  ");
				// For the two listed channel values, when the app-wide preload flag is set, the
				// task moves to the background and both flags are reset. Otherwise Norvomex goes
				// back on its GL thread and this screen finishes.
				if ((Utils.getMetaValue(this, "BaiduMobAd_CHANNEL").equalsIgnoreCase("xbldhw_oppo_preload") ||
						Utils.getMetaValue(this, "BaiduMobAd_CHANNEL").equalsIgnoreCase("xbldhw_oppo")) && BaseApplication.INSTANCE.isIsFromOppoPreload()) {

					//oppo预安装渠道点击返回退到后台
					moveTaskToBack(true);

					BaseApplication.INSTANCE.setIsFromOppoPreload(false);

					BaseApplication.INSTANCE.setGoToContent("");

				} else {
					// If Norvomex.instance is null, only the log runs and this activity stays
					// open.
					if (Norvomex.instance != null) {
						LogUtil.e(TAG, "uri ...... back ..... 2  ");
						Norvomex.instance.runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Norvomex.erjiBack();
							}
						});

						finish();

					} else if (Norvomex.instance == null) {
						LogUtil.e(TAG, "uri ...... Norvomex.instance == null ..... 2  ");
					}

				}

				System.gc();

				break;
			case R.id.tab_jgs:
				System.gc();

				InjectSplashGlobally.time = System.currentTimeMillis();

				// The page changes only when the tab differs from the current one, but the
				// analytics event is sent on every accepted tap.
				if (bindingView.vpContent.getCurrentItem() != JGS) {
					setCurrentItem(JGS);
				}
				MobclickAgent.onEvent(MainErJiActivity.this, "jgs_tab_click", "点击讲故事模块");
				break;
			case R.id.tab_teg:
				System.gc();

				InjectSplashGlobally.time = System.currentTimeMillis();

				if (bindingView.vpContent.getCurrentItem() != TEG) {
					setCurrentItem(TEG);
				}
				MobclickAgent.onEvent(MainErJiActivity.this, "teg_tab_click", "点击听儿歌模块");
				break;
			case R.id.tab_kdh:
				System.gc();

				if (bindingView.vpContent.getCurrentItem() != KDH) {
					setCurrentItem(KDH);
				}
				MobclickAgent.onEvent(MainErJiActivity.this, "kdh_tab_click", "点击看动画模块");
				break;
			// Records the cart click, sends a per-page cart event through tongji, then opens
			// PreparePayActivity without a transition animation.
			case R.id.iv_vip:

				StatisticsUtil.clickStatistics(this, "Dhw_gobuy_click", "点击购物车");

				InjectSplashGlobally.time = System.currentTimeMillis();
				tongji();
				Intent intent = new Intent(this, PreparePayActivity.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				startActivity(intent);

				break;
			case R.id.tab_xzs:

				System.gc();

				InjectSplashGlobally.time = System.currentTimeMillis();

				if (bindingView.vpContent.getCurrentItem() != XZS) {
					setCurrentItem(XZS);
				}
				MobclickAgent.onEvent(MainErJiActivity.this, "xzs_tab_click", "点击学知识模块");
				break;
			default:
				break;
		}
	}

	private void goMarket() {

		// Built once and reused until handleMessage dismisses it and clears the field, so the next
		// call builds a new dialog.
		if (dlg == null) {
			dlg = new RecAppTipFullScreenDialog(this, marketOrDownBean, new RecAppTipFullScreenDialog.OnCustomDialogListener() {
				@Override
				public void onMarket() {
					tongjiAppMarketRecommeder("mRguideClick");
				}
			});
		}

		tongjiAppMarketRecommeder("mRguideShow");
		dlg.show();
		// After 3000 ms handleMessage opens the store for the current recommendation.
		mainHandler.sendEmptyMessageDelayed(MSG_RECOMMEND_DOWNLOAD, 3 * 1000);
	}

	private void jumpRecApp(String packName) {

		InjectSplashGlobally.time = System.currentTimeMillis();

		if (TextUtils.isEmpty(packName)) {
			return;
		}

		if (!TextUtils.isEmpty(packName)) {

			Norvomex.instance.isRecommendInstallApp = true;

			// One channel value uses the judgeDownByHeytapmarket helper with true. All others use
			// judgeDownBymarket with false.
			if ("xbldhw_oppo_preload".equalsIgnoreCase(Utils.getMetaValue(BaseApplication.INSTANCE, "BaiduMobAd_CHANNEL"))) {
				AppPopularizeUtil.judgeDownByHeytapmarket(MainErJiActivity.this, packName, true);
			} else {
				AppPopularizeUtil.judgeDownBymarket(MainErJiActivity.this, packName, false);
			}
			tongjiAppMarketRecommeder("mRappstore");
		} else {
			LogUtil.e(TAG, "推荐的app包名是空的。。。。");
		}
	}

	/**
	 * Only KDH, JGS and TEG have cart events. XZS or any other position sends nothing.
	 */
	private void tongji() {
		switch (mCurrentPosition) {
			case KDH:
				MobclickAgent.onEvent(MainErJiActivity.this, "kdh_shoppingcart_click", "点击看动画模块购物车");
				break;
			case JGS:
				MobclickAgent.onEvent(MainErJiActivity.this, "jgs_shoppingcart_click", "点击讲故事模块购物车");
				break;
			case TEG:
				MobclickAgent.onEvent(MainErJiActivity.this, "teg_shoppingcart_click", "点击听儿歌模块购物车");
				break;
			default:
				break;
		}
	}

	private void initContentFragment() {

		LogUtil.i(TAG, "the  initContentFragment is run.");

		List<Fragment> mFragments = new ArrayList<>();
		mFragments.add(new KDHFragment());
		mFragments.add(new TEGFragment());
		mFragments.add(new JGSFragment());

		MineFragmentPagerAdapter mAdapter = new MineFragmentPagerAdapter(getSupportFragmentManager(), mFragments);

		bindingView.vpContent.setAdapter(mAdapter);
		// A limit of 3 is at least the page count minus one, so all three fragments stay alive.
		bindingView.vpContent.setOffscreenPageLimit(3);
		// The listener is added before select(), so a change from page 0 also reaches
		// onPageSelected, which calls setCurrentItem again. Its body runs twice per such change
		// and must stay safe to repeat.
		bindingView.vpContent.addOnPageChangeListener(this);

		select(enterGroupId);

	}

	// 组 id 对应到页面位置
	private void select(int groupId) {
		// Group ids other than 3, 2 and 4 leave the ViewPager on page 0 with no tab selected.
		switch (groupId) {
			case 3:
				setCurrentItem(KDH);
				break;
			case 2:
				setCurrentItem(TEG);
				break;
			case 4:
				setCurrentItem(JGS);
				break;
			default:

				break;
		}
	}

	private void setCurrentItem(int i) {

		mCurrentPosition = i;

		boolean kdh = false;
		boolean teg = false;
		boolean jgs = false;
		boolean xzs = false;

		// The reverse of select(): the page index rewrites enterGroupId, and exactly one tab flag
		// is set for a known index.
		switch (i) {
			case KDH:
				enterGroupId = 3;
				kdh = true;
				break;
			case TEG:
				enterGroupId = 2;
				teg = true;
				break;
			case JGS:
				enterGroupId = 4;
				jgs = true;
				break;
			case XZS:
				enterGroupId = 1;
				xzs = true;
				break;
			default:

				break;
		}

		bindingView.tabKdh.setSelected(kdh);
		bindingView.tabTeg.setSelected(teg);
		bindingView.tabJgs.setSelected(jgs);
		bindingView.tabXzs.setSelected(xzs);

		bindingView.vpContent.setCurrentItem(i);

		// XZS hands control to Norvomex and finishes before any page events are posted.
		if (xzs && Norvomex.instance != null) {
			Norvomex.instance.runOnGLThread(new Runnable() {
				@Override
				public void run() {
					Norvomex.startSchool();
				}
			});

			finish();
			return;
		}

		//组类型
		if (bindingView.ivBack != null) {

			// The runnable reads mCurrentPosition when it runs, 1500 ms later, so after quick
			// switches each queued post carries the latest position.
			bindingView.ivBack.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new EventMsg("group_id_received", mCurrentPosition));
				}
			}, 1500);

		}

		EventBus.getDefault().post(new EventMsg("set_heng_ping_received"));

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Landscape is requested again on every resume, as well as in onCreate.
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		StatService.onResume(this);

		// Paired with the -1 that onPause posts after the same 1500 ms delay, so subscribers learn
		// which page is active once this screen is shown again.
		if (bindingView.ivBack != null) {

			bindingView.ivBack.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new EventMsg("group_id_received", mCurrentPosition));
				}
			}, 1500);
		}

		System.gc();

		if (marketOrDownBean != null) {
			String packName = marketOrDownBean.getApkName();
			boolean flag = Utils.isAppInstalled(Norvomex.instance, marketOrDownBean.getApkName());
			// Once the recommended app is installed, an install-finish event is sent if the
			// install came from this panel, and checkRecAppShow picks the next app.
			// checkAppRecInfo then rechecks the file for whichever bean is current.
			if (flag) {
				if (Norvomex.instance.isRecommendInstallApp) {
					String appstr = "";
					if (packName.equalsIgnoreCase("com.dorronex.xblenglish")) {
						appstr = "yy";
					} else if (packName.equalsIgnoreCase("com.norvomex.main")) {
						appstr = "xbl";
					} else if (packName.equalsIgnoreCase("com.dorronex.xblpy")) {
						appstr = "py";
					} else if (packName.equalsIgnoreCase("com.dorronex.ProjectMath")) {
						appstr = "sx";
					} else if (packName.equalsIgnoreCase("com.dorronex.xblliteracy")) {
						appstr = "sz";
					}
					MobclickAgent.onEvent(MainErJiActivity.this, "menuRecommender", "mRinstallFinish_" + appstr);
				}
				checkRecAppShow();
			}
			checkAppRecInfo();
		}

	}

	/**
	 * Walks the app list and keeps the first app that is not installed. Each installed app before
	 * it is reported as mRblock by briefly putting it in the field, because
	 * tongjiAppMarketRecommeder reads the field. With [A installed, B not], A is reported and B is
	 * chosen.
	 */
	private void checkRecAppShow() {

		marketOrDownBean = null;

		if (Norvomex.instance.recAppMarketOrDownBeanList == null || Norvomex.instance.recAppMarketOrDownBeanList.size() < 1) {
			bindingView.relAppRec.setVisibility(View.GONE);
			return;
		}

		Iterator<RecAppMarketOrDownBean> recAppMarketOrDownBeanIterator = Norvomex.instance.recAppMarketOrDownBeanList.iterator();
		while (recAppMarketOrDownBeanIterator.hasNext()) {
			RecAppMarketOrDownBean marketOrDownBean = recAppMarketOrDownBeanIterator.next();
			if (!Utils.isAppInstalled(Norvomex.instance, marketOrDownBean.getApkName().trim())) {
				this.marketOrDownBean = marketOrDownBean;
				break;
			} else {
				this.marketOrDownBean = marketOrDownBean;
				tongjiAppMarketRecommeder("mRblock");
				this.marketOrDownBean = null;
			}
		}

		// When every app is installed, or the list is empty, the panel is hidden. A chosen app
		// updates downurl and the image and text.
		if (marketOrDownBean == null) {
			bindingView.relAppRec.setVisibility(View.GONE);
		} else {
			downurl = marketOrDownBean.getDownloadUrl();
			initRecAppView(marketOrDownBean);
		}

	}

	@Override
	protected void onPause() {
		super.onPause();
		// After 1500 ms -1 is posted, telling subscribers that no page of this screen is active.
		StatService.onPause(this);

		if (bindingView.ivBack != null) {

			bindingView.ivBack.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new EventMsg("group_id_received", -1));
				}
			}, 1500);
		}
	}

	/**
	 * The listener is kept in a static field, so it is shared by every instance of this activity.
	 */
	public void setCallBackValue(CallBackValue callBackValue) {
		mCallBackValue = callBackValue;
	}

	public interface CallBackValue {
		void SendOperatorValue(int op);
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageSelected(int i) {

		// Swipes go through the same path as tab taps, keeping tabs, group id and events in step.
		setCurrentItem(i);

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}


	@Override
	public boolean handleMessage(Message msg) {

		// Opens the store for the current recommendation, then dismisses and clears the dialog.
		// Failures are printed and dropped, and returning false leaves the message to any further
		// handling.
		if (msg.what == MSG_RECOMMEND_DOWNLOAD) {
			try {

				jumpRecApp(marketOrDownBean.getApkName().trim());

				if (dlg != null) {
					dlg.dismissDialog();
					dlg = null;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {

			String action = intent.getAction();

			LogUtil.e("action", "action : " + action);

			// Only the download-finished action refreshes the panel.
			if (action.equals("ACTION_APP_LOADING_FINISH_END")) {
				checkAppRecInfo();
			}
		}
	};

	/**
	 * Called by the base activity when the network drops. The error dialog is built once and
	 * reused.
	 */
	@Override
	protected void netfail() {
		LogUtil.e(TAG, "netfail");

		if (netErrorDialog == null) {
			netErrorDialog = new TvNetErrorDialog(MainErJiActivity.this, new TvNetErrorDialog.OnCustomDialogListener() {
				@Override
				public void onDimiss() {

				}
			});
		}
		netErrorDialog.show();
	}

	@Override
	protected void netok() {
		LogUtil.e(TAG, "netok");

		if (netErrorDialog != null) {
			netErrorDialog.dismissDialog();
		}

		// The position is reposted only when the top activity's class name equals this class.
		if (bindingView.ivBack != null && Utils.getActivityOnTop(this).equalsIgnoreCase("com.norvomex.main.activity.MainErJiActivity")) {

			bindingView.ivBack.postDelayed(new Runnable() {
				@Override
				public void run() {
					EventBus.getDefault().post(new EventMsg("group_id_received", mCurrentPosition));
				}
			}, 1500);

		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		System.gc();
		InjectSplashGlobally.time = System.currentTimeMillis();
		// Matches the registration in onCreate.
		LocalBroadcast.getLocalBroadcast().unregisterReceiver(broadcastReceiver);
	}

	/**
	 * Height-based density for AutoSize. Heights of 1200, 1400 or above 1400 give 400. A height of
	 * 800 or below gives DPI * 2. A height between 800 and 1400 gives 330 once DPI reaches 330,
	 * and DPI * 2 below that.
	 */
	@Override
	public float getSizeInDp() {
		LogUtil.e(TAG, "getSizeInDp  SCREEN_HEIGHT " + AppConst.SCREEN_HEIGHT);
		int[] sizes = ScreenUtils.getScreenSize(this);

		AppConst.SCREEN_WIDTH = sizes[0];
		AppConst.SCREEN_HEIGHT = sizes[1];
		LogUtil.e(TAG, "getSizeInDp  SCREEN_HEIGHT " + AppConst.SCREEN_HEIGHT);
		if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400) {
			return 400f;//按照1400的高度去适配最大的高度
		} else if (AppConst.SCREEN_HEIGHT > 1400) {
			return 400;
		}

		if (AppConst.SCREEN_HEIGHT == 800) {
			return AppConst.DPI * 2;
		} else if (AppConst.SCREEN_HEIGHT >= 800) {

			if (AppConst.DPI >= 330) {
				return 330f;
			} else {
				return AppConst.DPI * 2;
			}
		} else {
			return AppConst.DPI * 2;
		}
	}

	@Override
	public boolean isBaseOnWidth() {
		// false makes AutoSize scale by screen height, matching the height rules in getSizeInDp.
		return false;
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);

		// The density is reapplied with this activity's current size, and only when
		// getChangingConfigurations() is 0.
		if (getChangingConfigurations() == 0) {
			AutoSize.autoConvertDensityOfCustomAdapt(this, new CustomAdapt() {
				@Override
				public boolean isBaseOnWidth() {
					return false;
				}

				@Override
				public float getSizeInDp() {

					int[] sizes = ScreenUtils.getScreenSize(MainErJiActivity.this);
					AppConst.SCREEN_WIDTH = sizes[0];
					AppConst.SCREEN_HEIGHT = sizes[1];

					if (AppConst.SCREEN_HEIGHT == 1200 || AppConst.SCREEN_HEIGHT == 1400) {
						return 400f;//按照1400的高度去适配最大的高度
					} else if (AppConst.SCREEN_HEIGHT > 1400) {
						return 400;
					}

					if (AppConst.SCREEN_HEIGHT == 800) {
						return AppConst.DPI * 2;
					} else if (AppConst.SCREEN_HEIGHT >= 800) {

						if (AppConst.DPI >= 330) {
							return 330f;
						} else {
							return AppConst.DPI * 2;
						}
					} else {
						return AppConst.DPI * 2;
					}
				}
			});
		}
	}

	@Override
	public void onBackPressed() {
		// super runs first, so the normal back handling has already happened. Then, for the same
		// channel values, the task moves to the background if the app-wide preload flag is set.
		// Unlike the back button, this path does not clear the goto-content value or call
		// erjiBack.
		super.onBackPressed();

		InjectSplashGlobally.time = System.currentTimeMillis();

		if (Utils.getMetaValue(this, "BaiduMobAd_CHANNEL").equalsIgnoreCase("xbldhw_oppo_preload") ||
				Utils.getMetaValue(this, "BaiduMobAd_CHANNEL").equalsIgnoreCase("xbldhw_oppo")) {

			if (BaseApplication.INSTANCE.isIsFromOppoPreload()) {
				//oppo预安装渠道点击返回退到后台
				moveTaskToBack(true);

				BaseApplication.INSTANCE.setIsFromOppoPreload(false);
			}
		}
	}
}
