/*
 * Declares Retrofit endpoints that the app posts to, each a form-urlencoded POST whose @Field
 * names become the body keys, with int and long arguments written as decimal text. Relative paths
 * are resolved against the base URL of the Retrofit instance that builds the interface, and
 * instances come from ApiFactory.getEtmsApi. Every call returns an rx Observable of the raw
 * ResponseBody, so nothing is sent until it is subscribed and the caller parses the body itself.
 * Retrofit leaves out any field whose argument is null rather than sending an empty value.
 */
package com.norvomex.main.api;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

public interface EtmsApi {

    /**
     * group_id goes as decimal text, so 12 is posted as group_id=12; app is a String in this call,
     * unlike the int app of getVideoInfo.
     */
    @FormUrlEncoded
    @POST("common/recommend")
    Observable<ResponseBody> getRecommandInfo(@Field("version")String version, @Field("app")String app, @Field("group_id")int group_id, @Field("platformType")String platformType);

    @FormUrlEncoded
    @POST("common/getcategory")
    Observable<ResponseBody> getCategoryRecommandInfo(@Field("version")String version, @Field("app")String app, @Field("category_id")int category_id, @Field("platformType")String platformType);

    @FormUrlEncoded
    @POST("common/player")
    Observable<ResponseBody> getGroupPlayListInfo(@Field("version")String version, @Field("app")String app, @Field("group_id")int group_id, @Field("platformType")String platformType);

    /**
     * Takes no id or user field: only version, app and platformType identify the request.
     */
    @FormUrlEncoded
    @POST("common/getmenberprice")
    Observable<ResponseBody> getPrepayProductsInfo(@Field("version")String version, @Field("app")String app,@Field("platformType")String platformType);

    /**
     * Here app and res_id are ints, while getAnswerIssueinfo posts res_id as a String, so a caller
     * sharing one id between the two must convert it.
     */
    @FormUrlEncoded
    @POST("common/getvideo")
    Observable<ResponseBody> getVideoInfo(@Field("version")String version, @Field("app")int app, @Field("res_id")int res_id, @Field("platformType")String platformType);

    /**
     * 版本更新
     *
     * @param uid
     * @param app
     * @param version
     * @param channel
     */
    @FormUrlEncoded
    @POST("common/versioninfo")
    Observable<ResponseBody> getVersionInfo(@Field("uid") int uid, @Field("app") int app, @Field("version") String version, @Field("channel") String channel);

    @FormUrlEncoded
    @POST("common/questions")
    Observable<ResponseBody> getAnswerIssueinfo(@Field("version")String version, @Field("app")int app, @Field("res_id")String res_id, @Field("platformType")String platformType);

    /**
     * Sends eleven fields; a null argument, say for unionid, drops that key from the body instead
     * of posting an empty value.
     */
    @FormUrlEncoded
    @POST("session/delete")
    Observable<ResponseBody> startZhuXiao(@Field("udid") String udid, @Field("deviceid") String deviceid, @Field("device") int device, @Field("uid") int uid, @Field("app") int app, @Field("version") String version, @Field("phone") String phone, @Field("unionid") String unionid, @Field("verifyphone") String verifyphone, @Field("verifycode") String verifycode, @Field("platformType") String platformType);


    /**
     * 华为支付
     */
    @FormUrlEncoded
    @POST("pay/huawei/prepare")
    Observable<ResponseBody> getHuaweiPayInfo(@Field("goods_id") String goods_id,
                                              @Field("uuid") String uuid,
                                              @Field("uid") String uid,
                                              @Field("udid") String udid,
                                              @Field("device") String device,
                                              @Field("deviceid") String deviceid,
                                              @Field("channel") String channel,
                                              @Field("version") String version,
                                              @Field("appidtype") int appidtype,
                                              @Field("app") int app,
                                              @Field("platformType") String platformType);

    /**
     * Posts only bid and platformType, with bid as a String, while getOppoPayStatus takes an int
     * bid.
     */
    @FormUrlEncoded
    @POST("pay/huawei/status")
    Observable<ResponseBody> getHuaweiPayState(@Field("bid") String bid, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/downloadguide.json")
    Observable<ResponseBody> recAppInfo(@Field("version")String versioin,@Field("channel")String channel, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/h5recommend")
    Observable<ResponseBody> getRecAppInfo(@Field("app") int app, @Field("channel")String channel, @Field("version")String version, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/linkrecommend")
    Observable<ResponseBody> getFirstStartRecAppInfo(@Field("app") int app, @Field("channel")String channel, @Field("version")String version, @Field("platformType") String platformType, @Field("uid") String uid);


    /**
     * Sends no app or uid, only channel, the device identifiers, version and platformType.
     */
    @FormUrlEncoded
    @POST("stat/preassemble")
    Observable<ResponseBody> sendPreassembleState(@Field("channel") String channel, @Field("deviceid") String deviceid, @Field("udid") String udid, @Field("version") String version, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/webview")
    Observable<ResponseBody> getUserCenterRcommandViewInfo(@Field("version") String versioin, @Field("app") String app, @Field("platformType") String platformType);

    /**
     * The Java parameters setid and groupid are posted as set_id and group_id.
     */
    @FormUrlEncoded
    @POST("common/getalbum")
    Observable<ResponseBody> getSetRecommandInfo(@Field("version") String versioin, @Field("app") int app, @Field("set_id") int setid, @Field("group_id") int groupid, @Field("platformType") String platformType);


    /**
     * getVipThreeMonth and usergetvipstatus post the identical six fields, none of them version or
     * platformType, and differ only in path.
     */
    @FormUrlEncoded
    @POST("common/usergetvip")
    Observable<ResponseBody> getVipThreeMonth(@Field("app") int app, @Field("uid") String uid, @Field("channel") String channel, @Field("deviceid") String deviceid, @Field("uuid") String uuid, @Field("model") String model);

    @FormUrlEncoded
    @POST("common/usergetvipstatus")
    Observable<ResponseBody> usergetvipstatus(@Field("app") int app, @Field("uid") String uid, @Field("channel") String channel, @Field("deviceid") String deviceid, @Field("uuid") String uuid, @Field("model") String model);

    /**
     * highVer is posted as its own String next to version.
     */
    @FormUrlEncoded
    @POST("common/dhwadmanager")
    Observable<ResponseBody> getAppAdManagerInfo(@Field("app") int app, @Field("channel")String channel, @Field("version")String version, @Field("highVer")String highVer, @Field("platformType") String platformType);


    /**
     * Unlike getHuaweiPayInfo, uid and goods_id are ints here and no appidtype is sent.
     */
    @FormUrlEncoded
    @POST("pay/oppo/prepare")
    Observable<ResponseBody> getOppoPayInfo(@Field("uid") int uid,
                                              @Field("app") int app,
                                              @Field("udid") String udid,
                                              @Field("device") String device,
                                              @Field("deviceid") String deviceid,
                                              @Field("goods_id") int goods_id,
                                              @Field("version") String version,
                                              @Field("channel") String channel,
                                              @Field("uuid") String uuid,
                                              @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("pay/oppo/status")
    Observable<ResponseBody> getOppoPayStatus(@Field("bid") int bid, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/contractconfig")
    Observable<ResponseBody> getContractConfig(@Field("app") int app, @Field("type") int type, @Field("platformType") String platformType);

    /**
     * babyid is a long, so ids beyond the int range are posted in full; birthday and headimage go
     * as plain text.
     */
    @FormUrlEncoded
    @POST("common/setbabyinfo")
    Observable<ResponseBody> setBabyInfo(@Field("uid") int uid, @Field("babyid") long babyid, @Field("name") String name, @Field("birthday") String birthday, @Field("gender") int gender, @Field("headimage") String headimage, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/getpaygoods")
    Observable<ResponseBody> getPayGoods(@Field("uid") int uid, @Field("app") int app, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/feedback")
    Observable<ResponseBody> postFeedBack(@Field("uid") int uid, @Field("content") String content, @Field("contact") String contact, @Field("type") int type, @Field("version") String version, @Field("platformType") String platformType);

    /**
     * The Java parameter activityId is posted under the key activity_id.
     */
    @FormUrlEncoded
    @POST("common/duihuan")
    Observable<ResponseBody> getDuiHuan(@Field("uid") int uid, @Field("cdkey") String cdkey, @Field("activity_id") String activityId, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/getactivity")
    Observable<ResponseBody> getActivity(@Field("uid") int uid, @Field("type") int type, @Field("platformType") String platformType);

    @FormUrlEncoded
    @POST("common/getadinfo")
    Observable<ResponseBody> getAdInfo(@Field("app") int app, @Field("channel") String channel, @Field("version") String version, @Field("platformType") String platformType);
}
