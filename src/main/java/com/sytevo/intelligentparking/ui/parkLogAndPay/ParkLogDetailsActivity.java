/*
 * Shows one parking record passed in the launching intent under "parkLog". The header fields are
 * filled from that record at once, and the server is asked for the pay-strategy list shown in a
 * RecyclerView. When the charge code is 7 or 6, the record detail is also fetched to fill the
 * deduction rows; otherwise those rows are hidden. Scene photo URLs are built from the image base
 * URL, the record id and an index, then turned into bitmaps through ImageCacheUtil or the
 * handler's message 100 and appended to a GridView sized to fit every row. Tapping a photo opens
 * MyCarPhotoListActivity with the ordered URL list and the tapped position.
 */
package com.sytevo.intelligentparking.ui.parkLogAndPay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkLogingVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.MyCar.MyCarPhotoListActivity;
import com.sytevo.intelligentparking.utils.ImageCacheUtil;
import com.sytevo.intelligentparking.utils.ImageCompressUtil;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 类描述：停车记录详情
 */

public class ParkLogDetailsActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {
    private TextView mParkName,mLotId,mArriveTime,mDriveTime,mParkTime;
    private TextView mUnpaid,mCharge,mReceivable1,mPaid,mFree,mDiscount,mHphm,mCoupon,mRecharge,mCreditPay,
        mEntityCardMoney;

    /**
     * Rows for the individual deductions; loadDetailData shows each row only when its amount is
     * positive, and the non-detail path of initData hides them all.
     */
    private RelativeLayout mDetailPaid,mDetailFree,mDetailDiscount,mDetailCoupon,mDetailRecharge,mDetailCreditPay,
                            mDetailEntityCard;
    ParkLogingVO parkLog;

    private LinearLayout ll_gridview;// 包含图片的线性布局
    private GridView gridView;

    private LoadingDialog loadingDialog;

    private RecyclerView recyclerView;
    private PayStrategyAdapter mAdapter;

    private String imageUrl;
    private ImageCacheUtil mImageCacheUtil;

    public static final int PHOTOSHOW = 7;//显示图片


    /**
     * Keyed by photo index from the server, so a bitmap that arrives later through the handler can
     * be matched back to its URL using arg1.
     */
    private Map<Integer, String> urlMap = new HashMap<>();//现场照片链接
    /**
     * Keyed by display order (num), not by photo index, so key k is the URL of the k-th grid cell
     * even when photos arrive out of order.
     */
    private Map<Integer, String> imageUrlMap = new HashMap<>();// 缓存图片的Map map.put(0, url);
    /**
     * Next free display slot; it is incremented once per bitmap added, so the keys of imageUrlMap
     * stay consecutive from 0.
     */
    private int num = 0;//第一张图片ID
    private SimpleAdapter simpleAdapter;
    private ArrayList<HashMap<String, Object>> imageItem = new ArrayList<HashMap<String, Object>>();// GridView绑定的数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parking_log_details);
        // The record is used without a null check in initData and loadInitData, so the caller must
        // always put it in the intent.
        parkLog = (ParkLogingVO) getIntent().getSerializableExtra("parkLog");
        imageUrl = ((App) getApplicationContext()).getImageUrl();
        // The handler field is initialised during construction, before onCreate runs, so it is
        // already non-null when handed to ImageCacheUtil here.
        mImageCacheUtil = new ImageCacheUtil(getApplicationContext(),handler);
        ImageCompressUtil.getInstance().setContext(getApplicationContext());
        // initUI must run before initData, because initData and its callbacks write to the views
        // that initUI looks up.
        initUI();
        initData();
    }

    private void initData() {
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage("加载中...")
                .create();
        // Only loadParkDetail's callbacks and the non-detail branch below dismiss this dialog; the
        // pay-list request never does.
        loadingDialog.show();
        // loadPay assigns apiService, which loadParkDetail then uses, so it has to be called
        // first.
        loadPay();
        loadInitData();

        // 7：正常缴费，6：部分缴费
        if (parkLog.getCharge()== 7 || parkLog.getCharge()== 6){
            loadParkDetail();
        }else {
            mDetailFree.setVisibility(View.GONE);
            mDetailDiscount.setVisibility(View.GONE);
            mDetailCoupon.setVisibility(View.GONE);
            mDetailRecharge.setVisibility(View.GONE);
            mDetailPaid.setVisibility(View.GONE);
            mDetailCreditPay.setVisibility(View.GONE);
            mDetailEntityCard.setVisibility(View.GONE);
            // Without a detail request, the photo count and record id come from the record passed
            // in the intent.
            loadGridViewInfo(parkLog);
            finishLoadingDialog();
        }
    }

    private void loadParkDetail() {
        // Sends the whole record as the request; the detail returned replaces nothing in parkLog
        // and is used only for the deduction rows and photos.
        Call<ParkLogingVO> call = apiService.queryParkRecordDetail(parkLog);
        call.enqueue(new retrofit2.Callback<ParkLogingVO>() {
            @Override
            public void onResponse(Call<ParkLogingVO> call, Response<ParkLogingVO> response) {
                // On an HTTP error, the deduction rows are left untouched and no photos are
                // loaded; the dialog is still dismissed so the screen is not blocked.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG)
                            .show();

                    finishLoadingDialog();
                    return;
                }
                ParkLogingVO logingVO = response.body();
                loadDetailData(logingVO);
                loadGridViewInfo(logingVO);
                finishLoadingDialog();
            }

            @Override
            public void onFailure(Call<ParkLogingVO> call, Throwable t) {
                Log.e("测试赛", "onFailure: ", t);
                finishLoadingDialog();
                // A cancelled call still dismisses the dialog but shows no network-error toast.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.service_error_net, Toast.LENGTH_LONG)
                            .show();
                }
            }
        });
    }
    private void loadGridViewInfo(ParkLogingVO logingVO) {
        // getPhoto() is the number of photos, and indexes run from 0 to getPhoto()-1; with zero
        // photos the whole photo area is hidden.
        if (logingVO.getPhoto() > 0) {
            ll_gridview.setVisibility(View.VISIBLE);
            //将服务器返回的图片连接存入List中
            for (int i = 0; i < logingVO.getPhoto(); i++) {
                // For example, with record id R and i = 0, this gives imageUrl +
                // "mongoService/getImageFlow?fileName=R&index=0".
                String url = imageUrl+"mongoService/getImageFlow?fileName="+logingVO.getRecordId()+"&index="+i;
                urlMap.put(i, url);
            }

            //从网中获取图片显示在gridview中
            for (int i = 0; i < logingVO.getPhoto(); i++) {
                String url = urlMap.get(i).toString();
                //先从缓存中取得图片，否则加载图片显示
                Bitmap bit = null;
                // A non-null bitmap is added to the grid right away; a null result adds nothing
                // here, and bitmaps that arrive later are added in the handler's case 100 using
                // the index in arg1.
                bit = mImageCacheUtil.getBitmapFromUrl(url, i);
                if (bit != null) {
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    // Each bitmap is passed through ImageCompressUtil before display, the same
                    // step the handler path applies.
                    bit = ImageCompressUtil.getInstance().decodeBitmap(bit);
                    map.put("itemImage", bit);
                    imageItem.add(map);
                    imageUrlMap.put(num, url);
                    addPhotoToGridView();
                    num++;
                }
            }
        } else {
            ll_gridview.setVisibility(View.GONE);
        }
    }

    private void addPhotoToGridView() {
        // The adapter is rebuilt over the whole imageItem list on every added photo, so the grid
        // always shows every bitmap collected so far.
        simpleAdapter = new SimpleAdapter(this, imageItem, R.layout.griditem_addpic,
                new String[] { "itemImage" }, new int[] { R.id.imageView_review });

        //添加数据
        simpleAdapter.setViewBinder(new SimpleAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Object data, String textRepresentation) {
                if (view instanceof ImageView && data instanceof Bitmap) {
                    ImageView i = (ImageView) view;
                    i.setImageBitmap((Bitmap) data);
                    return true;
                }
                return false;
            }
        });
        gridView.setAdapter(simpleAdapter);
        setGridViewHeightByChildren(gridView);
    }


    /**
     * Sets the grid height to the row count times the height of the first item. For example, with
     * 5 items and 3 columns, lineNum = ceil(5/3.0) = 2, and the height is twice the measured
     * height of item 0.
     */
    public static void setGridViewHeightByChildren(GridView gridView) {
        ListAdapter listAdaper = gridView.getAdapter();
        if (listAdaper == null) {
            return;
        }
        int totalHeight = 0;
        int lineNum = (int) Math.ceil(listAdaper.getCount()
                / (double) gridView.getNumColumns()); // 统计行数
        View temp = listAdaper.getView(0, null, gridView);
        // Measuring with 0, 0 (unspecified) gives the item's natural height, which every row is
        // assumed to share.
        temp.measure(0, 0);
        totalHeight = temp.getMeasuredHeight() * lineNum;
        ViewGroup.LayoutParams params = gridView.getLayoutParams();
        params.height = totalHeight;
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10); // 设置GridView外边距
        gridView.setLayoutParams(params);
    }
    /**
     * Amounts from the server are in fen and go through fenToYuan, except the *Str fields, which
     * are shown as the server formats them.
     */
    private void loadDetailData(ParkLogingVO logingVO) {
        // For an unpaid record the amount is shown in red: the unpaid string when it differs from
        // the receivable (part already paid), otherwise the full receivable. Otherwise the real
        // charge is shown as a negative sum. This repeats loadInitData with the fresher server
        // values.
        if (logingVO.getUnpaid()>0) {
            mReceivable1.setTextColor(android.graphics.Color.parseColor("#fb0202"));
            if (logingVO.getReceivable()!=logingVO.getUnpaid()){
                mReceivable1.setText("￥" + logingVO.getUnpaidStr());
            }else {
                mReceivable1.setText("￥" + logingVO.getReceivableStr());
            }
        } else {
            mReceivable1.setText("-￥" + fenToYuan(logingVO.getRealCharge()));
        }
        // The paid row appears only for partial payment (charge 6) with a positive real charge.
        if (logingVO.getCharge()==6&& logingVO.getRealCharge()>0){
            mPaid.setText("-￥"+fenToYuan(logingVO.getRealCharge()));
            mDetailPaid.setVisibility(View.VISIBLE);
        }else {
            mDetailPaid.setVisibility(View.GONE);
        }

        // A free record shows the whole receivable as its deduction.
        if (logingVO.isFree()){
            mFree.setText("-￥"+logingVO.getReceivableStr());
            mDetailFree.setVisibility(View.VISIBLE);
        }else {
            mDetailFree.setVisibility(View.GONE);
        }
        if (logingVO.getDiscountCharge()>0){
            mDiscount.setText("-￥"+fenToYuan(logingVO.getDiscountCharge()));
            mDetailDiscount.setVisibility(View.VISIBLE);
        }else {
            mDetailDiscount.setVisibility(View.GONE);
        }
        if (logingVO.getCouponCharge()>0){
            mCoupon.setText("-￥"+fenToYuan(logingVO.getCouponCharge()));
            mDetailCoupon.setVisibility(View.VISIBLE);
        }else {
            mDetailCoupon.setVisibility(View.GONE);
        }
        if (logingVO.getReChargeAmount()>0){
            mRecharge.setText("-￥"+fenToYuan(logingVO.getReChargeAmount()));
            mDetailRecharge.setVisibility(View.VISIBLE);
        }else {
            mDetailRecharge.setVisibility(View.GONE);
        }
        //信用
        if (logingVO.getCreditPayment()>0){
            mCreditPay.setText("-￥"+fenToYuan(logingVO.getCreditPayment()));
            mDetailCreditPay.setVisibility(View.VISIBLE);
        }else {
            mDetailCreditPay.setVisibility(View.GONE);
        }
        if (logingVO.getEntityCardMoney()>0){
            mEntityCardMoney.setText("-￥" + fenToYuan(logingVO.getEntityCardMoney()));;
            mDetailEntityCard.setVisibility(View.VISIBLE);

        }else {
            mDetailEntityCard.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the screen from the intent record before any request returns; the receivable line is
     * written again by loadDetailData when the detail arrives.
     */
    private void loadInitData() {
        mParkName.setText(parkLog.getParkName());
        mLotId.setText(parkLog.getLotId());
        mArriveTime.setText(String.valueOf(parkLog.getArriveTimeStr()));
        mDriveTime.setText(String.valueOf(parkLog.getDriveTimeStr()));
        mParkTime.setText(String.valueOf(parkLog.getParkTimeStr()));
        mUnpaid.setText("￥"+parkLog.getReceivableStr());
        mCharge.setText(getPayState(parkLog.getCharge(), parkLog.getUnpaid()));
        mHphm.setText(parkLog.getHphm());
        // Same receivable rule as in loadDetailData, applied to the intent record.
        if (parkLog.getUnpaid() > 0) {
            mReceivable1.setTextColor(android.graphics.Color.parseColor("#fb0202"));
            if (parkLog.getReceivable()!=parkLog.getUnpaid()){
                mReceivable1.setText("￥" + parkLog.getUnpaidStr());
            }else {
                mReceivable1.setText("￥" + parkLog.getReceivableStr());
            }
        } else {
            mReceivable1.setText("-￥" + fenToYuan(parkLog.getRealCharge()));
        }
    }

    private void initUI() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mParkName = (TextView) findViewById(R.id.park_name);
        mLotId = (TextView) findViewById(R.id.lot_id);
        mArriveTime = (TextView) findViewById(R.id.arrive_time);
        mDriveTime = (TextView) findViewById(R.id.drive_time);
        mParkTime = (TextView) findViewById(R.id.park_time);
        mUnpaid = (TextView) findViewById(R.id.unpaid);
        mCharge = (TextView) findViewById(R.id.charge);
        mHphm = (TextView) findViewById(R.id.hphm);
        mReceivable1 = (TextView) findViewById(R.id.receivable1);//需缴费用

        mDetailPaid = (RelativeLayout) findViewById(R.id.detail_paid);
        mDetailFree = (RelativeLayout) findViewById(R.id.detail_free);
        mDetailDiscount = (RelativeLayout) findViewById(R.id.detail_discount);
        mDetailCoupon = (RelativeLayout) findViewById(R.id.detail_coupon);
        mDetailRecharge = (RelativeLayout) findViewById(R.id.detail_recharge);
        mDetailCreditPay = (RelativeLayout) findViewById(R.id.detail_creditPayment);
        mDetailEntityCard = (RelativeLayout) findViewById(R.id.detail_entity_card_money);

        mPaid = (TextView) findViewById(R.id.paid);
        mFree = (TextView) findViewById(R.id.free);
        mDiscount = (TextView) findViewById(R.id.discount);
        mCoupon = (TextView) findViewById(R.id.coupon);
        mRecharge = (TextView) findViewById(R.id.recharge);
        mCreditPay = (TextView) findViewById(R.id.creditPayment);
        mEntityCardMoney = (TextView) findViewById(R.id.entity_card_money);
        ll_gridview = (LinearLayout) findViewById(R.id.img_show);
        gridView = (GridView) findViewById(R.id.gridView1);
        // The activity itself handles photo taps in onItemClick.
        gridView.setOnItemClickListener(this);
    }

    /**
     * Maps charge codes to status labels; any code not listed, such as 1 or 3, yields an empty
     * string.
     */
    private String getPayState(int charge, int unpaid) {
        if (charge == 0) {
            return "免费";
        } else if (charge == 2) {
            return "未付款";
        } else if (charge == 4) {
            return "特殊车辆免费";
        } else if (charge == 5) {
            return "包月车辆";
        } else if (charge == 7) {
            return "正常缴费";
        } else if (charge == 9) {
            return "公益泊位免费";
        }
        else if (charge == 10) {
            return "减免";
        }
        else if (charge == 6) {
            return "部分缴费";
        }
        return "";
    }

    APIService apiService;
    Call<List<Map<String, String>>> call;

    /**
     * Every outcome ends in setRecycleView, and errors pass an empty list so that the adapter
     * shows its empty-state row instead of nothing.
     */
    private void loadPay() {
        apiService = RetrofitUtils.getAPIService(this);
        call = apiService.queryPayList(parkLog);
        call.enqueue(new retrofit2.Callback<List<Map<String, String>>>() {
            @Override
            public void onResponse(Call<List<Map<String, String>>> call, Response<List<Map<String, String>>> response) {
                if (!response.isSuccessful()) {
                    List<Map<String, String>> data = new ArrayList<>();
                    setRecycleView(data);
                    Toast.makeText(getApplicationContext(), response.message(),
                            Toast.LENGTH_LONG).show();
                    return;
                }
                List<Map<String, String>> data = response.body();
                setRecycleView(data);
            }

            @Override
            public void onFailure(Call<List<Map<String, String>>> call, Throwable t) {
                List<Map<String, String>> data = new ArrayList<>();
                setRecycleView(data);
                Log.e("测试赛", "onFailure: ", t);
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net,
                            Toast.LENGTH_LONG).show();
                }
            }
        });
    }
    /**
     * The RecyclerView is looked up and given a new layout manager and adapter on each call;
     * loadPay calls it once per response.
     */
    private void setRecycleView(List<Map<String, String>> data) {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        mAdapter = new PayStrategyAdapter(getApplicationContext(), data);
        recyclerView.setAdapter(mAdapter);
    }
    /**
     * Formats fen as yuan with exactly two decimals. For example, 1234 gives "12" + "." + "3" +
     * "4" = "12.34", and 5 gives "0.05".
     */
    private String fenToYuan(long charge) {
        StringBuffer yuan = new StringBuffer();
        yuan.append(charge / 100);
        yuan.append(".");
        yuan.append(charge % 100 / 10);
        yuan.append(charge % 10);
        return yuan.toString();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ArrayList<String> urlList = new ArrayList<>();
        // Walks keys 0 to size-1, which match the grid positions because num fills imageUrlMap in
        // display order without gaps.
        for (int i = 0; i < imageUrlMap.size(); i++) {
            urlList.add(i, imageUrlMap.get(i));
        }

        Intent intent = new Intent(this, MyCarPhotoListActivity.class);
        intent.putStringArrayListExtra("pathList", urlList);
        intent.putExtra("position", position);
        intent.putExtra("type","detail");
        // The viewer receives every loaded URL plus the tapped index, so it can open at the tapped
        // photo.
        startActivityForResult(intent, PHOTOSHOW);
    }
    /**
     * 从网中取得图片
     */
    private Handler handler = new Handler() {
        // Case 100 carries a bitmap in obj and its photo index in arg1, and repeats the
        // synchronous path in loadGridViewInfo, using urlMap to find the URL for that index.
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 100:
                    Bitmap bitmap = (Bitmap) msg.obj;
                    if (bitmap != null) {
                        int psition = msg.arg1;
                        HashMap<String, Object> map = new HashMap<String, Object>();
                        System.out.println("++++++++++ bitmap前  width:" + bitmap.getWidth() + " height: " + bitmap.getHeight());
                        bitmap = ImageCompressUtil.getInstance().decodeBitmap(bitmap);
                        System.out.println("++++++++++ bitmap后  width:" + bitmap.getWidth() + " height: " + bitmap.getHeight());
                        map.put("itemImage", bitmap);
                        imageItem.add(map);
                        // The URL is filed under the next display slot, so the tap order stays
                        // aligned with the grid even for late arrivals.
                        imageUrlMap.put(num, urlMap.get(psition));
                        addPhotoToGridView();
                        num++;
                    }
                    break;
                default:
                    break;
            }
        };
    };
    /**
     * Checks isShowing first, so repeated calls after the first dismissal do nothing.
     */
    private void finishLoadingDialog() {
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
