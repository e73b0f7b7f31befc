/*
 * Lets the signed-in user change their password in two server steps: checking a verification code
 * sent to the user's phone, then sending a profile update that carries the MD5 hash of the new
 * password. Tapping the send-code text starts a 60-second countdown that blocks re-sending, then
 * requests the code. Tapping save validates the fields, asks the server to check the code, and
 * only on state "0" sends the update. checkValue fills pwd1, pwd2 and authorizeCode, and the async
 * callbacks read them later. The shared user object only gets the new hash after the server
 * reports success.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIResult;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.utils.MD5Encoder;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 密码修改
 */
public class PwdUpdateActivity extends AppCompatActivity {
    /**
     * Text view that works as the send-code button; TimeCount disables it and shows the seconds
     * left, then enables it again.
     */
    private TextView tv_send_code;
    /**
     * The current countdown, replaced on each send-code tap; onDestroy cancels it so that its
     * ticks stop touching views after the activity has closed.
     */
    private TimeCount time;
    /**
     * The logged-in user held by App; its phone number identifies where the code goes, and a clone
     * of it carries the new password.
     */
    private LoginUser user;
    private EditText et_pwd1;
    private EditText et_pwd2;
    private EditText et_authorize_code;
    private APIService apiService;
    /**
     * Hash of the new password, kept so that the success callback writes the same value into user
     * that was sent to the server.
     */
    private String md5;
    /**
     * Trimmed inputs captured by checkValue; checkCode and updatePwd read them afterwards, so
     * checkValue must run first.
     */
    private String pwd1;
    private String pwd2;
    private String authorizeCode;
    private Button bt_save;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pwdupdate);
        init();
        initActionListener();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops any further onTick/onFinish calls once the views are gone.
        if (time != null) {
            time.cancel();
        }
        super.onDestroy();
    }

    private void init() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.tool_bar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_send_code= (TextView) findViewById(R.id.tv_send_code);
        et_pwd1= (EditText) findViewById(R.id.et_pwd1);
        et_pwd2= (EditText) findViewById(R.id.et_pwd2);
        et_authorize_code= (EditText) findViewById(R.id.et_authorize_code);
        bt_save= (Button) findViewById(R.id.bt_pwd_save);

        // The cast requires the application context to be an App instance.
        user= ((App)getApplicationContext()).getUser_2();
        apiService= RetrofitUtils.getAPIService(this);
    }
    private void initActionListener(){
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //设定倒数60秒
                time = new TimeCount(60000, 1000);
                // The countdown starts before the request, so the sender stays locked for the full
                // minute even if the request fails.
                time.start();
                sendAuthorizeCode();
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server check runs only when local validation passes; checkValue also stores
                // the values that checkCode sends.
                if(checkValue()){
                    checkCode();
                }
            }
        });
    }

    /**
     * Asks the server whether authorizeCode matches the code sent to the user's phone and reads
     * "state" from the reply map: "0" continues to updatePwd, while "1", "2" and "4" show their
     * own messages. Any other value gives no feedback.
     */
    private void checkCode(){
        Call<Map<String, String>> call = apiService.checkVerificationCode(user.getPhoneNumber(), authorizeCode);
        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // A non-2xx HTTP reply shows the HTTP status message and stops the flow here.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                String state = response.body().get("state");
                switch (state) {
                    case "0":
                        updatePwd();
                        break;
                    case "1":
                        MToast.showToast(getApplicationContext(), R.string.code_not_exist);
                        break;
                    case "2":
                        MToast.showToast(getApplicationContext(), R.string.code_wrong);
                        break;
                    case "4":
                        MToast.showToast(getApplicationContext(), R.string.error_data_format);
                        break;
                }
            }
            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                // A cancelled call also ends up in onFailure; skipping the toast keeps
                // cancellation silent.
                if(!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Hashes pwd1 and sends it on a clone of user, so the stored user keeps its old password until
     * the server accepts the change.
     */
    private void updatePwd(){
        try {
            md5= MD5Encoder.encode(pwd1);
            // Cloning leaves user untouched when the request fails or comes back with errCode 2.
            LoginUser temp = (LoginUser) user.clone();
            temp.setPassword(md5);
            Call<MyAppResult> call = apiService.updateAppUserInfo(temp);
            call.enqueue(new Callback<MyAppResult>() {
                @Override
                public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                    if (!response.isSuccessful()) {
                        Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                        return;
                    }
                    MyAppResult body = response.body();
                    Integer errCode = body.getErrCode();
                    String errMsg = body.getErrMsg();
                    // errCode 1 means the update succeeded: the hash goes into the shared user,
                    // that user is handed back to App, and the screen closes. errCode 2 shows the
                    // server's errMsg. Any other code shows nothing.
                    switch (errCode) {
                        case 1:
                            user.setPassword(md5);
                            ((App) getApplicationContext()).setUser(user);
                            finish();
                            break;
                        case 2:
                            MToast.showToast(getApplicationContext(),errMsg);
                            break;
                    }
                }

                @Override
                public void onFailure(Call<MyAppResult> call, Throwable t) {
                    if(!call.isCanceled()) {
                        Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                    }
                }
            });
        } catch (Exception e) {
            // If hashing or cloning throws, the exception is only printed, no request is sent and
            // the user sees no message.
            e.printStackTrace();
        }
    }

    /**
     * Reads and trims the three fields into the shared fields. It stops at the first problem with
     * a toast and moves focus, checking in this order: empty first password, empty second
     * password, mismatch, empty code. For example, "abc " and "abc" pass because both become "abc"
     * after trimming.
     */
    private boolean checkValue(){
        pwd1= et_pwd1.getText().toString().trim();
        pwd2= et_pwd2.getText().toString().trim();
        authorizeCode= et_authorize_code.getText().toString().trim();
        if(pwd1==null || pwd1.equals("")){
            MToast.showToast(this, "密码不能为空");
            et_pwd1.requestFocus();
            return false;
        }
        if(pwd2==null || pwd2.equals("")){
            MToast.showToast(this, "密码不能为空");
            et_pwd2.requestFocus();
            return false;
        }
        // Comparison happens after trimming, so passwords that differ only by surrounding spaces
        // count as equal.
        if(!pwd1.equals(pwd2)){
            MToast.showToast(this, "两次输入密码不一致，请确认");
            et_pwd2.requestFocus();
            return false;
        }
        if(authorizeCode==null || authorizeCode.equals("")){
            MToast.showToast(this, "请输入验证码");
            // Focus moves to the send-code text, not to the code input field.
            tv_send_code.requestFocus();
            return false;
        }
        return true;
    }

    private void sendAuthorizeCode(){
        // The second argument is passed as given. On a 2xx reply the response body is not checked;
        // the code field just gets focus.
        Call<APIResult> call=apiService.getPhoneNumForApp(user.getPhoneNumber(),"1");
        call.enqueue(new Callback<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                et_authorize_code.requestFocus(); //光标指向验证码
            }

            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                if(!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /* 定义一个倒计时的内部类 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }
        @Override
        public void onFinish() {//计时完毕时触发
            tv_send_code.setText("重新获取验证码");
            tv_send_code.setClickable(true);
        }
        @Override
        public void onTick(long millisUntilFinished){//计时过程显示
            // Each tick disables clicking again and shows whole seconds by integer division; for
            // example, 45300 ms left shows 45.
            tv_send_code.setClickable(false);
            tv_send_code.setText(millisUntilFinished /1000+"秒后重新发送");
        }
    }
}
