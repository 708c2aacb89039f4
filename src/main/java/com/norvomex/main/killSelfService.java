/*
 * Waits for a delay given in the start intent, launches the named package's launcher activity if
 * the package manager resolves one, and then stops the service.
 */
package com.norvomex.main;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

/**
 * 延时后启动指定包名的应用，然后停止自身
 */
public class killSelfService extends Service {
    private  Handler handler = new Handler();
    /**
     * The field is static, so each start intent overwrites the delay for every instance. When the
     * extra is absent, 2000 ms is used.
     */
    private  static long stopDelayed = 2000;

    private String PackageName;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // When the system restarts the service it may pass no intent, and with nothing to launch
        // the service stops itself.
        if (intent == null) {
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }
        stopDelayed = intent.getLongExtra("Delayed", 2000);
        PackageName = intent.getStringExtra("PackageName");
        final String launchPackage = PackageName;

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                Intent launchIntent = getPackageManager().
                        getLaunchIntentForPackage(launchPackage);

                if(launchIntent!=null) {
                    startActivity(launchIntent);
                }

                // stopSelf runs after the launch attempt, even when no launch intent was found.
                stopSelf();

            }
        }, stopDelayed);

        return super.onStartCommand(intent, flags, startId);
    }

}
