/*
 * Declares Retrofit endpoints for sign-in, SMS codes, user info and one payment flow, each a
 * form-urlencoded POST returning an rx Observable of the raw ResponseBody, sent only on
 * subscription. Instances come from ApiFactory.getLoginApi, and all but one path are relative to
 * the base URL.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * getScanResultMsg, the first method, uses a path with a leading slash, which Retrofit resolves
 * from the host root, dropping any path of the base URL; wxPayStatus posts the same two fields to
 * the relative pay/honor/status.json, so both reach one endpoint only when the base URL has no
 * path.
 */
public interface LoginApi {

    /**
     * 微信付款获取二维码扫码后微信服务器返回结果
     * @param bid
     * @param platformType
     */
    @FormUrlEncoded
    @POST("/pay/honor/status.json")
    Observable<ResponseBody> getScanResultMsg(@Field("bid") String bid, @Field("platformType") String platformType);

    /**
     * Posts the phone and code with device identifiers; app is the one int, every other field a
     * String.
     */
    @FormUrlEncoded
    @POST("session/login/phone")
    Observable<ResponseBody> loginPhone(@Field("phone")String phone, @Field("code")String code, @Field("version")String version, @Field("device")String device, @Field("udid")String udid, @Field("deviceid")String deviceid, @Field("channel")String channel, @Field("app")int app, @Field("platformType")String platformType);

    /**
     * Sends no app but posts both devid and deviceid plus maker, model and OS version: thirteen
     * fields in all.
     */
    @FormUrlEncoded
    @POST("sms/logincode")
    Observable<ResponseBody> loginCode(@Field("sign")String sign, @Field("phone")String phone, @Field("version")String version, @Field("device")String device, @Field("udid")String udid, @Field("devid")String devid, @Field("deviceid")String deviceid, @Field("phoneMaker")String phoneMaker, @Field("phoneModel")String phoneModel, @Field("OSVersion")String OSVersion, @Field("channel")String channel, @Field("devtype")String devtype, @Field("platformType")String platformType);

    /**
     * loginWeixin and loginQrchange take the same eight fields in the same order and differ only
     * in path; the channel travels under the key regchannel.
     */
    @FormUrlEncoded
    @POST("session/login/weixin")
    Observable<ResponseBody> loginWeixin(@Field("code")String code, @Field("udid")String udid, @Field("device")String device, @Field("deviceid")String deviceid, @Field("version")String version, @Field("regchannel")String regchannel, @Field("app")int app, @Field("platformType")String platformType);

    @FormUrlEncoded
    @POST("session/login/qrchange")
    Observable<ResponseBody> loginQrchange(@Field("code")String code, @Field("udid")String udid, @Field("device")String device, @Field("deviceid")String deviceid, @Field("version")String version, @Field("regchannel")String regchannel, @Field("app")int app, @Field("platformType")String platformType);

    /**
     * 获取用户状态信息
     * @param uid
     * @param udid
     * @param platformType
     */
    @FormUrlEncoded
    @POST("common/getuserinfo")
    Observable<ResponseBody> getUserinfo(@Field("uid")String uid, @Field("udid")String udid, @Field("devid")String devid, @Field("deviceid")String deviceid, @Field("version")String version, @Field("platformType")String platformType);


    /**
     * Same field set as loginWeixin, with uuid in place of code.
     */
    @FormUrlEncoded
    @POST("session/login/uuidnew")
    Observable<ResponseBody> getHuaweiUserInfo(@Field("uuid")String uuid, @Field("udid")String udid, @Field("device")String device, @Field("deviceid")String deviceid, @Field("version")String version, @Field("regchannel")String regchannel, @Field("app")int app, @Field("platformType")String platformType);


    /**
     * wxPrePayInfo and wxPrePayScanInfo post identical field lists, to prepare.json and
     * qrprepare.json respectively; goods_id and uid are Strings here.
     */
    @FormUrlEncoded
    @POST("pay/honor/prepare.json")
    Observable<ResponseBody> wxPrePayInfo(@Field("goods_id")String goods_id, @Field("uuid")String uuid, @Field("uid")String uid, @Field("udid")String udid, @Field("device")String device, @Field("deviceid")String deviceid, @Field("channel")String channel, @Field("version")String version, @Field("app")int app, @Field("platformType")String platformType);


    @FormUrlEncoded
    @POST("pay/honor/qrprepare.json")
    Observable<ResponseBody> wxPrePayScanInfo(@Field("goods_id")String goods_id, @Field("uuid")String uuid, @Field("uid")String uid, @Field("udid")String udid, @Field("device")String device, @Field("deviceid")String deviceid, @Field("channel")String channel, @Field("version")String version, @Field("app")int app, @Field("platformType")String platformType);

    /**
     * 微信付款获取二维码扫码后微信服务器返回结果
     * @param bid
     * @param platformType
     */
    @FormUrlEncoded
    @POST("pay/honor/status.json")
    Observable<ResponseBody> wxPayStatus(@Field("bid")String bid, @Field("platformType")String platformType);

    /**
     * Sends only sign, phone, version, app and platformType, with app as an int.
     */
    @FormUrlEncoded
    @POST("sms/deletecode")
    Observable<ResponseBody> zhuXiaoCode(@Field("sign")String sign, @Field("phone") String phone, @Field("version") String version, @Field("app") int app, @Field("platformType") String platformType);

}
