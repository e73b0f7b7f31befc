/*
 * Builds a menu screen of parking services whose entries all start hidden. A server query returns
 * a dash-separated list of function ids, and each entry whose id is absent from that list is then
 * shown. Several entries first fetch the user's cars with queryCar and pass that list to the next
 * screen as the "list" extra. The scan entry loads the cars into the shared data field, starts a
 * zxing scan that saves the image, and on return decodes the QR text itself to route to parking
 * records, payment or card top-up. Logout and cache clearing run through a network call and a
 * worker thread whose results come back to the UI thread.
 */
package com.sytevo.intelligentparking.ui.systemConfig;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.ui.MyCar.MyCarActivity;
import com.sytevo.intelligentparking.ui.batchPay.BatchPayInfoActivity;
import com.sytevo.intelligentparking.ui.batchPay.BillPayCarSelectActivity;
import com.sytevo.intelligentparking.ui.bookInfo.BookInfoActivity;
import com.sytevo.intelligentparking.ui.entityCard.EntityCardChargeActivity;
import com.sytevo.intelligentparking.ui.historyParkLog.HistoryParkRecordActivity;
import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.ui.map.MapsActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.monthlyPay.MonthlyPayRecordActivity;
import com.sytevo.intelligentparking.ui.myWallet.MyWalletActivity;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogAndPayActivity;
import com.sytevo.intelligentparking.ui.personInformation.CouponActivity;
import com.sytevo.intelligentparking.ui.scan.ScannerActivity;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.DataCleanManager;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SystemConfigActivity extends AppCompatActivity {
    /**
     * Each of these entries is set GONE in initSwing, and init makes it VISIBLE when its function
     * id is not in selectFunIds.
     */
    private ConstraintLayout ly_my_car;             //我的车辆
    private ConstraintLayout ly_scan;               //扫描入场
    private ConstraintLayout ly_car_wallet;         //车辆钱包
    private ConstraintLayout ly_my_wallet;          //我的钱包
    private ConstraintLayout ly_batch_pay;          //批量缴费
    private ConstraintLayout ly_search_car;         //寻找车辆
    private ConstraintLayout ly_parking_car;        //停车缴费
    private ConstraintLayout ly_park_record;        //查询记录
    private ConstraintLayout ly_bill_pay;           //账单缴费
    private ConstraintLayout ly_my_coupon;         //我的优惠券
    private ConstraintLayout ly_book_record;         //预约记录
    private ConstraintLayout ly_monthly_pay;        //月卡支付


    private ConstraintLayout ly_government_notice;  //政府公告
    private ConstraintLayout bt_share_friends;
    private ConstraintLayout constraintLayout;
    private ConstraintLayout bt_clear_cache;
    private ConstraintLayout bt_login_off;
    private ConstraintLayout ly_my_announce;
    /**
     * Hidden right after lookup in initSwing. Its click listener is still attached in
     * initActionListener.
     */
    private Button bt_update_version;
    private LinearLayout ly_system_info;
    /**
     * Function ids parsed from the queryEditFunction reply. An id present here keeps its entry
     * hidden, so the list works as an exclusion list.
     */
    private List<String> selectFunIds;
    /**
     * What codes the cache-cleaning thread posts to handle. They only need to differ from each
     * other and from any other message this handler receives.
     */
    private static final int CLEAN_SUC = 0X3E9;
    private static final int CLEAN_FAIL = 0X3EA;
    /**
     * Typed service used by the car, record and logout queries. initData uses the string-returning
     * service from RetrofitUtils instead.
     */
    private APIService apiService;
    /**
     * Holds the logged-in user's phone number, which is sent as the WeChat id in every car and
     * function query. It stays empty when the App has no user.
     */
    private String wechatId = "";
    /**
     * Car list stored by checkBindCar. scanToSkip reads it later to check that a scanned record
     * belongs to one of these cars, so the scan flow depends on checkBindCar having run first.
     */
    private List<ParkCarVO> data;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_config);
        // Must exist before initData's callback runs, because the callback clears and refills it.
        selectFunIds = new ArrayList<String>();
        apiService = RetrofitUtils.getAPIService(this);
        // getUser_2 may return null, in which case wechatId keeps its empty default and the
        // queries go out with an empty id.
        LoginUser user = ((App)getApplicationContext()).getUser_2();
        if ( user != null ) {
            wechatId = user.getPhoneNumber();
        }
        final Toolbar toolbar = (Toolbar) findViewById(R.id.systemConfigToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击头部的返回图标事件
                SystemConfigActivity.this.finish();
            }
        });

        // Order matters. initSwing looks up the views that init (run from initData's callback) and
        // initActionListener both dereference, so it has to run before them.
        initSwing();
        initData();
        initActionListener();
        AppActivityManager.getInstance().addActivity(this);     //管理活动

    }

    private void initData() {
        // The reply is a raw string rather than a parsed object, which is why the string-returning
        // service is used here.
        Call<String> call = RetrofitUtils.getAPIServiceStr(this).queryEditFunction(wechatId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                // On an HTTP error the toast shows the status message, and every service entry
                // stays hidden because init is never reached.
                if ( !response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(),response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Cleared first so that a second reply replaces the earlier ids instead of adding
                // to them.
                selectFunIds.clear();
                String data = response.body();
                // A lone dash means nothing is excluded and the list stays empty, so init shows
                // all eleven entries. For example, "1-5" splits into "1" and "5", which hides my
                // car and batch pay and shows the rest.
                if (!data.equals("-")){
                    String[] arrary = data.split("-");
                    for(int i = 0 ; i < arrary.length ;i++){
                        selectFunIds.add(arrary[i]);
                    }
                }
                // Runs inside the Retrofit callback, which on Android is delivered on the main
                // thread, so touching views here is allowed.
                init();
            }
            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancelled call also reports through onFailure, so the network-error toast is
                // shown only for real failures.
                if ( !call.isCanceled()) {
                    Toast.makeText(getApplicationContext(),R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * Each check is an exact element match on the list, so an excluded "10" does not also hide
     * entry "1". The monthly pay entry is not switched here and keeps the GONE set in initSwing.
     */
    private void init() {
        /**
         * 控制权限显示
         */
        if (!selectFunIds.contains("1")) {
            ly_my_car.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("2")) {
            ly_scan.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("3")) {
            ly_car_wallet.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("4")) {
            ly_my_wallet.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("5")) {
            ly_batch_pay.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("6")) {
            ly_search_car.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("7")) {
            ly_parking_car.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("8")) {
            ly_park_record.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("9")) {
            ly_bill_pay.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("10")) {
            ly_my_coupon.setVisibility(View.VISIBLE);
        }
        if (!selectFunIds.contains("11")) {
            ly_book_record.setVisibility(View.VISIBLE);
        }
    }

    private void initSwing() {
        // Only looks views up and sets their initial visibility. No listeners are attached here.
        constraintLayout = (ConstraintLayout) findViewById(R.id.layout_about_us);
        bt_clear_cache = (ConstraintLayout)findViewById(R.id.bt_clear_cache);
        bt_login_off = (ConstraintLayout)findViewById(R.id.bt_login_off);
        bt_share_friends = (ConstraintLayout)findViewById(R.id.bt_share_friends);
        ly_my_announce = (ConstraintLayout)findViewById(R.id.layout_announcement);
        ly_government_notice = (ConstraintLayout)findViewById(R.id.layout_government_notice);
        ly_my_coupon = (ConstraintLayout)findViewById(R.id.layout_my_coupon);
        ly_book_record = (ConstraintLayout)findViewById(R.id.layout_book_record);
        ly_system_info = (LinearLayout) findViewById(R.id.ly_system_info);
        bt_update_version = (Button)findViewById(R.id.bt_update_version);
        bt_update_version.setVisibility(View.GONE);

        ly_my_car = (ConstraintLayout)findViewById(R.id.layout_my_car);
        ly_scan = (ConstraintLayout)findViewById(R.id.layout_scan);
        ly_car_wallet = (ConstraintLayout)findViewById(R.id.layout_my_car_wallet);
        ly_my_wallet = (ConstraintLayout)findViewById(R.id.layout_my_wallet);
        ly_batch_pay = (ConstraintLayout)findViewById(R.id.layout_batch_pay);
        ly_search_car = (ConstraintLayout)findViewById(R.id.layout_search_car);
        ly_parking_car = (ConstraintLayout)findViewById(R.id.layout_car_park);
        ly_park_record = (ConstraintLayout)findViewById(R.id.layout_parking_record);
        ly_bill_pay = (ConstraintLayout)findViewById(R.id.layout_bill_pay);
        ly_monthly_pay = (ConstraintLayout)findViewById(R.id.layout_monthly_pay);

        // Everything starts hidden, so excluded functions never appear while the function query is
        // still pending.
        ly_my_car.setVisibility(View.GONE);
        ly_scan.setVisibility(View.GONE);
        ly_car_wallet.setVisibility(View.GONE);
        ly_my_wallet.setVisibility(View.GONE);
        ly_batch_pay.setVisibility(View.GONE);
        ly_search_car.setVisibility(View.GONE);
        ly_parking_car.setVisibility(View.GONE);
        ly_park_record.setVisibility(View.GONE);
        ly_bill_pay.setVisibility(View.GONE);
        ly_my_coupon.setVisibility(View.GONE);
        ly_book_record.setVisibility(View.GONE);
        ly_monthly_pay.setVisibility(View.GONE);
    }

    private void initActionListener() {
        // Each listener only forwards to a helper. The helpers decide whether a network query is
        // needed before a new screen opens.
        constraintLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemConfigActivity.this, CompanyInformationActivity.class);
                startActivity(intent);
            }
        });
        bt_clear_cache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickCleanCache();
            }
        });
        bt_login_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLoginOff();
            }
        });
        bt_share_friends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupwindow();
            }
        });
        bt_update_version.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showVersionInfo();
            }
        });
        ly_my_announce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAnnouncementListInfo();
            }
        });
        ly_government_notice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showGovernmentNoticeListInfo();
            }
        });
        ly_my_coupon.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showMyCouponInfo();
            }
        });
        ly_book_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToBookInfoActivity();
            }
        });
        ly_my_car.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                showMyCarInfo();
            }
        });
        ly_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBindCar();
            }
        });
        ly_car_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToCarWalletActivity();
            }
        });
        ly_my_wallet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMyWalletInfo();
            }
        });
        ly_batch_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToBatchPayAcitivty();
            }
        });
        ly_search_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchCarInfo();
            }
        });
        ly_parking_car.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passing true makes ParkLogAndPayActivity receive isPay as true. No unpaid extra
                // is sent from this path.
                readyToRecordOrPayAcitivty(true);
            }
        });
        ly_park_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToHistoryRecordActivity();
            }
        });
        ly_bill_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBillPayInfo();
            }
        });

        ly_monthly_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyToMonthlyPayRecordActivity();
            }
        });

    }

    private void showBillPayInfo() {
        Intent intent = new Intent(this, BillPayCarSelectActivity.class);
        startActivity(intent);
    }

    /**
     * Fetches the user's cars and hands the fetched list to the history screen. On an HTTP error
     * or network failure the screen is not opened.
     */
    private void readyToHistoryRecordActivity() {
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas  = response.body();
                Intent intent = new Intent();
                // The cast selects the Serializable overload of putExtra so that the whole list
                // travels in the intent.
                intent.putExtra("list",(Serializable)datas);
                intent.setClass(SystemConfigActivity.this,HistoryParkRecordActivity.class);
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Same car query and error handling as readyToHistoryRecordActivity, but the list goes to the
     * monthly pay record screen.
     */
    private void readyToMonthlyPayRecordActivity() {
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas  = response.body();
                Intent intent = new Intent();
                intent.putExtra("list",(Serializable)datas);
                intent.setClass(SystemConfigActivity.this,MonthlyPayRecordActivity.class);
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Uses the shared callCar field. Tapping again cancels the previous pending query, whose
     * onFailure then stays silent, so only the latest tap opens the screen.
     */
    private void readyToRecordOrPayAcitivty(final boolean isPay) {
        if (callCar != null){
            callCar.cancel();
        }
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        // Stored in the field, unlike the other car queries, so that this method and
        // readyToBookInfoActivity can cancel each other's pending call.
        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // This local list shadows the data field, so the scan flow's stored car list is
                // left untouched.
                List<ParkCarVO> data = response.body();
                openRecordOrPayWindow(data,isPay,null);
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showSearchCarInfo() {
        Intent intent = new Intent(this, MapsActivity.class);
        startActivity(intent);
    }

    /**
     * Same car query as the history path, but the list goes to the batch pay screen.
     */
    private void readyToBatchPayAcitivty() {
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas  = response.body();
                Intent intent = new Intent();
                intent.putExtra("list",(Serializable)datas);
                intent.setClass(SystemConfigActivity.this,BatchPayInfoActivity.class);
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Opens the wallet with the isMyWallt flag set to true and no car list, while
     * readyToCarWalletActivity opens the same screen with a list and without the flag.
     */
    private void showMyWalletInfo() {
        Intent intent = new Intent(this, MyWalletActivity.class);
        intent.putExtra("isMyWallt",true);
        startActivity(intent);
    }

    /**
     * Fetches the user's cars and opens MyWalletActivity with them as the "list" extra.
     */
    private void readyToCarWalletActivity() {
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas  = response.body();
                Intent intent = new Intent();
                intent.putExtra("list",(Serializable)datas);
                intent.setClass(SystemConfigActivity.this,MyWalletActivity.class);
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Gatekeeper for scanning. With no bound car it sends the user to MyCarActivity, and otherwise
     * it starts the scanner. The fetched list is kept in data for scanToSkip.
     */
    private void checkBindCar() {

        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);

        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {

                if ( !response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(),response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // Assigned to the field, not a local, because the scan result arrives later in
                // onActivityResult and needs this list.
                data = response.body();
                // Both a null body and an empty list count as "no car bound".
                if (data == null || data.size() == 0){
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(),MyCarActivity.class);
                    startActivity(intent);
                }else {
                    // Enabling the barcode image makes the scan result carry a saved image path,
                    // which onActivityResult needs before it decodes anything.
                    new IntentIntegrator(SystemConfigActivity.this).setOrientationLocked(false).setBarcodeImageEnabled(true).setCaptureActivity(ScannerActivity.class).initiateScan();
                }
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(getApplicationContext(),R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shared by readyToRecordOrPayAcitivty and readyToBookInfoActivity so that either can cancel
     * the other's unfinished car query.
     */
    Call<List<ParkCarVO>> callCar;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returns null for results that did not come from the IntentIntegrator scan, so other
        // activity results are ignored.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode,resultCode,data);
        if (intentResult != null){
            // The QR text is decoded again from the saved image in parseCode, not taken from the
            // scan result, so without an image path nothing happens.
            if (intentResult.getBarcodeImagePath() != null) {
                parseCode(intentResult.getBarcodeImagePath());
            }
        }
    }

    /**
     * Downsamples the saved image, decodes it with zxing's QRCodeReader, and routes on a prefix in
     * the decoded text. Any decode exception shows the error dialog.
     */
    private void parseCode(String imgPath) {
        // 先只读取图片尺寸，按500像素计算缩放比例
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // Decodes only the bounds, so the call returns no bitmap but fills outWidth and outHeight
        // cheaply.
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, opts);
        // Scale factor is the smaller of the two dimensions divided by 500. For example, 2000x1500
        // gives min(4,3)=3, and 800x600 gives min(1,1)=1.
        int be = Math.min(opts.outWidth / 500, opts.outHeight / 500);
        // Images under 500 pixels on a side give 0, which is clamped to 1 so the image is decoded
        // at full size.
        if (be <= 1)
            be = 1;
        opts.inSampleSize = be;
        // Must be reset, or the second decodeFile would again return no bitmap and image.getWidth
        // would fail.
        opts.inJustDecodeBounds = false;
        Bitmap image = BitmapFactory.decodeFile(imgPath, opts);

        int w = image.getWidth(), h = image.getHeight();
        // One int per pixel in row-major order with stride w, which is the layout
        // RGBLuminanceSource expects.
        int[] pixels = new int[w * h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        BinaryBitmap bitmap=new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader=new QRCodeReader();
        Hashtable<DecodeHintType,String> hs = new Hashtable<>();
        // The character-set hint makes zxing read the QR payload bytes as GBK text.
        String characterSet = "GBK";
        hs.put(DecodeHintType.CHARACTER_SET, characterSet);
        try {
            // 解析
            String result = reader.decode(bitmap,hs).getText();
            // 如果存在车辆进场停车记录
            if (result.indexOf("ssdxRecordId:") != -1) {
                // 13 is the length of "ssdxRecordId:", so everything after the prefix becomes the
                // id. For example, "ssdxRecordId:42" gives "42". This prefix is tested before the
                // card prefix.
                String recordId = result.substring(result.indexOf("ssdxRecordId:")+13);
                // 分析数据
                scanToSkip(recordId);
            }else if (result.indexOf("ssdxCardNo:") != -1) {
                // Same slicing as the record case, with the offset taken from the prefix length.
                // The remaining text is passed on unchanged as cardNo.
                String entityCardNo = result.substring(result.indexOf("ssdxCardNo:")+"ssdxCardNo:".length());
                Intent intent = new Intent();
                intent.putExtra("cardNo",entityCardNo);
                intent.setClass(this,EntityCardChargeActivity.class);
                startActivity(intent);
            }else {
                // Decoded text with neither prefix gets the same error dialog as an unreadable
                // image.
                DialogShowToast dialog = new DialogShowToast(this,"提示","二维码扫描错误!", true, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                    }
                });
                dialog.show();
            }
        } catch (Exception e) {
            // An image with no readable QR code lands here, and an error dialog is shown. A record id
            // that is not a valid long also lands here, because scanToSkip parses it synchronously
            // inside this try.
            e.printStackTrace();
            DialogShowToast dialog = new DialogShowToast(this,"提示","二维码扫描错误!", true, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                }
            });
            dialog.show();
        }
    }

    /**
     * Looks up one parking record by id, then decides the next screen by matching the record's
     * hphm against the cars stored in data.
     */
    private void scanToSkip(String recordId) {
        ParkLogingFilter filter = new ParkLogingFilter();
        filter.setRecordId(Long.parseLong(recordId));
        // Start 0 with num 1 asks for only the first matching record, and only datas.get(0) is
        // used.
        filter.setStart("0");
        filter.setNum("1");
        Call<List<ParkLogingVO>> call = apiService.queryParkRecordByRecordId(filter);
        call.enqueue(new Callback<List<ParkLogingVO>>() {
            @Override
            public void onResponse(Call<List<ParkLogingVO>> call, Response<List<ParkLogingVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                }
                List<ParkLogingVO> datas = response.body();
                if (datas != null && datas.size() > 0) {
                    ParkLogingVO body = datas.get(0);
                    boolean flag = false;
                    // When data is null or empty, none of the branches below runs and no dialog is
                    // shown.
                    if (data != null && data.size() > 0) {
                        for (ParkCarVO carVO : data) {
                            // The loop scans the whole list rather than stopping at the first
                            // match. It only needs to know whether any car has the record's hphm.
                            if (carVO.getHphm().equals(body.getHphm())) {
                                flag  = true;
                            }
                        }
                        if (flag) {
                            // A driveTime of 0 opens the pay screen with this hphm as unpaid.
                            // Otherwise a positive unpaid amount opens batch pay, and anything
                            // else opens the history filtered by hphm.
                            if (body.getDriveTime() == 0) {
                                openRecordOrPayWindow(data,true,body.getHphm());
                            }else if (body.getUnpaid() > 0) {
                                Intent intent = new Intent();
                                intent.putExtra("list",(Serializable)data);
                                intent.putExtra("unpaid",(Serializable)body.getHphm());
                                intent.setClass(getApplicationContext(),BatchPayInfoActivity.class);
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent();
                                intent.putExtra("list",(Serializable)data);
                                intent.putExtra("hphm",(Serializable)body.getHphm());
                                intent.setClass(SystemConfigActivity.this,HistoryParkRecordActivity.class);
                                startActivity(intent);
                            }
                        }else {
                            // The record exists, but none of the user's stored cars has its hphm.
                            DialogShowToast dialog = new DialogShowToast(SystemConfigActivity.this,"提示","未绑该记录车牌！", true, new DialogShowToast.ConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            });
                            dialog.show();
                        }
                    }
                }else {
                    DialogShowToast dialog = new DialogShowToast(SystemConfigActivity.this,"提示","未查询到数据！", true, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    });
                    dialog.show();
                }
            }
            @Override
            public void onFailure(Call<List<ParkLogingVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Shared launcher for ParkLogAndPayActivity. The car list and the isPay flag are always sent.
     */
    private void openRecordOrPayWindow(List<ParkCarVO> data,boolean isPay,String unpaid) {
        Intent intent = new Intent();
        intent.putExtra("list",(Serializable)data);
        intent.putExtra("isPay", isPay);
        // The unpaid extra is added only for a non-null, non-empty value, so
        // readyToRecordOrPayAcitivty's null omits it while scanToSkip's hphm includes it.
        if (unpaid!=null&&!unpaid.equals("")){
            intent.putExtra("unpaid", (Serializable)unpaid);
        }
        intent.setClass(this, ParkLogAndPayActivity.class);
        startActivity(intent);
    }

    private void showMyCarInfo() {
        Intent intent = new Intent(this, MyCarActivity.class);
        startActivity(intent);
    }

    /**
     * Uses the same cancellable callCar field as readyToRecordOrPayAcitivty, then opens the
     * booking screen with the fetched car list.
     */
    private void readyToBookInfoActivity() {
        if (callCar != null){
            callCar.cancel();
        }
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if ( !response.isSuccessful()) {
                    Toast.makeText(SystemConfigActivity.this,response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> data = response.body();
                Intent intent = new Intent();
                intent.putExtra("list",(Serializable)data);
                intent.setClass(SystemConfigActivity.this,BookInfoActivity.class);
                startActivity(intent);
            }
            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {

                Log.e("测试赛", "onFailure: ", t);
                if ( !call.isCanceled()) {
                    Toast.makeText(SystemConfigActivity.this,R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    private void showMyCouponInfo() {
        Intent intent = new Intent(this, CouponActivity.class);
        startActivity(intent);
    }

    private void showGovernmentNoticeListInfo() {
        Intent intent = new Intent(this, GovernmentNoticeInfoActivity.class);
        startActivity(intent);
    }

    private void showAnnouncementListInfo() {
        Intent intent = new Intent(this, AnnouncementInfoActivity.class);
        startActivity(intent);
    }

    private void showVersionInfo() {
        Intent intent = new Intent(this, VersionInfoActivity.class);
        startActivity(intent);
    }

    private void showPopupwindow() {
        SaveCodePicturePopupwindow saveCodePicturePopupwindow = new SaveCodePicturePopupwindow(this);
        // The popup is anchored to ly_system_info, which is looked up in initSwing.
        saveCodePicturePopupwindow.showCodePopupWindow(ly_system_info);
    }



    /**
     * Logging out is delegated entirely to the server update in updateLoginState.
     */
    private void onLoginOff() {
        updateLoginState();
    }

    /**
     * Reports the logout to the server first. Local logout and the switch to the login screen
     * happen only when the reply's errCode is 1.
     */
    private void updateLoginState() {
        LoginUser user = ((App)getApplicationContext()).getUser_2();
        // Marks the in-memory App user with login state 0 before sending it as the update body.
        user.setLoginstate(0);
        Call<MyAppResult> call = apiService.updateAppUserInfo(user);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if ( !response.isSuccessful()) {
                    MToast.showToast(getApplicationContext(),response.message());
                    return;
                }
                MyAppResult body = response.body();
                // Code 1 means success. Code 2 shows an update-failed toast, and any other code is
                // ignored without feedback.
                switch (body.getErrCode()){
                    case 1: {
                        ((App)getApplicationContext()).logOut();
                        // Finishes MainActivity through its static instance and then this screen,
                        // and only then starts LoginActivity.
                        MainActivity.getInstance().finish();
                        finish();
                        Intent intent = new Intent(SystemConfigActivity.this, LoginActivity.class);
                        startActivity(intent);
                        break;
                    }
                    case 2: {
                        MToast.showToast(SystemConfigActivity.this, "更新用户信息失败");
                        break;
                    }
                    default:
                        break;
                }
            }
            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                if ( !call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs on the UI
     * thread, where the toasts must be shown. The cleanup worker thread reports to it.
     */
    private Handler handle = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case CLEAN_SUC:
                    Toast.makeText(getApplicationContext(),"清除成功",Toast.LENGTH_LONG).show();
                    break;
                case CLEAN_FAIL:
                    Toast.makeText(getApplicationContext(),"清除失败",Toast.LENGTH_LONG).show();
                    break;
            }
        }
    };

    private void onClickCleanCache() {
        openDialog("是否清除缓存?", "提示");
    }

    private void clearAppCache() {
        // The cleanup runs off the UI thread. Any exception thrown by myClearAppCache becomes
        // CLEAN_FAIL instead of crashing the thread.
        new Thread(){
            @Override
            public void run() {
                Message msg = new Message();
                try{
                    myClearAppCache();
                    msg.what = CLEAN_SUC;
                } catch (Exception e){
                    e.printStackTrace();
                    msg.what = CLEAN_FAIL;
                }
                // Exactly one message is posted per run, whether the cleanup succeeded or failed.
                handle.sendMessage(msg);
            }
        }.start();
    }

    //应用程序缓存
    public void myClearAppCache(){
        // Measures the cache, clears it, drops config keys starting with "temp", then measures
        // again. The two sizes are only logged.
        String data;
        try {
            // Size-reading errors are caught here, so they never reach clearAppCache and never
            // turn a cleanup into CLEAN_FAIL.
            data = DataCleanManager.getTotalCacheSize(getApplicationContext());
            Log.i("清理前缓存大小", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike the size reads, this call is not wrapped here, so an exception from it propagates
        // to clearAppCache and yields CLEAN_FAIL.
        DataCleanManager.clearAllCache(getApplicationContext());
        //移除以temp开头的配置项
        Properties pros = this.getProperties();
        Set<Object> set = pros.keySet();
        for(Object obj:set){
            String key =  obj.toString();
            // A key such as "tempToken" is removed, while "userTemp" is kept, because only the
            // start of the key is tested.
            if(key.startsWith("temp")){
                this.removeProperty(key);
            }
        }
        try {
            data = DataCleanManager.getTotalCacheSize(getApplicationContext());
            Log.i("清理后缓存大小", data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the configuration held by AppConfig for the application context.
     */
    public Properties getProperties(){
        return AppConfig.getAppConfig(getApplicationContext()).get();
    }

    /**
     * Forwards one or more keys to AppConfig's remove in a single call.
     */
    public void removeProperty(String... key) {
        AppConfig.getAppConfig(getApplicationContext()).remove(key);
    }

    private void openDialog(String strMsg, String strTitle) {
        // Cache clearing starts only from the confirm callback, so dismissing the dialog leaves
        // the cache untouched.
        DialogShowToast dialog = new DialogShowToast(this, strTitle, strMsg, true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                clearAppCache();
            }
        });
        dialog.show();
    }
}
