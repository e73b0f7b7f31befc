/*
 * Drives the login screen: it binds the views, fills a rotating image banner from string-array
 * resources, and either resumes a stored user or lets someone sign in by username and password, by
 * phone number and SMS code, or through WeChat authorization. A password or code login is sent to
 * the server's checkLoginData, and the returned code decides whether to open the main screen, show
 * an error, ask to continue a session held on another device, or go to WeChat binding. Continuing
 * re-verifies the SMS code in code mode, then loads the user record and saves this device's id and
 * login state before entering. A stored WeChat user has its access token checked, and refreshed
 * and saved if needed, before entry. The fields username, password, code, isCodeLogin and
 * mLoginUser are shared between the click handlers and the asynchronous callbacks.
 */
package com.sytevo.intelligentparking.ui.loginAndRegister;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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
import com.sytevo.intelligentparking.ui.AppConstants;
import com.sytevo.intelligentparking.ui.BaseActivity;
import com.sytevo.intelligentparking.ui.LoadingDialog;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.CommonUtil;
import com.sytevo.intelligentparking.utils.GlideImageLoader;
import com.sytevo.intelligentparking.utils.MD5Encoder;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * @className LoginActivity
 * @desc 登录页面
 */
public class LoginActivity extends BaseActivity {
    /**
     * User read from the application at creation. It is the candidate for automatic entry, is
     * updated in place with refreshed WeChat tokens, and is set to null whenever resuming it is
     * abandoned.
     */
    private LoginUser mLoginUser;
    /**
     * Built once by getPhoneDeviceID and possibly replaced in onRequestPermissionsResult. Sent
     * with every login check and written into the user record by updateUserLoginState.
     */
    private String deviceId;
    private LinearLayout layout_password;
    private RelativeLayout layout_author_code;
    private EditText et_login_username, et_login_password, et_login_author_code;
    private Button bt_login;
    private TextView tv_msg_login, tv_register, tv_send_code;
    private ImageView iv_wechat;

    // 手机号登录
    private boolean isCodeLogin = false;

    /**
     * Copied from the inputs by getLoginInformation, and username also by the send-code handler.
     * Later callbacks read these fields rather than the views, so they hold whatever was entered
     * at the last click.
     */
    private String username, password, code, deviceIDDB;   // 用户名，密码
    private APIService apiService;              // 接口
    private LoadingDialog loadingDialog;        // 加载框
    /**
     * Countdown that keeps the send-code text unclickable while it runs.
     */
    private TimeCount time;                     // 发送频率

    private boolean isLogin = false;
    /**
     * Matched in onRequestPermissionsResult to recognise the answer to the phone-state permission
     * request.
     */
    private static int REQUEST_PERMISSION_CODE_PHONE = 801;

    /**
     * Steps run in a fixed order: init binds the views that initData, initActionListener and
     * loadImage use, and initData fills the banner lists before loadImage hands them over. The
     * loading dialog is shown and dismissed within this one call.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        apiService = RetrofitUtils.getAPIService(this);
        // 60 000 ms in total with a tick every 1000 ms, so the text counts down in whole seconds.
        time = new TimeCount(60 * 1000, 1000);

        // 获取用户信息
        mLoginUser = ((App) getApplicationContext()).getUser_2();
        loadingDialog = new LoadingDialog.Builder(this)
                .setMessage("Loading...")
                .setCancelable(false).create();
        loadingDialog.show();

        init();
        initData();
        initActionListener();
        // 加载轮询图片
        loadImage();

        // 检测用户是否登录
        checkUserIsLogin();
        // checkUserIsLogin only starts requests on the WeChat path, so the dialog closes before
        // those answer.
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }

        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Stops the countdown so onTick no longer writes to views of a destroyed activity.
        time.cancel();
        super.onDestroy();
    }


    /**
     * 显示banner图---loadingTheImageBanner
     */
    private List<String> parkImageUrls = new ArrayList<>();
    /**
     * Filled by initData alongside parkImageUrls, index for index, so each title belongs to the
     * URL at the same position.
     */
    private List<String> parkTitles = new ArrayList<>();

    /**
     * Must run after initData, because the lists are passed to the banner here and the banner
     * displays their entries from then on.
     */
    private void loadImage() {
        Banner banner = findViewById(R.id.banner);
        //设置banner样式
        banner.setBannerStyle(4);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(parkImageUrls);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.DepthPage);
        //设置标题集合（当banner样式有显示title时）
        banner.setBannerTitles(parkTitles);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * Each handler reads the current mode and inputs at click time, not at registration time.
     */
    private void initActionListener() {
        // 登录 ---按钮事件
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inputs are copied into fields first, because both the check below and
                // checkLoginData read the fields, not the views.
                getLoginInformation();

                if (!checkLoginInformation()) {
                    return;
                }

                // 检测输入的信息
                checkLoginData();
            }
        });

        // 发送验证码---按钮事件
        tv_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike getLoginInformation, this reads the text untrimmed, so leading or
                // trailing spaces make checkPhoneNumber reject it.
                username = et_login_username.getText().toString();
                sendAuthorizeCode();
            }
        });

        // 登录方式切换
        tv_msg_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeLoginWay();
            }
        });

        // 注册文本---按钮事件
        tv_register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoRegisterActivity();
            }
        });

        //微信登入
        iv_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wxLogin();
            }
        });
    }

    /**
     * 微信登入注册
     */
    private void wxLogin() {
        // 注册到微信
        registToWX();
        // registToWX runs first, so this check uses the API object it just stored in
        // AppConstants.wx_api.
        if (AppConstants.wx_api.isWXAppInstalled() == false) {
            MToast.showToast(getApplicationContext(), "您还未安装微信客户端");
            return;
        }
        authorLogin();
    }

    /**
     * Only sends the request, with scope snsapi_userinfo and a fixed state string; nothing in this
     * class receives the answer. Also reused by refreshAccessToken for a fresh authorization.
     */
    private void authorLogin() {
        // 发送授权请求
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        AppConstants.wx_api.sendReq(req);
    }

    /**
     * Recreates and registers the shared API object on every WeChat click; authorLogin sends
     * through whatever object is stored there.
     */
    private void registToWX() {
        //初始化微信api
        AppConstants.wx_api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        //将应用的appId注册到微信
        AppConstants.wx_api.registerApp("YOUR_WX_APP_ID");
    }

    /**
     * 登录方式切换
     */
    private void changeLoginWay() {
        // initView then swaps the visible inputs and clears them, so text typed in one mode is not
        // carried into the other.
        if (isCodeLogin) {
            isCodeLogin = false;
        } else {
            isCodeLogin = true;
        }
        initView();
    }


    /**
     * 检测登录数据
     */
    private void checkLoginData() {
        // Code mode sends the phone number and SMS code with loginway 1. Password mode sends the
        // username and the MD5 hash of the password with loginway 2 and an empty code. Any
        // exception is printed and no request is sent.
        try {
            LoginUser loginUser = new LoginUser();
            int loginway;
            loginUser.setDeviceid(deviceId);
            String authorCode = "";
            if (isCodeLogin) {
                loginUser.setPhoneNumber(username);
                loginway = 1;
                authorCode = code;
            } else {
                loginUser.setUsername(username);
                loginUser.setPassword(MD5Encoder.encode(password));
                loginway = 2;
            }
            checkData(loginUser, loginway, authorCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The server's errCode picks the outcome: 1 logs in, 2 shows errMsg, 3 asks whether to
     * continue, 4 shows a code error, 5 goes to WeChat binding. Any other code does nothing.
     */
    private void checkData(LoginUser loginUser, int loginway, String authorizeCode) {
        Call<MyAppResult> call = apiService.checkLoginData(loginUser, loginway, authorizeCode);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if (!response.isSuccessful()) {
                    // A non-2xx HTTP answer shows its status message and ends here.
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }

                MyAppResult body = response.body();
                Integer errCode = body.getErrCode();
                String errMsg = body.getErrMsg();
                LoginUser user;
                switch (errCode) {
                    case 1:
                        // For code 1, errMsg carries the user data, which CommonUtil turns into a
                        // LoginUser, rather than a message.
                        user = CommonUtil.getInstance().getAppUserInfo(errMsg);
                        ((App) getApplicationContext()).setUser(user);
                        gotoMainActivity();
                        break;
                    case 2:
                        MToast.showToast(LoginActivity.this, errMsg);
                        break;
                    case 3:
                        // The dialog says the user is logged in on another device and asks whether
                        // to go on.
                        showDialogToast();
                        break;
                    case 4:
                        showAuthorizeCodeErrorMsg(errMsg);
                        break;
                    case 5:
                        // The user stored for binding holds only the phone number taken from the
                        // username field.
                        user = new LoginUser();
                        user.setPhoneNumber(username);
                        ((App) getApplicationContext()).setUser(user);
                        Intent intent = new Intent(LoginActivity.this, WXBindingUserActivity.class);
                        startActivity(intent);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                // Calls cancelled on purpose are not reported as network errors.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Confirming continues without another checkData call. Code mode verifies the SMS code first,
     * and password mode loads the user record directly. Both paths end in updateUserLoginState,
     * which stamps this device. Declining does nothing.
     */
    private void showDialogToast() {
        new DialogShowToast(LoginActivity.this, "提示", "该用户已在其他设备上登录，是否继续", true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                if (isCodeLogin) {
                    // 验证码登录验证
                    checkAuthorizeCode();
                } else {
                    // 账号密码登录
                    queryUserInfoByUsername();
                }
            }
        }).show();
    }

    /**
     * errMsg "1", "2" and "4" map to code-missing, wrong-code and bad-format messages; any other
     * value is silent. checkAuthorizeCode applies the same mapping to its state value.
     */
    private void showAuthorizeCodeErrorMsg(String errMsg) {
        switch (errMsg) {
            case "1":
                MToast.showToast(getApplicationContext(), R.string.code_not_exist);
                break;
            case "2":
                MToast.showToast(getApplicationContext(), R.string.code_wrong);
                break;
            case "4":
                MToast.showToast(getApplicationContext(), R.string.error_data_format);
                break;
            default:
                break;
        }
    }


    /**
     * 更新用户登入状态
     */
    private void updateUserLoginState(final LoginUser user) {
        // The saved record then names this device's id with loginstate 1.
        user.setDeviceid(deviceId);
        user.setLoginstate(1);
        updateUserLoginStateToDB(user);
    }

    private void updateUserLoginStateToDB(final LoginUser user) {
        // The user is stored in the app and the main screen opened only when the save returns
        // errCode 1; 2 shows a failure toast.
        Call<MyAppResult> call = apiService.updateAppUserInfo(user);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }

                MyAppResult body = response.body();
                int result = body.getErrCode();
                switch (result) {
                    case 1:
                        ((App) getApplicationContext()).setUser(user);
                        gotoMainActivity();
                        break;
                    case 2:
                        MToast.showToast(LoginActivity.this, "更新用户信息失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });

    }


    /***
     * 发送验证码
     */
    private void sendAuthorizeCode() {
        // 检测账号格式
        if (!checkPhoneNumber(username)) {
          // checkPhoneNumber has already shown its own toast for a rejected number, so this
          // returns quietly.
          return;
        }
        // The countdown starts before the request goes out, so the text stays disabled for the
        // full minute even if sending fails.
        time.start();
        // 请求发送验证码
        Call<APIResult> call = apiService.getPhoneNumForApp(username, "0");
        call.enqueue(new Callback<APIResult>() {
            @Override
            public void onResponse(Call<APIResult> call, Response<APIResult> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                // On success focus moves to the code box; the response body is not read.
                et_login_author_code.requestFocus();
            }

            @Override
            public void onFailure(Call<APIResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                }
            }
        });
    }


    /**
     * 验证码登录验证
     */
    private void checkAuthorizeCode() {
        // A state of "0" means the code passed and the user record is loaded; other states reuse
        // the error messages.
        Call<Map<String, String>> call = apiService.checkVerificationCode(username, code);
        call.enqueue(new Callback<Map<String, String>>() {
            @Override
            public void onResponse(Call<Map<String, String>> call, Response<Map<String, String>> response) {
                if (!response.isSuccessful()) {
                    MToast.showToast(getApplicationContext(), response.message());
                    return;
                }

                Map<String, String> body = response.body();
                String state = body.get("state");
                switch (state) {
                    case "0":
                        queryUserInfoByUsername();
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
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<Map<String, String>> call, Throwable t) {
                if (!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }


    /**
     * 查询登录用户信息
     */
    private void queryUserInfoByUsername() {
        // The filter field is chosen by format. For example, "13812345678" matches isPhoneNumber
        // and is sent as phonenumber, while "alice" is sent as username.
        LoginUserFilter filter = new LoginUserFilter();
        if (isPhoneNumber(username)) {
            filter.setPhonenumber(username);
        } else {
            filter.setUsername(username);
        }
        Call<List<LoginUser>> call = apiService.queryAppUserInfo(filter);
        call.enqueue(new Callback<List<LoginUser>>() {
            @Override
            public void onResponse(Call<List<LoginUser>> call, Response<List<LoginUser>> response) {
                if (!response.isSuccessful()) {
                    MToast.showToast(getApplicationContext(), response.message());
                    return;
                }

                List<LoginUser> body = response.body();
                // The first record returned is taken as the logged-in user and passed on for the
                // login-state update.
                LoginUser loginUser = body.get(0);
                updateUserLoginState(loginUser);
            }

            @Override
            public void onFailure(Call<List<LoginUser>> call, Throwable t) {
                if (!call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }

    /**
     * 判断是否为手机号
     */
    private boolean isPhoneNumber(String phone) {
        // Accepts exactly 11 digits: a three-digit prefix from the listed ranges (13x,
        // 145/147/149, 150–153 and 155–159, 166, 170/171/173/175–178, 18x, 198/199) followed by
        // eight digits. The pattern is compiled on every call.
        String regex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])" +
                "|(18[0-9])|(19[89]))\\d{8}$";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(phone);
        return m.matches();
    }

    /**
     * 获取用户输入的信息
     */
    private void getLoginInformation() {
        // Only the two fields for the current mode are refreshed; the other mode's field keeps its
        // earlier value.
        if (isCodeLogin) {
            username = et_login_username.getText().toString().trim();
            code = et_login_author_code.getText().toString().trim();
        } else {
            username = et_login_username.getText().toString().trim();
            password = et_login_password.getText().toString().trim();
        }
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // initView runs before the device id is built so the inputs match the starting password
        // mode. The loop indexes both arrays by the URL count, so parkTitle must have at least as
        // many entries as parkImageUrl.
        initView();
        getPhoneDeviceID();
        String[] parkUrl = getResources().getStringArray(R.array.parkImageUrl);
        String[] parktit = getResources().getStringArray(R.array.parkTitle);
        for (int i = 0; i < parkUrl.length; i++) {
            parkImageUrls.add(parkUrl[i]);
            parkTitles.add(parktit[i]);
        }
    }

    /**
     * Called from initData and on every mode switch. It clears the inputs each time and sets the
     * switch text to name the other mode.
     */
    private void initView() {
        if (isCodeLogin) {
            layout_password.setVisibility(View.GONE);
            layout_author_code.setVisibility(View.VISIBLE);
            et_login_username.setText("");
            et_login_username.setHint(R.string.please_input_phone);
            et_login_author_code.setText("");
            et_login_author_code.setHint(R.string.verification_code);
            tv_msg_login.setText(R.string.password_login);
        } else {
            layout_password.setVisibility(View.VISIBLE);
            layout_author_code.setVisibility(View.GONE);
            et_login_username.setText("");
            et_login_username.setHint(R.string.please_input_value);
            et_login_password.setText("");
            et_login_password.setHint(R.string.please_input_pwd);
            tv_msg_login.setText(R.string.code_login);
        }
    }

    /**
     * 初始化所有控件
     */
    private void init() {
        // Must run before any other setup, since every later step uses these view references.
        layout_password = findViewById(R.id.layout_login_user_pwd);
        layout_author_code = findViewById(R.id.layout_login_authorize_code);
        et_login_username = findViewById(R.id.login_et_username);
        et_login_password = findViewById(R.id.login_et_password);
        et_login_author_code = findViewById(R.id.login_et_author_code);
        bt_login = findViewById(R.id.bt_login);
        iv_wechat = findViewById(R.id.login_wechat);

        tv_send_code = findViewById(R.id.login_send_code);
        tv_msg_login = findViewById(R.id.other_login_way);
        tv_register = findViewById(R.id.register_login);
    }


    /**
     * 检测登录信息
     */
    private boolean checkLoginInformation() {
        // Only checks for empty fields, in order, and stops at the first empty one with a toast
        // and focus on that input; phone format is not checked here. An exception also yields
        // false.
        try {
            if (isCodeLogin) {
                if (username == null || username.equals("")) {
                    MToast.showToast(this, "手机号不能为空");
                    et_login_username.requestFocus();
                    return false;
                }

                if (code == null || code.equals("")) {
                    MToast.showToast(this, "短信验证码不能为空");
                    et_login_author_code.requestFocus();
                    return false;
                }
            } else {

                if (username == null || username.equals("")) {
                    MToast.showToast(this, "用户名不能为空");
                    et_login_username.requestFocus();
                    return false;
                }

                if (password == null || password.equals("")) {
                    MToast.showToast(this, "密码不能为空");
                    et_login_password.requestFocus();
                    return false;
                }
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * 检测号码
     */
    private boolean checkPhoneNumber(String phone) {
        // The length is checked first for a distinct message. For example, "1381234567" (10
        // characters) gets the length toast, and "12012345678" (11 characters, prefix 120 not
        // listed) gets the invalid-number toast. It uses the same pattern as isPhoneNumber but
        // adds toasts.
        boolean flag = true;
        String regex = "^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])" +
                "|(18[0-9])|(19[89]))\\d{8}$";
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

    /**
     * 跳转到主页
     */
    public void gotoMainActivity() {
        // finish() removes the login screen, so pressing back from the main screen does not return
        // here.
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 跳转到注册页面
     */
    private void gotoRegisterActivity() {
        Intent intent = new Intent(this, RegisterUserActivity.class);
        startActivity(intent);
    }

    /**
     * 倒计时类
     **/
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示
            // Made unclickable on every tick; onFinish restores it and resets the text.
            tv_send_code.setClickable(false);
            // Remaining milliseconds are divided by 1000 with integer division, for example 42 500
            // ms shows 42.
            tv_send_code.setText(millisUntilFinished / 1000 + "秒后重新发送");
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            tv_send_code.setText("重新获取验证码");
            tv_send_code.setClickable(true);
        }
    }

    // OKHttp请求
    final OkHttpClient client = new OkHttpClient();

    /**
     * 是否登录以及微信登录
     */
    private boolean checkUserIsLogin() {
        // Returns false when there is no stored user, or when it has neither openid nor phone
        // number, in which case mLoginUser is cleared. A user without openid but with a phone
        // number enters directly. With an openid, the token check starts asynchronously and true
        // is returned before its outcome; onCreate ignores the result.
        if (mLoginUser == null) {
            return false;
        }

        // 检测weChat授权信息
        if (mLoginUser.getOpenid() == null || mLoginUser.getOpenid().equals("")) {
            if (mLoginUser.getPhoneNumber() == null) {
                mLoginUser = null;
                return false;
            }
            ((App) getApplicationContext()).setUser(mLoginUser);
            gotoMainActivity();
        } else {
            isAccessTokenIsInvalid();
        }

        return true;
    }

    /**
     * 检查微信凭证是否有效
     */
    private void isAccessTokenIsInvalid() {
        // The base comes from the system property app.wxApiBase, or the public API host by
        // default. The token and openid are appended as query parameters.
        String url = System.getProperty("app.wxApiBase", "https://api.weixin.qq.com/") + "sns/auth?" + "access_token="
                + mLoginUser.getAccessToken()
                +"&openid="
                + mLoginUser.getOpenid();
        Request request = new Request.Builder().url(url).get().build();
        // OkHttp runs these callbacks on a background thread, not the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                // A network failure drops the stored user, so the screen stays on manual login.
                mLoginUser = null;
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // sns/auth answers HTTP 200 either way; errcode 0 means the token is valid
                boolean valid = false;
                try {
                    // A body that cannot be parsed leaves valid false, which leads to a refresh.
                    // The body is closed in finally whether parsing worked or not.
                    valid = response.code() == 200 && new JSONObject(response.body().string()).getInt("errcode") == 0;
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    response.body().close();
                }
                if (valid) {
                    // 检测手机号
                    if (mLoginUser.getPhoneNumber() == null) {
                        mLoginUser = null;
                        return;
                    }

                    ((App) getApplicationContext()).setUser(mLoginUser);
                    gotoMainActivity();
                } else {
                    // 获取新的凭证
                    refreshAccessToken();
                }
            }
        });
    }

    private void refreshAccessToken() {
        // Asks for new tokens using the stored refresh token and grant_type refresh_token.
        String url = System.getProperty("app.wxApiBase", "https://api.weixin.qq.com/") + "sns/oauth2/refresh_token?"
                + "appid=YOUR_WX_APP_ID"
                + "&grant_type=refresh_token"
                + "&refresh_token=" + mLoginUser.getRefreshAccessToken();
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                mLoginUser = null;
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                // A non-2xx answer closes the body and drops the stored user.
                if (! response.isSuccessful()) {
                    response.body().close();
                    mLoginUser = null;
                    return;
                }

                // Only 2xx answers get this far. A 200 is parsed, and any other 2xx status starts
                // a fresh WeChat authorization instead.
                if (response.code() == 200) {
                    try {
                           String responseStr=response.body().string();
                        JSONObject jsonObject = new JSONObject(responseStr);
                        // All four keys are required; a missing key throws JSONException, which is
                        // printed, and nothing is saved.
                        String openid = jsonObject.getString("openid").trim();
                        String access_token = jsonObject.getString("access_token").trim();
                        String refresh_access_token = jsonObject.getString("refresh_token").trim();
                        Long expires_in = jsonObject.getLong("expires_in");

                        // mLoginUser and the app's user are updated before the server save, so the
                        // app keeps the new tokens even if that save fails.
                        mLoginUser.setOpenid(openid);
                        mLoginUser.setAccessToken(access_token);
                        mLoginUser.setExpiresIn(expires_in);
                        mLoginUser.setRefreshAccessToken(refresh_access_token);

                        ((App) getApplicationContext()).setUser(mLoginUser);

                        // 将最新的凭证信息保存到数据库
                        updateAccessTokenToDB();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    authorLogin();
                }
            }
        });
    }

    private void updateAccessTokenToDB() {
        // Saves the whole mLoginUser record. errCode 1 enters the main screen only if a phone
        // number is present and otherwise drops the user; 2 shows a failure toast.
        Call<MyAppResult> call = apiService.updateAppUserInfo(mLoginUser);
        call.enqueue(new Callback<MyAppResult>() {
            @Override
            public void onResponse(Call<MyAppResult> call, Response<MyAppResult> response) {
                if (!response.isSuccessful()) {
                    MToast.showToast(LoginActivity.this, response.message());
                    return;
                }

                MyAppResult body = response.body();
                int result = body.getErrCode();
                switch (result) {
                    case 1:
                        if (mLoginUser.getPhoneNumber() != null) {
                            ((App) getApplicationContext()).setUser(mLoginUser);
                            gotoMainActivity();
                        } else {
                            mLoginUser = null;
                        }
                        break;
                    case 2:
                        MToast.showToast(LoginActivity.this, "保存accessToken信息失败");
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onFailure(Call<MyAppResult> call, Throwable t) {
                if (! call.isCanceled()) {
                    MToast.showToast(getApplicationContext(), R.string.error_net);
                }
            }
        });
    }


    // 注册设备标识码
    private void getPhoneDeviceID() {
        // On API 23 and later without READ_PHONE_STATE, permission is requested and IMEI stays
        // empty, not null. The UUID branch below still runs, and onRequestPermissionsResult may
        // replace deviceId later. API 26 and later read getImei, earlier versions getDeviceId.
        String IMEI = "";
        TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        if (Build.VERSION.SDK_INT >= 23) {   //android 6.0动态申请读取手机状态权限
            int requestCode = REQUEST_PERMISSION_CODE_PHONE;
            if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                    != PackageManager.PERMISSION_GRANTED) {   //如果没有读取手机信息的权限
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_PHONE_STATE}, requestCode);
            } else {
                if (Build.VERSION.SDK_INT >= 26) {
                    IMEI = tm.getImei();
                } else {
                    IMEI = tm.getDeviceId();
                }
            }
        } else {
            IMEI = tm.getDeviceId();
        }
        if (IMEI != null) {
            // Concatenating with "" turns a null ANDROID_ID into the text "null" instead of
            // throwing on hashCode.
            String tmDevice = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // The high 64 bits are the ANDROID_ID string hash, widened with its sign. The low 64
            // bits are the IMEI hash shifted into the upper half with zeros below. For example, an
            // IMEI hash of 1 gives a low half of 0x0000000100000000.
            UUID deviceidUuid = new UUID(tmDevice.hashCode(), (long) IMEI.hashCode() << 32);
            deviceId = deviceidUuid.toString();
        } else {
            //get AndroidId
            String Id = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
            // Without an IMEI, the raw ANDROID_ID text becomes the device id.
            deviceId = Id;
        }
        ((App) getApplicationContext()).setDeviceId(deviceId);
    }


    //回调方法，动态申请读取手机状态权限
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Only the phone-state request code is handled, and only when the first result is granted.
        // The id is then rebuilt with the same UUID recipe as getPhoneDeviceID.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == REQUEST_PERMISSION_CODE_PHONE) {
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { //同意了读取手机状态权限
                TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_PHONE_STATE)
                        != PackageManager.PERMISSION_GRANTED) {
                    // If the permission is still not granted here, deviceId keeps the value set
                    // earlier.
                    return;
                }
                // Uses getDeviceId on every API level, unlike getPhoneDeviceID, which uses getImei
                // on API 26 and later.
                String IMEI = tm.getDeviceId();
                if (IMEI != null) {
                    String tmDevice = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    UUID deviceidUuid = new UUID(tmDevice.hashCode(), (long) IMEI.hashCode() << 32);
                    deviceId = deviceidUuid.toString();
                } else {
                    //get AndroidId
                    String Id = "" + android.provider.Settings.Secure.getString(getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);
                    deviceId = Id;
                }
                ((App) getApplicationContext()).setDeviceId(deviceId);
            }

        }

    }
}
