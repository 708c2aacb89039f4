/*
 * Shows an update prompt based on the global version data in AppConst. It shows nothing when no
 * version is reported, and otherwise an optional dialog or one with an exit choice, depending on
 * the flag. The update action opens the download link in a browser. The exit choice finishes the
 * activity and posts an exit message. The context must be an Activity, since both paths cast it.
 */
package com.norvomex.main.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Message;

import com.norvomex.main.AppConst;
import com.norvomex.main.dialog.DialogAdapter;
import com.norvomex.main.dialog.DialogFactory;
import com.norvomex.main.util.LogUtil;
import com.dorronex.xbldhw.R;

public class VersionInfoView {
	Context context;

	public VersionInfoView(Context context) {
		this.context = context;
	}

	public void showVersionPrompt(boolean silent){
		// A missing version record or a haveversion of "0" means there is nothing to offer.
		if(AppConst.mVersionData == null
				||AppConst.mVersionData.getHaveversion().equals("0")){
			return;
		}
		LogUtil.d("VersionInfoView", "AppConst.mVersionData.getFlag() "  + AppConst.mVersionData.getFlag());
		// Flag "0" prompts only when not silent, "1" prompts every time and "2" shows the exit
		// dialog; any other flag shows nothing.
		if(AppConst.mVersionData.getFlag().equals("0")){
			if(!silent){
				statisticsDialog();
			}
		}else if(AppConst.mVersionData.getFlag().equals("1")){
			statisticsDialog();
		}else if(AppConst.mVersionData.getFlag().equals("2")){
			exitDialog();
		}
	}

	/**
	 * 描述：更新升级的弹出框
	 */
	private void statisticsDialog() {
		if(AppConst.mVersionData != null) {
			DialogFactory.showVersionUpdateDialog(context, new DialogAdapter() {
				// The link is read from AppConst at click time, not when the dialog is built. Only
				// the right click is overridden here, so the left one keeps DialogAdapter's
				// behaviour.
				@Override
				public void onRightClick() {
					// 现在去更新升级 跳转浏览器下载
					update(AppConst.mVersionData.getLink());
				}

			}.putParameter("leftCommandRid", R.string.goahead).putParameter(
					"hideOneButton", false).putParameter("rightCommandRid", R.string.update_now)
					.putParameter("prompt", AppConst.mVersionData.getmDesc()));
		}
	}

	/**
	 * 描述： 退出的弹出框
	 */
	private void exitDialog() {

		DialogFactory
				.showVersionUpdateDialog(
						context,
						new DialogAdapter() {
							// In this dialog the close action opens the download link, while the
							// left button exits the app.
							@Override
							public void onCloseClick() {
								// 现在去更新升级 跳转浏览器下载
								update(AppConst.mVersionData.getLink());
							}

							@Override
							public void onLeftClick() {
								((Activity)context).finish();
								// After finishing, MSG_APP_EXIT is posted to the shared UI
								// handler.
								Message msg = new Message();
								msg.what = AppConst.MSG_APP_EXIT;
								AppConst.getUIHandler().sendMessage(msg);
							}
						}
								.putParameter("closeEnabled", true)
								.putParameter("hideOneButton", true)
								.putParameter("leftCommandRid",
										R.string.update_now)
								.putParameter("prompt", AppConst.mVersionData.getmDesc()));
	}

	/**
	 * 更新新版本
	 */
	private void update(String url) {
		Intent intent = new Intent();
		intent.setAction("android.intent.action.VIEW");
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);
		// With NEW_TASK, CLEAR_TASK makes the system clear any existing task for the viewer before
		// starting it.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		((Activity)context).startActivity(intent);
	}
}
