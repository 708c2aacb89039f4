/*
 * Turns connectivity-change broadcasts into listener callbacks and EventBus posts. Each broadcast
 * reads the active network once and sorts it into one of three cases: no usable network, Wi-Fi or
 * Ethernet, or any other type, treated as mobile. A listener must be set through setListener
 * first, or the broadcast is ignored.
 */
package com.norvomex.main.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.norvomex.main.event.EventMsg;

import org.greenrobot.eventbus.EventBus;

public class NetworkChangeReceiver extends BroadcastReceiver {

	private ConnectivityManager mConnectivityManager;
	private OnNetworkChangeListener mListener;

	@Override
	public void onReceive(Context context, Intent intent) {
		// With no listener set, nothing is posted to EventBus either, so subscribers hear nothing
		// until setListener has been called.
		if (mListener == null) {//为空的话直接返回
            return;
        }

        //系统的网络改变了(联网、无网络、wifi变4G等都会发出广播)
		if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
			mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetInfo = mConnectivityManager.getActiveNetworkInfo();
			// A null or unavailable network falls through to the no-connection branch.
			if (activeNetInfo != null && activeNetInfo.isAvailable()) {//有网络
				if (activeNetInfo.getType() != ConnectivityManager.TYPE_WIFI && activeNetInfo.getType() != ConnectivityManager.TYPE_ETHERNET) {//移动网络
					mListener.onMobile();
                    // This case posts a plain String, while the other two post EventMsg objects,
                    // so subscribers must accept both types.
                    EventBus.getDefault().post("mobile_net_available");
				} else if (activeNetInfo.getType() == ConnectivityManager.TYPE_ETHERNET || activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {//WiFi网络
					mListener.onWifi();
					EventBus.getDefault().post(new EventMsg("network_available"));
				}
			} else {//无网络
				mListener.onNoConnection();
				EventBus.getDefault().post(new EventMsg("network_unavailable"));
			}
		}
	}

	public interface OnNetworkChangeListener {
		
		public void onNoConnection();
		public void onMobile();
		public void onWifi();
	}
	
	public void setListener(OnNetworkChangeListener l) {
		mListener = l;
	}
}
