/*
 * Wallet screen in one of two modes taken from the "isMyWallt" extra: one account wallet, or one
 * wallet card per plate. onCreate finds the views, then reads the mode and the plate list, then
 * wires the buttons for that mode. This order matters because initData writes to views found by
 * init, and the choice of listeners needs the flag that initData sets. Each onResume fetches again
 * through Retrofit, with queryWalletList in account mode or queryWalletPlate in plate mode, and
 * the callback installs a new MyWalletAdapter. The shared item listener and both buttons open
 * ChargeDetailActivity or RechargeFareActivity, passing the plate list or the "isMyWallet" flag.
 */
package com.sytevo.intelligentparking.ui.myWallet;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.PackCarFilter;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.bean.SpkWalletVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyWalletActivity extends AppCompatActivity {


    /**
     * Filled in initData with each plate number from listData in plate mode.
     */
    private List<String> hphmList = new ArrayList<>();
    /**
     * Holds the phone number from getUser_2() and is sent as the wallet key in both server
     * queries.
     */
    private String wechatId;

    private RecyclerView recyclerView;
    private MyWalletAdapter mAdapter;
    private TextView chargeDetail,rechargeFare;
    /**
     * False by default; initData sets it from the intent before the listeners or the first load
     * are chosen.
     */
    private boolean isMyWallt = false;
    /**
     * The plates received in the "list" extra in plate mode; it stays null in account mode and is
     * forwarded as-is to ChargeDetailActivity.
     */
    private List<ParkCarVO> listData;
    APIService apiService;
    private LoadingDialog loadingDialog;
    /**
     * Kept in a field so the page indicator is added only once, however many times load runs.
     */
    private LinePagerIndicatorDecoration linePagerIndicatorDecoration;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet);
        Toolbar toolbar = (Toolbar) findViewById(R.id.walletToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The cast requires the application object to be App.
        wechatId =  ((App)getApplicationContext()).getUser_2().getPhoneNumber();
        apiService = RetrofitUtils.getAPIService(this);
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage("加载中...")
                .create();
        // init must come first: initData sets the text of rechargeFare, and the mode it reads
        // decides which listeners are attached below.
        init();

        initData();

        if (isMyWallt) {
            initMyWalletActionListener();
        } else {
            initActionListener();
        }
        AppActivityManager.getInstance().addActivity(this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Called on every return to the screen, so balances are fetched again each time rather
        // than only once in onCreate.
        if (isMyWallt) {
            loadMyWalltInfo();
        } else {
            load();
        }


    }

    private void loadMyWalltInfo() {

        Call<SpkWalletVO> call = apiService.queryWalletList(wechatId);

        call.enqueue(new Callback<SpkWalletVO>() {
            @Override
            public void onResponse(Call<SpkWalletVO> call, Response<SpkWalletVO> response) {
                // On a non-2xx reply the HTTP message is toasted and any adapter already installed
                // stays in place.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }

                final SpkWalletVO body = response.body();

                        // This path runs only in account mode, so the adapter shows a single card;
                        // the vertical layout manager from init is kept.
                        mAdapter = new MyWalletAdapter(MyWalletActivity.this,body,isMyWallt);
                mAdapter.setOnItemClickListener(onItemImgClickListener);
                recyclerView.setAdapter(mAdapter);

            }

            @Override
            public void onFailure(Call<SpkWalletVO> call, Throwable t) {
                Log.e("测试赛", "onFailure: ",t );
                // Cancelled calls end quietly; other failures show the network error toast.
                if (call.isCanceled()){
                }else {
                    Toast.makeText(getApplicationContext(),R.string.service_error_net,Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    private void load(){
        PackCarFilter packCarFilter= new PackCarFilter();
        packCarFilter.setWeChatId(wechatId);
        Call<List<ParkCarVO>> call = apiService.queryWalletPlate(packCarFilter);

        call.enqueue(new Callback<List<ParkCarVO>>() {
            @Override
            public void onResponse(Call<List<ParkCarVO>> call, Response<List<ParkCarVO>> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }

                List<ParkCarVO> body = response.body();

                // A null or empty plate list shows a dialog whose confirm button closes the
                // screen.
                if (body == null || body.size() == 0) {
                    new DialogShowToast(MyWalletActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            finish();  //关闭当前页面
                        }
                    }).show();
                } else {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(MyWalletActivity.this);
                    // Plate cards scroll sideways, one card per page.
                    layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                    recyclerView.setLayoutManager(layoutManager);
                    mAdapter = new MyWalletAdapter(MyWalletActivity.this,body);
                    mAdapter.setOnItemClickListener(onItemImgClickListener);
                    recyclerView.setAdapter(mAdapter);

                    //item居中
                    PagerSnapHelper snapHelper = new PagerSnapHelper();
                    // Clears any fling listener left by an earlier load, since
                    // attachToRecyclerView throws IllegalStateException when one is already set,
                    // as it would be on the second onResume.
                    recyclerView.setOnFlingListener(null);
                    snapHelper.attachToRecyclerView(recyclerView);
                    // Without the null check each resume would stack one more indicator decoration
                    // on the list.
                    if (linePagerIndicatorDecoration == null) {
                        linePagerIndicatorDecoration = new LinePagerIndicatorDecoration();
                        recyclerView.addItemDecoration(linePagerIndicatorDecoration);
                    }
                }
            }

            @Override
            public void onFailure(Call<List<ParkCarVO>> call, Throwable t) {
                Log.e("测试赛", "onFailure: ",t );
                if (call.isCanceled()){
                }else {
                    Toast.makeText(getApplicationContext(),R.string.service_error_net,Toast.LENGTH_LONG).show();
                }

            }


        });
    }

    private void initActionListener() {
        chargeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWalletActivity.this, ChargeDetailActivity.class);
                // Passes every plate, including those not yet approved.
                intent.putExtra("list", (Serializable) listData);
                startActivity(intent);
            }
        });
        rechargeFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                List<ParkCarVO> list = new ArrayList<>();
                for (ParkCarVO parkCarVO : listData) {
                    // Only plates whose check state is "2" can be recharged; getCheckState must be
                    // non-null here.
                    if (parkCarVO.getCheckState().equals("2")) {
                        list.add(parkCarVO);
                    }
                }
                if (list.size() == 0) {
                    // If no plate qualifies, confirming the dialog closes the whole wallet screen,
                    // not just the dialog.
                    new DialogShowToast(MyWalletActivity.this, getResources().getString(R.string.tip), "未有车牌通过审核！", false, new DialogShowToast.ConfirmListener() {
                        @Override
                        public void onConfirmListener() {
                            finish();  //关闭当前页面
                        }
                    }).show();
                    return;
                }
                Intent intent = new Intent(MyWalletActivity.this, RechargeFareActivity.class);
                intent.putExtra("list", (Serializable ) list);
                startActivity(intent);

            }
        });
    }

    private void initMyWalletActionListener() {
        chargeDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MyWalletActivity.this, ChargeDetailActivity.class);
                // Account mode passes only the flag, spelled "isMyWallet", unlike the "isMyWallt"
                // key this screen reads.
                intent.putExtra("isMyWallet",true);
                startActivity(intent);
            }
        });
        rechargeFare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MyWalletActivity.this, RechargeFareActivity.class);
                intent.putExtra("isMyWallet",true);
                startActivity(intent);

            }
        });
    }

    private void initData() {
        Intent intent = getIntent();
        // Callers must use this exact key spelling; a missing extra falls back to plate mode.
        isMyWallt = intent.getBooleanExtra("isMyWallt",false);
        TextView walletTitle = (TextView) findViewById(R.id.walletTitle);
        if (isMyWallt){
            walletTitle.setText(getResources().getString(R.string.my_wallet));
            rechargeFare.setText(getResources().getString(R.string.wallet_charge_money));
        }else {
            walletTitle.setText(getResources().getString(R.string.car_wallet));
            rechargeFare.setText(getResources().getString(R.string.charge_money));
            // Unchecked cast: the extra must hold a serializable List of ParkCarVO.
            listData = (List<ParkCarVO>) intent.getSerializableExtra("list");
            if (listData == null || listData.size() == 0) {
                new DialogShowToast(MyWalletActivity.this, getResources().getString(R.string.tip), getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                    @Override
                    public void onConfirmListener() {
                        finish();  //关闭当前页面
                    }
                }).show();
                // Returning here leaves hphmList empty; the screen stays open until the dialog is
                // confirmed, and onResume still calls load.
                return;
            }
            for (ParkCarVO p : listData) {
                hphmList.add(p.getHphm());
            }

        }
    }

    private void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Vertical layout with dividers; in plate mode load replaces it with a horizontal manager,
        // while account mode keeps this one.
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        chargeDetail = (TextView) findViewById(R.id.charge_detail);
        rechargeFare = (TextView) findViewById(R.id.recharge_fare);
    }

    /**
     * The per-plate callback sends the plate list and the clicked plate number; the no-argument
     * callback from the account card sends only the flag.
     */
    MyWalletAdapter.OnItemImgClickListener onItemImgClickListener = new MyWalletAdapter.OnItemImgClickListener() {
        @Override
        public void onClick(ParkCarVO parkCarVO) {
            Intent intent = new Intent(MyWalletActivity.this, ChargeDetailActivity.class);
            intent.putExtra("list", (Serializable) listData);
            intent.putExtra("hphm", parkCarVO.getHphm());
            startActivity(intent);
        }

        @Override
        public void onClick() {
            Intent intent = new Intent(MyWalletActivity.this, ChargeDetailActivity.class);
            intent.putExtra("isMyWallet",true);
            startActivity(intent);
        }
    };

}
