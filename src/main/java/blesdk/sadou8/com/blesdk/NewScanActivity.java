/*
 * Scans for nearby BLE ports and lists them in a pull-to-refresh RecyclerView. onCreate creates
 * the UMBleUntil callback and utility, builds the views, and then initBluetooth. initBluetooth
 * waits 3 seconds and starts the first scan if Bluetooth is on; each pull-to-refresh starts
 * another scan. A scan resets the adapter, calls enumAllPorts, and after SCAN_PERIOD stops
 * enumeration and the spinner. Found ports arrive through didFoundPort, are posted to the UI
 * thread and go to addDevice. addDevice keeps deviceList unique by MAC address and records the
 * latest RSSI per address in deviceRssiValues; initview hands both to DeviceAdapter.
 */
package blesdk.sadou8.com.blesdk;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import blesdk.sadou8.com.mylibrary.UMService.UMBleUntil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewScanActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener
{
    private UMBleUntil.IACSUtilityCallback callback;
    private BluetoothAdapter mBluetoothAdapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View noDevices;
    private List<BluetoothDevice> deviceList;
    private CheckEmptyRecyclerView recyclerView;
    private DeviceAdapter deviceAdapter;

    /**
     * Length of one scan in milliseconds; scanDevice stops enumeration and the refresh spinner
     * this long after starting it.
     */
    private static final long SCAN_PERIOD = 10000;

    /**
     * Latest RSSI per device MAC address; a repeated sighting overwrites the earlier value instead
     * of adding an entry.
     */
    Map<String, Integer> deviceRssiValues = new HashMap<String, Integer>();
    private UMBleUntil.blePort mSelectedPort;
    /**
     * Set by utilReadyForUse and cleared when didFinishedEnumPorts shuts the utility down, so that
     * shutdown runs at most once per ready signal.
     */
    private boolean utilEnable = false;
    private UMBleUntil utility;
    private boolean utilIsScan = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scnviewlayout);

        // The callback must be built before the UMBleUntil constructor below, which receives it.
        callback = new UMBleUntil.IACSUtilityCallback()
        {
            @Override
            public void didOpenPort(UMBleUntil.blePort port, Boolean bSuccess)
            {

            }


            @Override
            public void didClosePort(UMBleUntil.blePort port)
            {

            }

            @Override
            public void didFoundPort(final UMBleUntil.blePort newPort, final int rssi)
            {
                final UMBleUntil.blePort mNewtPort = newPort;
                // addDevice changes deviceList and notifies the RecyclerView adapter, which must
                // happen on the UI thread, so the call is posted there; the port is captured in a
                // final local for the inner Runnable.
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                addDevice(mNewtPort._device, rssi);
                            }
                        });
                    }
                });
            }

            @Override
            public void didFinishedEnumPorts()
            {
                // If an enumeration ends with nothing found and the utility has reported ready,
                // enumeration is stopped and the utility closed; utilEnable is cleared first so a
                // repeat call skips this.
                if (deviceList.size() == 0)
                {

                    if (utilEnable == true)
                    {
                        utilEnable = false;
                        utility.stopEnum();
                        utility.closeACSUtility();
                    }
                }
            }


            @Override
            public void didPackageSended(boolean succeed)
            {

            }

            @Override
            public void didPackageReceived(UMBleUntil.blePort port, byte[] packageToSend)
            {

            }

            @Override
            public void utilReadyForUse()
            {
                utilEnable = true;
            }

            @Override
            public void heartbeatDebug()
            {

            }
        };
        utility = new UMBleUntil(this, callback);
        initview();
        initBluetooth();
    }


    private void initview()
    {
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.colorPrimary), ContextCompat.getColor(this, R.color.colorAccent),
                ContextCompat.getColor(this, R.color.colorPrimaryDark));

        noDevices = findViewById(R.id.noDevices);
        deviceList = new ArrayList<>();
        recyclerView = (CheckEmptyRecyclerView) findViewById(R.id.recyclerView);

        // specify an adapter
        deviceAdapter = new DeviceAdapter(deviceList, deviceRssiValues);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(deviceAdapter);
        recyclerView.setEmptyView(noDevices);
    }

    private void initBluetooth()
    {
        // 初始化蓝牙
        final BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        mBluetoothAdapter = bluetoothManager.getAdapter();
        // Checks if Bluetooth is supported on the device.
        if (mBluetoothAdapter == null)
        {

            // With no Bluetooth adapter no scan can run, so the spinner is turned off and the
            // delayed first scan is never scheduled.
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        Handler handler = new Handler();
        // The first scan is delayed 3000 ms and runs only if Bluetooth is enabled by then;
        // otherwise the list stays empty until the user pulls to refresh.
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                if (mBluetoothAdapter.isEnabled())
                {

                    scanDevice();
                }
            }
        }, 3000);


    }

    private void scanDevice()
    {


        // Resets the adapter before enumerating so the list reflects only this scan.
        deviceAdapter.clear();
        deviceAdapter.notifyDataSetChanged();

        utilIsScan = true;
        // Passes 10 to enumAllPorts; the timer below still ends the scan after SCAN_PERIOD.
        utility.enumAllPorts(10);
        Handler handler = new Handler();
        handler.postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                utilIsScan = false;
                swipeRefreshLayout.setRefreshing(false);
                utility.stopEnum();
            }
        }, SCAN_PERIOD);

    }

    @Override
    public void onRefresh()
    {
        // Turns the spinner off now and back on in a Runnable posted to the layout, so it is set
        // again after the current gesture handling finishes.
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout.post(new Runnable()
        {
            @Override
            public void run()
            {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
        // Check if Bluetooth is enabled
        if (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled())
        {


            scanDevice();
        }
    }

    private void addDevice(BluetoothDevice device, int rssi)
    {
        boolean deviceFound = false;

        // Duplicates are found by comparing MAC address strings, a linear search over the list.
        for (BluetoothDevice listDev : deviceList)
        {
            if (listDev.getAddress().equals(device.getAddress()))
            {

                deviceFound = true;
                break;
            }
        }

        // RSSI is stored before the branch, so both new and known devices show the newest signal
        // strength.
        deviceRssiValues.put(device.getAddress(), rssi);
        if (!deviceFound)
        {
            deviceList.add(device);
            // A new device is appended, so its position is size − 1; for example, the third device
            // found is inserted at index 2.
            deviceAdapter.notifyItemInserted(deviceList.size() - 1);
        }
        else
        {
            deviceAdapter.notifyItemChanged(deviceList.indexOf(device));
        }


    }
}
