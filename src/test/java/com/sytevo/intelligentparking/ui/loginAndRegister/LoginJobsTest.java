/*
 * These tests exercise every way into the app against the running server: password and SMS-code
 * login, registration, WeChat sign-in with phone and user binding, recovery after the server loses
 * its sessions, local checks on empty or malformed input, and the prompt shown when an account is
 * in use elsewhere. Screens are driven through Robolectric, with type() filling fields, next()
 * following the activity a screen starts, and user() reading the logged-in user kept by App.
 * restartServer() replaces the shared server field on the same port, so the app's address stays
 * valid while its sessions vanish. weChatAnswers() builds the reply WeChat would deliver after
 * sign-in.
 */
package com.sytevo.intelligentparking.ui.loginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.sytevo.intelligentparking.App;
import com.sytevo.intelligentparking.R;
import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.bean.LoginUser;
import com.sytevo.intelligentparking.ui.MyCar.MyCarActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;
import com.sytevo.intelligentparking.ui.personInformation.NicknameUpdateActivity;
import com.sytevo.intelligentparking.ui.personInformation.PersonInforActivity;
import com.sytevo.intelligentparking.utils.MD5Encoder;
import com.sytevo.intelligentparking.wxapi.WXEntryActivity;
import com.sytevo.intelligentparking.wxapi.WXJobsTest;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

public class LoginJobsTest extends ServerTest {

    @Test
    public void logInWithUserNameAndPasswordThenRestartStaysLoggedIn() {
        MainActivity home = logIn("zhangsan", "123456");
        assertNotNull(home);
        // A fresh login screen with a stored user moves straight on to home, so the login
        // persisted.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(again, MainActivity.class);
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        LoginActivity login = launch();
        type(login, R.id.login_et_username, "zhangsan");
        type(login, R.id.login_et_password, "000000");
        login.findViewById(R.id.bt_login).performClick();
        waitFor(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A refused login leaves the screen open for another try.
        assertFalse(login.isFinishing());
    }

    @Test
    public void logInWithPhoneAndSmsCodeAndAWrongCodeIsRefused() {
        LoginActivity login = launch();
        // Switching to code login relabels the toggle so it offers password login instead.
        login.findViewById(R.id.other_login_way).performClick();
        assertEquals("密码登录", text(login, R.id.other_login_way));
        type(login, R.id.login_et_username, "13800000001");
        String code = sendCode(login, R.id.login_send_code, "13800000001");

        // The wrong code is chosen so it always differs from the real one: 111111 if the real code
        // is 000000, else 000000.
        type(login, R.id.login_et_author_code, code.equals("000000") ? "111111" : "000000");
        login.findViewById(R.id.bt_login).performClick();
        // The refusal is compared with the app's string resource rather than a literal.
        waitFor(() -> login.getString(R.string.code_wrong).equals(ShadowToast.getTextOfLatestToast()));

        type(login, R.id.login_et_author_code, code);
        login.findViewById(R.id.bt_login).performClick();
        next(login, MainActivity.class);
        // Code login with that phone signs in as the account that owns it.
        assertEquals("zhangsan", user().getUsername());
    }

    @Test
    public void registerANewUserReachesHomeAsThatUser() {
        LoginActivity login = launch();
        login.findViewById(R.id.register_login).performClick();
        RegisterUserActivity register = next(login, RegisterUserActivity.class);
        type(register, R.id.register_username, "wangwu");
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_password_again, "abc123");
        type(register, R.id.register_phone, "13700000003");
        type(register, R.id.register_authorize_code, sendCode(register, R.id.register_send_code, "13700000003"));
        register.findViewById(R.id.register).performClick();
        next(register, MainActivity.class);
        assertEquals("wangwu", user().getUsername());
        assertEquals("13700000003", user().getPhoneNumber());
        // The server assigns the new user an id.
        assertNotNull(user().getUserid());
    }

    @Test
    public void signInWithWeChatThenBindAPhoneAndAUser() {
        LoginActivity login = launch();
        login.findViewById(R.id.login_wechat).performClick();
        // With WeChat absent, the button only shows a toast, so the test delivers WeChat's reply
        // to the entry activity directly.
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // This code belongs to a WeChat account with no app user, so the flow asks for a phone and
        // then a user.
        WXEntryActivity entry = weChatAnswers("wxcode-new");
        WXBindingPhoneActivity phone = next(entry, WXBindingPhoneActivity.class);
        type(phone, R.id.binding_et_phone, "13700000004");
        type(phone, R.id.binding_et_authorize_code, sendCode(phone, R.id.binding_tv_send_code, "13700000004"));
        phone.findViewById(R.id.binding_bt_bind_phone).performClick();
        WXBindingUserActivity bindUser = next(phone, WXBindingUserActivity.class);
        type(bindUser, R.id.bind_et_username, "wxuser");
        type(bindUser, R.id.bind_et_password, "abc123");
        type(bindUser, R.id.bind_et_confirm_pwd, "abc123");
        bindUser.findViewById(R.id.bind_bt_bind_user).performClick();
        next(bindUser, MainActivity.class);
        // The openid and nickname come from the server's record of the WeChat account, not from
        // anything typed.
        assertEquals("oWx_new_0002", user().getOpenid());
        assertEquals("微信新用户", user().getNickname());
        assertEquals("13700000004", user().getPhoneNumber());
        assertEquals("wxuser", user().getUsername());

        LoginActivity restarted = launch();
        // A relaunch goes straight home, so the WeChat login persisted as well.
        next(restarted, MainActivity.class);
    }

    @Test
    public void lostSessionIsRenewedByLoggingInAgainAndTheRequestSucceeds() throws Exception {
        MainActivity home = logIn("zhangsan", "123456");
        home.findViewById(R.id.main_person).performClick();
        PersonInforActivity person = next(home, PersonInforActivity.class);
        person.findViewById(R.id.rl_nickname).performClick();
        NicknameUpdateActivity edit = next(person, NicknameUpdateActivity.class);
        edit.findViewById(R.id.bt_nickname_save).performClick();
        // The nickname save has to finish before the restart so that the restart is the only thing
        // that changes the session.
        waitFor(edit::isFinishing);
        // After the restart the server holds no session for this user, so the next requests must
        // renew it.
        restartServer();
        assertEquals(9, resumeHome(home));

        clickTile(home, "我的车牌");
        MyCarActivity cars = next(home, MyCarActivity.class);
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        waitFor(() -> {
            layout(list);
            // Layout runs on each poll because the car rows bind only after the reply arrives;
            // finding the plate shows the request succeeded after renewal.
            return texts(list).contains("赣G12345");
        });
    }

    @Test
    public void lostSessionWhoseLogInIsRefusedSendsTheUserBackToLogIn() throws Exception {
        MainActivity home = logIn("zhangsan", "123456");
        restartServer();
        // The password is changed straight on the server after the restart, so the app's automatic
        // login with the stored password is refused.
        HttpURLConnection changed = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port() + "/app/appUserInfo/update").openConnection();
        changed.setDoOutput(true);
        // The new password is sent hashed with the app's own MD5 encoder, matching what a login
        // from the app sends.
        changed.getOutputStream().write(("{\"userid\":\"1\",\"password\":\"" + MD5Encoder.encode("changed") + "\"}").getBytes("UTF-8"));
        assertEquals(200, changed.getResponseCode());

        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        // The home tiles are loaded before resuming, so the resume is what sends the request that
        // fails.
        waitFor(() -> tiles.getAdapter().getItemCount() > 1);
        resume(home);
        waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        Intent[] started = new Intent[1];
        // A one-element array holds the result because a lambda can only capture effectively final
        // locals.
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll idles the main looper one second and drains started intents, skipping any
            // that do not target LoginActivity.
            return started[0] != null && LoginActivity.class.getName().equals(started[0].getComponent().getClassName());
        });
        // The stored user is cleared once the renewal is refused.
        assertNull(user());
        // The login screen is built from the intent the app started, so it receives whatever that
        // intent carries.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started[0]).setup().get();
        assertFalse(login.isFinishing());
        type(login, R.id.login_et_username, "zhangsan");
        type(login, R.id.login_et_password, "changed");
        login.findViewById(R.id.bt_login).performClick();
        next(login, MainActivity.class);
    }

    @Test
    public void emptyOrMalformedInputIsRefusedBeforeAnyRequest() {
        LoginActivity login = launch();
        login.findViewById(R.id.bt_login).performClick();
        // These toasts are checked without waiting, so each refusal happens before any request is
        // sent.
        assertEquals("用户名不能为空", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_username, "zhangsan");
        login.findViewById(R.id.bt_login).performClick();
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.other_login_way).performClick();
        type(login, R.id.login_et_username, "1380000");
        login.findViewById(R.id.login_send_code).performClick();
        // A seven-digit number is refused when the code is requested.
        assertEquals("手机号应为11位数", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_username, "13800000001");
        login.findViewById(R.id.bt_login).performClick();
        // An 11-digit number with no code is refused at login.
        assertEquals("短信验证码不能为空", ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.register_login).performClick();
        RegisterUserActivity register = next(login, RegisterUserActivity.class);
        type(register, R.id.register_username, "12345");
        register.findViewById(R.id.register).performClick();
        // An all-digit username is refused before the passwords are checked.
        assertEquals("用户名不能为纯数字", ShadowToast.getTextOfLatestToast());
        type(register, R.id.register_username, "wangwu");
        type(register, R.id.register_password, "abc123");
        type(register, R.id.register_password_again, "abc124");
        register.findViewById(R.id.register).performClick();
        // Differing passwords are refused when registering.
        assertEquals("两次输入密码不一致，请确认", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void userLoggedInOnAnotherDeviceIsAskedBeforeTakingOver() {
        LoginActivity login = launch();
        type(login, R.id.login_et_username, "lisi");
        type(login, R.id.login_et_password, "654321");
        login.findViewById(R.id.bt_login).performClick();
        // Logging in as an account active on another device brings up a takeover prompt, and login
        // goes on to home after confirm().
        assertEquals("该用户已在其他设备上登录，是否继续", confirm());
        next(login, MainActivity.class);
        assertEquals("lisi", user().getUsername());
        // The user's device id now matches this device's id from App.
        assertEquals(((App) RuntimeEnvironment.getApplication()).getDeviceId_2(), user().getDeviceid());
    }

    @Test
    public void weChatRefusalFailsAndAWeChatUserOnAnotherPhoneIsAskedBeforeTakingOver() {
        launch().findViewById(R.id.login_wechat).performClick();
        SendAuth.Resp denied = new SendAuth.Resp();
        // -4 is the WeChat SDK's error code for a denied authorization.
        denied.errCode = -4;
        WXEntryActivity refused = Robolectric.buildActivity(WXEntryActivity.class, WXJobsTest.fromWeChat(WXEntryActivity.class, denied)).setup().get();
        assertEquals("登录失败", ShadowToast.getTextOfLatestToast());
        // The entry activity finishes itself after reporting the failure.
        assertTrue(refused.isFinishing());

        WXEntryActivity entry = weChatAnswers("wxcode-lisi");
        // This code belongs to a WeChat account signed in on another phone, so a takeover prompt
        // is shown first.
        assertEquals("该微信已在其他手机登录APP", confirm());
        next(entry, MainActivity.class);
        assertEquals("lisi", user().getUsername());
    }

    @Test
    public void codeLoginOfAPhoneWithoutAccountGoesOnToChooseAUser() {
        LoginActivity login = launch();
        login.findViewById(R.id.other_login_way).performClick();
        type(login, R.id.login_et_username, "13700000005");
        type(login, R.id.login_et_author_code, sendCode(login, R.id.login_send_code, "13700000005"));
        login.findViewById(R.id.bt_login).performClick();
        // A phone with no account is sent on to choose a user name.
        WXBindingUserActivity bindUser = next(login, WXBindingUserActivity.class);
        type(bindUser, R.id.bind_et_username, "zhangsan");
        type(bindUser, R.id.bind_et_password, "abc123");
        type(bindUser, R.id.bind_et_confirm_pwd, "abc123");
        bindUser.findViewById(R.id.bind_bt_bind_user).performClick();
        // The server refuses a name that is already taken, so the screen stays with a toast.
        waitFor(() -> "用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The server stand-in restarts on the same port: the sessions are gone, the data is the seed again. */
    private void restartServer() throws IOException {
        int port = server.port();
        server.stop();
        // The same port is reused because the app keeps the server's address; only sessions and
        // data are reset.
        server = StubServer.start(port);
    }

    private static LoginActivity launch() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** WeChat returns to the app after the user granted the sign-in that LoginActivity asked for. */
    private static WXEntryActivity weChatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        resp.state = "diandi_wx_login";
        // errCode 0 marks a granted sign-in, and code identifies which seeded WeChat account
        // answers.
        return Robolectric.buildActivity(WXEntryActivity.class, WXJobsTest.fromWeChat(WXEntryActivity.class, resp)).setup().get();
    }

    private static LoginUser user() {
        // Yields null once the app has cleared the logged-in user, as after a refused renewal.
        return ((App) RuntimeEnvironment.getApplication()).getUser_2();
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
