/*
 * Declares the Retrofit endpoints the app calls for login, user accounts, vehicles, vehicle
 * checks, parking records, bookings, payments, wallets, coupons and map markers. Each method only
 * describes an HTTP request: a Retrofit instance built elsewhere turns it into a Call, and the
 * configured converter serializes @Body beans and decodes the response into the declared type,
 * such as a list of ParkLogingVO or a PayOrderInfo. Nothing is sent until the caller executes or
 * enqueues the Call, and a Call runs only once unless cloned. Query arguments go into the URL,
 * while filters and VOs travel as the request body.
 */
package com.sytevo.intelligentparking.api;

import com.sytevo.intelligentparking.bean.AliPayOrderInfo;
import com.sytevo.intelligentparking.bean.BerthItem;
import com.sytevo.intelligentparking.bean.ChinaUnionPayOrderInfo;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.LoginUserFilter;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarCheckFilter;
import com.sytevo.intelligentparking.bean.ParkCarCheckVO;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkInfoFilter;
import com.sytevo.intelligentparking.bean.ParkInfoTableVO;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.ParkPrepaymentVO;
import com.sytevo.intelligentparking.bean.PayOrderInfo;
import com.sytevo.intelligentparking.bean.SpkAnnouncementFilter;
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthCheckFilter;
import com.sytevo.intelligentparking.bean.SpkAppCarMonthlyCheckVO;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoFilter;
import com.sytevo.intelligentparking.bean.SpkBookCarInfoVO;
import com.sytevo.intelligentparking.bean.SpkCouponFilter;
import com.sytevo.intelligentparking.bean.SpkCouponVO;
import com.sytevo.intelligentparking.bean.SpkEntityCardVO;
import com.sytevo.intelligentparking.bean.SpkFreeTimesPayInfoFilter;
import com.sytevo.intelligentparking.bean.SpkGovernmentNoticeVO;
import com.sytevo.intelligentparking.bean.SpkReChargeRuleVO;
import com.sytevo.intelligentparking.bean.SpkWalletRecordFilter;
import com.sytevo.intelligentparking.bean.SpkWalletRecordVO;
import com.sytevo.intelligentparking.bean.SpkWalletVO;
import com.sytevo.intelligentparking.bean.SpkWeixinMarker;
import com.sytevo.intelligentparking.bean.SpkhphmConsumptionFilter;
import com.sytevo.intelligentparking.bean.SpkhphmPrepaymentVO;
import com.sytevo.intelligentparking.bean.SpkhphmReChargeFilter;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

/**
 * Paths starting with a slash resolve against the host root of the base URL, dropping any path
 * segment the base URL carries.
 */
public interface APIService {


    /**
     * loginway is an int, so it is always sent; a String query value passed as null, such as code,
     * is left out of the URL by Retrofit.
     */
    @POST("/app/login")
    Call<MyAppResult> checkLoginData(@Body LoginUser filter, @Query("loginway") int loginway, @Query("code") String code);

    /**
     * The input string goes out URL-encoded as the KEYDATA query value, and the response is
     * decoded as a map from keys to lists of strings.
     */
    @GET("/login_login")
    Call<Map<String, List<String>>> login(@Query("KEYDATA") String input);

    @POST("/app/webChatAppParkingLog/query")
    Call<List<ParkLogingVO>> queryParkingLog(@Body ParkLogingFilter filter);

    @POST("/app/webChatAppParkingLog/queryByRecordId")
    Call<List<ParkLogingVO>> queryParkRecordByRecordId(@Body ParkLogingFilter filter);

    @POST("/app/webChatAppParkingLog/queryParkRecordDetail")
    Call<ParkLogingVO> queryParkRecordDetail(@Body ParkLogingVO filter);

    /**
     * Each row is decoded into a flat String-to-String map rather than a bean, so callers read its
     * fields by key.
     */
    @POST("/app/webChatAppParkingLog/queryPayList")
    Call<List<Map<String, String>>> queryPayList(@Body ParkLogingVO filter);

    /**
     * Consumption and recharge histories are both decoded into ParkCarVO, so the server response
     * must fit that bean's fields.
     */
    @POST("/app/webChatAppParkingLog/queryHphmConsumption")
    Call<ParkCarVO> queryConsumeRecordInfo(@Body SpkhphmConsumptionFilter filter);

    @POST("/app/webChatAppParkingLog/queryReCharge")
    Call<ParkCarVO> queryInvestRecordInfo(@Body SpkhphmReChargeFilter filter);

    @POST("/app/appUserInfo/create")
    Call<MyAppResult> createLoginUser(@Body LoginUser loginUser);

    @POST("/app/appUserInfo/delete")
    Call<MyAppResult> deleteLoginUser(@Body LoginUserFilter loginUserFilter);

    @POST("/app/appUserInfo/update")
    Call<MyAppResult> updateAppUserInfo(@Body LoginUser loginUser);

    @POST("/app/appUserInfo/query")
    Call<List<LoginUser>> queryAppUserInfo(@Body LoginUserFilter filter);

    /**
     * Vehicle writes return APIResult, while the user-account writes above return MyAppResult, so
     * callers must check the matching result type.
     */
    @POST("/app/webChatAppVehicle/create")
    Call<APIResult> createCar(@Body ParkCarVO car);

    @POST("/app/webChatAppVehicle/delete")
    Call<APIResult> deleteCar(@Body PackCarFilter filter);

    @POST("/app/webChatAppVehicle/update")
    Call<APIResult> updateCar(@Body ParkCarVO car);

    @POST("/app/webChatAppVehicle/query")
    Call<List<ParkCarVO>> queryCar(@Body PackCarFilter filter);

    @POST("/app/webChatAppVehicle/queryWalletPlate")
    Call<List<ParkCarVO>> queryWalletPlate(@Body PackCarFilter filter);

    @POST("/app/vehicleCheck")
    Call<MyAppResult> carCheck(@Body ParkCarCheckVO parkCarCheckVO);

    @POST("/app/vehicleCheckCancel")
    Call<MyAppResult> carCheckCancel(@Body ParkCarCheckVO parkCarCheckVO);

    @POST("/app/vehicleCheckQuery")
    Call<List<ParkCarCheckVO>> carCheckQuery(@Body ParkCarCheckFilter filter);


    /**
     * Each element of files becomes its own part of the multipart body, while phone and checkId
     * travel in the URL query rather than as parts.
     */
    @Multipart
    @POST("/app/vehicleUploadFile")
    Call<MyAppResult> carCheckUploadFiles(@Query("phone") String phone, @Query("checkId") String checkId, @Part List<MultipartBody.Part> files);

    /**
     * Posts to the same path as carCheckUploadFiles but with exactly one part.
     */
    @Multipart
    @POST("/app/vehicleUploadFile")
    Call<MyAppResult> carCheckUploadFile(@Query("phone") String phone, @Query("checkId") String checkId, @Part MultipartBody.Part file);

    /**
     * Uses the same multipart shape as carCheckUploadFiles, with fileName in the query string; an
     * empty list yields a body with no file parts.
     */
    @Multipart
    @POST("/mongoService/saveImageByFlow")
    Call<MyAppResult> uploadFiles(@Query("phone") String phone, @Query("fileName") String fileName, @Part List<MultipartBody.Part> files);

    @Multipart
    @POST("/app/user/uploadHeadPhoto")
    Call<MyAppResult> uploadHeadPhoto(@Query("userId") String userId, @Part MultipartBody.Part file);

    @POST("/app/book/bookingCar")
    Call<ResponseMsg> createBookingCar(@Body SpkBookCarInfoVO spkBookCarInfoVO);

    /**
     * Shares the /app/book/bookCarInfo path with updateBookingCar(ParkInfoTableVO); Java picks the
     * overload from the argument's static type, and each overload decodes a different response
     * type.
     */
    @POST("/app/book/bookCarInfo")
    Call<ResponseMsg> updateBookingCar(@Body SpkBookCarInfoVO spkBookCarInfoVO);

    /**
     * Without a leading slash, this path resolves against the base URL's full path rather than its
     * host root, so the two differ when the base URL has a path segment.
     */
    @POST("app/book/getBookCarInfo")
    Call<List<SpkBookCarInfoVO>> getBookCarInfo(@Body SpkBookCarInfoFilter spkBookCarInfoFilter);


    @POST("/app/book/bookCarInfo")
    Call<APIResult> updateBookingCar(@Body ParkInfoTableVO parkInfoTableVO);

    @POST("/app/webChatAppParkingLog/queryHisParkRecord")
    Call<ParkCarVO> queryHistoryParkingLog(@Body ParkLogingFilter parkLogingFilter);

    /**
     * Uses the same request shape as pay: openid in the query and the parking record as the body,
     * decoded into PayOrderInfo.
     */
    @POST("/app/getNshCtoBPayOrder")
    Call<PayOrderInfo> aliPayTest(@Query("openid") String openid, @Body ParkLogingVO obj);


    @POST("/app/webChatAppParkingLog/payV2")
    Call<PayOrderInfo> pay(@Query("openid") String openid, @Body ParkLogingVO obj);

    @POST("/app/webChatAppParkingLog/chinaUnionPay")
    Call<ChinaUnionPayOrderInfo> chinaUnionPay(@Body ParkLogingVO obj);

    @POST("/app/webChatAppParkingLog/aliPay")
    Call<AliPayOrderInfo> aliPay(@Body ParkLogingVO obj);

    /**
     * The list body is a prebuilt RequestBody, so the caller fixes its content type and encoding;
     * totalUnpaid and deductionMoney are sent as query strings, not numbers.
     */
    @POST("/app/webChatAppParkingLog/batchPay")
    Call<PayOrderInfo> batchPay(@Query("openid") String openid, @Query("totalUnpaid") String totalUnpaid, @Body RequestBody list, @Query("deductionMoney") String deductionMoney);

    /**
     * Adds freeTime and arreasMoney query values to the batchPay shape; any of these passed as
     * null is dropped from the URL rather than sent empty.
     */
    @POST("/app/webChatAppParkingLog/payAll")
    Call<PayOrderInfo> payAll(@Query("openid") String openid, @Query("totalUnpaid") String totalUnpaid, @Body RequestBody list, @Query("deductionMoney") String deductionMoney, @Query("freeTime") String freeTime,@Query("arreasMoney") String arreasMoney);

    @POST("/app/webChatAppParkingLog/payCcbByWeixin")
    Call<PayOrderInfo> payCcbByWX(@Query("openid") String openid, @Body ParkLogingVO obj);

    /**
     * payMoney is passed as a query string, while the monthly-check record is sent as the body.
     */
    @POST("/app/carMonthCheck/pay")
    Call<PayOrderInfo> addMonthlyPay(@Query("openid") String openid, @Query("payMoney") String payMoney, @Body SpkAppCarMonthlyCheckVO spkAppCarMonthlyCheckVO);

    @POST("/app/getParkPrepaymentPayOrder")
    Call<PayOrderInfo> getParkPrepaymentPayOrder(@Query("openid") String openid, @Body ParkPrepaymentVO obj);

    @POST("/app/webChatAppAnnouncement/query")
    Call<List<SpkAnnouncementVO>> queryAnnouncement(@Body SpkAnnouncementFilter spkAnnouncementFilter);

    /**
     * With no parameters, this POST sends an empty request body.
     */
    @POST("/app/webChatAppGovernmentNotice/query")
    Call<List<SpkGovernmentNoticeVO>> queryGovernmentNotice();

    @POST("/app/webChatAppParkingLog/queryReChargeRule")
    Call<List<SpkReChargeRuleVO>> queryReChargeRule();

    @POST("/app/webChatAppParkingLog/getCardInfo")
    Call<SpkEntityCardVO> getCardInfo(@Query("cardNo") String cardNo);

    @POST("/app/webChatAppParkingLog/queryWalletConsumption")
    Call<List<SpkWalletRecordVO>> queryWalletConsumption(@Body SpkWalletRecordFilter spkWalletRecordFilter);

    @POST("/app/park/queryParkInfoListForWeixin")
    Call<List<SpkWeixinMarker>> queryParkInfoListForWeixin(@Body ParkInfoFilter parkInfoFilter);

    @POST("/app/park/queryParkLotInfoListForWeixin")
    Call<List<SpkWeixinMarker>> queryParkLotInfoListForWeixin(@Body ParkInfoFilter parkInfoFilter);

    @POST("/app/park/queryLotForWeixin")
    Call<BerthItem> queryLotNumForWeixin(@Body ParkInfoFilter parkInfoFilter);

    /**
     * The response body is decoded straight into an Integer, so the server must return a bare
     * number for the converter to accept.
     */
    @POST("/app/queryFreeTimes")
    Call<Integer> queryFreeTimes(@Body SpkFreeTimesPayInfoFilter spkFreeTimesPayInfoFilter);

    @POST("/app/queryCouponCount")
    Call<Map<String, String>> queryCouponCount(@Body SpkCouponFilter spkCouponFilter);

    /**
     * Unlike the other list queries, this list arrives wrapped in AppReturnInfo, next to the
     * result fields it inherits from MyAppResult.
     */
    @POST("/app/queryCarMonth")
    Call<AppReturnInfo<List<SpkAppCarMonthlyCheckVO>>> queryCarMonth(@Body SpkAppCarMonthCheckFilter spkAppCarMonthCheckFilter);

    @POST("/app/queryCouponList")
    Call<List<SpkCouponVO>> queryCoupon(@Body SpkCouponFilter spkCouponFilter);

    @GET("/app/getPhoneNum")
    Call<APIResult> getPhoneNum(@Query("phoneNum") String phoneNum);

    @GET("/app/getPhoneNumForApp")
    Call<APIResult> getPhoneNumForApp(@Query("phoneNum") String phoneNum, @Query("state") String state);

    /**
     * checkVerificationCode is overloaded: this two-argument form calls
     * checkVerificationCodeForApp, and the seven-argument form below calls a different path.
     */
    @GET("/app/checkVerificationCodeForApp")
    Call<Map<String, String>> checkVerificationCode(@Query("phoneNum") String phoneNum, @Query("code") String code);

    /**
     * The wxCode argument is sent under the js_code query name, and every argument travels in the
     * URL query string.
     */
    @GET("/app/checkVerificationCode")
    Call<Map<String, String>> checkVerificationCode(@Query("phoneNum") String phoneNum, @Query("code") String code, @Query("otherInfo") String otherInfo, @Query("appid") String appid,
                                                    @Query("secret") String secret, @Query("grant_type") String grant_type, @Query("js_code") String wxCode);

    @GET("/app/getUserInfo")
    Call<Map<String, String>> getUserInfo(@Query("appid") String appid, @Query("secret") String secret, @Query("grant_type") String grant_type, @Query("js_code") String wxCode, @Query("encrypdata") String encrypdata, @Query("ivdata") String ivdata);

    /**
     * The List<String> body is serialized by the converter, while phone goes in the query.
     */
    @POST("/app/webChatAppParkingLog/queryHphmPrepayment")
    Call<List<SpkhphmPrepaymentVO>> queryHphmPrepayment(@Body List<String> list, @Query("phone") String phone);

    @POST("/app/webChatAppParkingLog/prepayment")
    Call<PayOrderInfo> prepayment(@Query("openid") String openid, @Body SpkhphmPrepaymentVO spkhphmPrepaymentVO);

    /**
     * payType and cardNO are sent under the query names type and cardNo.
     */
    @POST("/app/webChatAppParkingLog/walletPay")
    Call<PayOrderInfo> walletPay(@Query("openid") String openid, @Query("type") String payType, @Query("cardNo") String cardNO, @Body SpkhphmPrepaymentVO spkhphmPrepaymentVO);

    /**
     * index is a String, so the caller formats any numeric picture index itself before the call.
     */
    @POST("/app/check/detailPic")
    Call<APIResponse> queryDetailPic(@Query("checkId") String checkId, @Query("index") String index);

    @POST("/app/queryWalletList")
    Call<SpkWalletVO> queryWalletList(@Query("walletId") String walletId);
}
