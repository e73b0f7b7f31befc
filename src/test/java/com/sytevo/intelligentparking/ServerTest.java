package com.sytevo.intelligentparking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * Base of the parking app's job tests: the server stand-in runs in-process on 127.0.0.1 with fresh state for each test,
 * and the app's settings point at it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ServerTest {
    protected StubServer server;

    @Before
    public void startServer() throws Exception {
        androidRetrofit();
        server = StubServer.start(0);
        String url = "http://127.0.0.1:" + server.port() + "/";
        System.setProperty("app.baseUrl", url);
        System.setProperty("app.imageUrl", url);
        System.setProperty("app.wxApiBase", url);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Retrofit hands its callbacks to the main thread only on Android's VM: let it see that VM, as the app's host does. */
    public static void androidRetrofit() throws ClassNotFoundException {
        String vm = System.getProperty("java.vm.name");
        System.setProperty("java.vm.name", "Dalvik");
        try {
            Class.forName("retrofit2.Platform", true, ServerTest.class.getClassLoader());
        } finally {
            System.setProperty("java.vm.name", vm);
        }
    }

    /** Runs the main looper until the condition holds (the app's network replies arrive there), or fails after 10 s. */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not reached in 10 s");
    }

    /** The next Activity of the given type that the given one starts, created and resumed as Android would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return Robolectric.buildActivity(type, found[0]).setup().get();
    }

    /** Logs in at the launcher with user name and password, as a user does, and returns the home screen. */
    public static MainActivity logIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return next(login, MainActivity.class);
    }
}
