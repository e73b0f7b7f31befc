/*
 * Handles the WeChat SDK's replies on behalf of the app: share results only show a toast and
 * close, while an approved login runs a chain of asynchronous calls. The login code is exchanged
 * for an access token, the token fetches the WeChat profile, and the openid is then looked up on
 * the app's own backend through Retrofit. mLoginUser is the state shared along this chain: the
 * token step fills it, the profile step completes it and stores it in App. Depending on the
 * backend result the user is sent to phone binding, straight to MainActivity, or through a
 * device-conflict dialog that rewrites the login state first.
 */
package com.sytevo.intelligentparking.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.AppActivityManager;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.api.MyAppResult;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.LoginUserFilter;
import com.sytevo.intelligentparking.ui.AppConstants;
import com.sytevo.intelligentparking.ui.loginAndRegister.WXBindingPhoneActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.util.DialogShowToast;
import com.sytevo.intelligentparking.utils.MToast;
import com.sytevo.intelligentparking.utils.RetrofitUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login into WeChat
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Compared with BaseResp.getType() in onResp to choose between the login branch and the share
     * branch.
     */
    private static final int RETURN_MSG_TYPE_LOGIN = 1; //登录
    private static final int RETURN_MSG_TYPE_SHARE = 2; //分享

    /**
     * Created fresh in each onCreate; token fields are set in getAccesToken's callback and profile
     * fields in getUserInfo's callback before it is handed to App.
     */
    private LoginUser mLoginUser;
    private APIService apiService;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLoginUser = new LoginUser();
        apiService = RetrofitUtils.getAPIService(this);
        // apiService and mLoginUser are set just above because the handler may reach onResp, which
        // starts the network chain that uses both.
        AppConstants.wx_api.handleIntent(getIntent(), this);
        AppActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent() pointing at the latest WeChat result
        // rather than the one that first created the activity.
        setIntent(intent);
        AppConstants.wx_api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    ///第三方应用发送到微信的请求处理后的响应结果，会回调到该方法
    @Override
    public void onResp(BaseResp baseResp) {
        Log.i("微信返回的错误码 ：", String.valueOf(baseResp.errCode));
        // ERR_OK branches on the response type, denial or cancel shows a failure toast, and any
        // other code closes the activity without a message.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                //用户同意
                switch (baseResp.getType()) {
                    case RETURN_MSG_TYPE_LOGIN: //登录
                        //获取用户信息
                        String code = ((SendAuth.Resp) baseResp).code;
                        getAccesToken(code);
                        break;

                    case RETURN_MSG_TYPE_SHARE: //分享
                        MToast.showToast(getApplicationContext(), "微信分享成功");
                        finish();
                        break;
                }
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户拒绝授权或取消
                if (baseResp.getType() == RETURN_MSG_TYPE_SHARE) {
                    MToast.showToast(getApplicationContext(), "分享失败");
                    finish();
                } else {
                    MToast.showToast(getApplicationContext(), "登录失败");
                    finish();
                }
                break;
            default:
                finish();
                break;
        }
    }

    /**
     * A single client serves both WeChat HTTP calls, and as a field initializer it exists before
     * onResp can run.
     */
    final OkHttpClient client = new OkHttpClient();  // 创建到客户端

    /**
     * code换取access_token
     *
     * @param code
     */
    private void getAccesToken(String code) {
        // The base host can be overridden through the app.wxApiBase system property and falls back
        // to the literal default when that property is unset; the code is appended directly into
        // the query string.
        String url = System.getProperty("app.wxApiBase", "https://api.weixin.qq.com/") + "sns/oauth2/access_token?appid=YOUR_APP_ID&secret=YOUR_APP_SECRET&code=" + code + "&grant_type=authorization_code";
        Request request = new Request.Builder().url(url).get().build();
        // OkHttp delivers these callbacks on a worker thread, not the UI thread, so everything
        // below runs off the main thread.
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            /**
             * 当请求成功时的操作
             *
             * @param call
             * @param response
             * @throws IOException
             */
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // A non-2xx reply closes the body and ends the flow without any message.
                if (!response.isSuccessful()) {
                    response.close();
                    finish();
                    return;
                }
                try {
                    // ResponseBody.string() reads the whole body and closes it, so no explicit
                    // close is needed on this path.
                    String responseStr = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseStr);
                    // getString throws JSONException when a key is absent, so a reply without
                    // openid or access_token lands in the catch and finishes the activity.
                    String openid = jsonObject.getString("openid").trim();   //  openid是一个用户
                    String access_token = jsonObject.getString("access_token").trim();
                    Long expires_in = jsonObject.getLong("expires_in");
                    String refresh_access_token = jsonObject.getString("refresh_token").trim();
                    mLoginUser.setOpenid(openid);
                    mLoginUser.setAccessToken(access_token);
                    mLoginUser.setExpiresIn(expires_in);
                    mLoginUser.setRefreshAccessToken(refresh_access_token);
                    // The profile request starts only after all four token fields have been
                    // stored.
                    getUserInfo(openid, access_token);

                } catch (JSONException e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * 使用access_token获取用户信息
     *
     * @param openid
     * @param access_token
     */
    private void getUserInfo(String openid, String access_token) {
        // This uses the same overridable base host and passes the fresh token and openid as query
        // parameters.
        String url = System.getProperty("app.wxApiBase", "https://api.weixin.qq.com/") + "sns/userinfo?access_token=" + access_token + "&openid=" + openid;
        Request request = new Request.Builder().url(url).get().build();
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is parsed without checking the HTTP status; a non-JSON reply or a
                // missing key throws JSONException and ends in the failure toast.
                String responseStr = response.body().string();
                try {
                    JSONObject jsonObje = new JSONObject(responseStr);
                    String openid = jsonObje.getString("openid").trim();
                    String nickname = jsonObje.getString("nickname").trim();
                    String province = jsonObje.getString("province").trim();
                    int sex = jsonObje.getInt("sex");
                    String headimgurl = jsonObje.getString("headimgurl").trim();
                    String city = jsonObje.getString("city").trim();
                    mLoginUser.setHeadPhotoPath(headimgurl);
                    mLoginUser.setNickname(nickname);
                    mLoginUser.setCity(city);
                    mLoginUser.setSex(sex);
                    ((App) getApplicationContext()).setUser(mLoginUser);
                    // The WeChat profile is already in App at this point, so it stays there even
                    // if the user is sent to phone binding.
                    getUserPhonenumber(openid);

                } catch (JSONException e) {
                    e.printStackTrace();
                    MToast.showToast(WXEntryActivity.this, "获取用户信息失败");
                    finish();
                }
            }
        });
    }

    /**
     * 根据openid 查询数据库
     *
     * @param openid
     */
    private void getUserPhonenumber(String openid) {
        // Only openid is set on the filter, so the backend is asked for users matching that WeChat
        // identity.
        LoginUserFilter fil = new LoginUserFilter();
        fil.setOpenid(openid);
        retrofit2.Call<List<LoginUser>> call = apiService.queryAppUserInfo(fil);
        call.enqueue(new retrofit2.Callback<List<LoginUser>>() {
            @Override
            public void onResponse(retrofit2.Call<List<LoginUser>> call, retrofit2.Response<List<LoginUser>> response) {
                // An unsuccessful HTTP reply shows its status message and returns without
                // finishing, so the activity stays open.
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                List<LoginUser> loginUsers = response.body();
                // A null or empty list means no account is linked to this openid, so the user goes
                // to phone binding.
                if (loginUsers == null || loginUsers.size() == 0) {
                    Intent intent = new Intent(WXEntryActivity.this, WXBindingPhoneActivity.class); // 绑定手机号
                    startActivity(intent);
                    finish();
                } else { //  已有用户
                    // Only the first match is used. With loginstate 1, the stored device id is
                    // compared with this device's id: a match enters the main screen, and a
                    // mismatch opens the conflict dialog. Any other loginstate goes straight to
                    // updateLoginState.
                    LoginUser user = loginUsers.get(0);
                    int loginState = user.getLoginstate();
                    if (loginState == 1) {
                        String deviceid_2 = ((App) getApplicationContext()).getDeviceId_2();
                        if (user.getDeviceid().equals(deviceid_2)) {
                            gotoMainActivity(user);
                            finish();
                        } else {
                            gotoMessage(user);
                        }
                    } else {
                        updateLoginState(user);
                    }
                }
            }

            @Override
            public void onFailure(retrofit2.Call<List<LoginUser>> call, Throwable t) {
                // A cancelled call is ignored; only a real failure shows the network error and
                // closes.
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(),R.string.error_net, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }


    /**
     * The activity stays open while the dialog is shown, and confirming it claims the account for
     * this device through updateLoginState.
     */
    private void gotoMessage(final LoginUser user) {
        new DialogShowToast(WXEntryActivity.this, "提示", "该微信已在其他手机登录APP", true, new DialogShowToast.ConfirmListener() {
            @Override
            public void onConfirmListener() {
                updateLoginState(user);
            }
        }).show();
    }

    private void updateLoginState(final LoginUser user) {
        // This device's id and loginstate 1 are written onto the backend user before it is sent,
        // so the stored record afterwards points to this phone.
        String deviceid_2 = ((App) getApplicationContext()).getDeviceId_2();
        user.setDeviceid(deviceid_2);
        user.setLoginstate(1);
        retrofit2.Call<MyAppResult> call2 = apiService.updateAppUserInfo(user);
        call2.enqueue(new retrofit2.Callback<MyAppResult>() {
            @Override
            public void onResponse(retrofit2.Call<MyAppResult> call, retrofit2.Response<MyAppResult> response) {
                if (!response.isSuccessful()) {
                    Toast.makeText(getApplicationContext(), response.message(), Toast.LENGTH_LONG).show();
                    return;
                }
                MyAppResult result = response.body();
                // errCode 1 enters the main screen and finishes, 2 shows a toast and leaves the
                // activity open, and any other value does nothing.
                int res = result.getErrCode();
                switch (res) {
                    case 1:
                        // 进入主界面
                        gotoMainActivity(user);
                        finish();
                        break;
                    case 2:
                        MToast.showToast(getApplicationContext(), "更新用户信息失败");
                        break;
                }
            }

            @Override
            public void onFailure(retrofit2.Call<MyAppResult> call, Throwable t) {
                if (!call.isCanceled()) {
                    Toast.makeText(getApplicationContext(), R.string.error_net, Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    /**
     * This replaces the WeChat-built user stored earlier in getUserInfo with the backend record;
     * callers call finish() themselves.
     */
    private void gotoMainActivity(LoginUser user) {
        ((App) getApplicationContext()).setUser(user);
        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(intent);
    }
}
