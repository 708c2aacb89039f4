// Stand-in for the MGTV SDK's HTTP setup (SDK not served): builds an OkHttp client with the given interceptors.
package com.cyvenor.task.http;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class HttpClientUtil {
    private static OkHttpClient sClient;

    public static class NetworkModuleConfig {
        private final Map<String, String> appendBodyMap = new HashMap<>();
        private final List<Interceptor> interceptors = new ArrayList<>();

        public void setAppendBodyMap(Map<String, String> map) {
            appendBodyMap.clear();
            appendBodyMap.putAll(map);
        }

        public void addIntercepter(Interceptor interceptor) {
            interceptors.add(interceptor);
        }
    }

    public static void initClient(Context context, NetworkModuleConfig config) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        for (Interceptor i : config.interceptors) builder.addInterceptor(i);
        sClient = builder.build();
    }
}
