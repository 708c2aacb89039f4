/*
 * Gates entry to SplashActivity behind a privacy-agreement dialog. On each onResume it checks
 * whether BaseApplication reports the agreement as read. If so, it forwards straight to
 * SplashActivity. If not, it rebuilds and shows a PrivacyProtocolDialog, whose accept callback
 * records the agreement and forwards, and whose decline callback only finishes. Before forwarding,
 * checkIsHasEnvsetting copies a non-empty environment-setting extra from the current intent into
 * the MMKV store. A receiver registered in onCreate and removed in onDestroy finishes the activity
 * when the home or recent-apps key closes the system dialogs.
 */
package com.norvomex.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.mmkv.MMKV;
import com.norvomex.main.dialog.PrivacyProtocolDialog;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

public class GongXinXieYiActivity extends FragmentActivity implements View.OnClickListener {
    private String TAG = "GongXinXieYiActivity";
    private PrivacyProtocolDialog protocolDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gongxinxieyi_layout);
        Utils.setNotChView(this);
        Utils.setWindowFlags(this);
        registBroast();
    }





    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // setIntent must come first, because checkIsHasEnvsetting reads getIntent(), which would
        // otherwise still return the intent that created the activity.
        checkIsHasEnvsetting();

    }

    /**
     * Only a present, non-empty extra is written; a missing extra, null or an empty string leaves
     * both the stored setting and initEnvsFlag untouched. Utils.initMMKV is called before the
     * instance with ID Settings.DEFAULT_APP_METE is opened and the value is put under
     * AppConst.KEY_ENV_SETTING.
     */
    private void checkIsHasEnvsetting(){
        Log.i("XBL_BASE", "SplashActivity checkIsHasEnvsetting--->");
        //是否有环境变量命令
        Intent intent=getIntent();
        if(intent!=null){
            boolean isHas=intent.hasExtra(AppConst.key_envsetting);
            if(isHas){
                String envsetting=intent.getStringExtra(AppConst.key_envsetting);
                Log.i("XBL_BASE", "SplashActivity checkIsHasEnvsetting--->envsetting:" +envsetting);
                if(!TextUtils.isEmpty(envsetting)){
                    Utils.initMMKV(this);
                    MMKV mkv= MMKV.mmkvWithID(Settings.DEFAULT_APP_METE,0);
                    SharedPreferences.Editor editor=mkv.edit();
                    editor.putString(AppConst.KEY_ENV_SETTING,envsetting);
                    BaseApplication.INSTANCE.initEnvsFlag=false;

                }

            }


        }
    }

    /**
     * Created once and reused: registBroast builds it only when it is null, and onDestroy
     * unregisters it.
     */
    private HomePressReceiver mBroadcastReceiver;
    private void registBroast() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new HomePressReceiver();
        }

        //动态注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // The home and recent-apps keys come as a system broadcast, which the local manager never gets.
        registerReceiver(mBroadcastReceiver, intentFilter);
    }


    @Override
    protected void onResume() {
        super.onResume();
        LogUtil.e(TAG, "onResume ");
        // This is checked on every resume, not only in onCreate, so coming back to this activity
        // after accepting forwards at once instead of showing the dialog again.
        if (BaseApplication.INSTANCE.isReadXieyi()) {
            checkIsHasEnvsetting();
            Intent intent = new Intent(GongXinXieYiActivity.this, SplashActivity.class);
            startActivity(intent);
            finish();
        } else {
            // Any dialog left from an earlier resume is torn down and cleared first, so
            // showPrivacyDlg always builds a new instance rather than showing the old one a second
            // time.
            if (protocolDialog != null) {
                LogUtil.e(TAG, "onDestroyDialog ");
                protocolDialog.onDestroyDialog();
                protocolDialog.dismiss();
                protocolDialog = null;
            }
            showPrivacyDlg();
        }
    }

    private void showPrivacyDlg() {
        if (protocolDialog == null) {
            protocolDialog = new PrivacyProtocolDialog();
            protocolDialog.setOnClickListener(new PrivacyProtocolDialog.OnClickListener() {

                @Override
                public void closeDialog() {
                    // Accept path: the flag is stored before the environment check and the
                    // forward, so a later onResume takes the already-read branch.
                    BaseApplication.INSTANCE.setIsReadXieyi(true);
                    checkIsHasEnvsetting();

                    Intent intent = new Intent(GongXinXieYiActivity.this, SplashActivity.class);
                    startActivity(intent);
                    finish();


                    // Clearing the field lets the next showPrivacyDlg build a fresh dialog with a
                    // fresh listener.
                    protocolDialog.onDestroyView();
                    protocolDialog.dismiss();
                    protocolDialog = null;
                }

                @Override
                public void finishDialog() {
                    finish();
                    LogUtil.e(TAG, "onDestroyDialog ");
                    protocolDialog.onDestroyDialog();
                    protocolDialog.dismiss();
                    protocolDialog = null;
                }
            });
        }
        // onResume clears protocolDialog before calling here, so this shows a newly built dialog
        // under the tag showPrivacyProtocol.
        protocolDialog.show(getSupportFragmentManager(), "showPrivacyProtocol");
    }

    private void initView() {
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onBackPressed() {
        LogUtil.e("Xieyi", "onBackPressed  ");
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mBroadcastReceiver != null)
            unregisterReceiver(mBroadcastReceiver);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Finishes the activity when a close-system-dialogs broadcast carries the reason "homekey" or
     * "recentapps"; any other reason, or a null one, is ignored.
     */
    class HomePressReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    finish();
                } else if (reason != null && reason.equals("recentapps")) {
                    finish();
                }
            }
        }
    }
}
