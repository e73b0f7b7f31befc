/*
 * Holds process-wide state for the app: the logged-in user, a BLE port handle, a push device id
 * and lazily built Retrofit clients. onCreate stores the singleton, sets up log4j file logging,
 * restores any user saved in the "LoginUser" preferences and registers the crash handler.
 * openOrCreateRetrofit builds one OkHttp client with logging, session, cache and DNS hooks and
 * caches one of three Retrofit instances chosen by the JSON and upload flags. SessionInterceptor
 * spots a redirect to the login page, logs in again with the stored credentials through
 * openOrCreateRetrofit, and otherwise logs out and opens LoginActivity.
 */
package com.sytevo.intelligentparking;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.support.multidex.MultiDexApplication;
import android.util.Log;

import blesdk.sadou8.com.mylibrary.UMService.UMBleUntil;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.SetCookieCache;
import com.franmontiel.persistentcookiejar.persistence.SharedPrefsCookiePersistor;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sytevo.intelligentparking.api.APIService;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.bean.User;
import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.utils.CrashHandler;

import de.mindpipe.android.logging.log4j.LogConfigurator;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Dns;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * @des application
 */

public class App extends MultiDexApplication {
    /**
     * When true, getImageUrl returns the fixed test image base URL and ignores the "app.imageUrl"
     * system property.
     */
    public static boolean isPayTest = false;
    /**
     * Only stored and returned through setBlePort and getBlePort; App never creates it.
     */
    UMBleUntil.blePort blePort;
    /**
     * Null until setDeviceId runs or the push registration callback succeeds.
     */
    String deviceId;
    /**
     * Created while the Application is constructed on the main thread, so runnables posted from
     * OkHttp threads run on the main thread.
     */
    Handler mHandler = new Handler();
    /**
     * Current session; null when logged out or nothing was saved, in which case
     * openOrCreateRetrofit tries loadUser again.
     */
    LoginUser user;
    /**
     * Filled only during automatic re-login to build the username and MD5 login string.
     */
    User user2;
    /**
     * 用于简单日志输出
     */
    Logger logger = Logger.getLogger(App.class);
    /**
     * retrofit parses JSON against the base URL, mRetrofit returns plain strings against the same
     * URL, and imgRetrofit parses JSON against the image URL for uploads.
     */
    Retrofit retrofit, mRetrofit, imgRetrofit;
    /**
     * Base URL used for the last build; if the property later differs, the clients are rebuilt.
     */
    String oldBaseUrl;
    /**
     * While true, openOrCreateRetrofit returns imgRetrofit whatever isJSON is; it stays set until
     * setUpload(false).
     */
    private boolean isUpload = false;
    private String imageUrl;
    /**
     * Read by CacheInterceptor on each network call; assigned in onCreate.
     */
    ConnectivityManager _connectivityManager;

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceId_2() {
        return deviceId;
    }

    public LoginUser getUser_2() {
        return user;
    }

    /**
     * The user must be non-null, because saveUser reads every field from it; dropping retrofit
     * makes the next openOrCreateRetrofit(true) build a fresh JSON client.
     */
    public void setUser(LoginUser user) {
        this.user = user;
        saveUser(false);
        retrofit = null;
    }

    public String getOldBaseUrl() {
        return oldBaseUrl;
    }

    /**
     * Recomputed on every call, so a changed system property takes effect the next time an upload
     * client is built.
     */
    public String getImageUrl() {
        if (isPayTest) {
            imageUrl = "https://pay-test.example:9093/";
        } else {
            imageUrl = System.getProperty("app.imageUrl", "https://images.example:9090/");
        }
        return imageUrl;
    }

    public UMBleUntil.blePort getBlePort() {
        return blePort;
    }

    public void setBlePort(UMBleUntil.blePort blePort) {
        this.blePort = blePort;
    }

    /**
     * 保存用户信息
     *
     * @param isDelete
     */
    private void saveUser(boolean isDelete) {
        // Every value is stored as a string; numbers go through String.valueOf and are parsed back
        // in loadUser. With isDelete, putString(key, null) removes each key, so a later loadUser
        // finds no phone or openid and returns null.
        SharedPreferences preferences = getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("userId", isDelete ? null : user.getUserid());
        editor.putString("phoneNum", isDelete ? null : user.getPhoneNumber());
        editor.putString("nickName", isDelete ? null : user.getNickname());
        editor.putString("headPhotoPath", isDelete ? null : user.getHeadPhotoPath());
        editor.putString("openid", isDelete ? null : user.getOpenid());
        editor.putString("sex", isDelete ? null : String.valueOf(user.getSex()));
        editor.putString("city", isDelete ? null : user.getCity());
        editor.putString("accesstoken", isDelete ? null : user.getAccessToken());
        editor.putString("expiresin", isDelete ? null : String.valueOf(user.getExpiresIn()));
        editor.putString("refreshtoken", isDelete ? null : user.getRefreshAccessToken());
        editor.putString("username", isDelete ? null : user.getUsername());
        editor.putString("password", isDelete ? null : user.getPassword());
        editor.putString("promocode", isDelete ? null : user.getPromocode());
        editor.putString("loginstate", isDelete ? null : String.valueOf(user.getLoginstate()));
        editor.putString("deviceid", isDelete ? null : user.getDeviceid());
        // apply writes to disk in the background but updates the in-memory preferences at once, so
        // an immediate loadUser sees the change.
        editor.apply();
    }

    /**
     * 加载用户信息
     */
    private LoginUser loadUser() {
        SharedPreferences preferences = getSharedPreferences("LoginUser", Context.MODE_PRIVATE);
        // Defaults keep the numeric parses working when keys are absent: sex "1", expiresin "0"
        // and loginstate "1".
        String phoneNum = preferences.getString("phoneNum", null);
        String nickName = preferences.getString("nickName", "未设置");
        String headPhotoPath = preferences.getString("headPhotoPath", null);
        String openid = preferences.getString("openid", null);
        String sex = preferences.getString("sex", "1");
        String city = preferences.getString("city", null);
        String accesstoken = preferences.getString("accesstoken", null);
        String expiresin = preferences.getString("expiresin", "0");
        String refreshtoken = preferences.getString("refreshtoken", null);
        String username = preferences.getString("username", null);
        String password = preferences.getString("password", null);
        String promocode = preferences.getString("promocode", null);
        String loginstate = preferences.getString("loginstate", "1");
        String userid=preferences.getString("userId",null);
        String deviceid=preferences.getString("deviceid",null);
        // A saved user counts only if a phone number or openid exists; after logOut both keys are
        // removed, so this returns null.
        if (phoneNum != null || openid != null) {
            user = new LoginUser(openid, headPhotoPath, nickName, phoneNum, Integer.parseInt(sex), city, accesstoken, Long.parseLong(expiresin), refreshtoken);
            user.setUserid(userid);
            user.setUsername(username);
            user.setPassword(password);
            user.setPromocode(promocode);
            user.setLoginstate(Integer.parseInt(loginstate));
            user.setDeviceid(deviceid);
            // setUser writes the same values back and clears retrofit, so restoring a user also
            // forces a new JSON client.
            setUser(user);
            return user;
        }
        return null;
    }

    /**
     * 注销
     */
    public void logOut() {
        // saveUser(true) never reads user, so this also works when no user is loaded; the built
        // Retrofit instances are kept.
        saveUser(true);
        user = null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        _connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Set before loadUser and the crash handler so the singleton exists during the rest of
        // startup.
        sInstance = this;
        configLog4j();
        // The return value is ignored; loadUser assigns user itself through setUser.
        loadUser();
        CrashHandler crashHandler = CrashHandler.getInstance();
        // 注册crashHandler
        crashHandler.init(getApplicationContext());
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        builder.detectFileUriExposure();
    }

    /**
     * 初始化阿里云推送服务
     *
     * @param applicationContext 全局上下文
     */
    private void initPushService(final Context applicationContext) {
        // The channel is created first so that notifications arriving from push already have a
        // channel on API 26 and later.
        createNotificationChannel();
        // 初始化阿里云推送
        PushServiceFactory.init(applicationContext);
        final CloudPushService pushService = PushServiceFactory.getCloudPushService();
        pushService.register(applicationContext, new CommonCallback() {
            @Override
            public void onSuccess(String s) {
                Log.i("App", "init cloudchannel success");
                // Runs asynchronously after registration and overwrites any id given to
                // setDeviceId.
                deviceId = pushService.getDeviceId();
                Log.d("设备ID", deviceId);
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.e("App", "init cloudchannel failed -- errorcode:" + s + " -- errorMessage:" + s1);
            }
        });
    }

    private void createNotificationChannel() {
        // Notification channels exist only from API 26; older versions skip this step.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Calling createNotificationChannel again with the same id "1" does not recreate the
            // channel; it only updates its name and description.
            String id = "1";
            String name = "系统通知";// The user-visible name of the channel.
            String description = "告警和工单";// The user-visible description of the channel.
            int importance = NotificationManager.IMPORTANCE_HIGH;

            NotificationChannel mChannel;
            mChannel = new NotificationChannel(id, name, importance);  // 初始化channel
            mChannel.setDescription(description);// 设置描述

            mChannel.enableLights(true);// 设置通知出现时的闪灯（如果 android 设备支持的话）
            mChannel.setLightColor(Color.RED);
            mChannel.enableVibration(true);
            mChannel.setVibrationPattern(new long[]{100, 200, 300, 400, 500, 400, 300, 200, 400});
            mNotificationManager.createNotificationChannel(mChannel);
        }
    }

    private void configLog4j() {
        LogConfigurator logConfigurator = new LogConfigurator();
        // The log goes to debugLog.txt in the external cache directory, rolled at 1024 * 1024 =
        // 1,048,576 bytes, and is flushed after every entry.
        logConfigurator.setFileName(getExternalCacheDir() + File.separator + "debugLog.txt");
        logConfigurator.setRootLevel(Level.DEBUG);
        logConfigurator.setLevel("org.apache", Level.DEBUG);
        logConfigurator.setFilePattern("%d %-5p [%c{2}]-[%L] %m%n");
        logConfigurator.setMaxFileSize(1024 * 1024);
        logConfigurator.setImmediateFlush(true);
        logConfigurator.configure();
    }

    /**
     * Assigned once in onCreate.
     */
    private static App sInstance;

    public void setUpload(boolean upload) {
        isUpload = upload;
    }

    /**
     * Rebuilds when the instance for the requested format is null, the base URL changed, or
     * imgRetrofit is still null. Because imgRetrofit is in that test, a new client and Retrofit
     * are built on every call until an upload call has created it. Each build replaces only one of
     * the three instances.
     */
    public Retrofit openOrCreateRetrofit(boolean isJSON) {
        if (user == null) {
            user = loadUser();
        }
        String baseUrl = System.getProperty("app.baseUrl", "https://api.example/");
        if (((isJSON ? retrofit : mRetrofit) == null || !baseUrl.equals(oldBaseUrl) || imgRetrofit == null)) {
            oldBaseUrl = baseUrl;
            ClearableCookieJar cookieJar =
                    new PersistentCookieJar(new SetCookieCache(), new SharedPrefsCookiePersistor(this));
            // Any field named "uid" is left out of both serialization and parsing, for every
            // class.
            Gson gson = new GsonBuilder()
                    .setExclusionStrategies(new ExclusionStrategy() {
                        @Override
                        public boolean shouldSkipField(FieldAttributes f) {
                            //根据字段名排除
                            return "uid".equals(f.getName());
                        }

                        @Override
                        public boolean shouldSkipClass(Class<?> clazz) {
                            return false;
                        }
                    })
                    .create();
            // Bodies are logged at BODY level, but only debug builds pass them to log4j.
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
                @Override
                public void log(String message) {
                    //如果是debug 模式，就打印request和response的内容
                    if (BuildConfig.DEBUG) {
                        logger.info(message, null);
                    }
                }
            });
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            // Application interceptors run in the order added, so the logger wraps
            // SessionInterceptor and logs what it returns. CacheInterceptor is a network
            // interceptor and rewrites server responses before they reach the 10 * 1024 * 1024 =
            // 10,485,760 byte cache. Each timeout is 15 seconds.
            OkHttpClient.Builder okHttpClient = new OkHttpClient.Builder()
                    //设置打印拦截器的打印级别
                    .addInterceptor(interceptor)
                    //session拦截器
                    .addInterceptor(new SessionInterceptor())
                    //配置缓存目录和大小
                    .cache(new Cache(getExternalCacheDir(), 10 * 1024 * 1024))
                    .addNetworkInterceptor(new CacheInterceptor())
                    //请求Cookie的持久化
                    .cookieJar(cookieJar)
                    //连接超时时间
                    .connectTimeout(15, TimeUnit.SECONDS)
                    //读取超时时间
                    .readTimeout(15, TimeUnit.SECONDS)
                    //写入超时时间
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .dns(new OkHttpDns());
            // One client is shared by whichever Retrofit instance this call builds.
            OkHttpClient okHttpClient1 = okHttpClient.build();
            if (isJSON) {
                if (isUpload) {
                    String url = getImageUrl();
                    imgRetrofit = new Retrofit
                            .Builder()
                            .baseUrl(url)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .client(okHttpClient1)
                            .build();
                } else {
                    retrofit = new Retrofit
                            .Builder()
                            .baseUrl(baseUrl)
                            .addConverterFactory(GsonConverterFactory.create(gson))
                            .client(okHttpClient1)
                            .build();
                }
            } else {
                mRetrofit = new Retrofit
                        .Builder()
                        .baseUrl(baseUrl)
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(okHttpClient1)
                        .build();
            }
        }
        // isUpload wins over isJSON: with isUpload true and isJSON false, mRetrofit is built but
        // imgRetrofit is returned.
        return isUpload ? imgRetrofit : isJSON ? retrofit : mRetrofit;
    }

    /**
     * Adds Cache-Control to network responses; addHeader appends to any Cache-Control the server
     * sent rather than replacing it.
     */
    class CacheInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            NetworkInfo networkInfo = _connectivityManager.getActiveNetworkInfo();
            // A null active network means the device has no default connection, so the request
            // asks for cached data only.
            if (networkInfo == null) {
                request = request.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
            Response response = chain.proceed(request);
            if (networkInfo == null) {
                return response.newBuilder()
                        .addHeader("Cache-Control", "public, only-if-cached, max-stale=1073741823")
                        .removeHeader("Pragma")
                        .build();
            } else {
                // max-age 单位为秒 , 该次请求缓存超过3秒 , 则重新请求
                return response.newBuilder()
                        .addHeader("Cache-Control", "public, max-age=" + 3)
                        .removeHeader("Pragma")
                        .build();
            }
        }
    }

    /**
     * After a response, checks whether the server redirected to the login page, which it reads as
     * an expired session.
     */
    class SessionInterceptor implements Interceptor {
        /**
         * FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the Application
         * context; CLEAR_TASK removes the existing back stack so the user lands on login.
         */
        final Runnable run = new Runnable() {
            @Override
            public void run() {
                logOut();
                Intent intent = new Intent(getApplicationContext(), LoginActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
            }
        };

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            // response.request() is the final request after redirects, so this is the page the
            // server sent the client to.
            String url = response.request().url().toString();
            if (url == null) url = "";
            // Splitting on "?" gives one part only when there is no query string:
            // ".../login_toLogin" matches, ".../login_toLogin?x=1" gives two parts and does not.
            String urls[] = url.split("\\?");
            if (urls[0].endsWith("login_toLogin") && urls.length == 1 && user != null) {
                // 会话失效，尝试自动重新登录
                user2 = new User(user.getUsername(), user.getPassword());
                APIService apiService = openOrCreateRetrofit(true).create(APIService.class);
                // The credential is username, MD5 from User and "App" joined by commas; execute()
                // blocks on this OkHttp thread until the login finishes.
                retrofit2.Response<Map<String, List<String>>> execute=apiService.login(user2.getUsername() + "," + user2.getMd5() + "," + "App").execute();
                if (!execute.isSuccessful()) {
                    mHandler.postDelayed(run, 1000);
                    // The caller gets a synthetic 401 carrying the session_expire text, while
                    // logout and the login screen follow 1000 ms later on the main thread.
                    return response.newBuilder().code(401).message(getString(R.string.session_expire)).build();
                }
                // OkHttp requires the earlier response to be closed before proceed is called
                // again; FORCE_NETWORK then skips the cache so the retry reaches the server with
                // the new session cookie.
                response.close();
                Request request = chain.request().newBuilder().cacheControl(CacheControl.FORCE_NETWORK).build();
                return chain.proceed(request);
            }
            return response;
        }
    }

    /**
     * Tries the HttpDns service first and falls back to the system resolver when it has no address
     * for the host.
     */
    class OkHttpDns implements Dns {
        public OkHttpDns() {
        }

        /**
         * Built in the field initializer, so each OkHttpDns instance gets the service from the
         * App's application context.
         */
        HttpDnsService httpdns = HttpDns.getService(getApplicationContext());

        @Override
        public List<InetAddress> lookup(String hostname) throws UnknownHostException {
            String ip = httpdns.getIpByHostAsync(hostname);
            if (null != ip) {
                // 通过HTTPDNS获取IP成功
                List<InetAddress> inetAddresses = Arrays.asList(InetAddress.getAllByName(ip));
                Log.e("OkHttpDns", "inetAddresses:" + inetAddresses);
                return inetAddresses;
            }
            // 如果没有通过httpDns获取IP，则使用系统DNS解析
            return Dns.SYSTEM.lookup(hostname);
        }
    }
}
