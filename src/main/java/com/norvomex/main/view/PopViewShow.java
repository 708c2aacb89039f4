/*
 * Shows a full-screen exit-recommendation popup over an activity, loading the recommended app's
 * image with rounded corners, and routes its taps: the image opens the app's store page when the
 * ad type is 1, one button finishes the activity and the other only closes the popup. The popup
 * instance lives in a static field, so a second call returns while one is showing, and each
 * handler clears the field when it is done. appMarket tries installed store apps, then a generic
 * market link, and finally falls back to downloadBySystem. That method queues the APK with the
 * system DownloadManager and saves the download id in shared preferences.
 */
package com.norvomex.main.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.bean.RecAppBean;
import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;
import com.dorronex.xbldhw.R;

import java.util.ArrayList;

public class PopViewShow {
    private static String TAG = "PopViewShow";
    public static PopupWindow mPopView;
    public static OnClickBack clickBack;

    /**
     * With a null bean there is nothing to recommend, so the activity is finished at once instead
     * of showing the popup.
     */
    public static void showExitPopView(final RecAppBean bean, final Activity activity) {
        if (bean == null){
            LogUtil.e(TAG,"bean is null  ");
            activity.finish();
            return;
        }
        if (mPopView != null && mPopView.isShowing()){
            return;
        }
        LogUtil.e(TAG,"bean " + bean.toString());
        mPopView = null;

        final View container = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        final View layout = activity.getLayoutInflater().inflate(R.layout.my_exit_recommand_dialog, null);
        ImageView rec_img = (ImageView) layout.findViewById(R.id.rec_img);
        Button btn_exit = (Button) layout.findViewById(R.id.btn_exit);
        Button btn_play = (Button) layout.findViewById(R.id.btn_play);
        Glide.with(activity)
                .load(bean.getImage())
                .dontAnimate()
                .placeholder(R.drawable.recommand_small_one)
                .transform(new GlideRoundTransform(activity, (int) (15 * AppConst.X_DENSITY)))
                .into(rec_img);
        rec_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only ad type 1 has an action; any other type just closes the popup.
                switch (bean.getAdtype()){
                    case 1:
                        appMarket(activity,bean);
                        break;
                    default:
                        break;
                }
                mPopView.dismiss();
                mPopView = null;
            }
        });
        btn_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
                if (mPopView != null){
                    mPopView = null;
                }
            }
        });
        btn_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopView != null) {
                    mPopView.dismiss();
                    mPopView = null;
                }
            }
        });
        // Sized to the stored screen dimensions and created focusable; the later
        // setFocusable(false) overrides that before showing.
        mPopView = new PopupWindow(layout, AppConst.SCREEN_WIDTH, AppConst.SCREEN_HEIGHT, true);
        mPopView.setBackgroundDrawable(null);
        mPopView.update();
        mPopView.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopView.setTouchable(true);
        mPopView.setOutsideTouchable(true);
        mPopView.setFocusable(false);
        if (mPopView.isShowing()) {
            return;
        }
        // Anchored to the activity's content view, centered with no offset.
        mPopView.showAtLocation(container, Gravity.CENTER, 0, 0);
    }

    public static void appMarket(Activity activity, RecAppBean bean){
        try {
            ArrayList<String> list = Utils.queryInstalledMarketPkgs(activity.getApplication());
            if (list != null && list.size() > 0){
                // Open the detail page in the first installed market (other than Google Play) that accepts it
                for(String s : list){
                    if (s.equals("com.android.vending")){
                        continue;
                    }
                    // launchAppDetail returning true means that store accepted the request, which
                    // ends the search.
                    if (Utils.launchAppDetail(bean.getApkname(), s, activity.getApplication())){
                        return;
                    }
                }
            }else {
                // With no store list, a market URI lets any app that handles it open the page; if
                // none exists, a toast is shown and the APK is downloaded directly instead.
                try {
                    Uri uri = Uri.parse("market://details?id=" + bean.getApkname());
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(activity,"请到应用市场升级安装\n小伴龙儿歌",Toast.LENGTH_SHORT).show();
                    downloadBySystem(bean.getAppname(),bean.getUrl(),"application/vnd.android.package-archive",activity);
                }
            }
        }catch (Exception e){
            // Any exception from the lookups or launches is only logged, so the caller sees no
            // error.
            LogUtil.e(TAG,"error " + e.getMessage());
        }
    }
    @SuppressLint("NewApi")
    public static void downloadBySystem(String name,String url,String mimeType,Activity activity) {
        // Without a URL there is nothing to queue, so no download starts and no id is saved.
        if(TextUtils.isEmpty(url)) {
            return;
        }
        // 指定下载地址
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        // 允许媒体扫描，根据下载的文件类型被加入favorites媒体库
        request.allowScanningByMediaScanner();
        // 设置通知的显示类型，下载进行时和完成后显示通知
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // 设置通知栏的标题，如果不设置，默认使用文件名
        request.setTitle(name);
        request.setDescription("小伴龙动画屋，向快乐出发....");

        // Together with the Wi-Fi-only network type below, the download waits until Wi-Fi is
        // available.
        request.setAllowedOverMetered(false);
        request.setVisibleInDownloadsUi(false);

        // 设置下载文件保存的路径和文件名
        request.setDestinationInExternalPublicDir(AppConst.SD, name + ".apk");
        request.setAllowedOverRoaming(true);
        request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);

        final DownloadManager downloadManager= (DownloadManager) activity.getSystemService(Context.DOWNLOAD_SERVICE);
        // 添加一个下载任务
        final long refernece=downloadManager.enqueue(request);
        // The enqueue id is stored under this preference file and key so the finished download can
        // later be matched by its id; commit writes it synchronously.
        activity.getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE).edit()
            .putLong("refernece", refernece).commit();
    }
    /**
     * Two-action callback type held by the static clickBack field.
     */
    public interface OnClickBack {
        void onLeft();
        void onRight();
    }

}
