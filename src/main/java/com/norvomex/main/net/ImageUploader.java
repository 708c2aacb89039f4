/*
 * Sends an image file plus string form fields as one multipart/form-data POST through OkHttp and
 * hands the raw reply text to a callback. The call is asynchronous: start returns at once and the
 * reply arrives later on an OkHttp worker thread. Any view update made in the callback needs a
 * switch to the main thread.
 */
package com.norvomex.main.net;

import android.content.Context;

import com.norvomex.main.util.LogUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 头像上传：把图片文件和表单参数以 multipart/form-data POST 到 url，服务器回复的正文交给回调
 * （在 OkHttp 的工作线程上）。
 * 连接失败或文件读不到只记日志，不回调。
 */
public class ImageUploader {
    private static final String TAG = "ImageUploader";
    /**
     * Shared by every ImageUploader; it is created on the first start and reused afterward, so
     * connections are pooled.
     */
    private static OkHttpClient client;

    public interface UpLoadCallBack {
        void onUpLoadCallBack(String response);
    }

    public void start(Context context, String url, String path, Map<String, String> params, final UpLoadCallBack callBack) {
        File file = new File(path);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> e : params.entrySet()) {
            body.addFormDataPart(e.getKey(), e.getValue());
        }
        // Added after the params, so the file is the last part; the part name "file" and the
        // image/png type are sent for any file, whatever its real format.
        body.addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/png"), file));
        if (client == null) {
            client = new OkHttpClient();
        }
        client.newCall(new Request.Builder().url(url).post(body.build()).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e(TAG, "upload failed " + e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // onResponse fires for any HTTP status, including errors, so the callback receives
                // error bodies too; string() reads the whole body into memory.
                String json = response.body().string();
                LogUtil.e(TAG, "upload response " + json);
                callBack.onUpLoadCallBack(json);
            }
        });
    }
}
