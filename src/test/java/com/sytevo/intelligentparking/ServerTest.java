package com.sytevo.intelligentparking;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.sytevo.intelligentparking.ui.loginAndRegister.LoginActivity;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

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

    /** Each test is a new app process: FileProvider forgets the folders it found for an earlier test. */
    @Before
    public void freshFileProvider() throws Exception {
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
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
        Intent intent = nextStarted(from, started -> started.getComponent() != null
                && type.getName().equals(started.getComponent().getClassName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The next started Intent that is accepted; others started meanwhile (the app keeps one queue) are passed over. */
    public static Intent nextStarted(Activity from, Predicate<Intent> accepted) {
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent intent;
            while ((intent = shadowOf(from).getNextStartedActivity()) != null) {
                if (accepted.test(intent)) {
                    found[0] = intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** Logs in at the launcher with user name and password, as a user does, and returns the home screen. */
    public static MainActivity logIn(String userName, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_et_username)).setText(userName);
        ((EditText) login.findViewById(R.id.login_et_password)).setText(password);
        login.findViewById(R.id.bt_login).performClick();
        return next(login, MainActivity.class);
    }

    /** Taps the screen's send-code control and returns the code the server sent to the phone. */
    public String sendCode(Activity screen, int sendId, String phone) {
        screen.findViewById(sendId).performClick();
        waitFor(() -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /** Hands a finished screen's result back to the screen that started it, as Android does. */
    public static void returnResult(Activity child, Activity parent) {
        waitFor(child::isFinishing);
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** Clicks the home tile with the given name, once home shows it. */
    public static void clickTile(MainActivity home, String name) {
        View[] tile = new View[1];
        waitFor(() -> {
            for (View shownTile : shown(home.findViewById(R.id.recyclerView))) {
                if (texts(shownTile).contains(name)) {
                    tile[0] = shownTile;
                }
            }
            return tile[0] != null;
        });
        tile[0].findViewById(R.id.main_edit_app).performClick();
    }

    /** Confirms the message dialog once it shows, and returns its message. */
    public static String confirm() {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_des) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = text(dialog, R.id.tv_des);
        dialog.findViewById(R.id.tv_confirm).performClick();
        return message;
    }

    /** Brings the screen back to the front, as when the user returns to it. */
    public static void resume(Activity activity) {
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    /** Brings home back to the front once it shows the user's tiles, and returns how many tiles its new query shows. */
    public static int resumeHome(MainActivity home) {
        RecyclerView tiles = home.findViewById(R.id.recyclerView);
        waitFor(() -> tiles.getAdapter().getItemCount() > 1);
        RecyclerView.Adapter<?> before = tiles.getAdapter();
        resume(home);
        waitFor(() -> tiles.getAdapter() != before);
        return tiles.getAdapter().getItemCount();
    }

    /** Makes the Alipay app answer its scheme, as when it is installed. */
    public static void alipayInstalled() {
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "alipay";
        app.activityInfo.name = "alipay.Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startApp")), app);
    }

    /** Drags the list down from its top, as a user pulls to refresh. */
    public static void pull(View swipe) {
        layout(swipe);
        long t = SystemClock.uptimeMillis();
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 100, 0));
        for (int y = 150; y <= 1000; y += 50) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 500, y, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 500, 1000, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Robolectric runs the spinner's animation to its end but does not tell the view, as Android does
        try {
            Method ended = View.class.getDeclaredMethod("onAnimationEnd");
            ended.setAccessible(true);
            ended.invoke(((ViewGroup) swipe).getChildAt(1));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The children a list shows, once laid out and their bindings run. */
    public static List<View> shown(RecyclerView list) {
        layout(list);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        layout(list);
        List<View> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(list.getChildAt(i));
        }
        return out;
    }

    /** A row of the screen's list, once laid out. */
    public static View rowView(Activity activity, int i) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layout(list);
        return list.getChildAt(i);
    }

    /** The rows of the screen's list, each as its joinedTexts. */
    public static List<String> joinedRows(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        layout(list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(joinedTexts(list.getChildAt(i)));
        }
        return out;
    }

    public static String last(List<String> rows) {
        return rows.get(rows.size() - 1);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    public static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    /** The visible texts under a view, in layout order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    /** The visible texts under a view, each followed by "|". */
    public static String joinedTexts(View view) {
        StringBuilder out = new StringBuilder();
        for (String text : texts(view)) {
            out.append(text).append('|');
        }
        return out.toString();
    }
}
