/*
 * Scans for Bluetooth ports through UMBleUntil and lists each found device once in a ListView; a
 * tap shuts the scanner down and opens MainActivity with the chosen BluetoothDevice. Found ports
 * arrive on a callback and are merged into listbleport on the UI thread, after which a Handler
 * message copies that list into DriverAdapter. The UMBleUntil instance is created in onCreate and
 * torn down either on item click or in onDestroy.
 */
package blesdk.sadou8.com.blesdk;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import blesdk.sadou8.com.mylibrary.UMService.UMBleUntil;

import java.util.ArrayList;
import java.util.List;

public class DrivaerActivity extends AppCompatActivity {

    private static final int REQUECT_CODE_SDCARD = 2;
    private boolean utilEnable = false;
    private boolean utilIsScan = false;
    UMBleUntil utility;
    ListView listView;
    UMBleUntil.blePort ddd;
    /**
     * Holds the deduplicated scan results. The adapter receives a copy, so changes here show only
     * after the next message 1 is handled.
     */
    List<UMBleUntil.blePort> listbleport = new ArrayList<>();
    DriverAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drivaer);
        utilEnable=false;
        listView = (ListView) findViewById(R.id.listView);

        adapter = new DriverAdapter(this);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Scanning is stopped and the utility closed before leaving. utility is then set
                // to null so that onDestroy, which runs after finish, skips a second close.
                utility.stopEnum();
                utility.closeACSUtility();
                utility = null;
                Intent intent = new Intent(DrivaerActivity.this,MainActivity.class);
                Bundle b = new Bundle();
                // The tapped row's BluetoothDevice is passed as a Parcelable under EXTRA_DEVICE
                // for MainActivity to read.
                b.putParcelable(BluetoothDevice.EXTRA_DEVICE, adapter .getItem(position)._device);
                intent.putExtras(b);
                startActivity(intent);
                finish();
            }
        });

        listView.setAdapter(adapter);

        utility = new UMBleUntil(this, new UMBleUntil.IACSUtilityCallback() {
            @Override
            public void utilReadyForUse() {
                utilEnable=true;
            }

            @Override
            public void didFoundPort(final UMBleUntil.blePort newPort, int rssi) {
                //扫描到一个蓝牙设备的回调
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The message is queued on the main looper and handled after this Runnable
                        // returns, by which time addDevice has added the new port, so the adapter
                        // sees it.
                        mHandler.sendEmptyMessage(1);
                        addDevice(newPort);
                    }
                });
                Log.i("ACSUtility","ff"+newPort._device.getAddress());
            }

            @Override
            public void didFinishedEnumPorts() {
                //扫描到所有蓝牙的回调
                Log.i("ACSUtility","didFinishedEnumPorts");
            }

            @Override
            public void didOpenPort(UMBleUntil.blePort port, Boolean bSuccess) {

            }

            @Override
            public void didClosePort(UMBleUntil.blePort port) {
                Log.i("ACSUtility","didClosePort");
            }

            @Override
            public void didPackageSended(boolean succeed) {
                Log.i("ACSUtility","didPackageSended");
            }

            @Override
            public void didPackageReceived(UMBleUntil.blePort port, byte[] packageToSend) {
            }

            @Override
            public void heartbeatDebug() {
            }
        });
        scanDevice();
    }

    //扫描蓝牙设备
    private void scanDevice(){
        listbleport.clear();
        utility.enumAllPorts(10f);
    }
    /**
     * Message 1 refreshes the adapter from listbleport; other codes are ignored.
     */
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 1){
                adapter.appendToList(listbleport);
            }
        }
    };

    /**
     * Clears the results and scans again with the same 10f argument. Rows already shown stay until
     * another port is found and message 1 refreshes the adapter.
     */
    public void shuaxin(View view){
        listbleport.clear();
        utility.enumAllPorts(10f);
    }

    @Override
    protected void onDestroy() {
        if (utility != null){
            utility.stopEnum();
            utility.closeACSUtility();
        }
        super.onDestroy();
    }

    /**
     * 自定义的添加搜索设备列表的方法
     */
    private void addDevice(UMBleUntil.blePort device) {
        // Ports are matched by their address string, so a device reported more than once is kept
        // only once, with the first port object received.
        boolean deviceFound = false;
        for (UMBleUntil.blePort listDev : listbleport) {
            if (listDev._device.getAddress().equals(device._device.getAddress())) {
                deviceFound = true;
                break;
            }
        }
        if (!deviceFound) {
            listbleport.add(device);
        }
    }

}
