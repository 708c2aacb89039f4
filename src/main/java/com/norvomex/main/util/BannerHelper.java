/*
 * Builds and places banner ad views from the com.baidu.mobads SDK inside a caller-supplied
 * RelativeLayout, either as one centred banner or as two half-width banners side by side. Callers
 * set each slot's source and width share with setAdType and setAdWidthProportion, then call
 * showAd. showAd tears down earlier ads through closeAd, sizes a new adLayout from the container
 * width and requests the first slot. In two-banner mode the right slot is requested only from the
 * left ad's show or failure callback, so the two requests run in sequence. Ad clicks and
 * close-button taps are passed to the OnClickCallBack.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.baidu.mobads.AdView;
import com.baidu.mobads.AdViewListener;
import com.dorronex.xbldhw.R;

import org.json.JSONObject;

public class BannerHelper {

    public static final int BAI_DU_AD = 1;  // 1：百度

    private Context mContext;

    private RelativeLayout relativeLayout;

    /**
     * Any value other than ONE_BANNER sends showAd down the two-slot path.
     */
    private int bannershowtype = ONE_BANNER; // 1：使用第一个 2：使用两个

    private RelativeLayout adLayout = null;

    private OnClickCallBack onClickCallBack = null;

    /**
     * Recomputed on each showAd call: baseWidth is half the container width, adWidth is the outer
     * layout width and adHeight is the banner height.
     */
    private int baseWidth = 0;
    private int adWidth = 0;
    private int adHeight = 0;

    public static final int ONE_BANNER = 1;
    public static final int TWO_BANNER = 2;

    private int banner_one_type = 1; // 1：百度
    private int banner_two_type = 1; // 1：百度

    /**
     * A non-null slot means a request was already made for it, and showBaiDuAd returns early for a
     * filled slot; only closeAd empties the slots.
     */
    private AdView adViews[] = new AdView[2]; // 0：左 1：右

    /**
     * Both shares default to 20, so without a call to setAdWidthProportion each banner shows its
     * full half-container width.
     */
    private int[] adWidthProportion = new int[]{20, 20}; //[0]：左广告所占宽度（分母为20） [1]：右广告所占宽度（分母为20）

    private View adtip = null;

    /**
     * Shared by the single-banner slot and the right slot; whichever of them was built last holds
     * it.
     */
    private View closeView = null;

    public BannerHelper(Context context, RelativeLayout relativeLayout) {
        this.mContext = context;
        this.relativeLayout = relativeLayout;
        initAd();
    }

    public void setOnClickCallBack(OnClickCallBack onClickCallBack) {
        this.onClickCallBack = onClickCallBack;
    }

    /**
     * The varargs need one entry for ONE_BANNER and two for TWO_BANNER, or an
     * ArrayIndexOutOfBoundsException is thrown before bannershowtype changes. Other showType
     * values leave the sources unchanged but are still stored.
     */
    public void setAdType(int showType, int... type) {
        if (showType == ONE_BANNER) {
            this.banner_one_type = type[0];
        } else if (showType == TWO_BANNER) {
            this.banner_one_type = type[0];
            this.banner_two_type = type[1];
        }

        bannershowtype = showType;
    }

    /**
     * 设置广告所占比例，分母为20，超过20按20计
     */
    public void setAdWidthProportion(int... widthProportion) {
        // Only the first two values are read. A missing second value keeps its earlier share, and
        // values of 20 or less are stored as given.
        for (int i = 0; i < widthProportion.length && i < 2; i++) {
            if (widthProportion[i] > 20) {
                adWidthProportion[i] = 20;
            } else {
                adWidthProportion[i] = widthProportion[i];
            }
        }
    }

    public void showAd() {
        LogUtil.e("Banner PlayVodActivity ", "ad show ");
        // Destroying the old AdViews first empties both slots. Without that, the filled-slot
        // checks in showBaiDuAd would skip every new request.
        closeAd();
        // Uses the container's laid-out width, so a call made before layout gives zero sizes.
        // Example: a width of 1080 gives baseWidth 540 and adHeight 540*3/20 = 81.
        baseWidth = relativeLayout.getWidth() / 2;
        if (bannershowtype == ONE_BANNER) {
            adWidth = baseWidth;
        } else {
            // Example: shares 12 and 14 give 26*540/20 = 702. Shares 8 and 8 give 432, which is
            // raised to 540, so adLayout is never narrower than one half.
            adWidth = (adWidthProportion[0] + adWidthProportion[1]) * baseWidth / 20;
            if (adWidth < baseWidth) {
                adWidth = baseWidth;
            }
        }
        adHeight = baseWidth * 3 / 20;
        LayoutParams params = new LayoutParams(adWidth, adHeight);
        adLayout = new RelativeLayout(mContext);
        adLayout.setLayoutParams(params);
        relativeLayout.addView(adLayout);
        // For shares 8 and 8 the layout is 540 wide but x is (1080-432)/2 = 324, which centres the
        // 432 px share total rather than the layout. For 12 and 14, x is (1080-702)/2 = 189.
        if (bannershowtype == TWO_BANNER) {
            int totalAdWidth = (adWidthProportion[0] + adWidthProportion[1]) * baseWidth / 20;
            if (totalAdWidth < baseWidth) {
                adLayout.setX((relativeLayout.getWidth() - totalAdWidth) / 2);
            } else {
                adLayout.setX((relativeLayout.getWidth() - adWidth) / 2);
            }
        } else {
            adLayout.setX((relativeLayout.getWidth() - adWidth) / 2);
        }
        adLayout.setY(0);
        // Two-banner mode starts with the left slot, and the right slot follows from the left ad's
        // callbacks.
        if (bannershowtype == ONE_BANNER) {
            showOneBanner();
        } else {
            showLeftBanner();
        }
        LogUtil.e("BannerHelper", "ad show ");
    }

    private void showOneBanner() {
        StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_one_banner");
        if (banner_one_type == BAI_DU_AD) {
            showBaiDuAd(0);
        }
    }

    /**
     * 0：只有一个广告 -1：左边广告 1：右边广告
     */
    private void showBaiDuAd(int type) {
        // Each call builds a fresh slot layout, baseWidth by adHeight. When the targeted AdView
        // already exists the method returns and the new slot is never attached.
        RelativeLayout subAdLayout = new RelativeLayout(mContext);
        LayoutParams adViewParams = new LayoutParams(baseWidth, adHeight);
        subAdLayout.setLayoutParams(adViewParams);
        if (type == -1) { // 左侧显示第一个广告，展示或失败后再请求右边广告
            if (adViews[0] != null) {
                return;
            }
            AdView.setAppSid(mContext, "BAIDU_APP_SID_DOUBLE");
            adViews[0] = new AdView(mContext, "BAIDU_AD_PLACE_ID_DOUBLE");
            adViews[0].setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    LogUtil.d("testad0", "onAdSwitch");
                }

                @Override
                public void onAdShow(JSONObject jsonObject) {
                    LogUtil.e("testad0", "onAdShow=" + jsonObject.toString());
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "onAdShow_left");
                    if (adtip != null) {
                        adtip.setVisibility(View.VISIBLE);
                    }
                    // Requesting the right slot here and in onAdFailed makes it load only after
                    // the left ad has shown or failed. Later calls find the slot filled and do
                    // nothing.
                    showRightBanner();
                }

                @Override
                public void onAdReady(AdView adView) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_success");
                }

                @Override
                public void onAdFailed(String reason) {
                    LogUtil.e("PlayVodActivity", "onAdFailed= 左banner " + reason.toString());
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_fail");
                    showRightBanner();
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "onAdClick_left");
                    if (onClickCallBack != null) {
                        onClickCallBack.onClickAd();
                    }
                }

                @Override
                public void onAdClose(JSONObject jsonObject) {
                }
            });

            subAdLayout.addView(adViews[0], new LayoutParams(baseWidth, adHeight));
            // Example with baseWidth 540 and share 12: the offset is 540 - 324 = 216. The view
            // sits at 216 inside the slot and the slot at -216, so the slot clips the view (the
            // ViewGroup default) to the 324 px from 0 to 324 in adLayout.
            adViews[0].setX(baseWidth - adWidthProportion[0] * baseWidth / 20); // 右侧对齐
            subAdLayout.setX(-1 * (baseWidth - adWidthProportion[0] * baseWidth / 20));
            // The tip is pinned to the slot's bottom-right corner, which is also the right edge of
            // the visible left share, because the slot ends at x 324 in the example above.
            adtip = getAdTip();
            LayoutParams tipparams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            tipparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            tipparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            tipparams.rightMargin = 4;
            tipparams.bottomMargin = 5;
            adtip.setVisibility(View.GONE); // 第一个广告要加载好的时候才显示广告
            subAdLayout.addView(adtip, tipparams);

            adLayout.addView(subAdLayout);
        } else if (type == 0) { // 仅仅显示第一个
            // The outer width applies here. In one-banner mode adWidth equals baseWidth, so the ad
            // view fills the slot.
            subAdLayout.setLayoutParams(new LayoutParams(adWidth, adHeight));
            if (adViews[0] != null) {
                return;
            }
            AdView.setAppSid(mContext, "BAIDU_APP_SID_SINGLE");
            adViews[0] = new AdView(mContext, "BAIDU_AD_PLACE_ID_SINGLE");
            adViews[0].setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                }

                @Override
                public void onAdShow(JSONObject jsonObject) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "onAdShow_one_banner");
                    if (closeView != null) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAdReady(AdView adView) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_success");
                }

                @Override
                public void onAdFailed(String reason) {
                    LogUtil.e("PlayVodActivity", "onAdFailed = 单banner " + reason.toString());
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_fail");
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "onAdClick_one_banner");
                    if (onClickCallBack != null) {
                        onClickCallBack.onClickAd();
                    }
                }

                @Override
                public void onAdClose(JSONObject jsonObject) {
                }
            });
            subAdLayout.addView(adViews[0], new LayoutParams(baseWidth, adHeight));
            closeView = getCloseView();
            // The close button is a square one third of the banner height (81/3 = 27 px), pinned
            // to the slot's top-right, and it stays hidden until onAdShow.
            LayoutParams closeparams = new LayoutParams(adHeight / 3, adHeight / 3);
            closeparams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            closeparams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            closeView.setVisibility(View.GONE);
            subAdLayout.addView(closeView, closeparams);
            adLayout.addView(subAdLayout);
        } else if (type == 1) { // 显示右边的第二个广告
            subAdLayout.setLayoutParams(new LayoutParams(baseWidth, adHeight));
            // As in the other slots, an existing view is kept in place and no second request is
            // made.
            if (adViews[1] != null) {
                return;
            }
            AdView.setAppSid(mContext, "BAIDU_APP_SID_DOUBLE");
            adViews[1] = new AdView(mContext, "BAIDU_AD_PLACE_ID_DOUBLE");
            adViews[1].setListener(new AdViewListener() {
                @Override
                public void onAdSwitch() {
                    LogUtil.d("testad1", "onAdSwitch");
                }

                @Override
                public void onAdShow(JSONObject jsonObject) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "onAdShow_right");
                    if (closeView != null) {
                        closeView.setVisibility(View.VISIBLE);
                    }
                    LogUtil.d("testad1", "onAdShow=" + jsonObject.toString());
                }

                @Override
                public void onAdReady(AdView adView) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_success");
                }

                @Override
                public void onAdFailed(String reason) {
                    LogUtil.e("PlayVodActivity", "onAdFailed = 右边 banner " + reason.toString());
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_fail");
                }

                @Override
                public void onAdClick(JSONObject jsonObject) {
                    StatisticsUtil.clickStatistics(mContext, "doublebanner", "onAdClick_right");
                    if (onClickCallBack != null) {
                        onClickCallBack.onClickAd();
                    }
                }

                @Override
                public void onAdClose(JSONObject jsonObject) {
                }
            });
            subAdLayout.addView(adViews[1], new LayoutParams(baseWidth, adHeight));
            // The field now points at the right slot's close view, which this slot's onAdShow
            // reveals.
            closeView = getCloseView();
            LayoutParams closeparams = new LayoutParams(adHeight / 3, adHeight / 3);
            closeView.setVisibility(View.GONE);
            subAdLayout.addView(closeView, closeparams);
            // Example with baseWidth 540, share 14 and adHeight 81: x = 378 - 27 = 351, so the
            // button ends at the right edge of the 378 px visible share.
            closeView.setX(baseWidth * adWidthProportion[1] / 20 - adHeight / 3);  // 可见区域右上角

            adLayout.addView(subAdLayout);
            // With shares 12 and 14 the view moves to -(540-378) = -162 inside the slot, and the
            // slot moves to 324, just after the left share. The slot would end at 864, but the 702
            // px adLayout clips it to 324..702, so the right part of the ad view is what shows.
            adViews[1].setX(-1 * (baseWidth - adWidthProportion[1] * baseWidth / 20));
            subAdLayout.setX(baseWidth * adWidthProportion[0] / 20);
        }
    }

    /**
     * Semi-transparent grey label that marks the left slot as an ad.
     */
    private View getAdTip() {
        TextView textView = new TextView(mContext);
        textView.setPadding(3, 0, 3, 0);
        textView.setText("广告");
        textView.setTextColor(Color.parseColor("#ffffff"));
        textView.setBackgroundColor(Color.parseColor("#cc8B8B8B"));
        textView.setTextSize(10);
        return textView;
    }

    /**
     * A tap only notifies the callback; the view itself hides or removes nothing.
     */
    private View getCloseView() {
        ImageView imageView = new ImageView(mContext);
        imageView.setImageResource(R.mipmap.fire_close);
        imageView.setVisibility(View.GONE);
        imageView.setOnClickListener(v -> {
            if (onClickCallBack != null) {
                onClickCallBack.onClickClose();
            }
        });
        return imageView;
    }

    private void showLeftBanner() {
        StatisticsUtil.clickStatistics(mContext, "doublebanner", "request_doublebanner");
        if (banner_one_type == BAI_DU_AD) {
            showBaiDuAd(-1);  // 左边先显示
        }
    }

    /**
     * Called only from the left ad's show and failure callbacks.
     */
    private void showRightBanner() {
        if (banner_two_type == BAI_DU_AD) {
            showBaiDuAd(1);
        }
    }

    /**
     * Nulling each slot after destroy lets the next showBaiDuAd build a new AdView. Any exception
     * during teardown is caught and ignored, and adLayout is removed only if nothing threw before
     * that point.
     */
    public void closeAd() {
        try {
            for (int i = 0; i < adViews.length; i++) {
                if (adViews[i] != null) {
                    adViews[i].destroy();
                    adViews[i] = null;
                }
            }
            if (relativeLayout != null) {
                relativeLayout.removeView(adLayout);
            }
        } catch (Exception ex) {

        }
    }

    private void initAd() {

    }

    /**
     * onClickAd is called from the click listener of any slot, and onClickClose from the close
     * button.
     */
    public interface OnClickCallBack {
        void onClickAd();

        void onClickClose();
    }
}
