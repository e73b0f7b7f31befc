/*
 * Lets the logged-in user move the account to a new phone number after proving it with a
 * verification code. Tapping the send-code text checks the number's format, starts a 60-second
 * countdown and asks the server to send a code. Saving runs a strict chain of asynchronous server
 * calls: local checks, a lookup confirming no user has the number, code verification, then the
 * profile update. Each of those calls is started from the previous callback only on the expected
 * answer. On success the application's user gets the new number and the number is returned to the
 * caller, and onDestroy cancels the countdown.
 */
package com.sytevo.intelligentparking.ui.personInformation;

import android.content.Intent;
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
import com.sytevo.intelligentparking.bean.LoginUserFilter;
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

public class PhoneUpdateActivity extends AppCompatActivity{

    private Button bt_save;
    private EditText et_phone;
    private String code;
    private TextView tv_send_code;
    private String phoneNumber;
    private APIService apiService;
    private LoginUser user;
    /**
     * Countdown that locks the send-code text; it is kept in a field so onDestroy can cancel it
     * and stop ticks from touching views after the activity is gone.
     */
    private TimeCount time;
    private EditText et_author_code;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        init();
        initData();
        initActionListener();
    }

    @Override
    protected void onDestroy() {
        if(time!=null){
            time.cancel();
        }
        super.onDestroy();
    }

    private void init() {


        ((TextView)findViewById(R.id.bindingTitle)).setText("更换绑定手机");
        tv_send_code = (TextView) findViewById(R.id.binding_tv_send_code);
        et_phone = (EditText) findViewById(R.id.binding_et_phone);

        et_author_code = (EditText) findViewById(R.id.binding_et_authorize_code);

        bt_save = (Button) findViewById(R.id.binding_bt_bind_phone);

        Toolbar toolbar=(Toolbar)findViewById(R.id.bindingToolbar);
        toolbar.setNavigationIcon(R.mipmap.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        apiService= RetrofitUtils.getAPIService(this);
        user = ((App) getApplicationContext()).getUser_2();
    }

    private void initActionListener() {
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending a code needs only a number of valid format; the countdown starts before
                // the request, so the text stays locked even if the request fails.
                String phone=et_phone.getText().toString().trim();
                if(!checkPhoneNumber(phone)){
                    return;
                }
                // A total of 60000 ms with a 1000 ms interval gives about one onTick per second
                // for a minute.
                time=new TimeCount(60000,1000);
                time.start();
                sendAuthorizeCode(phone);
            }
        });
        bt_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The number and code are stored in fields because the chain of asynchronous calls
                // started below reads them later, inside callbacks.
                phoneNumber=et_phone.getText().toString();
                code=et_author_code.getText().toString();
                if(!chechPhoneInformation()){
                    return;
                }
                //核对手机号是否被注册
                checkPhoneNumberIsRegister();
            }
        });
    }

    //获取验证码
    private void sendAuthorizeCode(String phone) {

        // The number is sent with the argument 2; a successful reply only moves focus to the code
        // field.
        Call<APIResult> call=apiService.getPhoneNumForApp(phone,"2");
        call.enqueue(new Callback<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call,  Response<APIResult> response) {
                if(!response.isSuccessful()){
                    Toast.makeText(getApplicationContext(),response.message(),Toast.LENGTH_LONG).show();
                    return;
                }
                et_author_code.requestFocus();
            }

            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                // A cancelled call also reports through onFailure, so only real failures show the
                // network error.
                if(!call.isCanceled()){
                    Toast.makeText(getApplicationContext(), R.string.error_net,Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    //核对手机号码和验证码正确性
    private boolean chechPhoneInformation() {
        // CommonUtil returns an empty string for an acceptable number and an error message
        // otherwise.
        String result= CommonUtil.getInstance().checkPhoneNumber(phoneNumber);

        // Re-entering the current number only shows a toast here; the checks below still decide
        // the result.
        if(phoneNumber.equals(user.getPhoneNumber())){
            MToast.showToast(PhoneUpdateActivity.this,"已绑定该手机号！");
        }

        if(!result.equals("")) {
            MToast.showToast(PhoneUpdateActivity.this, result);
            return false;
        }
        if(code==null||code.equals("")){
            MToast.showToast(PhoneUpdateActivity.this, "验证码不能为空，请输入");
            return false;
        }
        return true;
    }

    //核对手机号，和网路上所有注册过的号码对比，判断是否已经注册过
    private void checkPhoneNumberIsRegister() {

        LoginUserFilter filter=new LoginUserFilter();
        filter.setPhonenumber(phoneNumber);
        Call<List<LoginUser>> call=apiService.queryAppUserInfo(filter);
        call.enqueue(new Callback<List<LoginUser>>() {
            @Override
            public void onResponse(Call<List<LoginUser>> call, Response<List<LoginUser>> response) {
                if(!response.isSuccessful()){
                    MToast.showToast(getApplicationContext(),response.message());
                }else {
                    List<LoginUser> body=response.body();
                    // Only a number that no user has yet proceeds to code verification; any match
                    // stops the chain with a toast.
                    if(body.size()==0){
                        checkAuthorizeCodeIsValid();//验证码是否有效

                    }else{
                        MToast.showToast(getApplicationContext(),"该手机号已被注册！");
                    }
                }
            }

            @Override
            public void onFailure(Call<List<LoginUser>> call, Throwable t) {
                if(!call.isCanceled()){
                    MToast.showToast(getApplicationContext(),R.string.error_net);
                }
            }
        });
    }

    //核对用户输入的验证码是否有效
    private void checkAuthorizeCodeIsValid() {
        Call<Map<String,String>> call=apiService.checkVerificationCode(phoneNumber,code);
        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if(!response.isSuccessful()){
                    MToast.showToast(getApplicationContext(),response.message());
                    return;
                }
                Map<String,String> map=response.body();
                // State 0 continues to updateUserInfoToDB, states 1, 2 and 4 map to toasts, and
                // any other value does nothing.
                String state=map.get("state");
                switch (state){
                    case "0":
                        updateUserInfoToDB();
                        break;
                    case "1":
                        MToast.showToast(getApplicationContext(),R.string.code_not_exist);
                        break;
                    case "2":
                        MToast.showToast(getApplicationContext(),R.string.code_wrong);
                        break;
                    case "4":
                        MToast.showToast(getApplicationContext(),R.string.error_data_format);
                        break;
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                if(!call.isCanceled()){
                    MToast.showToast(getApplicationContext(),R.string.error_net);
                }
            }
        });
    }

    //更新用户个人信息到数据库
    private void updateUserInfoToDB() {

        // The change is sent on a clone carrying the new number; the held user gets the number
        // only after the server answers errCode 1.
        LoginUser temp=(LoginUser)user.clone();
        temp.setPhoneNumber(phoneNumber);
        Call<MyAppResult> call=apiService.updateAppUserInfo(temp);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if(!response.isSuccessful()){
                    MToast.showToast(getApplicationContext(),response.message());
                    return;
                }
                MyAppResult body=response.body();
                int result=body.getErrCode();

                // errCode 1 stores the number on the user, puts the user back into the
                // application, and returns the number to PersonInforActivity under phone with
                // RESULT_OK, which that activity then displays. errCode 2 shows a failure toast,
                // and other codes do nothing.
                switch (result){
                    //更新成功
                    case 1:
                        user.setPhoneNumber(phoneNumber);
                        ((App) getApplicationContext()).setUser(user);
                        Intent intent=new Intent();
                        intent.putExtra("phone",phoneNumber);
                        setResult(RESULT_OK,intent);
                        finish();
                        break;
                    //更新失败
                    case 2:
                        MToast.showToast(PhoneUpdateActivity.this,"更新用户信息失败");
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

    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//millisInFuture表示以毫秒为单位 倒计时的总数
            //例如 millisInFuture=1000 表示1秒 countDownInterval表示 间隔 多少毫秒 调用一次 onTick
            // 例如: countDownInterval =1000 ; 表示每 1000毫秒调用一次 onTick()
        }

        @Override
        public void onFinish() {//计时完毕时触发
            tv_send_code.setText("重新获取验证码");
            tv_send_code.setClickable(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示

            // Clickability is turned off on each tick and restored in onFinish, which blocks new
            // sends during the countdown.
            tv_send_code.setClickable(false);
            // Integer division drops the fraction, so 59400 ms left reads as 59.
            tv_send_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }
    }

    //检查手机号码是否输入正确
    private boolean checkPhoneNumber(String phone) {
        boolean flag = true;
        // Accepts 11 digits whose first three fit the listed prefixes: 130-139, 145, 147, 149,
        // 150-153, 155-159, 166, 170, 171, 173, 175-178, 180-189, 198 and 199. For example,
        // 13812345678 passes, while 15412345678 fails because 154 is not listed.
        String regex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])"
                + "|(18[0-9])|(19[89]))\\d{8}$";
        // Length is checked first so a wrong length gets its own message before the prefix test.
        if (phone.length() != 11) {
            MToast.showToast(getApplicationContext(), "手机号应为11位数");
            flag = false;
        } else {
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();

            if (!isMatch) {
                MToast.showToast(getApplicationContext(), "手机号不正确");
                flag = false;
            }
        }
        return flag;
    }
}
