/*
 * Shows a promotional image from a locally cached file and acts on a tap according to the bean's
 * opentype. Type 3 opens an installed app or downloads its APK and launches the installer, type 4
 * starts a video activity with the click URL, and type 7 starts a mini program with the bean's ids
 * and params. setOperationDialogBean must run before the image is tapped, because the click
 * handler reads the bean. Touch outside and back press are both disabled, so only the close button
 * or an image tap dismisses the dialog.
 */
package com.norvomex.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.norvomex.main.AppConst;
import com.norvomex.main.BaseApplication;
import com.norvomex.main.bean.OperationDialogBean;
import com.norvomex.main.network.DownloadUtil;
import com.norvomex.main.util.MD5;
import com.dorronex.xbldhw.R;
import com.dorronex.xbldhw.wxapi.WXUtil;
import com.dorronex.xblsdkapp.PopularizeVActivity;
import com.dorronex.xblsdkapp.util.BaseUtil;

import java.io.File;

public class OperationDialog extends Dialog {

    ImageView img;
    ImageView close;
    private OnclickBut onclickBut = null;
    private OperationDialogBean operationDialogBean;
    private String sdPath;
    private Context context;

    public OperationDialog(Context context) {
        super(context, R.style.comm_dialog);
        this.context = context;
        initUI(context);
    }


    /**
     * The cached image path is sdPath followed directly by the MD5 of the image URL, an
     * underscore, the end time and .png, so sdPath must already end with a separator. For example,
     * an end time of 1700 gives sdPath + <md5>_1700.png.
     */
    public void setOperationDialogBean(OperationDialogBean operationDialogBean, String sdPath) {
        this.operationDialogBean = operationDialogBean;
        this.sdPath = sdPath;
        String imgUrl = operationDialogBean.getImgUrl();
        String imgMd5 = MD5.md5(imgUrl);
        String imgpath = imgMd5 + "_" + operationDialogBean.getEndtime() + ".png";
        Glide.with(context).load(sdPath + imgpath).into(img);
    }

    private void initUI(Context context) {
        setContentView(View.inflate(context, R.layout.operation_dialog, null));
        // Binding must follow setContentView so the img and close fields can be found in the
        // inflated layout before listeners are attached to them.
        ButterKnife.bind(this);

        setCanceledOnTouchOutside(false);

        close.setOnClickListener(v -> dismiss());
        img.setOnClickListener(v -> {
            switch (operationDialogBean.getOpentype()) {
                case 3: //APP
                    if (!TextUtils.isEmpty(operationDialogBean.getAppname())) {
                        if (BaseUtil.isAppInstalled(context, operationDialogBean.getAppname())) {
                            //跳转到应用
                            BaseUtil.startAppWithPackageName(context, operationDialogBean.getAppname());
                        } else {
                            // Only a click URL ending in .apk is downloaded; otherwise a tap on an
                            // uninstalled app does nothing but dismiss the dialog.
                            if (!TextUtils.isEmpty(operationDialogBean.getClickUrl()) && operationDialogBean.getClickUrl().endsWith(".apk")) {
                                String url = operationDialogBean.getClickUrl();
                                Toast.makeText(context, "App开始下载", Toast.LENGTH_SHORT).show();
                                String appPath = AppConst.getDownloadPath() + DownloadUtil.get().getNameFromUrl(operationDialogBean.getClickUrl());
                                DownloadUtil.get().download2(url, appPath, new DownloadUtil.OnDownloadListener() {
                                    @Override
                                    public void onDownloadSuccess() {
                                        // The installer opens only on success; the progress and
                                        // failure callbacks do nothing.
                                        startAppInstall(appPath);
                                    }

                                    @Override
                                    public void onDownloading(int progress) {

                                    }
                                    @Override
                                    public void onDownloadFailed() {
                                    }
                                });
                            }
                        }
                    }
                    break;
                case 4://视频
                    PopularizeVActivity.start(context, BaseApplication.INSTANCE.getUid(), AppConst.SD_DOWNLOAD_PATH, operationDialogBean.getClickUrl());
                    break;

                case 7://APPID
                    WXUtil.startMiniProgram(context, operationDialogBean.getSId(), operationDialogBean.getSPath(), operationDialogBean.getSParam(), operationDialogBean.getNType());
                    break;
            }
            // Runs for every opentype, including unmatched ones, and right after a download is
            // started, which then finishes in the callback above.
            dismiss();
        });
    }


    public void startAppInstall(String path) {
        // From Android 7.0 a file URI cannot be handed to another app, so the APK is exposed
        // through the FileProvider, whose authority must match the one declared in the manifest,
        // with read permission granted to the installer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //7.0及以上
            Uri uri = FileProvider.getUriForFile(context, "com.norvomex.main.fileprovider", new File(path));
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK lets startActivity work when context is not an Activity; CLEAR_TASK used
            // with it clears the target task first.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else { //7.0以下
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);

        }
    }


    public void setOnclickBut(OnclickBut onclickBut) {
        this.onclickBut = onclickBut;
    }

    @Override
    public void show() {
        // The isShowing guards turn repeated show or dismiss calls into no-ops.
        if (!isShowing()) {
            super.show();
        }
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            super.dismiss();
        }
    }

    public interface OnclickBut {
        void onClick(int type);
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {

    }
}
