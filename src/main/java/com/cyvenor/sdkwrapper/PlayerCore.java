/*
 * Adapts the wrapped SDK media player to the IPlayerCore interface. The static initialize method
 * sets up process-wide services: channel, P2P, area, HTTP client, reporting, config and image
 * loading. The instance method init then builds the player and bridges its callbacks to listeners
 * held in fields. Each other player method forwards to that player once init has run; before init
 * it does nothing or returns null, 0 or an empty string. Listener setters may run before or after
 * init, because the bridges read the fields only when an event fires.
 */
package com.cyvenor.sdkwrapper;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.hunantv.imgo.BaseApplication;
import com.hunantv.imgo.global.AreaConfig;
import com.hunantv.imgo.util.AppBaseInfoUtil;
import com.hunantv.imgo.util.PreferencesUtil;
import com.cyvenor.data.aphone.api.PlayerStatisticReporter;
import com.cyvenor.imagelib.ImageLoader;
import com.cyvenor.sdkwrapper.lib.IPlayerCore;
import com.cyvenor.sdkwrapper.lib.SdkListener;
import com.cyvenor.sdkwrapper.lib.SdkVideoInfo;
import com.cyvenor.task.http.HttpClientUtil;
import com.cyvenor.thirdsdk.MgtvMediaPlayer;
import com.cyvenor.thirdsdk.config.ConfigManager;
import com.cyvenor.thirdsdk.datareport.VideoSDKReport;
import com.cyvenor.thirdsdk.datareport.event.PVSourceEvent;
import com.cyvenor.thirdsdk.playcore.callback.MgtvPlayerListener;
import com.cyvenor.thirdsdk.playcore.callback.SdkPlayerInterface;
import com.cyvenor.thirdsdk.playcore.p2p.P2pDetails;
import com.cyvenor.thirdsdk.playcore.p2p.P2pManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class PlayerCore implements IPlayerCore {
	private static final String TAG = "PlayerCore";
	/**
	 * Null until init runs; each forwarding method checks it, so calls made before init are
	 * silently ignored.
	 */
	private SdkPlayerInterface mMgtvMediaPlayer;
	/**
	 * These listener fields are read at event time by the bridges built in init, so replacing one
	 * affects the next event, and leaving one null drops that kind of event.
	 */
	private SdkListener.SdkAuthResultListener mSdkAuthResultListener;
	private SdkListener.SdkVideoListener mVideoListener;
	private SdkListener.SdkErrorListener mErrorListener;
	private SdkListener.SdkShadowSourceListenr mShadowSourceListenr;


	ImageView imageView;
	/**
	 * Services are set up in a fixed order: the channel is set first because initReport reads it
	 * back through getChannel for the common report parameters. The passed context is swapped for
	 * its application context before any service receives it, so the services hold the application
	 * context rather than, say, an Activity.
	 */
	public static void initialize(Context context) {
		AppBaseInfoUtil.setChannel("a1012");
		AppBaseInfoUtil.setSaltId("YOUR_SALT_ID");
		context = context.getApplicationContext();
		BaseApplication.setContext(context);
		initP2P(context);
		initArea();
		initNetworkModule(context);
		initReport(context);
		initConfig(context);
		initImageLoader(context);
	}

	private static void initImageLoader(Context context) {
		ImageLoader.init(context);
	}

	private static void initP2P(Context context) {
		Log.i(TAG, "initP2P");
		// The proxystatus, status and uploadstatus fields are all set to 1 before the details are
		// handed to the P2P manager.
		P2pDetails p2pDetails = new P2pDetails();
		p2pDetails.proxystatus = 1;
		p2pDetails.status = 1;
		p2pDetails.uploadstatus = 1;
		P2pManager.getInstance().init(context, p2pDetails);
	}

	private static void initReport(Context context) {
		Log.i(TAG, "initReport");
		PlayerStatisticReporter.getInstance().init(context);
		VideoSDKReport.getInstance().init();
		// Common report parameters are captured once here: the GUID, the session id, the channel
		// set in initialize, a true flag, an empty string, the stored GPS message (empty if the
		// preference is absent) and the string "0".
		PlayerStatisticReporter.getInstance().initCommonParams(AppBaseInfoUtil.getGUID(), PVSourceEvent.getSid(),
		                                                       AppBaseInfoUtil.getChannel(), true,
		                                                       "", PreferencesUtil.getString("PREF_GPS_MSG", ""), "0");
	}

	private static void initConfig(Context context) {
		Log.i(TAG, "initConfig");
		ConfigManager.getInstance(context).initConfig();
		ConfigManager.getInstance(context).getGuid();
	}

	private static void initArea() {
		Log.i(TAG, "initArea");
		AreaConfig.setAreaCode(0);
	}

	private static void initNetworkModule(Context context) {
		Log.i(TAG, "initNetworkModule");
		// The body map and interceptor only take effect when this config is passed to initClient
		// at the end, so they must be added before that call.
		final HttpClientUtil.NetworkModuleConfig mg = new HttpClientUtil.NetworkModuleConfig();
		//公共拦截器拦截器加公参
		Map<String, String> appendBodyMap = new HashMap<>();
		appendBodyMap.put("_support", "10100001");//播放surport，静态
		mg.setAppendBodyMap(appendBodyMap);
		//通用公共拦截
		mg.addIntercepter(new Interceptor() {

			@Override
			public Response intercept(Chain chain) throws IOException {
				Request request = chain.request();
				String ua = AppBaseInfoUtil.getUA();
				// The app User-Agent is added only when one is available and the request has none
				// of its own. Example: a request with no User-Agent and a non-empty UA gets one
				// header added, while a request already carrying "User-Agent: x", or any request
				// when getUA is empty, proceeds unchanged.
				if (!TextUtils.isEmpty(ua) && TextUtils.isEmpty(request.header("User-Agent"))) {
					// OkHttp requests are immutable, so a modified copy is built and that copy is
					// what proceeds down the chain.
					Request.Builder builder = request.newBuilder();
					builder.addHeader("User-Agent", ua);
					return chain.proceed(builder.build());
				} else {
					return chain.proceed(request);
				}
			}
		});
		HttpClientUtil.initClient(context, mg);
	}

	/**
	 * Creates the player from the context and SDK key and sets its reported version. It then
	 * registers one bridge for each callback family: auth, video, error and shadow source. Each
	 * bridge forwards to the matching listener field when that field is set.
	 */
	@Override
	public void init(Context context, String sdkKey) {
		mMgtvMediaPlayer = new MgtvMediaPlayer(context, true, imageView, sdkKey);
		mMgtvMediaPlayer.setSdkVersion("6.1.1.5");
		mMgtvMediaPlayer.setOnAuthResultListener(new MgtvPlayerListener.AuthResultListener() {
			@Override
			public void onAuthResult(String json) {
				if (mSdkAuthResultListener != null) {
					mSdkAuthResultListener.onAuthResult(json);
				}
			}
		});

		mMgtvMediaPlayer.setOnVideoListener(new MgtvPlayerListener.VideoListener() {
			@Override
			public void onVideoPrepare() {
				if (mVideoListener != null) {
					mVideoListener.onVideoPrepare();
				}
			}

			@Override
			public void onVideoStartPlayering() {
				if (mVideoListener != null) {
					// The player's onVideoStartPlayering maps to onVideoStartPlaying; the other
					// video callbacks map one to one.
					mVideoListener.onVideoStartPlaying();
				}
			}

			@Override
			public void onVideoComplete() {
				if (mVideoListener != null) {
					mVideoListener.onVideoComplete();
				}
			}

			@Override
			public void onVideoDefinitionChanging() {
				if (mVideoListener != null) {
					mVideoListener.onVideoDefinitonChanging();
				}
			}

			@Override
			public void onVideoDefinitionChanged() {
				if (mVideoListener != null) {
					mVideoListener.onVideoDefiniTonChanged();
				}
			}

			@Override
			public void onVideoLoading(int i) {
				if (mVideoListener != null) {
					// The loading value is passed through unchanged.
					mVideoListener.onVideoloadind(i);
				}
			}
		});

		mMgtvMediaPlayer.setOnErrorListener(new MgtvPlayerListener.ErrorListener() {
			@Override
			public void onError(String json) {
				if (mErrorListener != null) {
					mErrorListener.onError(json);
				}
			}
		});

		mMgtvMediaPlayer.setShadowSourceListenr(new MgtvPlayerListener.SdkShadowSourceListenr() {

			@Override
			public void onGetURLSuccess(int type, String url) {
				// A success carries a type and URL, a failure only a code; both are forwarded as
				// received.
				if (mShadowSourceListenr != null) {
					mShadowSourceListenr.onGetURLSuccess(type, url);
				}
			}

			@Override
			public void onGetURLFailed(int code) {
				if (mShadowSourceListenr != null) {
					mShadowSourceListenr.onGetURLFailed(code);
				}
			}
		});
	}

	/**
	 * Returns null before init, so a caller placing this view in a layout must call init first.
	 */
	@Override
	public View getDisPlayView() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getDisPlayView();
		}
		return null;
	}

	@Override
	public void prepare(String videoId, String antiData) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.startPlayer(videoId, antiData);
		}
	}

	/**
	 * Starts the same online playback as the two-argument overload, with an empty string in place
	 * of the anti data.
	 */
	@Override
	public void prepare(String videoId) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.startPlayer(videoId, "");
		}
	}

	/**
	 * Local files go through startLocalPlayer with the path and salt as given.
	 */
	@Override
	public void playLocalVideo(String path, String salt) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.startLocalPlayer(path, salt);
		}
	}


	@Override
	public void play() {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.play();
		}
	}

	@Override
	public void pause() {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.pause();
		}
	}

	/**
	 * The millisecond position is forwarded as given; no clamping to the duration happens here.
	 */
	@Override
	public void seekTo(int ms) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.seekTo(ms);
		}
	}

	/**
	 * Forwards to the player's changeDefination; the value is not checked here.
	 */
	@Override
	public void changeDefinition(int defination) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.changeDefination(defination);
		}

	}

	@Override
	public void setJumpBeforeOrEnd(boolean isJump) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setJumpBeforeOrEnd(isJump);
		}
	}

	@Override
	public void setDefaultDefinition(int defaultDefinition) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setDefaultDefination(defaultDefinition);
		}
	}

	@Override
	public void setBookmark(int ms) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setBookmark(ms);
		}
	}


	@Override
	public void setBreakPointEnable(boolean isBreak) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setBreakPointEnable(isBreak);
		}
	}

	/**
	 * Returns 0 when no player exists, which a caller cannot tell apart from a definition of 0
	 * reported by the player.
	 */
	@Override
	public int getCurrentDefintion() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getCurrentDefinition();
		}
		return 0;
	}

	@Override
	public void onActvityStart(boolean isOver) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.onActivityStart(isOver);
		}
	}

	@Override
	public void onActivityStop() {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.onActivityStop();
		}
	}

	/**
	 * Returns the version the player reports, or an empty string before init.
	 */
	@Override
	public String getSdkVersion() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getVersion();
		}
		return "";
	}

	/**
	 * Like the other numeric getters below, this returns 0 before init.
	 */
	@Override
	public int getLoadingSpeed() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getLoadingSpeed();
		}
		return 0;
	}

	@Override
	public int getVideoDuration() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getVideoDuration();
		}
		return 0;
	}

	@Override
	public void setAspectRatio(int ratio) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setAspectRatio(ratio);
		}
	}

	@Override
	public int getVideoHeight() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getVideoHeight();
		}
		return 0;
	}

	@Override
	public int getVideoWidth() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getVideoWidth();
		}
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getCurrentPosition();
		}
		return 0;
	}

	@Override
	public void setMute(boolean b) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setMute(b);
		}
	}


	/**
	 * The field keeps its reference after release; a later init replaces it with a new player.
	 */
	@Override
	public void release() {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.release();
		}
	}

	/**
	 * Builds a fresh snapshot on each call. previewDuration starts as getRealDuration; when the
	 * player reports a preview, isPreview is set to true and previewDuration is overwritten with
	 * getVideoDuration. Example: a real duration of 3600000 ms and a preview of 360000 ms give
	 * isPreview true and previewDuration 360000. Without a preview, previewDuration stays 3600000
	 * and isPreview keeps its default. The definition list reference is assigned from
	 * getPlayerData without being copied in this method.
	 */
	@Override
	public SdkVideoInfo getPlayerVideoInfo() {
		if (mMgtvMediaPlayer != null) {
			SdkVideoInfo sdkVideoInfo = new SdkVideoInfo();

			sdkVideoInfo.previewDuration = mMgtvMediaPlayer.getRealDuration();
			if (mMgtvMediaPlayer.isPreview()) {
				sdkVideoInfo.isPreview = mMgtvMediaPlayer.isPreview();
				sdkVideoInfo.previewDuration = mMgtvMediaPlayer.getVideoDuration();
			}
			sdkVideoInfo.videoHeight = mMgtvMediaPlayer.getVideoHeight();
			sdkVideoInfo.videoWidth = mMgtvMediaPlayer.getVideoWidth();
			sdkVideoInfo.allDefinition = mMgtvMediaPlayer.getPlayerData().mDefinitionList;
			return sdkVideoInfo;
		}
		return null;
	}

	/**
	 * Setters only store the listener; the bridges registered in init read it later.
	 */
	@Override
	public void setAuthResultListener(SdkListener.SdkAuthResultListener listener) {
		mSdkAuthResultListener = listener;
	}

	@Override
	public void setOnVideoListener(SdkListener.SdkVideoListener listener) {
		mVideoListener = listener;
	}

	@Override
	public void setOnErrorListener(SdkListener.SdkErrorListener listener) {
		mErrorListener = listener;
	}

	@Override
	public void setShadowSourceListenr(SdkListener.SdkShadowSourceListenr listenr) {
		mShadowSourceListenr = listenr;
	}

	/**
	 * Returns 0 before init, as the other numeric getters do.
	 */
	@Override
	public int getPlayerStatus() {
		if (mMgtvMediaPlayer != null) {
			return mMgtvMediaPlayer.getPlayerStatus();
		}
		return 0;
	}

	@Override
	public void setBackgroundPlayer(boolean isBack) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.setBackgroundPlayer(isBack);
		}
	}

	/**
	 * Each startDlna overload forwards to the player's startDlna with the definition as its last
	 * argument.
	 */
	@Override
	public void startDlna(int definition) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.startDlna(definition);
		}
	}

	@Override
	public void startDlna(String videoId, String shadowUrl, int definition) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.startDlna(videoId, shadowUrl, definition);
		}
	}

	/**
	 * The string argument is passed first and an empty string second to the three-argument player
	 * call.
	 */
	@Override
	public void startDlna(String antiData, int definition) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.startDlna(antiData, "", definition);
		}
	}

	/**
	 * Forwards to obtainShadowSource with the same three values, reordered only by name; nothing
	 * is returned here.
	 */
	@Override
	public void obtainDlnaURL(String videoId, int definition, String auth) {
		if (mMgtvMediaPlayer != null) {
			mMgtvMediaPlayer.obtainShadowSource(videoId, definition, auth);
		}
	}

	@Override
	public void setDlnaListener(SdkListener.DlnaListenr listenr) {
	}
}
