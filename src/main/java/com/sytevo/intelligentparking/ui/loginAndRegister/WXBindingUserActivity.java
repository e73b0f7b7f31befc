/*
 * Completes registration for the user held by App (getUser_2) after the phone step, collecting a
 * username, a password with confirmation, and an optional promo code. On a click, the inputs are
 * read and trimmed, then validated in order; the first failure shows a toast and focuses the
 * field. On success, the device id, the MD5-encoded password and the other inputs are set on mUser
 * and sent to createLoginUser. A successful reply supplies the new user id, the user is stored in
 * App, and MainActivity opens. Pressing back logs out and returns to LoginActivity.
 */
package com.sytevo.intelligentparking.ui.loginAndRegister;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.utils.MD5Encoder;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXBindingUserActivity extends AppCompatActivity {
    private Button      bt_bind_user;
    private EditText    et_username;
    private EditText    et_password;
    private EditText    et_comfirm_password;
    private EditText    et_promo_code;
    private String      username;
    private String      password;
    private String      confirmPwd;
    private String      promoCode;
    private APIService  apiService;
    /**
     * User loaded from App in initData; the registration fields are written onto this object and
     * it is the one uploaded.
     */
    private LoginUser   mUser;
    /**
     * Encoded form of the password; it replaces the typed password on mUser, so the plain text is
     * not what gets uploaded.
     */
    private String      MD5;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_user);
        apiService = RetrofitUtils.getAPIService(WXBindingUserActivity.this);
        init();
        initData();
        initActionListener();
        AppActivityManager.getInstance().addActivity(WXBindingUserActivity.this);
    }

    private void initActionListener() {
        bt_bind_user.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are refreshed from the views on every click, so validation always
                // sees the current trimmed text.
                getUserInformation();
                if(!checkUserInformation())
                    return;
                saveUserInformation();
            }
        });
    }

    /**
     * 保存用户信息
     */
    private void saveUserInformation() {
        try {
            // Storing this device's id with loginstate 1 marks the new account as logged in here,
            // the values WXBindingPhoneActivity later compares.
            String deviceid = ((App) getApplicationContext()).getDeviceId_2();
            mUser.setDeviceid(deviceid);
            MD5 = MD5Encoder.encode(password);
            mUser.setUsername(username);
            mUser.setPassword(MD5);
            mUser.setPromocode(promoCode);
            mUser.setLoginstate(1);
            saveUserInformationToDB(mUser);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 写入DB库
     * @param user 待写入的用户
     */
    private void saveUserInformationToDB(LoginUser user) {
        Call<MyAppResult> call =  apiService.createLoginUser(user);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                MyAppResult myAppResult = response.body();
                Integer errCode = myAppResult.getErrCode();
                String errMsg = myAppResult.getErrMsg();
                // errCode is unboxed for the switch. On 1, errMsg carries the new user id; on 2,
                // it carries the failure text to show; other values do nothing.
                switch (errCode){
                    case 1://添加成功
                        mUser.setUserid(errMsg);            //设置用户ID
                        ((App)getApplicationContext()).setUser(mUser);
                        Intent intent = new Intent(WXBindingUserActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 2: //添加失败
                        MToast.showToast(getApplicationContext(), errMsg);
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                if(!call.isCanceled()){
                    Toast.makeText(getApplicationContext(),R.string.error_net,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * 校验用户输入数据
     */
    private boolean checkUserInformation(){
        // The checks run in order: empty username, all-digit username, empty password, empty
        // confirmation, then mismatch. Only the first failure is reported.
        if (username == null || username.equals("")) {
            MToast.showToast(this, "用户名不能为空");
            et_username.requestFocus();
            return false;
        }
        //用户名不能为纯数字
        if(checkUserName()){
            MToast.showToast(this,"用户名不能为纯数字");
            et_username.requestFocus();
            return false;
        }

        if (password == null || password.equals("")) {
            MToast.showToast(this, "密码不能为空");
            et_password.requestFocus();
            return false;
        }
        if(confirmPwd == null || confirmPwd.equals("")){
            MToast.showToast(this,"确认密码不能为空");
            et_comfirm_password.requestFocus();
            return false;
        }

        if(!(password.equals(confirmPwd))){
            MToast.showToast(this,"两次输入密码不一致，请确认");
            et_comfirm_password.requestFocus();
            return false;
        }

        //推荐码非强制项，故不进行校验

        return true;
    }



    /**
     * 检查用户名是否为纯数字
     */
    private boolean checkUserName() {
        // One or more digits across the whole string. The emptiness check runs earlier, so an
        // empty name never reaches this method.
        String regex = "^\\d{1,}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(username);
        return m.matches();
    }

    /**
     * 获得用户操作信息
     */
    private void getUserInformation(){
        // Trimming means " abc " is stored as "abc", and a password made only of spaces becomes
        // empty and is rejected as blank.
        username = et_username.getText().toString().trim();
        password = et_password.getText().toString().trim();
        confirmPwd = et_comfirm_password.getText().toString().trim();
        promoCode = et_promo_code.getText().toString().trim();
    }

    private void initData() {
        mUser = ((App)getApplicationContext()).getUser_2();
    }


    private void init() {
        et_username         = (EditText)findViewById(R.id.bind_et_username);
        et_password         = (EditText)findViewById(R.id.bind_et_password);
        et_comfirm_password = (EditText)findViewById(R.id.bind_et_confirm_pwd);
        et_promo_code       = (EditText)findViewById(R.id.bind_et_promocode);
        bt_bind_user          = (Button) findViewById(R.id.bind_bt_bind_user);
    }



    @Override
    public void onBackPressed() {
        // Leaving this screen abandons the registration: the app user is logged out and the login
        // screen opens.
        super.onBackPressed();
        ((App)getApplicationContext()).logOut();
        Intent intent = new Intent(WXBindingUserActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }
}
