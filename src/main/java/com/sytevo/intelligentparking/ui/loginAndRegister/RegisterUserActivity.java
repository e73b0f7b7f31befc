/*
 * Registers a new user account. Tapping the send-code control validates the phone number, starts a
 * 60‑second countdown and asks the server to text a verification code. Tapping register copies
 * every input into the string fields, checks them locally and asks the server to verify the code.
 * Only a state of "0" from that check leads to building a LoginUser with an MD5‑hashed password
 * and submitting it. Once the server accepts it, the user is stored in App and MainActivity opens.
 * The async callbacks read the field values captured at the latest register tap, not the live
 * inputs.
 */
package com.sytevo.intelligentparking.ui.loginAndRegister;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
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
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.utils.MD5Encoder;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterUserActivity extends AppCompatActivity {

    private TextView tv_send_code;
    private TextView tv_register;
    private EditText et_register_username;
    private EditText et_register_password;
    private TextView et_register_password_again;
    private EditText et_register_promocode;
    private TextView tv_register_title;
    private EditText et_register_authorcode;
    private EditText et_register_phone;

    /**
     * These fields are filled by getUserInfo and read later by checkRegisterInfo,
     * saveUserInformation and the verification request.
     */
    private String userName;    // 用户名
    private String password;    // 口令
    private String confirmPwd;  // 确认口令
    private String authorizeCode;       //验证码
    private String phoneNumber;         // 手机号
    private String promoCode;           // 推广码

    private APIService apiService;
    /**
     * Created in initData during onCreate and cancelled in onDestroy, so it must exist before any
     * click can start it.
     */
    private TimeCount time;         // 验证码倒计时器
    /**
     * Holds the hash of the most recently submitted password, set in saveUserInformation.
     */
    private String md5;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_user);
        // The service is created before the listeners are registered, because every click handler
        // sends its requests through it.
        apiService= RetrofitUtils.getAPIService(this);

        /* 自定义标题栏 */
        Toolbar toolbar=(Toolbar)findViewById(R.id.registerToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back navigation starts a fresh LoginActivity and finishes this screen, rather
                // than just popping the stack.
                gotoLoginActivity();
            }
        });

        /* 初始化各控件 */
        init();

        /* 初始化数据 */
        initData();

        /* 注册动作监听器 */
        initActionListener();

        // 添加该活动到Activity管理器容器
        AppActivityManager.getInstance().addActivity(this);
    }

    private void initData() {
        // 初始化Time
        time= new TimeCount(60000,1000);
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks from updating the send-code view after the activity is
        // gone.
        time.cancel();
        super.onDestroy();
    }

    /**
     * 注册动作监听器
     */
    private void initActionListener() {
        /* 发送验证码 */
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取手机号，判断输入是否正确
                String phone=et_register_phone.getText().toString();
                // checkPhoneNumber shows its own toast on failure, so an invalid number simply
                // returns without starting the timer or sending a request.
                if(!checkPhoneNumber(phone))
                    return;
                // 已通过合法性验证，先执行倒计时，再调用接口发送验证码
                time.start();
                // The countdown is already running at this point, so even a failed send keeps the
                // control locked until onFinish re-enables it.
                sendAuthorizeCode(phone);
            }
        });

        /* 注册 */
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 获取信息
                getUserInfo();
                // 检查信息完整性和合法性
                if(!checkRegisterInfo())
                    return;
                // 所有信息正确通过，验证验证码是否正确
                checkAuthorizeCodeIsValid();
            }
        });
    }

    /**
     *调用API验证用户填写的验证码是否有效
     */
    private void checkAuthorizeCodeIsValid() {
        // The request uses phoneNumber and authorizeCode as captured by getUserInfo. Retrofit runs
        // it asynchronously and delivers the result to these callbacks on the main thread.
        Call<Map<String,String>> call=apiService.checkVerificationCode(phoneNumber,authorizeCode);
        call.enqueue(new Callback<Map<String,String>>() {
            // 响应回调
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                // 请求失败
                if(!response.isSuccessful()){
                    // For a non-2xx HTTP status, only the status message is shown and registration
                    // stops here.
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                // 请求成功
                String state = response.body().get("state");
                int errCode;
                // Server state strings are mapped to local codes: "0"→0, "1"→1, "2"→2 and "4"→3.
                // Any other value, such as "3", becomes -1, which matches no case below, so
                // nothing is shown.
                switch (state){
                    case "0":errCode=0;break;               // 0-验证码正确
                    case "1":errCode=1;break;               // 1-手机号所对应的验证码不存在!
                    case "2":errCode=2;break;               // 2-验证码错误!
                    case "4":errCode=3;break;               // 4-数据格式错误，查询错误，或其他错误!
                    default: errCode=-1;break;
                }
                switch (errCode){
                    case 0:                    // 验证码验证通过
                        // This is the only path that leads to creating the account on the server.
                        saveUserInformation();      // 在服务器中存入注册信息
                        break;
                    case 1:
                        MToast.showToast(getApplicationContext(),R.string.code_not_exist);
                        break;
                    case 2:
                        MToast.showToast(getApplicationContext(),R.string.code_wrong);
                        break;
                    case 3:
                        MToast.showToast(getApplicationContext(),R.string.error_data_format);
                }

            }

            // 请求失败回调
            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                // 请求取消
                if(call.isCanceled())
                    return;
                // 请求真正错误
                Toast.makeText(getApplicationContext(),R.string.error_net,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 验证码验证通过，保存信息到服务器并跳转到主界面
     */
    private void saveUserInformation(){
        // Any exception while building the user or hashing is printed, and no create request is
        // sent.
        try{
            LoginUser user=new LoginUser();

            /**将信息保存到LoginUser*/
            String deviceid = ((App)getApplicationContext()).getDeviceId_2();
            user.setDeviceid(deviceid);
            user.setUsername(userName);

            //密码进行MD5加密
            md5 = MD5Encoder.encode(password);
            // The server receives the MD5 hash of the trimmed password, not the password text
            // itself.
            user.setPassword(md5);
            user.setPromocode(promoCode);
            user.setPhoneNumber(phoneNumber);
            //默认为已登录
            user.setLoginstate(1);

            // 保存信息到服务器
            saveUserInformationToDB(user);
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 保存信息到数据库
     */
    private void saveUserInformationToDB(final LoginUser user) {
        // The user is final so the success callback can fill in the id the server returns for this
        // same object.
        Call<MyAppResult> call=apiService.createLoginUser(user);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                // 请求失败
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                // 请求成功
                MyAppResult body = response.body();
                Integer errCode = body.getErrCode();
                String errMsg = body.getErrMsg();
                // errCode 1 means success, with errMsg carrying the new user id. Code 2 means
                // failure, with errMsg as the text to show. Any other value falls through with no
                // feedback.
                switch(errCode){
                    case 1:                             //注册会员成功，返回的errMsg就为userid
                        // 设置用户ID到LoginUser
                        user.setUserid(errMsg);
                        // 设置用户到应用全局变量
                        ((App)getApplicationContext()).setUser(user);
                        // 跳转到主界面
                        Intent intent = new Intent(RegisterUserActivity.this, MainActivity.class);
                        startActivity(intent);
                        // Finishing removes this screen, so pressing back from the main screen
                        // does not return to registration.
                        finish();
                        break;
                    case 2:                             // 注册会员失败
                        MToast.showToast(getApplicationContext(),errMsg);
                        break;
                }
            }

            // 请求失败回调
            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                // 请求取消
                if(call.isCanceled())
                    return;
                // 请求真正错误
                Toast.makeText(getApplicationContext(),R.string.error_net,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 获取界面输入信息
     */
    private void getUserInfo() {
        // Every value is trimmed, so input made only of spaces becomes empty and fails the
        // emptiness checks. Leading and trailing spaces are never part of the password or the
        // phone number.
        userName=et_register_username.getText().toString().trim();
        password=et_register_password.getText().toString().trim();
        confirmPwd=et_register_password_again.getText().toString().trim();
        authorizeCode=et_register_authorcode.getText().toString().trim();
        phoneNumber=et_register_phone.getText().toString().trim();
        promoCode=et_register_promocode.getText().toString().trim();
    }

    /**
     * 检查信息完整性和合法性
     */
    private boolean checkRegisterInfo(){
        // 用户名合法性检查
        if(userName==null || userName.equals("")){
            // Checks run in a fixed order: name, password, confirmation, match, phone, then code.
            // The first failure shows a message, focuses its field and returns false. The promo
            // code is never checked, so it may be empty.
            MToast.showToast(this,"用户名不能为空");
            et_register_username.requestFocus();
            return false;
        }
        // checkUserName returns true for an all-digit name, so "12345" is rejected while "a123" is
        // accepted.
        if(checkUserName()){            // 用户名不能是纯数字
            MToast.showToast(this,"用户名不能为纯数字");
            et_register_username.requestFocus();
            return false;
        }
        // 口令合法性检查
        if(password==null || password.equals("")){
            MToast.showToast(this,"密码不能为空");
            et_register_password.requestFocus();
            return false;
        }
        // 确认口令合法性检查
        if(confirmPwd==null || confirmPwd.equals("")){
            MToast.showToast(this,"确认密码不能为空");
            et_register_password_again.requestFocus();
            return false;
        }
        // 两次输入密码一致性检查
        if(!password.equals(confirmPwd)){
            MToast.showToast(this,"两次输入密码不一致，请确认");
            et_register_password_again.requestFocus();
            return false;
        }

        // 检查手机号码合法性
        if(!checkPhoneNumber(phoneNumber)){
            // checkPhoneNumber has already shown the matching toast, so only focus is moved here.
            et_register_phone.requestFocus();
            return false;
        }

        // 检查验证码合法性
        if(authorizeCode==null || authorizeCode.equals("")){
            MToast.showToast(this,"请输入验证码");
            et_register_authorcode.requestFocus();
            return false;
        }
        return true;
    }

    private boolean checkUserName() {
        // matches() applies the pattern to the whole string, so a name counts as numeric only when
        // every character is a digit and there is at least one.
        String regex="^\\d{1,}$";
        Pattern p=Pattern.compile(regex);
        Matcher m=p.matcher(userName);
        boolean b=m.matches();
        return b;
    }

    /**
     * 通过服务接口向手机发送验证码
     */
    private void sendAuthorizeCode(String phone) {
        // The phone number and the literal "0" are passed to the service as they stand.
        Call<APIResult> call=apiService.getPhoneNumForApp(phone,"0");
        call.enqueue(new Callback<APIResult>() {
            // 请求回应
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                // 请求失败
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                // 请求成功
                et_register_authorcode.requestFocus();
                return;
            }

            // 请求失败回调
            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                // 请求取消
                if(call.isCanceled())
                    return;
                // 请求真正错误
                Toast.makeText(getApplicationContext(),R.string.error_net,Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * 初始化各控件
     */
    private void init(){
        // These lookups must run before initActionListener, whose handlers read these views.
        tv_register=(TextView)findViewById(R.id.register);
        tv_send_code=(TextView)findViewById(R.id.register_send_code);
        tv_register_title=(TextView)findViewById(R.id.registerTitle);

        et_register_username=(EditText)findViewById(R.id.register_username);
        et_register_password=(EditText)findViewById(R.id.register_password);
        et_register_password_again=(EditText)findViewById(R.id.register_password_again);
        et_register_promocode=(EditText)findViewById(R.id.register_promo_code);
        et_register_phone=(EditText)findViewById(R.id.register_phone);
        et_register_authorcode=(EditText)findViewById(R.id.register_authorize_code);
    }

    /**
     * 检查中国手机号码合法性
     * @return true-合法
     */
    private boolean checkPhoneNumber(String phone) {
        // The pattern needs an allowed three-digit prefix followed by exactly eight digits. For
        // example, "13812345678" matches through 13[0-9]. "12012345678" passes the length check
        // but fails here and shows "手机号不正确".
        String regex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])" +
                "|(18[0-9])|(19[89]))\\d{8}$";
        // Emptiness is tested before length, and length before the pattern, so each case gets its
        // own message; a 10-digit number, for example, reports the 11-digit rule.
        if(phone==null || phone.equals("")){
            MToast.showToast(getApplicationContext(),"手机号不能为空，请输入");
            return false;
        }else if(phone.length()!=11){
            MToast.showToast(getApplicationContext(),"手机号应为11位数");
            return false;
        }else{
            Pattern p=Pattern.compile(regex);
            Matcher m=p.matcher(phone);
            boolean isMatch = m.matches();
            if(!isMatch){
                MToast.showToast(getApplicationContext(),"手机号不正确");
                return false;
            }
            return true;
        }
    }

    /**
     * 回退至登录界面
     */
    private void gotoLoginActivity() {
        Intent intent=new Intent(this,LoginActivity.class);
        startActivity(intent);
        finish();
    }


    /* 计时器 */
    class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture,countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Clickability is turned off on every tick, so the control stays locked for the whole
            // countdown.
            tv_send_code.setClickable(false);
            tv_send_code.setText(millisUntilFinished/1000 +"秒后重新发送");
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label changes and the control becomes clickable again,
            // allowing a new code request.
            tv_send_code.setText("重新获取验证码");
            tv_send_code.setClickable(true);
        }
    }

}
