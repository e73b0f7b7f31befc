/*
 * Checks the payment result screen by delivering a payment response to it the way the SDK channel
 * does. For each of three result codes the screen must show the matching text on screen and as a
 * toast, count down, and finish only once five seconds have passed. fromWeChat builds the Intent
 * by actually sending through MMessageActV2 and taking the Activity start that Robolectric
 * records, so the screen reads a real SDK message.
 */
package com.sytevo.intelligentparking.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import com.sytevo.intelligentparking.R;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXJobsTest {

    @Test
    public void payResultIsShownThenTheScreenClosesAfterFiveSeconds() {
        assertPayResult(0, "支付成功");
        assertPayResult(-2, "支付取消");
        assertPayResult(-1, "支付失败");
    }

    /**
     * The codes follow the SDK's BaseResp.ErrCode values: 0 success, -2 user cancel, -1 common
     * failure.
     */
    private static void assertPayResult(int errCode, String text) {
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx1001";
        WXPayEntryActivity pay = Robolectric.buildActivity(WXPayEntryActivity.class, fromWeChat(WXPayEntryActivity.class, resp)).setup().get();
        // The on-screen text is the toast text followed by a full-width exclamation mark.
        assertEquals(text + "！", ((TextView) pay.findViewById(R.id.result)).getText().toString());
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        // After 2 of the 5 seconds the countdown shows 2 seconds left and the screen is still
        // open; 3 more seconds bring it to 5 and the screen finishes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("2秒后自动跳转页面", ((TextView) pay.findViewById(R.id.time_count)).getText().toString());
        assertFalse(pay.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(pay.isFinishing());
    }

    /**
     * The Intent by which WeChat returns a response to one of the app's wxapi screens: the response's bundle sent through
     * the SDK's own message channel, from WeChat's package.
     */
    public static Intent fromWeChat(Class<? extends Activity> screen, BaseResp resp) {
        Bundle extras = new Bundle();
        resp.toBundle(extras);
        // The token key and the sender package below are what the SDK's receiving side checks
        // before accepting the message.
        extras.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = screen.getName();
        args.bundle = extras;
        args.content = "weixin://sendresp";
        // A context reporting the messaging app's package makes the message appear to come from
        // it.
        Context weChat = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.tencent.mm";
            }
        };
        // send returns true once it has started the target Activity, and Robolectric records that
        // start instead of running it, so the recorded Intent is returned for the caller to build
        // the screen with.
        assertTrue(MMessageActV2.send(weChat, args));
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }
}
