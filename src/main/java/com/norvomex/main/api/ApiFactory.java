/*
 * Lazily builds one EtmsApi and one LoginApi from a fresh ApiRetrofit on first request, then
 * returns the cached client; both getters lock the shared monitor, so racing first calls build
 * only one.
 */
package com.norvomex.main.api;

public class ApiFactory {

    static EtmsApi mEtmsApi;
    static LoginApi mLoginApi;
    protected static final Object monitor = new Object();

    public static EtmsApi getEtmsApi() {
        synchronized (monitor) {
            if (mEtmsApi == null) {
                mEtmsApi = new ApiRetrofit().getEtmsApi();
            }
            return mEtmsApi;
        }
    }

    public static LoginApi getLoginApi() {
        synchronized (monitor) {
            if (mLoginApi == null) {
                mLoginApi = new ApiRetrofit().getmLoginApi();
            }
            return mLoginApi;
        }
    }
}
