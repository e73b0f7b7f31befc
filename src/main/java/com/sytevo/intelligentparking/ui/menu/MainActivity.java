/*
 * Main menu screen of the parking app. onCreate reads the logged-in user from App, builds the
 * catalogue of menu entries from infos, starts the banner carousel, and checks the user's bound
 * plates and unpaid fees, sending the user to plate binding or batch payment when needed. Each
 * onResume refreshes the announcement, the avatar and the server-stored menu selection, then
 * rebuilds the grid. A grid tap routes by entry id; most routes first fetch the plate list with
 * queryCar and pass it on as the "list" extra. The scan route starts a ZXing capture, and
 * onActivityResult decodes the saved image and routes by the text's prefix.
 */
package com.sytevo.intelligentparking.ui.menu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.qrcode.QRCodeReader;
import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIForStringService;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ApplicationInfoVO;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.ParkLogingFilter;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.bean.SpkAnnouncementFilter;
import com.sytevo.intelligentparking.bean.SpkAnnouncementVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.MyCar.MyCarActivity;
import com.sytevo.intelligentparking.ui.batchPay.BatchPayInfoActivity;
import com.sytevo.intelligentparking.ui.batchPay.BillPayCarSelectActivity;
import com.sytevo.intelligentparking.ui.bookInfo.BookInfoActivity;
import com.sytevo.intelligentparking.ui.editApplication.EditApplicationActivity;
import com.sytevo.intelligentparking.ui.entityCard.EntityCardChargeActivity;
import com.sytevo.intelligentparking.ui.historyParkLog.HistoryParkRecordActivity;
import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.ui.loginAndRegister.RegisterUserActivity;
import com.sytevo.intelligentparking.ui.loginAndRegister.WXBindingPhoneActivity;
import com.sytevo.intelligentparking.ui.loginAndRegister.WXBindingUserActivity;
import com.sytevo.intelligentparking.ui.map.MapsActivity;
import com.sytevo.intelligentparking.ui.monthlyPay.MonthlyPayRecordActivity;
import com.sytevo.intelligentparking.ui.myWallet.MyWalletActivity;
import com.sytevo.intelligentparking.ui.parkLogAndPay.ParkLogAndPayActivity;
import com.sytevo.intelligentparking.ui.personInformation.CouponActivity;
import com.sytevo.intelligentparking.ui.personInformation.PersonInforActivity;
import com.sytevo.intelligentparking.ui.scan.ScannerActivity;
import com.sytevo.intelligentparking.ui.systemConfig.SystemConfigActivity;
import com.sytevo.intelligentparking.ui.util.CircleImageView;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.GlideImageLoader;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.sytevo.intelligentparking.wxapi.WXEntryActivity;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    APIService apiService;
    private LoginUser user;
    private LoadingDialog mLoadingDialog;
    private ImageCacheUtil mImageCacheUtil;


    private List<String> parkTitles = new ArrayList<String>();
    /**
     * Holds the user's phone number, not a WeChat id, and stays empty when App has no user. Every
     * queryCar filter and the unpaid and menu queries send this value.
     */
    String wechatId = "";

    private RecyclerView recyclerView;
    private MainAdapter mainAdapter;
    //通告内容
    private TextView tv_announce_content;

    private CircleImageView img_person;
    private TextView tv_function_select;

    private APIForStringService apiForStringService;
    /**
     * Uptime in milliseconds of the back press that last showed the exit toast. It starts at 0.
     */
    long time;
    /**
     * The one plate query shared by the startup check, the booking route and the in-park route.
     * Each of these cancels the previous call before starting its own, and a cancelled call ends
     * in onFailure with isCanceled true, so no error toast appears.
     */
    Call<List<ParkCarVO>> callCar;
    /**
     * The pending unpaid-plate query. checkUnpaid cancels it before issuing a new one.
     */
    Call<String> callUnpaid;

    /**
     *  获取主界面
     */
    private static MainActivity sMainActivity;
    /**
     * Returns the instance stored at the end of onCreate, or null if no MainActivity has been
     * created yet.
     */
    public static MainActivity getInstance(){
        return sMainActivity;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main1);
        apiService = RetrofitUtils.getAPIService(this);

        //获取用户信息
        user = ((App) getApplicationContext()).getUser_2();
        if (user != null) {
            wechatId = user.getPhoneNumber();
        }
        // ImageCacheUtil gets the handler below, whose case 100 puts a delivered bitmap into
        // img_person. updatePersonPhoto in onResume relies on this object, so it must exist before
        // the first resume.
        mImageCacheUtil = new ImageCacheUtil(this, handler);
        //控件初始化
        init();
        //轮播图初始化
        initData();
        // 事件监听初始化
        initActionListener();
        //加载轮播图图片
        loadImage();
        //检查是否有停车登记车辆
        checkCarAndUnpaid();
        sMainActivity = this;
        // 关闭登录及绑定界面
        AppActivityManager.getInstance().finishActivity(WXEntryActivity.class);
        // Closes the login, registration and WeChat binding screens so that Back from here cannot
        // return to them. The activity then registers itself with the same manager.
        AppActivityManager.getInstance().finishActivity(LoginActivity.class);
        AppActivityManager.getInstance().finishActivity(RegisterUserActivity.class);
        AppActivityManager.getInstance().finishActivity(WXBindingPhoneActivity.class);
        AppActivityManager.getInstance().finishActivity(WXBindingUserActivity.class);
        AppActivityManager.getInstance().addActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        //获取用户信息
        user = ((App) getApplicationContext()).getUser_2();
        if (user != null) {
            wechatId = user.getPhoneNumber();
        }
        //查询通告信息
        showAnnounceInfo();
        //更新个人头像信息
        updatePersonPhoto();
        //查询首页功能选择信息
        querySelectFunctionInfo();
    }



    /**
     * Fetches the user's chosen menu ids as one '-'-joined string, rebuilds selectFunctions from
     * allAppMap, and redraws the grid. For "1-2-6" the grid gets entries 1, 2 and 6 and then "13"
     * (More). The reply "-" means nothing was chosen, so only More is shown.
     */
    private void querySelectFunctionInfo() {
        Call<String> call = RetrofitUtils.getAPIServiceStr(this).queryEditFunction(wechatId);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                } else {
                    // Cleared first, so repeated resumes replace the list instead of appending to
                    // it.
                    selectFunctions.clear();
                    String data = response.body();
                    if (!data.equals("-")) {
                        String [] arrary = data.split("-");
                        for ( int i = 0; i < arrary.length; i++) {
                            selectFunctions.add(allAppMap.get(arrary[i]));
                        }
                    }
                    // The More entry is appended on every successful reply, so the grid is never
                    // empty.
                    selectFunctions.add(allAppMap.get("13"));
                    setApplicationFunctionShow();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // A cancelled call also lands here. The toast is kept for real network errors
                // only.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Lays out selectFunctions in a four-column grid where every item spans one column, and
     * attaches a new adapter each time it is called. For example, six entries give one full row of
     * four and a second row of two.
     */
    private void setApplicationFunctionShow() {
        GridLayoutManager manager = new GridLayoutManager(this, 4);
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int postion) {
                return 1;
            }
        });
        recyclerView.setLayoutManager(manager);
        mainAdapter = new MainAdapter(this, selectFunctions);
        mainAdapter.setOnItemClickListener(onItemImgClickListener);
        recyclerView.setAdapter(mainAdapter);
        }

    @Override
    public void onBackPressed() {
        // The first press shows the exit hint and records the time; a second press within 2000 ms
        // exits. With presses at 10000 and 11500 ms, the gap of 1500 is not over 2000, so the
        // activity finishes. With presses at 10000 and 12500 ms, the gap of 2500 shows the hint
        // again and resets time.
        long now = SystemClock.uptimeMillis();
        if (now - time > 2000) {
            Toast.makeText(getApplicationContext(), getString(R.string.app_exit), Toast.LENGTH_SHORT).show();
            time = now;
        } else {
            super.onBackPressed();
        }
    }



    /**
     * Hands the tapped entry's id to showActionListener.
     */
    MainAdapter.OnItemImgClickListener onItemImgClickListener = new MainAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(ApplicationInfoVO vo) {
            showActionListener(vo.getId());
        }
    };

    /**
     * 根据模块ID进入具体模块对应操作
     *
     * @param id
     */
    private void showActionListener(String id) {
        // The cases match the ids defined in infos. An id with no case does nothing.
        switch (id) {
            case "1":
                // 我的车辆
                Intent intent = new Intent(MainActivity.this, MyCarActivity.class);
                MainActivity.this.startActivity(intent);
                break;
            case "2":
                // 扫一扫
                checkBindCar();
                break;
            case "3":
                // 车牌钱包
                readyToMyWalletActivity();
                break;
            case "4":
                // 我的钱包
                Intent intent2 = new Intent(MainActivity.this, MyWalletActivity.class);
                // Opens the wallet with the "isMyWallt" flag and no plate list, unlike id 3, which
                // passes the fetched plates as "list".
                intent2.putExtra("isMyWallt", true);
                MainActivity.this.startActivity(intent2);
                break;
            case "5":
                // 欠费补缴
                readyToBatchPayAcitivty();
                break;
            case "6":
                // 寻找车位
                Intent intent1 = new Intent(MainActivity.this, MapsActivity.class);
                MainActivity.this.startActivity(intent1);
                break;
            case "7":
                // 在停车辆
                readyToRecordOrPayAcitivty(true);
                break;
            case "8":
                // 历史记录
                readyToHistoryRecordActivity();
                break;
            case "9":
                // 代缴费
                Intent intent3 = new Intent(MainActivity.this, BillPayCarSelectActivity.class);
                MainActivity.this.startActivity(intent3);
                break;
            case "10":
                // 我的卡券
                Intent intent4 = new Intent(MainActivity.this, CouponActivity.class);
                MainActivity.this.startActivity(intent4);
                break;
            case "11":
                // 预约记录
                readyToBookInfoActivity();
                break;
            case "12":
                // 包月缴费
                readyToMonthlyPayAcitivty();
                break;
            case "13":
                // 更多
                Intent intent5 = new Intent(MainActivity.this, SystemConfigActivity.class);
                MainActivity.this.startActivity(intent5);
                break;
        }
    }


    /**
     * 事件监听初始化
     */
    private void initActionListener() {
        // 头像点击
        img_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, PersonInforActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
        // 首页功能编辑
        tv_function_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MainActivity.this, EditApplicationActivity.class);
                MainActivity.this.startActivity(intent);
            }
        });
    }


    /**
     * Plate list from the latest successful checkBindCar. scanToSkip compares the scanned record's
     * plate against it. It is null until the scan route has run once.
     */
    private List<ParkCarVO> data;

    /**
     * 检查是否绑定车牌
     */
    private void checkBindCar() {
        // With no bound plate, the user goes to MyCarActivity. Otherwise a ZXing scan starts on
        // ScannerActivity, with image saving on so onActivityResult receives a file path.
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    // Also closes the startup loading dialog if it is still showing, since the
                    // same dialog is shared.
                    loadingDialogDismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                data = response.body();

                if (data == null || data.size() == 0) {
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MyCarActivity.class);
                    MainActivity.this.startActivity(intent);
                } else {
                    // 扫一扫跳转到自定义界面
                    IntentIntegrator integrator = new IntentIntegrator(MainActivity.this);
                    integrator.setOrientationLocked(false);// 可以横向扫描
                    // Makes ZXing save the captured image. parseCode decodes that file again
                    // instead of using the scanner's own text.
                    integrator.setBarcodeImageEnabled(true);
                    integrator.setCaptureActivity(ScannerActivity.class)
                            .initiateScan();// 初始化扫描器并开始扫描
                }
                loadingDialogDismiss();
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                loadingDialogDismiss();
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 从自定义界面回调函数获取信息
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ZXing returns null for results that are not from its scan request, so other activity
        // results are ignored here.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);
        if (intentResult != null) {
            String path = intentResult.getBarcodeImagePath();
            // Without a saved image path nothing is decoded and no dialog is shown.
            if (path != null) {
                parseCode(path);
            }
        }
    }

    /**
     * Decodes the QR code from the saved image file and routes by its text. A record marker leads
     * to scanToSkip, a card marker leads to card top-up, and anything else shows the scan error
     * dialog.
     */
    private void parseCode(String imgPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size, so no pixels are allocated.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        //缩放比
        int be = Math.min(w / 500, h / 500);
        options.inSampleSize = be > 1 ? be : 1;//设置采样率
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);

        int width = bitmap.getWidth();
        int height = bitmap.getHeight() ;
        // One ARGB int per pixel, in row order with a stride equal to the width.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        //RGBLuminanceSource不能传入bitmap的数组
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        //初始化二维条码阅读器
        QRCodeReader reader = new QRCodeReader();
        Hashtable<DecodeHintType, String> multiFormatReaderHashtable = new Hashtable<DecodeHintType, String>();
        // Tells the reader to interpret the code's byte content as GBK text.
        multiFormatReaderHashtable.put(DecodeHintType.CHARACTER_SET, "GBK");

        // Decode failures and a non-numeric record id (parseLong inside scanToSkip) both end in
        // this catch. They are logged, and the user sees the scan error dialog.
        try {
            Result result = reader.decode(binaryBitmap, multiFormatReaderHashtable);
            String text = result.getText();
            // The text after the marker is taken as the record id. 13 is the length of
            // "ssdxRecordId:", so "ssdxRecordId:12345" yields "12345".
            if (text.indexOf("ssdxRecordId:") != -1) {
                // 获取二维码
                String recordId = text.substring(text.indexOf("ssdxRecordId:") + 13);
                scanToSkip(recordId);
            } else if(text.indexOf("ssdxCardNo:") != -1) {
                // 11 is the length of "ssdxCardNo:". The remainder is passed as the "cardNo"
                // extra.
                String entityCardNo = text.substring(text.indexOf("ssdxCardNo:") + 11);
                Intent intent = new Intent();
                intent.putExtra("cardNo", entityCardNo);
                intent.setClass(this, EntityCardChargeActivity.class);
                this.startActivity(intent);
            } else {
                // 二维码扫描错误
                new DialogShowToast(MainActivity.this, "提示", "二维码扫描错误!", true,
                        new DialogShowToast.ConfirmListener() {
                            @Override
                            public void onConfirmListener() {
                            }
                        }).show();
            }

        } catch (Exception e) {
            e.printStackTrace();
            new DialogShowToast(MainActivity.this, "提示", "二维码扫描错误!", true,
                    new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                        }
                    }).show();
        }

    }



    /**
     * Looks up one parking record by id (start 0, count 1) and routes on its state, but only if
     * its plate is among the user's plates in data.
     */
    private void scanToSkip(String recordId) {
        ParkLogingFilter filter = new ParkLogingFilter();
        filter.setRecordId(Long.parseLong(recordId));
        filter.setStart("0");
        filter.setNum("1");
        Call<List<ParkLogingVO>> call = apiService.queryParkRecordByRecordId(filter);
        call.enqueue(new Callback<List<ParkLogingVO>>() {
            @Override
            public void onResponse(Call<List<ParkLogingVO>> call, Response<List<ParkLogingVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                }
                // An unsuccessful response falls through after the toast. Its body is null, so the
                // no-data dialog follows.
                List<ParkLogingVO> datas = response.body();
                if (datas == null || datas.size() <= 0) {
                    new DialogShowToast(MainActivity.this, "提示", "未查询到数据！", true,
                            new DialogShowToast.ConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                }
                            }).show();
                    return;
                }
                ParkLogingVO body = datas.get(0);
                boolean flag = false;
                // When data is null or empty, neither a screen nor a dialog follows.
                if (data != null && data.size() > 0) {
                    for (ParkCarVO carVO : data) {
                        if (carVO.getHphm().equals(body.getHphm())) {
                            flag = true;
                        }
                    }

                    if (flag) {
                        // A drive time of 0 opens the in-park and pay screen with this plate as
                        // "unpaid". A positive unpaid amount opens batch payment with the plate.
                        // Any other record opens its history, filtered by "hphm".
                        if (body.getDriveTime() == 0) {
                            openRecordOrPayWindow(data, true, body.getHphm());
                        } else if (body.getUnpaid() > 0) {
                            Intent intent = new Intent();
                            intent.putExtra("list", (Serializable) data);
                            intent.putExtra("unpaid", (Serializable) body.getHphm());
                            intent.setClass(getApplicationContext(), BatchPayInfoActivity.class);
                            MainActivity.this.startActivity(intent);
                        } else {
                            Intent intent = new Intent();
                            intent.putExtra("list", (Serializable)data);
                            intent.putExtra("hphm", (Serializable)body.getHphm());
                            intent.setClass(MainActivity.this, HistoryParkRecordActivity.class);
                            MainActivity.this.startActivity(intent);

                        }
                    } else {
                        new DialogShowToast(MainActivity.this, "提示", "未绑该记录车牌！", true,
                                new DialogShowToast.ConfirmListener() {
                                    @Override
                                    public void onConfirmListener() {
                                    }
                                }).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ParkLogingVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * 进入车牌钱包
     */
    private void readyToMyWalletActivity() {
        // Fetches the user's plates and opens the plate wallet with them as "list". A null or
        // empty list is passed on as is. The call is local and is never cancelled by other routes.
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas = response.body();

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) datas);
                intent.setClass(MainActivity.this, MyWalletActivity.class);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * 进入历史记录界面
     */
    private void readyToHistoryRecordActivity() {
        // Same plate fetch as the wallet route, then opens parking history with the plates as
        // "list".
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas = response.body();

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) datas);
                intent.setClass(MainActivity.this, HistoryParkRecordActivity.class);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 进入包月缴费记录界面
     */
    private void readyToMonthlyPayAcitivty() {
        // Same plate fetch, then opens the monthly payment records with the plates.
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas = response.body();

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) datas);
                intent.setClass(MainActivity.this, MonthlyPayRecordActivity.class);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 进入欠费补缴界面
     */
    private void readyToBatchPayAcitivty() {
        // Same plate fetch, then opens batch payment with the plates and no "unpaid" extra.
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryCar(filter);
        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> datas = response.body();

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) datas);
                intent.setClass(MainActivity.this, BatchPayInfoActivity.class);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * Banner image URLs from R.array.parkImageUrl, in resource order.
     */
    private List<String> parkImageUrls = new ArrayList<String>();

    /**
     *  初始化轮播图
     */
    private void initData() {
        // Pairs URL i with title i, so parkTitle must have at least as many items as parkImageUrl
        // or the loop throws on a missing index.
        String[] parkUrl = getResources().getStringArray(R.array.parkImageUrl);
        String[] parktit = getResources().getStringArray(R.array.parkTitle);
        for (int i = 0; i < parkUrl.length; i++) {
            parkImageUrls.add(parkUrl[i]);
            parkTitles.add(parktit[i]);
        }
        loadAllApplication();
    }

    /**
     * allAppMap maps an id to its entry, allFunctions keeps infos order, and selectFunctions is
     * the list the grid shows.
     */
    private Map<String, ApplicationInfoVO> allAppMap = new HashMap<>();
    private List<ApplicationInfoVO> allFunctions = new ArrayList<>();
    private List<ApplicationInfoVO> selectFunctions = new ArrayList<>();
    // 格式：ID:名称:图标:颜色
    private String[] infos = {"1:我的车牌:R.mipmap.carmage:#fc580c",
            "2:扫一扫:R.mipmap.scan:#0e5eff", "3:车牌钱包:R.mipmap.wallet1:#047c64",
            "4:我的钱包:R.mipmap.wallet:#d02b9c", "5:欠费补缴:R.mipmap.pay:#fcac0c",
            "6:寻找车位:R.mipmap.search:#2dcbd4",
            "7:在停车辆:R.mipmap.parkrecord:#f90a0a",
            "8:停车记录:R.mipmap.reserve:#a51702", "9:代缴费:R.mipmap.batchpay:#48a049",
            "10:我的卡券:R.mipmap.my_coupon:#be044b",
            "11:预约记录:R.mipmap.book:#4504be", "13:更多:R.mipmap.more_icon:#ad603f"};

    /**
     * 将应用信息加载到内存
     */
    private void loadAllApplication() {
        // Both collections are cleared first, so a repeat call rebuilds instead of duplicating. A
        // repeated id in infos would replace the earlier one in the map but appear twice in the
        // list.
        allAppMap.clear();
        allFunctions.clear();
        for (int i = 0; i < infos.length; i++) {
            String info = infos[i];
            String[] split = info.split(":");
            ApplicationInfoVO vo = new ApplicationInfoVO();
            vo.setId(split[0]);
            vo.setDesc(split[1]);
            vo.setIcon(split[2]);
            vo.setColor(split[3]);
            allAppMap.put(split[0], vo);
            allFunctions.add(vo);
        }
    }


    /**
     * 获取用户头像
     */
    private void updatePersonPhoto() {
        // A path that does not start with "http" is treated as a stored file name. For example,
        // "a.jpg" becomes getImageUrl() + "mongoService/getImageFlow?fileName=a.jpg&index=0".
        if (user == null ) return;
        // 头像加载
        if (user.getHeadPhotoPath() != null && !user.getHeadPhotoPath().equals("")) {
            String photoPath = user.getHeadPhotoPath();
            if (photoPath != null && !photoPath.startsWith("http")) {
                photoPath = ((App) getApplicationContext()).getImageUrl() + "mongoService/getImageFlow?fileName=" + user.getHeadPhotoPath() +
                        "&index=0";
            }
            // A null bitmap leaves the current avatar unchanged. The handler's case 100 can still
            // set it later.
            Bitmap bitmap = mImageCacheUtil.getBitmapFromUrl(photoPath, 0);
            if (bitmap != null) {
                img_person.setImageBitmap(bitmap);
            }
        }
    }

    /**
     * 初始化控件
     */
    private void init() {
        img_person = (CircleImageView) findViewById(R.id.main_person);
        tv_announce_content = (TextView) findViewById(R.id.main_announce_content);
        tv_function_select = (TextView) findViewById(R.id.app_function_select);

        //图标 标签 menu bar
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A linear layout is used until setApplicationFunctionShow replaces it with the grid.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }


    /**
     * 进入预约界面
     */
    private void readyToBookInfoActivity() {
        // Cancelling the shared callCar also drops a pending startup or in-park plate query. That
        // cancelled call's onFailure skips its toast.
        if (callCar != null) {
            callCar.cancel();
        }
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> data = response.body();

                Intent intent = new Intent();
                intent.putExtra("list", (Serializable) data);
                intent.setClass(MainActivity.this, BookInfoActivity.class);
                MainActivity.this.startActivity(intent);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    private void readyToRecordOrPayAcitivty(boolean isPay) {
        if (callCar != null) {
            callCar.cancel();
        }
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> data = response.body();
                // Passing null for unpaid means no "unpaid" extra is added.
                openRecordOrPayWindow(data, isPay, null);
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(MainActivity.this, R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 打开记录和支付界面
     * @param data
     */
    private void openRecordOrPayWindow(List<ParkCarVO> data, boolean isPay, String unpaid) {
        Intent intent = new Intent();
        intent.putExtra("list", (Serializable) data);
        intent.putExtra("isPay", isPay);
        // The plate is attached only when it is non-empty. The receiving screen reads it under the
        // "unpaid" key.
        if (unpaid != null && !unpaid.equals("")) {
            intent.putExtra("unpaid", (Serializable) unpaid);
        }
        intent.setClass(MainActivity.this, ParkLogAndPayActivity.class);
        MainActivity.this.startActivity(intent);
    }



    /**
     * 加载广告轮播图图片
     */
    private void loadImage() {
        // Shows the banner URLs and titles with depth-page transitions, advancing automatically
        // every 2000 ms.
        Banner banner = (Banner) findViewById(R.id.banner);
        banner.setBannerStyle(5);
        banner.setImageLoader(new GlideImageLoader());
        banner.setImages(parkImageUrls);//parkImageUrls表示所需加载的图片链接的数据

        banner.setBannerAnimation(Transformer.DepthPage);
        banner.setBannerTitles(parkTitles);
        banner.isAutoPlay(true);
        banner.setDelayTime(2000);
        banner.setIndicatorGravity(6);
        banner.start();
    }


    /**
     *  检查绑定车牌及欠费
     */
    private void checkCarAndUnpaid() {
        // The dialog starts non-cancelable so the startup check cannot be skipped at once. A
        // background thread makes it cancelable after 3000 ms.
        mLoadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Loading...")
                .create();
        mLoadingDialog.show();
        // 3秒后允许取消加载框
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(3 * 1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                mLoadingDialog.setCancelable(true);
            }
        }).start();

        // With no bound plate, the user goes to MyCarActivity. Otherwise checkUnpaid runs. The
        // dialog is dismissed as soon as checkUnpaid is queued, before its reply arrives.
        if (callCar != null) {
            callCar.cancel();
        }
        PackCarFilter filter = new PackCarFilter();
        filter.setWeChatId(wechatId);
        callCar = apiService.queryCar(filter);
        callCar.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    loadingDialogDismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<ParkCarVO> data = response.body();

                // 查询未绑车辆
                if (data == null || data.size() == 0) {
                    // 进入绑车牌界面
                    Intent intent = new Intent();
                    intent.setClass(getApplicationContext(), MyCarActivity.class);
                    MainActivity.this.startActivity(intent);
                } else {
                    checkUnpaid(wechatId, data);
                }
                loadingDialogDismiss();
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                loadingDialogDismiss();
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requests one announcement (start "1", count "1") and shows the first one returned. An
     * unsuccessful response falls through with a null body, which leaves the text unchanged.
     */
    private void showAnnounceInfo() {
        SpkAnnouncementFilter filter = new SpkAnnouncementFilter();
        filter.setStart("1");
        filter.setNum("1");
        Call<List<SpkAnnouncementVO>> call = apiService.queryAnnouncement(filter);
        call.enqueue(new Callback<List<SpkAnnouncementVO>>() {
            @Override
            public void onResponse(Call<List<SpkAnnouncementVO>> call, Response<List<SpkAnnouncementVO>> response) {
                if (!response.isSuccessful()) {
                    loadingDialogDismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                }
                List<SpkAnnouncementVO> body = response.body();
                showAnnounceContext(body);
            }

            @Override
            public void onFailure(Call<List<SpkAnnouncementVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                loadingDialogDismiss();
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Runs setSelected(true) even when there is no data, so text already shown keeps scrolling.
     */
    private void showAnnounceContext(List<SpkAnnouncementVO> datas) {
        if (datas != null && datas.size() > 0) {
            SpkAnnouncementVO data = datas.get(0);
            tv_announce_content.setText(data.getContent());
        }
        // 设置滚动
        tv_announce_content.setSelected(true);
    }


    /**
     *  检查欠费金额
     *
     * @param wechatId
     */
    private void checkUnpaid(String wechatId, List<ParkCarVO> data) {
        // The server replies with a string of unpaid plates. A non-empty reply opens batch payment
        // with the plate list, pay mode and that string as "unpaid". The wechatId parameter hides
        // the field of the same name.
        apiForStringService = RetrofitUtils.getAPIServiceStr(this);
        if (callUnpaid != null) {
            callUnpaid.cancel();
        }
        callUnpaid = apiForStringService.queryUnPayHphmByPhone(wechatId);
        callUnpaid.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (!response.isSuccessful()) {
                    loadingDialogDismiss();
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                }
                // An unsuccessful response still reaches this point. A null body means no screen
                // is opened.
                String unpaid = response.body();

                // 检查是否有数据
                if (unpaid != null && !unpaid.equals("")) {
                    Intent intent = new Intent();
                    intent.putExtra("list", (Serializable) data);
                    intent.putExtra("isPay", true);
                    if (unpaid != null && !unpaid.equals("")) {
                        intent.putExtra("unpaid", (Serializable) unpaid);
                    }
                    intent.setClass(getApplicationContext(), BatchPayInfoActivity.class);
                    MainActivity.this.startActivity(intent);
                }
                loadingDialogDismiss();
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                loadingDialogDismiss();
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Requires mLoadingDialog, which checkCarAndUnpaid creates during onCreate. A call made before
     * that point would throw.
     */
    private void loadingDialogDismiss() {
        if (mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Created during construction, so messages are handled on the main thread. Only what == 100 is
     * acted on, with the bitmap carried in obj; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 100:
                    Bitmap bitmap = (Bitmap)msg.obj;
                    int position = msg.arg1;
                    if(bitmap != null) {
                        img_person.setImageBitmap(bitmap);
                    }
                    break;
            }
        }
    };
}
