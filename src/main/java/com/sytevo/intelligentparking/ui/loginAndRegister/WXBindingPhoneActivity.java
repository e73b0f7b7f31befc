/*
 * Lets the user held by App (getUser_2, filled with WeChat details) bind a phone number, then
 * either finish a new registration or merge into an existing account. The send-code link checks
 * the number, starts a 60-second lockout and asks the server for an SMS code. The bind button
 * checks both inputs and queries the server for users with that phone. If there are none, the code
 * is verified and control passes to WXBindingUserActivity. If one exists, confirmation dialogs and
 * a device check run first; the code is then verified, the existing record is overwritten with the
 * WeChat fields and this device, and MainActivity opens. The userDB field carries the query result
 * across these asynchronous steps.
 */
package com.sytevo.intelligentparking.ui.loginAndRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIResult;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.LoginUserFilter;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.CommonUtil;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WXBindingPhoneActivity extends AppCompatActivity {
    private EditText      et_phone;
    private EditText      et_author_code;
    private TextView      tv_send_code;
    /**
     * Countdown that keeps the send-code link unclickable between requests; it is created once in
     * onCreate and cancelled in onDestroy.
     */
    private TimeCount     time;
    private Button        bt_binding_phone;
    /**
     * User taken from App when the activity is created; it supplies the WeChat fields for a merge,
     * and on the new-user path it receives the phone number.
     */
    private LoginUser     mUser;
    private APIService    apiService;
    private String        phoneNumber;
    private String        code;
    private String        deviceid;
    /**
     * Record found by the phone query, or null when the phone is unregistered;
     * checkAuthorizeCodeIsValid uses this to choose between updating that record and going to
     * registration.
     */
    private LoginUser     userDB;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        apiService = RetrofitUtils.getAPIService(WXBindingPhoneActivity.this);
        // Total time is 60000 ms with a tick every 1000 ms. onTick divides by 1000 with
        // truncation, so the label counts down in whole seconds from about 60.
        time = new TimeCount(60 * 1000,1 * 1000);

        // Views must be bound before initActionListener attaches listeners to them, and
        // mUser/deviceid must be loaded before any click can use them.
        init();
        initData();
        initActionListener();

        AppActivityManager.getInstance().addActivity(WXBindingPhoneActivity.this);
    }

    private void initData() {
        mUser = ((App)getApplicationContext()).getUser_2();
        deviceid = ((App)getApplicationContext()).getDeviceId_2();
    }

    private void initActionListener() {
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = et_phone.getText().toString();
                if(!checkPhoneNumber(phone))
                    return;
                // The timer starts before the request is sent, so the link stays locked for the
                // full minute even if the SMS request fails.
                time.start();
                sendAuthorizeCode(phone);
            }
        });
        bt_binding_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The inputs are stored in fields rather than passed along because the later
                // network callbacks read phoneNumber and code directly.
                phoneNumber = et_phone.getText().toString();
                code = et_author_code.getText().toString();

                // Nothing is sent to the server unless the phone passes CommonUtil's check and the
                // code is non-empty.
                if(!chechPhoneInformation())
                    return;
                checkPhoneNumberIsRegister();
            }
        });
    }

    /**
     * 根据手机号，查看该手机号是否已被注册
     */
    private void checkPhoneNumberIsRegister() {

        LoginUserFilter filter = new LoginUserFilter();
        filter.setPhonenumber(phoneNumber);

        Call<List<LoginUser>> call =  apiService.queryAppUserInfo(filter);
        call.enqueue(new Callback<List<LoginUser>>() {
            @Override
            public void onResponse(Call<List<LoginUser>> call, Response<List<LoginUser>> response) {
                if(!response.isSuccessful()){
                    MToast.showToast(getApplicationContext(),response.message());
                    return;
                }

                List<LoginUser> body = response.body();

                // An empty list means no account uses this phone, so the flow goes straight to
                // code verification and then registration.
                if(body.size() == 0) { //手机号未被注册，校验验证码
                    userDB = null;      //清除之前查询到的其他手机号的用户
                    checkAuthorizeCodeIsValid();
                }
                else{              // 手机号已被注册，进行数据更新
                    // Only the first matching account is used if the server returns several.
                    userDB = body.get(0);
                    //【数据库数据更新】
                    updateUserInformation();
                }
            }
            @Override
            public void onFailure(Call<List<LoginUser>> call, Throwable t) {
                // A cancelled call fails silently; only real network failures show the error
                // toast.
                if(!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }

    /**
    * 校验授权码是否正确
    */
    private void checkAuthorizeCodeIsValid() {
        Call<Map<String,String>> call =  apiService.checkVerificationCode(phoneNumber,code);
        call.enqueue(new Callback<Map<String,String>>() {
            @Override
            public void onResponse(Call<Map<String,String>> call, Response<Map<String,String>> response) {
                if(!response.isSuccessful()){
                    MToast.showToast(getApplicationContext(),response.message());
                    return;
                }
                Map<String,String> map = response.body();
                // The server reports the result as a string "state": "1", "2" and "4" each show a
                // specific error, "0" is success, and any other value does nothing.
                String state = map.get("state");
                switch (state){
                    case "1":
                        MToast.showToast(getApplicationContext(),R.string.code_not_exist);
                        break;
                    case "2":
                        MToast.showToast(getApplicationContext(),R.string.code_wrong);
                        break;
                    case "4":
                        MToast.showToast(getApplicationContext(),R.string.error_data_format);
                        break;
                    case "0":   //校验成功
                        // This is the branch point set by the phone query: an existing record is
                        // merged and uploaded, while an unregistered phone moves on to username
                        // and password setup.
                        if(userDB != null)
                            updateUserInfoToDB();       // 【数据库数据更新】
                        else{
                            mUser.setPhoneNumber(phoneNumber);
                            ((App)getApplicationContext()).setUser(mUser);
                            gotoBindUserActivity();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                if(!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }

    /**
     * 提示用户该手机号已被注册，确认后继续
     */
    private void updateUserInformation() {

        // The flow continues only from the confirm callback, so the user must accept that the
        // phone is already registered before the login check runs.
        new DialogShowToast(WXBindingPhoneActivity.this, "提示", "该手机号已被注册，是否继续进行", true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                checkPhoneNumberIsLogin();      //检查该手机号是否已在其他手机登录过
            }
        }).show();
    }

    /**
     * 数据库查询，判断该手机号是否已在其他手机上登录
     */
    private void checkPhoneNumberIsLogin() {
        // Three cases: not logged in anywhere, or logged in with the same device id as this
        // device, both go straight to verification. Logged in on a different device first shows a
        // warning dialog, and verification runs only after the user confirms.
        if(userDB.getLoginstate() == 1){            // 数据库显示用户已在其余机器登录
            if(deviceid.equals(userDB.getDeviceid())){     //数据库记录的设备ID与本机ID相同，说明该用户已在本机留有登录记录【数据库数据更新】
                checkAuthorizeCodeIsValid();            // 更新数据库用户信息
            }else{      //当前用户在其他设备登录
                gotoMessage();
            }
        }else{                      // 数据库显示用户未在其余机器登录【数据库数据更新】
            checkAuthorizeCodeIsValid();
        }
    }

    /**
     * 提示用户，当前手机号已在其他手机登录，是否继续进行
     */
    private void gotoMessage() {
        new DialogShowToast(WXBindingPhoneActivity.this, "提示", "该微信已在其他手机登录APP", true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                checkAuthorizeCodeIsValid();            //更新数据库用户信息
            }
        }).show();
    }

    /**
     * 数据更新
     */
    private void updateUserInfoToDB() {
        // By this point userDB is non-null, because this method is reached only from the "0"
        // branch when the query found a record.
        final LoginUser user = getUserInformation();
        Call<MyAppResult> call =  apiService.updateAppUserInfo(user);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if(!response.isSuccessful()){
                    MToast.showToast(getApplicationContext(),response.message());
                    return;
                }

                MyAppResult myAppResult = response.body();
                // errCode 1 means the update was accepted and 2 means it failed; any other value
                // leaves the screen unchanged with no message.
                int result = myAppResult.getErrCode();
                switch (result){
                    case 1://更新成功
                        ((App)getApplicationContext()).setUser(user);         //更新APP的用户信息
                        Intent intent = new Intent(WXBindingPhoneActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        break;
                    case 2://更新失败
                        MToast.showToast(WXBindingPhoneActivity.this,"更新用户信息失败");
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                if(!call.isCanceled()){
                    MToast.showToast(getApplicationContext(),R.string.error_net);
                }
            }
        });
    }

    /**
     * 从微信获得的用户信息更新数据库中已有的用户信息
     */
    private LoginUser getUserInformation() {
        LoginUser user;
        // user refers to the same object as userDB, so the setters below write onto the queried
        // record itself.
        user = userDB;
        user.setOpenid(mUser.getOpenid());
        user.setAccessToken(mUser.getAccessToken());
        user.setExpiresIn(mUser.getExpiresIn());
        user.setRefreshAccessToken(mUser.getRefreshAccessToken());
        user.setHeadPhotoPath(mUser.getHeadPhotoPath());
        user.setNickname(mUser.getNickname());
        user.setCity(mUser.getCity());
        user.setSex(mUser.getSex());

        //存储本机deviceID
        user.setLoginstate(1);
        user.setDeviceid(deviceid);

        return user;
    }

    /**
     * 校验用户输入信息，若不合法进行相应提示
     */
    private boolean chechPhoneInformation() {
        // CommonUtil returns an empty string for a valid number; any other value is the message to
        // show.
        String result = CommonUtil.getInstance().checkPhoneNumber(phoneNumber);
        if(!result.equals("")){
            MToast.showToast(WXBindingPhoneActivity.this,result);
            return false;
        }
        if(code == null || code.equals("")){
            MToast.showToast(WXBindingPhoneActivity.this,"验证码不能为空，请输入");
            return false;
        }

        return true;
    }

    /**
     * 将授权码发送到手机上
     * @param phone 需要发送授权码的手机号
     */
    private void sendAuthorizeCode(final String phone) {
        Call<APIResult> call =  apiService.getPhoneNumForApp(phone,"0");
        call.enqueue(new Callback<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                // On a successful send, focus moves to the code field so the user can type the SMS
                // code next.
                et_author_code.requestFocus();
            }

            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                if(!call.isCanceled()){
                    Toast.makeText(getApplicationContext(),R.string.error_net,Toast.LENGTH_LONG).show();
                }

            }
        });
    }

    /**
     * 匹配手机号
     * @param phone 待校验的手机号
     * @return 手机号是否合法
     */
    private boolean checkPhoneNumber(String phone) {
        // The pattern accepts exactly 11 digits: a three-digit prefix from the listed
        // alternatives, then eight digits. For example, "13812345678" matches through 13[0-9],
        // while "12012345678" has the right length but is rejected.
        String regex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$";
        // The length check comes first so that a wrong length gets its own message instead of the
        // generic "incorrect number" toast.
        if(phone.length()!= 11){
            MToast.showToast(getApplicationContext(),"手机号应为11位数");
            return false;
        }
        else {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            if (!isMatch) {
                MToast.showToast(getApplicationContext(),"手机号不正确");
                return false;
            } else {
                return true;
            }
        }
    }

    private void init() {
        et_phone              = (EditText)findViewById(R.id.binding_et_phone);
        et_author_code        = (EditText)findViewById(R.id.binding_et_authorize_code);
        tv_send_code          = (TextView)findViewById(R.id.binding_tv_send_code);
        bt_binding_phone      = (Button)  findViewById(R.id.binding_bt_bind_phone);
    }



    /**
     * Drives the send-code link's label and clickability while the lockout runs.
     */
    class TimeCount extends CountDownTimer{
        public TimeCount(long millionInFuture, long countDownInterval){
            super(millionInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is reset on every tick, and onFinish turns it back on and restores the
            // retry text.
            tv_send_code.setClickable(false);
            tv_send_code.setText(millisUntilFinished/1000+"秒后重新发送");
        }

        @Override
        public void onFinish() {
            tv_send_code.setText("重新获取验证码");
            tv_send_code.setClickable(true);
        }
    }

    /**
     * 跳转到绑定用户界面
     */
    private void gotoBindUserActivity() {
        Intent intent = new Intent(WXBindingPhoneActivity.this,WXBindingUserActivity.class);
        startActivity(intent);
        finish();
    }


    @Override
    public void onBackPressed() {
        // Back finishes this screen, logs the app user out and returns to LoginActivity,
        // abandoning the half-finished WeChat binding.
        super.onBackPressed();
        ((App)getApplicationContext()).logOut();
        Intent intent = new Intent(WXBindingPhoneActivity.this,LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled so that its ticks stop touching tv_send_code once the activity is
        // destroyed.
        time.cancel();
        super.onDestroy();
    }
}
