/*
 * Downloads an image through Glide as raw bytes, writes them to a file in the
 * AppConst.APP_USER_IMAGE directory, and reports the saved path through an OnSavedBack callback.
 * savePicture starts the asynchronous load and passes the bytes to savaFileToSD, which creates the
 * directory when it is absent, writes the file and only then calls back.
 */
package com.norvomex.main.util;

import android.content.Context;
import android.os.Environment;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.norvomex.main.AppConst;

import java.io.File;
import java.io.FileOutputStream;

public class SDFileHelper {
    private Context context;

    private OnSavedBack mCallBack;

    public interface OnSavedBack{
        public void onSavedBack(String filePath);
    }

    /**
     * Leaves context unset, although savePicture passes context to Glide and savaFileToSD passes
     * it to the toast.
     */
    public SDFileHelper(){

    }

    public SDFileHelper(Context context){
        this.context = context;
    }

    /**
     * Returns before anything is written; the callback fires later from onResourceReady. Any
     * exception from the write is printed and swallowed, so a failed save never calls back.
     */
    public void savePicture(final String fileCacheName ,String imageUrl, final OnSavedBack callBack){
        Glide.with(context).as(byte[].class).load(imageUrl).into(new SimpleTarget<byte[]>() {
            @Override
            public void onResourceReady(byte[] resource, Transition<? super byte[]> transition) {
                try {
                    savaFileToSD(fileCacheName,resource,callBack);
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * The name is joined to the directory with a slash, so "a.jpg" becomes APP_USER_IMAGE/a.jpg,
     * and an existing file of that name is truncated and rewritten. When external storage is not
     * mounted, only a toast is shown and the callback is not called.
     */
    public void savaFileToSD(String filename,byte[] data ,OnSavedBack callBak) throws Exception {

        //如果手机已插入sd卡
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String sdDir = AppConst.APP_USER_IMAGE;
            File destDir = new File(sdDir);
            if (!destDir.exists()){
                destDir.mkdirs();
			}
            String mstr = sdDir+"/"+filename;
            FileOutputStream output = new FileOutputStream(mstr);

            try {
                output.write(data);
                //将bytes写入到输出流中
            } finally {
                // Closing in finally releases the stream even when write throws; that exception
                // still propagates and skips the callback.
                output.close();
            }
            //关闭输出流

            callBak.onSavedBack(mstr);

        } else Toast.makeText(context, "SD卡不存在或者不可读写", Toast.LENGTH_SHORT)
                .show();
    }



}
