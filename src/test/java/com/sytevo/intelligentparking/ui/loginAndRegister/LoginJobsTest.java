package com.sytevo.intelligentparking.ui.loginAndRegister;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.sytevo.intelligentparking.ServerTest;
import com.sytevo.intelligentparking.ui.menu.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginJobsTest extends ServerTest {

    @Test
    public void logInWithUserNameAndPasswordThenRestartStaysLoggedIn() {
        MainActivity home = logIn("zhangsan", "123456");
        assertNotNull(home);
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        next(again, MainActivity.class);
    }
}
