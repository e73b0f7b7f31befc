/*
 * Lets the user add a vehicle, with a plate-color label preset to 蓝牌 and a plate-number field that
 * uses KeyboardUtil instead of the system soft keyboard. Tapping the add button runs
 * checkCarObject. It checks both inputs, validates the plate with checkCarNumber, maps the color
 * to a code with getColorNum, and asks for confirmation for any color other than 蓝牌 before calling
 * addCarObject. addCarObject posts a ParkCarVO through apiService.createCar while loadingDialog is
 * shown. On success it opens MyCarReviewActivity with the plate text and closes this screen;
 * otherwise it shows the server message or a network error.
 */
package com.sytevo.intelligentparking.ui.MyCar;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIResult;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.ParkCarVO;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @Description 添加车辆界面
 */

public class MyCarActivityAdd extends AppCompatActivity{
    private LinearLayout colorLayout;
    private TextView carColor;
    private EditText carNum;
    private Button btnAddCar;
    /**
     * Created in init with carNum; the touch, add, color and back-key handlers all show or hide
     * the custom keyboard through it.
     */
    private KeyboardUtil keyboardUtil;

    /**
     * Filled from R.array.car_colors in initData and handed to CarColorPopupwindow as the
     * selectable colors.
     */
    List<String> colorsList = new ArrayList<>();
    List<ParkCarVO> carVOList = new ArrayList<>();
    APIService apiService;
    /**
     * Not cancelable, so the user cannot dismiss it while createCar is pending; finishLoading
     * closes it on every response and failure path.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_mycar_add);
        apiService = RetrofitUtils.getAPIService(this);
        loadingDialog = new LoadingDialog.Builder(this)
                .setCancelable(false)
                .setMessage("Loading...")
                .create();
        // init must run before initData and initActionListener, because both use the views it
        // looks up.
        init();
        initData();
        initActionListener();
        // Drops any initial focus on the plate field, so the screen does not open with it already
        // focused.
        if(carNum != null && carNum.hasFocus()) {
            carNum.clearFocus();
        }
        //初始化标题的返回按钮
        Toolbar toolbar = (Toolbar) findViewById(R.id.mycarToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
    //初始化控件
    private void init() {
        colorLayout = (LinearLayout) findViewById(R.id.carColor_layout);
        carColor = (TextView) findViewById(R.id.tv_carColor);
        carNum = (EditText) findViewById(R.id.et_carNumber);
        btnAddCar = (Button) findViewById(R.id.btn_add_car);
        keyboardUtil = new KeyboardUtil(this, carNum);
        keyboardUtil.hideSoftInputMethod();
    }
    //初始化事件监听
    private void initActionListener() {
        btnAddCar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardUtil.hideKeyboard();
                checkCarObject();
            }
        });
        carColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                keyboardUtil.hideKeyboard();
                showPopupwindow();
            }
        });
        carNum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.showKeyboard();
                // Returning false lets the EditText still handle the touch itself, for example to
                // place the cursor.
                return false;
            }
        });
    }
    //重写返回键，避免退出时没有隐藏软键盘
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the custom keyboard if it is open, and only a second press finishes
        // the activity. Because false is returned for every key, other keys are not reported as
        // consumed.
        if(keyCode == KeyEvent.KEYCODE_BACK) {
            if(keyboardUtil.isShow()) {
                keyboardUtil.hideKeyboard();
            }else {
                finish();
            }
        }
        return false;
    }
    //检测车牌颜色和车牌号后添加车辆
    private void checkCarObject() {
        String color = carColor.getText().toString();
        String carNumber = carNum.getText().toString();
        // The label is preset to 蓝牌 in initData, so this branch is hit only if the label text has
        // become empty.
        if (color == null || color.equals("")) {
            openDialog("请选择车牌颜色","提示");
        } else {
            if (carNumber == null || carNumber.equals("")) {
                openDialog("请输入车牌号","提示");
            } else {
                // checkCarNumber shows its own toast or dialog, so returning here needs no further
                // message.
                if(!checkCarNumber(carNumber,color)) {
                    return;
                }
                // The color suffix is added only after validation, so checkCarNumber sees the bare
                // plate. For example, 黄牌 with 京A12345 is sent as 京A12345(黄) with code "2".
                if(color.equals("黄牌")||color.equals("黑牌")||color.equals("白牌")||color.equals("绿牌")){
                    carNumber=carNumber+"("+color.replace("牌","")+")";
                }
                final String plateColor = getColorNum(color);
                final String plateNum = carNumber;
                // Code "1" is 蓝牌, which is sent straight away; any other code, including "-11" for
                // unknown text, goes through the confirmation dialog first.
                if(!plateColor.equals("1")){
                    new DialogShowToast(this, "提示", "您添加的车牌颜色为【"+color+"】请确认是否正确？", true,
                            new DialogShowToast.ConfirmListener() {
                                @Override
                                public void onConfirmListener() {
                                    addCarObject(plateColor,plateNum);
                                }
                            }).show();
                }else{
                    addCarObject(plateColor,plateNum);
                }
            }
        }
    }

    /**
     * 添加车辆
     */
    private void addCarObject(String color, String carNumber) {
        loadingDialog.show();
        ParkCarVO parkCarVO = new ParkCarVO();
        // The phone number of the user held by App is sent as the owner id.
        parkCarVO.setWeChatId(((App)getApplicationContext()).getUser_2().getPhoneNumber());
        parkCarVO.setHpys(color);
        parkCarVO.setHphm(carNumber);
        Call<APIResult> call = apiService.createCar(parkCarVO);
        call.enqueue(new Callback<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (!response.isSuccessful()) {
                    MToast.showToast(getApplicationContext(), response.message());
                    finishLoading();
                    return;
                }

                APIResult body = response.body();

                // A msg_state of 0 means success. Any other value is an error, and its message is
                // shown in a dialog.
                if (body.getMsg_state() == 0) {
                    MToast.showToast(getApplicationContext(),"添加成功");
                    // The review screen is started before finish(), so that screen takes this
                    // one's place in the back stack.
                    toCarReviewActivity(carNumber);
                    finishLoading();
                    finish();
                } else {
                    finishLoading();
                    openDialog(body.getMsg(),"提示信息");
                }
            }

            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                finishLoading();
                // Cancelled calls also dismiss the loader, but they show no network toast.
                if (!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }

    private void toCarReviewActivity(String carNumber) {
        Intent intent = new Intent(MyCarActivityAdd.this,MyCarReviewActivity.class);
        intent.putExtra("carNum",carNumber);
        startActivity(intent);

    }

    //检测车牌号是否输入正确
    private boolean checkCarNumber(String carNumber, String color) {
        // Every check runs even after one fails, so a bad plate can produce both the toast and a
        // mismatch dialog.
        boolean flag=true;
        // Accepts a province character followed by a letter and five more characters, plus several
        // special forms ending in 警, 使 or 领, and WJ or other letter-prefixed patterns. m.matches()
        // requires the whole string to fit.
        String regex="([京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼]{1}(([A-HJ-Z]{1}[A-HJ-NP-Z0-9]{5})|([A-HJ-Z]{1}(([DF]{1}[A-HJ-NP-Z0-9]{1}[0-9]{4})|([0-9]{5}[DF]{1})))|([A-HJ-Z]{1}[A-D0-9]{1}[0-9]{3}警)))|([0-9]{6}使)|((([沪粤川云桂鄂陕蒙藏黑辽渝]{1}A)|鲁B|闽D|蒙E|蒙H)[0-9]{4}领)|(WJ[京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼·•]{1}[0-9]{4}[TDSHBXJ0-9]{1})|([VKHBSLJNGCE]{1}[A-DJ-PR-TVY]{1}[0-9]{5})";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(carNumber);
        boolean isMatch = m.matches();
        if(!isMatch) {
            MToast.showToast(getApplicationContext(),"车牌号不正确");
            flag= false;
        }
        // 绿牌 plates must be 8 characters long and all other colors 7. For example, 京AD12345 passes
        // as 绿牌 but fails as 蓝牌.
        if(color.equals("绿牌")&&carNumber.length()!=8){
            openDialog("车牌颜色和车牌号不匹配！","提示");
            flag= false;
        }else if(!color.equals("绿牌")&&carNumber.length()!=7){
            openDialog("车牌颜色和车牌号不匹配！","提示");
            flag= false;
        }
        return flag;
    }

    /**
     * Shows a message dialog whose confirm callback does nothing, so the dialog only informs the
     * user.
     */
    private void openDialog(String strMsg, String strTitle) {
        new DialogShowToast(this, strTitle, strMsg, false, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
            }
        }).show();
    }

    private void initData() {
        carVOList = (List<ParkCarVO>) getIntent().getSerializableExtra("carList");
        String[] colors = getResources().getStringArray(R.array.car_colors);
        for(int i=0;i<colors.length;i++) {
            colorsList.add(colors[i]);
        }
        // Preselects 蓝牌, which maps to code "1" and needs no confirmation.
        showTextValue("蓝牌");
    }
    //车牌颜色选择下拉框显示
    private void showPopupwindow() {
        CarColorPopupwindow carColorPopupwindow = new CarColorPopupwindow(
                MyCarActivityAdd.this, colorsList);
        carColorPopupwindow.showColorPopupWindow(colorLayout);
    }
    //显示选择的车牌颜色
    public void showTextValue(String color) {
        carColor.setText(color);
    }

    private String getColorNum(String color) {
        if(color.equals("蓝牌")) {
            return "1";
        }
        if(color.equals("黄牌")) {
            return "2";
        }
        if(color.equals("黑牌")) {
            return "3";
        }
        if(color.equals("白牌")) {
            return "4";
        }
        if(color.equals("绿牌")) {
            return "5";
        }
        // Any text outside the five known colors maps to "-11".
        return "-11";
    }

    private void finishLoading() {
        // Checking isShowing first makes a repeated call harmless.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }
}
