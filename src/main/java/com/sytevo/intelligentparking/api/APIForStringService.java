/*
 * Declares Retrofit endpoints whose response bodies are declared as plain String, so callers parse
 * the text themselves; the Retrofit instance needs a converter that can produce String for these
 * Call types to decode.
 */
package com.sytevo.intelligentparking.api;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface APIForStringService {

    /**
     * The orderNum argument is sent under the recordId query name.
     */
    @GET("/app/queryPrepaymentByRecordId")
    Call<String> queryPrepaymentByRecordId(@Query("recordId") String orderNum);

    @GET("/app/pay/payResult1")
    Call<String> testPayCallBack(@Query("payOrder") String payOrder);

    @GET("/app/pay/payResult2")
    Call<String> testCcbPayCallBack(@Query("payOrder") String payOrder);

    /**
     * Only query parameters are given, so this POST goes out with an empty request body.
     */
    @POST("/app/webChatAppParkingLog/queryUnPayHphmByPhone")
    Call<String> queryUnPayHphmByPhone(@Query("phoneNum") String phoneNum);


    @POST("/app/queryArrearByPlate")
    Call<String> queryArrearByPlate(@Query("plateNumber") String plateNumber);

    @POST("/app/webChatAppParkingLog/batchPayFail")
    Call<String> batchPayFail(@Body RequestBody data, @Query("payOrder") String payOrder, @Query("deductionMoney") String deductionMoney);

    @POST("/app/webChatAppParkingLog/calculationPay")
    Call<String> calculationPay(@Body RequestBody data);

    @POST("/app/editFunction/queryEditFunction")
    Call<String> queryEditFunction(@Query("weChatId") String weChatId);

    @POST("/app/editFunction/editFunction")
    Call<String> editFunction(@Body RequestBody data);

}
