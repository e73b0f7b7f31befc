/*
 * Launches the lock demo program under Robolectric with one bonded Bluetooth device already
 * present, then captures its first screen with Launcher under the name lock-demo.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** The lock demo's start command (README): one paired lock, then the launcher under Robolectric. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLockDemo {

    @Test
    public void start() throws Exception {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        BluetoothDevice lock = adapter.getRemoteDevice("00:11:22:33:44:01");
        shadowOf(lock).setName("前门锁");
        // The shadow adapter reports this single named device as bonded, so the demo finds a
        // paired lock without any real radio.
        shadowOf(adapter).setBondedDevices(Collections.singleton(lock));
        Launcher.show(Launcher.launch("blesdk.sadou8.com.blesdk"), "lock-demo");
    }
}
