/*
 * Hosts the booking-record screen for the user's cars. It reads the car list from the "list"
 * intent extra, shows the first plate, and lets the user switch plates through a dialog and switch
 * among three status tabs. Each tab click swaps in a new BookFragment whose arguments carry the
 * tab index and the selected car, so every switch starts the list afresh. When the car list is
 * null or empty, only a dialog is shown, and confirming it finishes the activity. Startup and a
 * car change both end in load, which clicks the first tab.
 */
package com.sytevo.intelligentparking.ui.bookInfo;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;

public class BookInfoActivity extends AppCompatActivity implements View.OnClickListener{

    private TextView mCarNumber;
    private String phoneNumber;
    /**
     * Plates in the same order as listData, so dialog position i also indexes listData.
     */
    private String carList[];
    private com.sytevo.intelligentparking.ui.bookInfo.BookFragment bookFragment = null;
    private int pageIndex;
    private TextView tv_book, tv_book_cancel, tv_book_finish;
    private ParkCarVO parkCarVO;
    private APIService apiService;
    private List<ParkCarVO> listData;
    /**
     * Positions 0, 1 and 2 match the tab numbers that onClick passes to btnChanged and to the
     * fragment.
     */
    private TextView[] btnList = new TextView[3];
    private RelativeLayout mRelativeLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_info);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
        listData = (List<ParkCarVO>) getIntent().getSerializableExtra("list");
        // With no cars the method returns here, so no listeners, fragment or AppActivityManager
        // registration are set up.
        if(!getCar(listData)) return;
        initData();
        initActionListener();
        load(true);
        AppActivityManager.getInstance().addActivity(this);
    }

    private void init() {
        mCarNumber = (TextView) findViewById(R.id.car_number);
        tv_book = findViewById(R.id.book);
        tv_book_cancel = findViewById(R.id.book_cancel);
        tv_book_finish = findViewById(R.id.book_finish);
        mRelativeLayout = findViewById(R.id.layout_car_select);
        btnList[0] = tv_book;
        btnList[1] = tv_book_cancel;
        btnList[2] = tv_book_finish;
    }
    private void initData() {
        phoneNumber = ((App) getApplicationContext()).getUser_2().getPhoneNumber();
        apiService= RetrofitUtils.getAPIService(this);
    }
    private void initActionListener() {
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showCarSelectDialog();
            }
        });
        tv_book.setOnClickListener(this);
        tv_book_cancel.setOnClickListener(this);
        tv_book_finish.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        FragmentManager fragmentManager = getFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The old fragment is removed in the same transaction that adds the new one, so the frame
        // holds only one list at a time.
        if (bookFragment != null && bookFragment.isAdded())
            fragmentTransaction.remove(bookFragment);
        // Stays 0 for any view id the switch does not match.
        int currentTab=0;
        switch (v.getId()) {
            case R.id.book:
                currentTab = 0;
                btnChanged(0);
                break;
            case R.id.book_cancel:
                currentTab = 1;
                btnChanged(1);
                break;
            case R.id.book_finish:
                currentTab = 2;
                btnChanged(2);
                break;
        }
        // A new fragment each time. Its onCreateView loads page 1 for the chosen tab and car.
        bookFragment = new BookFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("currentTab",currentTab);
        bundle.putSerializable("carvo",parkCarVO);
        bookFragment.setArguments(bundle);
        fragmentTransaction.add(R.id.frame, bookFragment);
        fragmentTransaction.commit();
    }

    private boolean getCar(List<ParkCarVO> listData) {
        if (listData == null || listData.size() == 0) {
            new DialogShowToast(this, getResources().getString(R.string.tip), getResources().getString(R.string.no_hphm), false, new DialogShowToast.ConfirmListener() {
                @Override
                public void onConfirmListener() {
                    finish();
                }

            }).show();
            return false;
        } else {
            carList = getCarHphm(listData);
            mCarNumber.setText(carList[0]);
            // The first car is the default selection, matching the plate shown above.
            parkCarVO = listData.get(0);
            return true;
        }
    }

    private String[] getCarHphm(List<ParkCarVO> list) {
        String result[] = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            result[i] = list.get(i).getHphm();
        }
        return result;
    }

    private void showCarSelectDialog() {
        AlertDialog carListDialog = new AlertDialog.Builder(this)
                .setTitle("车牌选择")
                .setItems(carList, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int position) {
                        carChanged(position);
                    }
                })
                .create();
        carListDialog.show();
    }

    private void carChanged(int i) {
        mCarNumber.setText(carList[i]);
        // position comes from the dialog built over carList, so it indexes listData as well.
        parkCarVO = listData.get(i);
        pageIndex = 1;
        load(true);
    }

    private void load(boolean refresh) {
        // Going through a click runs onClick with the first tab's id, so a car change always lands
        // on tab 0 with a new fragment.
        tv_book.performClick();
    }

    /**
     * Highlights the button at index and resets the other two, with index taken from the tab
     * numbers 0 to 2.
     */
    private void btnChanged(int index) {
        for (int i = 0; i < 3; i++) {
            if (i == index) {
                btnList[i].setBackground(getResources().getDrawable(R.drawable.btn_focus));
            } else {
                btnList[i].setBackground(getResources().getDrawable(R.drawable.btn_out_focus));
            }
        }
    }
}
