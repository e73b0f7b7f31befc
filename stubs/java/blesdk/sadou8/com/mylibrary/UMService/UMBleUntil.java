// Stand-in for the lock maker's BLE SDK link (UMBleUntil): paired devices as scan results, each answered by a simulated lock.
package blesdk.sadou8.com.mylibrary.UMService;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UMBleUntil {

    public interface IACSUtilityCallback {
        void utilReadyForUse();

        void didFoundPort(blePort port, int rssi);

        void didFinishedEnumPorts();

        void didOpenPort(blePort port, Boolean bSuccess);

        void didClosePort(blePort port);

        void didPackageSended(boolean succeed);

        void didPackageReceived(blePort port, byte[] packageToSend);

        void heartbeatDebug();
    }

    public class blePort {
        public BluetoothDevice _device;

        public blePort(BluetoothDevice device) {
            _device = device;
        }
    }

    private static final int EXPORT_RECORD = 0x02;
    private static final int DELETE_MANAGER = 0x04;
    private static final int ADD_MANAGER = 0x00;
    private static final int RENAME = 0x0C;
    private static final int GET_BATTERY_INFO = 0x0D;
    private static final int SET_LOCK_MAC_NO = 0x0F;
    private static final int READ_LOCK_MAC_SEQ_NO = 0x10;
    private static final int RECOVERY = 103;
    private static final List<Integer> CODES = Arrays.asList(0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x06, 0x07, 0x08,
            0x50, 0x09, 0x0A, 0x0B, 0x0C, 0x0D, 0x0E, 0x0F, 0x10, 100, 101, 102, 103);
    private static final String[] ERRORS = {"", "LEN", "KEY", "CMD", "CODE", "DATA", "NOID"};
    /** The simulated lock's battery, in tenths of a volt. */
    private static final int BATTERY_TENTHS = 37;
    /** The manager ID block each simulated lock (by device address) holds; it outlives a connection. */
    private static final Map<String, byte[]> managerIds = new HashMap<>();

    private final Context context;
    private final IACSUtilityCallback callback;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Object scanToken = new Object();
    private blePort openedPort;

    public UMBleUntil(Context context, IACSUtilityCallback callback) {
        this.context = context;
        this.callback = callback;
        handler.post(new Runnable() {
            @Override
            public void run() {
                UMBleUntil.this.callback.utilReadyForUse();
            }
        });
    }

    public void enumAllPorts(float seconds) {
        stopEnum();
        BluetoothAdapter adapter = ((BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE)).getAdapter();
        Set<BluetoothDevice> paired = adapter == null ? null : adapter.getBondedDevices();
        long now = SystemClock.uptimeMillis();
        if (paired != null) {
            for (BluetoothDevice device : paired) {
                final blePort port = new blePort(device);
                // A paired device is known from the bond list, not an advertisement, so no signal strength is read.
                handler.postAtTime(new Runnable() {
                    @Override
                    public void run() {
                        callback.didFoundPort(port, 0);
                    }
                }, scanToken, now);
            }
        }
        handler.postAtTime(new Runnable() {
            @Override
            public void run() {
                callback.didFinishedEnumPorts();
            }
        }, scanToken, now + (long) (seconds * 1000));
    }

    public void stopEnum() {
        handler.removeCallbacksAndMessages(scanToken);
    }

    public void openPort(final blePort port) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                openedPort = port;
                callback.didOpenPort(port, true);
            }
        });
    }

    public void writePort(byte[] frame) {
        final blePort port = openedPort;
        final boolean sent = port != null;
        final List<byte[]> replies = sent ? answer(port._device.getAddress(), frame) : new ArrayList<byte[]>();
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.didPackageSended(sent);
            }
        });
        for (final byte[] reply : replies) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    callback.didPackageReceived(port, reply);
                }
            });
        }
    }

    public void closePort() {
        blePort port = openedPort;
        openedPort = null;
        if (port != null) {
            callback.didClosePort(port);
        }
    }

    public void closeACSUtility() {
        openedPort = null;
        handler.removeCallbacksAndMessages(null);
    }

    /** The simulated lock: it checks the frame, acts on it and returns its reply packets. */
    private static List<byte[]> answer(String address, byte[] frame) {
        List<byte[]> replies = new ArrayList<>();
        int code = frame.length >= 16 ? frame[12] & 0xFF : -1;
        int error = check(frame, code);
        if (error != 0) {
            replies.add(status("ERR" + (char) error + ERRORS[error]));
            return replies;
        }
        byte[] data = Arrays.copyOfRange(frame, 16, 24);
        byte[] managerId = managerIds.get(address);
        if (code == GET_BATTERY_INFO) {
            byte[] battery = new byte[20];
            battery[0] = (byte) code;
            battery[16] = (byte) BATTERY_TENTHS;
            replies.add(battery);
        } else if (code == EXPORT_RECORD) {
            replies.add(new byte[]{(byte) 0xAA, (byte) code, (byte) (managerId == null ? 0 : 1)});
            replies.add(ok(code));
            if (managerId != null) {
                replies.add(managerId);
            }
        } else if (code == DELETE_MANAGER && !Arrays.equals(data, managerId)) {
            replies.add(status("ERR" + (char) 6 + ERRORS[6]));
        } else {
            if (code == ADD_MANAGER) {
                managerIds.put(address, data);
            } else if (code == DELETE_MANAGER) {
                managerIds.remove(address);
            }
            replies.add(ok(code));
        }
        return replies;
    }

    /** 0 for a good frame, else the lock's error number. */
    private static int check(byte[] frame, int code) {
        if (frame.length != (code == SET_LOCK_MAC_NO ? 32 : 24)) {
            return 1;
        }
        if (code == READ_LOCK_MAC_SEQ_NO ? !Arrays.equals(Arrays.copyOf(frame, 8), new byte[8]) : !crcHolds(frame, 0)) {
            return 2;
        }
        if (!crcHolds(frame, 8) || frame[13] != (byte) 0xFF || frame[14] != (byte) 0xFF) {
            return 3;
        }
        if (!CODES.contains(code)) {
            return 4;
        }
        if (code == RECOVERY ? !Arrays.equals(Arrays.copyOfRange(frame, 8, 16), Arrays.copyOfRange(frame, 16, 24))
                : code != RENAME && code != SET_LOCK_MAC_NO && !crcHolds(frame, 16)) {
            return 5;
        }
        return 0;
    }

    private static boolean crcHolds(byte[] frame, int block) {
        return CRC8Util.calcCrc8(frame, block, 7) == frame[block + 7];
    }

    private static byte[] ok(int code) {
        return status(String.format("OK CMD %02X", code));
    }

    private static byte[] status(String text) {
        return text.getBytes(Charset.forName("ISO-8859-1"));
    }
}
