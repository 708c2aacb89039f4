/*
 * Builds one Retrofit instance over an OkHttp client with a 15 s connect timeout and 20 s read and
 * write timeouts, Gson bodies and RxJava 1 call adapters. EtmsApi and LoginApi proxies are created
 * from this instance.
 */
package com.norvomex.main.api;

import com.norvomex.main.AppConst;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit（OkHttp + Gson + RxJava 1），服务器地址为 AppConst.URL_BASE_URL；ApiFactory 为每个接口只创建一次
 */
public class ApiRetrofit {

    private final Retrofit retrofit;

    public ApiRetrofit() {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl(AppConst.URL_BASE_URL + "/")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .build();
    }

    /**
     * retrofit.create builds a new proxy on each call.
     */
    public EtmsApi getEtmsApi() {
        return retrofit.create(EtmsApi.class);
    }

    public LoginApi getmLoginApi() {
        return retrofit.create(LoginApi.class);
    }
}
