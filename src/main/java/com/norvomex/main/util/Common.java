/*
 * Positions and styles views inside RelativeLayout containers for several screens, and shows a
 * dialog that sends the user to the system settings. Each layout method builds
 * RelativeLayout.LayoutParams whose sizes and margins are design units multiplied by
 * AppConst.X_DENSITY horizontally and AppConst.Y_DENSITY vertically, truncated to int pixels, then
 * adds the view to the given container. Android's addView throws if a view already has a parent,
 * so each view can be placed only once. Callers reach the methods through the lazily created
 * shared instance, and no method keeps state between calls.
 */
package com.norvomex.main.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.norvomex.main.AppConst;
import com.dorronex.xbldhw.R;

public class Common {
	/**
	 * Holds the one shared object; Common has no other fields, so that one object serves every
	 * caller.
	 */
	private static Common instance;

	public static Common getInstance() {
		// The object is created only on the first call, and later calls return that same object.
		if (instance == null) {
			instance = new Common();
		}
		return instance;
	}

	/**
	 * Places a 65-by-65 unit button 256 units from the left, with a negative top margin that pulls
	 * it 14 units above the container's top. With an X_DENSITY of 1.5 the width is (int) 97.5 = 97
	 * px.
	 */
	public void setErjiBack(Context mContext, RelativeLayout mRelativeLayout,
			Button mbutton) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (65 * AppConst.X_DENSITY),
				(int) (65 * AppConst.Y_DENSITY));
		params.leftMargin = (int) (256 * AppConst.X_DENSITY);
		params.topMargin = (int) (-14 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mbutton, params);
	}
	
	/**
	 * Places the toggle at 102 by 64 units near the left edge, and the negative top margin lifts
	 * it 23 units above the top edge.
	 */
	public void setErjiShuangYuBt(Context mContext,
			RelativeLayout mRelativeLayout,ToggleButton ting) {
		RelativeLayout.LayoutParams bparams = new RelativeLayout.LayoutParams(
				(int) (102 * AppConst.X_DENSITY),
				(int) (64 * AppConst.Y_DENSITY));
		bparams.leftMargin = (int) (2 * AppConst.X_DENSITY);
		bparams.topMargin = (int) (-23 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(ting, bparams);
	}

	/**
	 * Spans the full width and is 689 units tall, starting 680 units above the top, so it reaches
	 * only 9 units (-680 + 689) below the container's top edge.
	 */
	public void setErjiBackNull(Context mContext, RelativeLayout mRelativeLayout,
			Button mbutton) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (689 * AppConst.Y_DENSITY));
		params.leftMargin = (int) (0 * AppConst.X_DENSITY);
		params.topMargin = (int) (-680 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mbutton, params);
	}

	/**
	 * Uses the same left position as setErjiBack, but is 80 units square and sits 4 units higher
	 * (-18 versus -14).
	 */
	public void setErjiBackExit(Context mContext, RelativeLayout mRelativeLayout,
			Button mbutton) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				(int) (80 * AppConst.X_DENSITY),
				(int) (80 * AppConst.Y_DENSITY));
		params.leftMargin = (int) (256 * AppConst.X_DENSITY);
		params.topMargin = (int) (-18 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mbutton, params);
	}

	/**
	 * Puts an icon and its label side by side on one 24-unit row at top 29. The icon spans 273 to
	 * 297 units, and the label starts at 297, where the icon ends, and grows to fit its text. Both
	 * views get the same listener, so a tap on either runs the same handler.
	 */
	public void setErjiBean(Context mContext_Erji, RelativeLayout mRelativeLayout, TextView mflowerView, TextView mflowertextView, View.OnClickListener onClickListener) {

		RelativeLayout.LayoutParams parms3 = new RelativeLayout.LayoutParams(
				(int) (24 * AppConst.X_DENSITY),
				(int) (24 * AppConst.Y_DENSITY));
		parms3.leftMargin = (int) (273 * AppConst.X_DENSITY);
		parms3.topMargin = (int) (29 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mflowerView, parms3);

		mflowerView.setOnClickListener(onClickListener);
		
		mflowertextView.setTextColor(Color.rgb(193, 128, 12));
		// Text size 12 is in scaled pixels, the TextView default unit, so it is not multiplied by
		// the density factors.
		mflowertextView.setTextSize(12);
		mflowertextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		RelativeLayout.LayoutParams parms4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				(int) (24 * AppConst.Y_DENSITY));
		parms4.leftMargin = (int) (297 * AppConst.X_DENSITY);
		parms4.topMargin = (int) (29 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mflowertextView, parms4);
		mflowertextView.setOnClickListener(onClickListener);

	}

	/**
	 * This label and the one from setErjiProgressText share left 278 and the same style. Their
	 * tops, 142 and 182, with 30-unit heights leave a 10-unit gap between the rows.
	 */
	public void setErjiProgress(RelativeLayout mRelativeLayout,
			TextView mplaytp) {
		mplaytp.setTextColor(Color.rgb(133, 104, 72));
		mplaytp.setTextSize(12);
		mplaytp.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		// Fake bold draws a thicker stroke without needing a bold typeface.
		mplaytp.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams params4 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (30 * AppConst.Y_DENSITY));
		params4.topMargin = (int) (142 * AppConst.Y_DENSITY);
		params4.leftMargin = (int) (278 * AppConst.X_DENSITY);
		mRelativeLayout.addView(mplaytp, params4);
	}

	public void setErjiProgressText(RelativeLayout mRelativeLayout,
			TextView mplayst) {
		mplayst.setTextColor(Color.rgb(133, 104, 72));
		mplayst.setTextSize(12);
		mplayst.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		mplayst.getPaint().setFakeBoldText(true);
		RelativeLayout.LayoutParams params5 = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (30 * AppConst.Y_DENSITY));
		params5.topMargin = (int) (182 * AppConst.Y_DENSITY);
		params5.leftMargin = (int) (278 * AppConst.X_DENSITY);
		mRelativeLayout.addView(mplayst, params5);
	}

	/**
	 * Adds a full-width gallery, 143 units tall, shifted 40 units left of the container's edge,
	 * with items spaced 5 horizontal units apart.
	 */
	public void setGallery(Gallery mgallery, RelativeLayout mrelativeLayout) {
		mgallery.setSpacing((int) (5 * AppConst.X_DENSITY));
		RelativeLayout.LayoutParams gparams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				(int) (143 * AppConst.Y_DENSITY));
		gparams.topMargin = (int) (0 * AppConst.Y_DENSITY);
		gparams.leftMargin = (int) (-40 * AppConst.X_DENSITY);
		mrelativeLayout.addView(mgallery, gparams);
	}

	public void setErjiAdapterIcon(RelativeLayout mRelativeLayout,
			ImageView mimg_hengtuplay) {
		// FIT_XY stretches the image to exactly 109 by 125 units at the container's top-left
		// corner, ignoring the image's aspect ratio.
		mimg_hengtuplay.setScaleType(ImageView.ScaleType.FIT_XY);
		RelativeLayout.LayoutParams hengtuparams = new RelativeLayout.LayoutParams(
				(int) (109 * AppConst.X_DENSITY),
				(int) (125 * AppConst.Y_DENSITY));
		hengtuparams.leftMargin = (int) (0 * AppConst.X_DENSITY);
		hengtuparams.topMargin = (int) (0 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mimg_hengtuplay, hengtuparams);
	}

	public void setErjiAdapterJftime(Context mContext,
			RelativeLayout mRelativeLayout, TextView mjftime) {
		// Sizes the text box at 79 by 14 units, with both dimensions scaled by X_DENSITY, at left
		// 5 and top 82.
		RelativeLayout.LayoutParams mjfparams = new RelativeLayout.LayoutParams(
				(int) (79 * AppConst.X_DENSITY),
				(int) (14 * AppConst.X_DENSITY));
		mjfparams.leftMargin = (int) (5 * AppConst.X_DENSITY);
		mjfparams.topMargin = (int) (82 * AppConst.Y_DENSITY);
		// The colour comes from the countdownTimer resource, so mContext must be able to resolve
		// the app's resources.
		mjftime.setTextColor(mContext.getResources().getColor(
				R.color.countdownTimer));
		mjftime.setTextSize(12);
		mRelativeLayout.addView(mjftime, mjfparams);
	}

	public void setErjiAdapterJfDay(Context mContext,
			RelativeLayout mRelativeLayout, TextView mjfpday) {
		// Makes a 20-unit square, with both sides scaled by X_DENSITY, at left 55 and top 38, in
		// the same countdown colour.
		RelativeLayout.LayoutParams mjfdayparams = new RelativeLayout.LayoutParams(
				(int) (20 * AppConst.X_DENSITY),
				(int) (20 * AppConst.X_DENSITY));
		mjfdayparams.leftMargin = (int) (55 * AppConst.X_DENSITY);
		mjfdayparams.topMargin = (int) (38 * AppConst.Y_DENSITY);
		mjfpday.setTextColor(mContext.getResources().getColor(
				R.color.countdownTimer));
		mjfpday.setTextSize(12);
		mRelativeLayout.addView(mjfpday, mjfdayparams);
	}

	public void setErjiAdapterProgress(RelativeLayout mRelativeLayout,
			ProgressBar mprogressBar5) {
		RelativeLayout.LayoutParams mjfprogressparams = new RelativeLayout.LayoutParams(
				(int) (60 * AppConst.X_DENSITY),
				(int) (5 * AppConst.Y_DENSITY));
		mjfprogressparams.leftMargin = (int) (10 * AppConst.X_DENSITY);
		mjfprogressparams.topMargin = (int) (70 * AppConst.Y_DENSITY);
		// The bar is reset to 0 before it is shown, so a reused bar does not carry over an earlier
		// value.
		mprogressBar5.setProgress(0);
		mRelativeLayout.addView(mprogressBar5, mjfprogressparams);
		// INVISIBLE rather than GONE keeps the 60-by-5 slot reserved in the layout, and the caller
		// must set it visible to show it.
		mprogressBar5.setVisibility(View.INVISIBLE);
	}

	public void setErjiAdapterTemporaryHint(
			RelativeLayout mRelativeLayout, ImageView mimglinshiqiao) {
		// Places a 30-unit square image at left 46, top 31.
		RelativeLayout.LayoutParams linshiqiaoparams = new RelativeLayout.LayoutParams(
				(int) (30 * AppConst.X_DENSITY),
				(int) (30 * AppConst.Y_DENSITY));
		linshiqiaoparams.leftMargin = (int) (46 * AppConst.X_DENSITY);
		linshiqiaoparams.topMargin = (int) (31 * AppConst.Y_DENSITY);
		mRelativeLayout.addView(mimglinshiqiao, linshiqiaoparams);
	}
	
	public void setErjiAdapterBknovip(
			RelativeLayout mrelativeLayoutlist, ImageButton bknovip) {
	}
	
	public void setErjiAdapterBkyesvip(
			RelativeLayout mrelativeLayoutlist, ImageButton bkyesvip) {
	}

	public void setErjiAdapterDownload(RelativeLayout mrelativeLayoutlist,
			Button xiazai) {
		// The download and restore buttons share the 77-by-14 unit size and the position (19, 60).
		// If both are added to one container they stack, and the one added later draws on top.
		xiazai.setBackgroundResource(R.mipmap.xiazai);
		RelativeLayout.LayoutParams xiazaiparams = new RelativeLayout.LayoutParams(
				(int) (77 * AppConst.X_DENSITY),
				(int) (14 * AppConst.Y_DENSITY));
		xiazaiparams.leftMargin = (int) (19 * AppConst.X_DENSITY);
		xiazaiparams.topMargin = (int) (60 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(xiazai, xiazaiparams);
	}

	public void setErjiAdapterRestore(RelativeLayout mrelativeLayoutlist,
			Button restore) {
		// Same size and position as the download button, drawn with the repair image.
		restore.setBackgroundResource(R.mipmap.repair);
		RelativeLayout.LayoutParams huifuparams = new RelativeLayout.LayoutParams(
				(int) (77 * AppConst.X_DENSITY),
				(int) (14 * AppConst.Y_DENSITY));
		huifuparams.leftMargin = (int) (19 * AppConst.X_DENSITY);
		huifuparams.topMargin = (int) (60 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(restore, huifuparams);
	}
	
	public void setErjiAdapterRestoreString(RelativeLayout mrelativeLayoutlist,
			Button restoreString) {
		restoreString.setBackgroundResource(R.mipmap.restore);
		RelativeLayout.LayoutParams huifuparams = new RelativeLayout.LayoutParams(
				(int) (77 * AppConst.X_DENSITY),
				(int) (14 * AppConst.Y_DENSITY));
		// Sits at (15, 54), which is 4 units left of and 6 units above the download and restore
		// buttons.
		huifuparams.leftMargin = (int) (15 * AppConst.X_DENSITY);
		huifuparams.topMargin = (int) (54 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(restoreString, huifuparams);
	}

	public void setErjiAdapterDengdai(RelativeLayout mrelativeLayoutlist,
			TextView ctdengdai) {
		ctdengdai.setBackgroundResource(R.mipmap.erji_dengdai);
		// Starts GONE, so it takes no space and stays hidden until a caller makes it visible.
		ctdengdai.setVisibility(View.GONE);
		RelativeLayout.LayoutParams xiazaiparams = new RelativeLayout.LayoutParams(
				(int) (77 * AppConst.X_DENSITY),
				(int) (14 * AppConst.Y_DENSITY));
		xiazaiparams.leftMargin = (int) (21 * AppConst.X_DENSITY);
		xiazaiparams.topMargin = (int) (57 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(ctdengdai, xiazaiparams);
	}
	/*!
	 * 显示设置对话框
	 */
	public void showNetSettingDialog(final Context mContext, final int title)
	{
		
		// The dialog body is a vertical LinearLayout holding one white 18 sp TextView.
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.VERTICAL);
		TextView msg = new TextView(mContext);
		msg.setTextColor(Color.WHITE);
		msg.setTextSize(18);
		msg.setLinksClickable(true);
		// Here title is a string resource id, so the setText(int) overload looks up the text.
		msg.setText(title);
		layout.addView(msg);
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(mContext.getString(R.string.tip));
		builder.setView(layout);
		// The negative button opens settings, and the positive button cancels.
		builder.setNegativeButton(mContext.getString(R.string.setnet),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != dialog) {
							// Above API level 10 this opens the general settings screen, and at 10
							// or below it opens the wireless settings screen. The cast requires
							// mContext to be an Activity, or the click throws ClassCastException.
							// Request code 0 is what the Activity receives in onActivityResult.
							if (Build.VERSION.SDK_INT > 10) {
								Intent wifiSettingsIntent = new Intent(
										android.provider.Settings.ACTION_SETTINGS);
								((Activity) mContext).startActivityForResult(
										wifiSettingsIntent, 0);
							} else {
								Intent intent = new Intent(
										android.provider.Settings.ACTION_WIRELESS_SETTINGS);
								((Activity) mContext).startActivityForResult(
										intent, 0);
							}
							// Dismissing after the launch removes the dialog, so it is gone when
							// the user returns from settings.
							dialog.dismiss();
						}
					}
				});
		builder.setPositiveButton(mContext.getString(R.string.cancel),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (null != dialog) {
							dialog.dismiss();
						}
					}
				});
		// A back press or an outside touch cancels the dialog, and this listener also dismisses
		// it.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				if (null != dialog) {
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}
	public void setWebView(Context mContext,
			RelativeLayout mrelativeLayoutlist, WebView webview) {
		RelativeLayout.LayoutParams webviewlayout = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		webviewlayout.leftMargin = (int) (0 * AppConst.X_DENSITY);
		// The view fills the container from 48 units down, so it overlaps the bottom 2 units of
		// the 50-unit title background from setWebViewTitleBackground.
		webviewlayout.topMargin = (int) (48 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(webview, webviewlayout);
	}

	public void setWebViewTitleBackground(Context mContext,
			RelativeLayout mrelativeLayoutlist, View fourth_pager_titlebg) {
		// Places a 320-by-50 unit band at the top-left.
		RelativeLayout.LayoutParams fourthpagerparams = new RelativeLayout.LayoutParams(
				(int) (320 * AppConst.X_DENSITY),
				(int) (50 * AppConst.Y_DENSITY));
		fourthpagerparams.leftMargin = (int) (0 * AppConst.X_DENSITY);
		fourthpagerparams.topMargin = (int) (0 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(fourth_pager_titlebg, fourthpagerparams);
	}

	public void setWebViewBackbtn(Context mContext,
			RelativeLayout mrelativeLayoutlist, Button btn) {
		RelativeLayout.LayoutParams backparams = new RelativeLayout.LayoutParams(
				(int) (50 * AppConst.X_DENSITY),
				(int) (50 * AppConst.Y_DENSITY));
		backparams.leftMargin = (int) (5 * AppConst.X_DENSITY);
		// The top margin is a plain 0 px, so the 50-unit square button sits flush with the top, 5
		// units in from the left.
		backparams.topMargin = 0;
		mrelativeLayoutlist.addView(btn, backparams);
	}

	public void setWebViewTitleValue(Context mContext,
			RelativeLayout mrelativeLayoutlist, TextView title, int screenWidth) {
		RelativeLayout.LayoutParams titlelayout;
		// A screenWidth of 0 gives a wrap-content title centred in the container. Any other value
		// gives an explicit box that is screenWidth units wide and 20 units tall.
		if (0 == screenWidth) {
			titlelayout= new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT,
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			titlelayout.addRule(RelativeLayout.CENTER_IN_PARENT);
		} else {
			titlelayout= new RelativeLayout.LayoutParams(
					(int) ((screenWidth) * AppConst.X_DENSITY),
					(int) (20 * AppConst.Y_DENSITY));
			// Integer division happens before scaling: screenWidth 320 gives (320 - 75) / 2 = 122,
			// plus 120 = 242 units, then times X_DENSITY.
			titlelayout.leftMargin = (int) (((((screenWidth - 75) / 2) + 120) * AppConst.X_DENSITY));
			titlelayout.topMargin = (int) (15 * AppConst.Y_DENSITY);
		}
		mrelativeLayoutlist.addView(title, titlelayout);
	}
	
	public void setWebViewShare(Context mContext,
			RelativeLayout mrelativeLayoutlist, ImageButton shareButton) {
		// Places a 54-unit square share button at left 260, 2 units below the top.
		RelativeLayout.LayoutParams sharelayout = new RelativeLayout.LayoutParams(
				(int) (54 * AppConst.X_DENSITY),
				(int) (54 * AppConst.Y_DENSITY));
		sharelayout.leftMargin = (int) (260 * AppConst.X_DENSITY);
		sharelayout.topMargin = (int) (2 * AppConst.Y_DENSITY);
		mrelativeLayoutlist.addView(shareButton, sharelayout);
	}
}
