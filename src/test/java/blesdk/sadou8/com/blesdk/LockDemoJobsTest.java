package blesdk.sadou8.com.blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The lock demo's jobs, from its launcher DrivaerActivity, against the BLE SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LockDemoJobsTest {
    private BluetoothAdapter adapter;

    @Before
    public void pairLocks() {
        adapter = BluetoothAdapter.getDefaultAdapter();
        pair("00:11:22:33:44:01", "前门锁", "00:11:22:33:44:02", "后门锁");
    }

    @Test
    public void scanListsPairedLocksAndRefreshScansAgain() {
        DrivaerActivity drivaer = Robolectric.buildActivity(DrivaerActivity.class).setup().get();
        idle();
        ListView list = (ListView) drivaer.findViewById(R.id.listView);
        assertEquals(2, list.getCount());
        assertEquals("前门锁 00:11:22:33:44:01", row(list, 0));
        assertEquals("后门锁 00:11:22:33:44:02", row(list, 1));

        pair("00:11:22:33:44:01", "前门锁", "00:11:22:33:44:03", "车库锁");
        drivaer.findViewById(R.id.btn_shuaxin).performClick();
        idle();
        assertEquals(2, list.getCount());
        assertEquals("车库锁 00:11:22:33:44:03", row(list, 1));
    }

    @Test
    public void tapOnALockConnectsAndShowsItsBattery() {
        MainActivity main = connect(1);
        assertEquals("00:11:22:33:44:02", main.devicePort._device.getAddress());
        assertTrue(result(main), result(main).endsWith("\n电量信息：3.7V"));
    }

    @Test
    public void eachButtonSendsItsCommandAndShowsTheLocksReply() {
        MainActivity main = connect(0);
        String[][] steps = {
                {"addmanager", "1234567", "ok cmd 00"}, {"importjl", "", "ok cmd 02"}, {"connectble", "", "ok cmd 04"},
                {"conectclidk", "", "ok cmd 08"}, {"writePwd2", "", "ok cmd 50"}, {"openkey", "", "ok cmd 01"},
                {"delblepass", "", "ok cmd 03"}, {"delallkey", "", "ok cmd 05"}, {"delonekey", "7654321", "ok cmd 06"},
                {"updateblepass", "0x11,0x22,0x33,0x44,0x55,0x66,0x77", "ok cmd 0b"}, {"delwcommend", "", "ok cmd 09"},
                {"closepower", "", "ok cmd 0a"}, {"recovery", "", "ok cmd 67"}, {"updatename", "前门锁", "ok cmd 0c"},
                {"addchildkey", "abcdefg", "ok cmd 07"}, {"battery", "", "电量信息：3.7V"}, {"GetMacNo", "", "ok cmd 0e"},
                {"SetMacNo", "MAC-0001", "ok cmd 0f"}, {"GetMacSeqNo", "", "ok cmd 10"},
                {"btnOpenBigRegionLock", "", "ok cmd 64"}, {"btnOpenMidRegionLock", "", "ok cmd 65"},
                {"btnOpenSmallRegionLock", "", "ok cmd 66"}};
        for (String[] step : steps) {
            param(main).setText(step[1]);
            click(main, step[0]);
            assertTrue(step[0] + ": " + result(main), result(main).contains("操作结果:操作结果：" + step[2])
                    || step[0].equals("battery") && result(main).endsWith(step[2]));
        }

        ((EditText) main.findViewById(R.id.et_ble_pass)).setText("123");
        String before = result(main);
        click(main, "openkey");
        assertEquals("蓝牙秘钥串必须为7位字符或7个16进制数字", ShadowToast.getTextOfLatestToast());
        assertEquals(before, result(main));
    }

    @Test
    public void backDisconnectsAndScansAgain() {
        MainActivity main = connect(0);
        main.onBackPressed();
        assertTrue(main.isFinishing());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(DrivaerActivity.class.getName(), next.getComponent().getClassName());

        DrivaerActivity drivaer = Robolectric.buildActivity(DrivaerActivity.class, next).setup().get();
        idle();
        assertEquals(2, ((ListView) drivaer.findViewById(R.id.listView)).getCount());
    }

    /** A second delete of the manager: the lock no longer knows the saved ID and answers with its error number. */
    @Test
    public void deleteManagerShowsTheLocksErrorNumberOnceTheManagerIsGone() {
        MainActivity main = connect(1);
        click(main, "connectble");
        assertEquals("请先执行导出记录命令", ShadowToast.getTextOfLatestToast());

        param(main).setText("0x21,0x22,0x23,0x24,0x25,0x26,0x27");
        click(main, "addmanager");
        click(main, "importjl");
        click(main, "connectble");
        assertTrue(result(main), result(main).contains("ok cmd 04"));
        click(main, "connectble");
        assertTrue(result(main), result(main).contains("操作结果:操作结果：err\u0006noid  错误号：6"));
    }

    private void pair(String address1, String name1, String address2, String name2) {
        BluetoothDevice one = adapter.getRemoteDevice(address1);
        shadowOf(one).setName(name1);
        BluetoothDevice two = adapter.getRemoteDevice(address2);
        shadowOf(two).setName(name2);
        shadowOf(adapter).setBondedDevices(new LinkedHashSet<>(Arrays.asList(one, two)));
    }

    /** Taps row `position` of the scan list and opens the MainActivity it starts. */
    static MainActivity connect(int position) {
        DrivaerActivity drivaer = Robolectric.buildActivity(DrivaerActivity.class).setup().get();
        idle();
        ListView list = (ListView) drivaer.findViewById(R.id.listView);
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        assertTrue(drivaer.isFinishing());
        Intent intent = shadowOf(drivaer).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        idle();
        return main;
    }

    static void click(MainActivity main, String onClick) {
        main.findViewById(main.getResources().getIdentifier("btn_" + onClick, "id", main.getPackageName())).performClick();
        idle();
    }

    static EditText param(MainActivity main) {
        return (EditText) main.findViewById(R.id.edit_update);
    }

    static String result(MainActivity main) {
        return ((TextView) main.findViewById(R.id.text_reddate)).getText().toString();
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.device_name)).getText() + " "
                + ((TextView) row.findViewById(R.id.device_address)).getText();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
