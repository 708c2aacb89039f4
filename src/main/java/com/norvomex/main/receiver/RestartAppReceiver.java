package com.norvomex.main.receiver;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.norvomex.main.util.LogUtil;

/**
 * Starts this app's consent screen (GongXinXieYiActivity) when it receives the RestartApp action. Any failure
 * is only logged, so the receiver never throws.
 */
public class RestartAppReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if(intent != null) {
			LogUtil.e("RestartAppReceiver", "RestartAppReceiver");
			if("com.norvomex.main.RestartApp".equals(intent.getAction())) {
				try {
					Intent appintent = new Intent();
					ComponentName comp = new ComponentName(context.getPackageName(), "com.norvomex.main.GongXinXieYiActivity");  
					appintent.setComponent(comp);
					context.startActivity(appintent);
					LogUtil.e("RestartAppReceiver", "intentapp");
				} catch(Exception e) {
					LogUtil.e("RestartAppReceiver", e.getMessage());
				}
			}
		}
	}
}
