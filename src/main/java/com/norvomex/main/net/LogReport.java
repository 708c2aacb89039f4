/*
 * Reports usage events to a fixed HTTP endpoint as JSON POST requests. The three public entry
 * points each build a JSON object from their own fields plus a positional header array of app and
 * device details, then pass it to sendData. sendData enqueues the request on a lazily created
 * static OkHttpClient. The caller returns at once, and the response is only logged.
 */
package com.norvomex.main.net;

import com.norvomex.main.util.LogUtil;
import com.norvomex.main.util.Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LogReport {

    public static final String app = "xbldhw";
    public static final int CLICK = 3;
    private static boolean statAppSuccess;
    private static boolean isInit = false;
    private static String url = "http://uploadlog.example/xbldhw.php";
    private static String TAG = " LogReport ";
    /**
     * The client is created on demand by init(). sendData uses it without a null check, so every
     * public entry point calls init() first.
     */
    static OkHttpClient client;

    private static void init() {
        // The null check keeps a single client shared by all later reports.
        if (client == null) {
            client = getOkHttpClient();
        }
    }

    private static OkHttpClient getOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttpClient okHttpClient = builder.build();
        return okHttpClient;
    }

    private static void sendData(JSONObject json) {
        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // The body is the JSON text, sent with a UTF-8 JSON media type.
        RequestBody body = RequestBody.create(JSON, json.toString());
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // The request runs on OkHttp's own threads. A failure is only logged and the event is not
        // resent.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                LogUtil.e("sendData", "onFailure");
            }

            @Override
            public void onResponse(Call call, Response response) {
                LogUtil.i("sendData", "response " + response.toString());
                // Closing the body releases the connection back to the client.
                response.body().close();
            }
        });
        // statApp is called as soon as the request is queued, before any response is known.
        statApp(true);
    }

    /**
     * A ts of 0 is replaced by the current time in milliseconds, so ts equals te. Any other ts is
     * sent unchanged with te set to now.
     */
    public static void post(int type, String value, long ts) {

        if (!isInit) {
            init();
        }
        JSONObject request = new JSONObject();
        JSONObject json = request;
        try {
            json.put("name", value);
            json.put("type", type);
            long currtime = System.currentTimeMillis();
            json.put("ts", ts == 0 ? currtime : ts);
            json.put("te", currtime);
            // The header is positional: 6, the app tag, the Android id, the device id, the pad
            // flag, the uid, the version name and the login time as text. A null id becomes an
            // empty string so the positions stay fixed.
            JSONArray header = new JSONArray();
            header.put(6);
            header.put("xbldhw");
            header.put(Utils.getAndroidId(com.norvomex.main.BaseApplication.INSTANCE) == null ? "" : Utils.getAndroidId(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(Utils.getDeviceId(com.norvomex.main.BaseApplication.INSTANCE) == null ? "" : Utils.getDeviceId(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(Utils.isPad(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(com.norvomex.main.BaseApplication.INSTANCE.getUid());
            header.put(Utils.getAppVersionName(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(com.norvomex.main.BaseApplication.INSTANCE.getLoginTime() + "");
            json.put("header", header);

        } catch (Exception e) {
            // An error while building is only printed. The object is still sent with whatever
            // fields were added before it.
            e.printStackTrace();
        }
        sendData(json);
    }

    /**
     * The first argument is stored under "name" and the second under "type". No ts or te fields
     * are added.
     */
    public static void post(String type, String value) {
        if (!isInit) {
            init();
        }
        JSONObject request = new JSONObject();
        JSONObject json = request;
        try {
            json.put("name", type);
            json.put("type", value);
            JSONArray header = new JSONArray();
            header.put(6);
            header.put("xbldhw");
            header.put(Utils.getAndroidId(com.norvomex.main.BaseApplication.INSTANCE) == null ? "" : Utils.getAndroidId(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(Utils.getDeviceId(com.norvomex.main.BaseApplication.INSTANCE) == null ? "" : Utils.getDeviceId(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(Utils.isPad(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(com.norvomex.main.BaseApplication.INSTANCE.getUid());
            header.put(Utils.getAppVersionName(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(com.norvomex.main.BaseApplication.INSTANCE.getLoginTime() + "");
            json.put("header", header);

        } catch (Exception e) {
            LogUtil.e("LogReport", "error");
            e.printStackTrace();
        }
        sendData(json);
    }

    /**
     * Unlike post, the header starts with 5 instead of 6, and ts is sent exactly as given.
     */
    public static void statDHW(long vid, long ts, int status) {
        LogUtil.d("DHW", "statdhw--->");
        if (!isInit) {
            init();
        }
        JSONObject request = new JSONObject();
        JSONObject json = request;
        try {
            json.put("vid", vid);

            json.put("ts", ts);
            // te here is in seconds, while post uses milliseconds. For example, 1,700,000,000,123
            // ms becomes 1,700,000,000.
            long currtime = System.currentTimeMillis() / 1000;

            json.put("te", currtime);

            json.put("status", status);
            JSONArray header = new JSONArray();
            header.put(5);
            header.put("xbldhw");
            header.put(Utils.getAndroidId(com.norvomex.main.BaseApplication.INSTANCE) == null ? "" : Utils.getAndroidId(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(Utils.getDeviceId(com.norvomex.main.BaseApplication.INSTANCE) == null ? "" : Utils.getDeviceId(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(Utils.isPad(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(com.norvomex.main.BaseApplication.INSTANCE.getUid());
            header.put(Utils.getAppVersionName(com.norvomex.main.BaseApplication.INSTANCE));
            header.put(com.norvomex.main.BaseApplication.INSTANCE.getLoginTime() + "");
            json.put("header", header);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendData(json);
    }

    public static void statApp(boolean f) {
    }

}
