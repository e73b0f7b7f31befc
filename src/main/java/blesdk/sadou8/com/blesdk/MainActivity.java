/*
 * Drives a Bluetooth lock from one screen. It connects to the device handed over in the launch
 * intent, sends protocol requests when buttons are pressed, and shows each reply as it arrives.
 * onCreate builds a UMBleUntil whose callback opens devicePort once the utility reports it is
 * ready. When the port opens, the callback asks for battery info. Each button handler rebuilds
 * credentials from the password and phone fields, validates a protocol request, and writes its
 * bytes to the port. didPackageReceived collects replies in liststr, updates the battery voltage,
 * and saves one counted packet into bytes and a file, which connectble later sends as a manager
 * ID.
 */
package blesdk.sadou8.com.blesdk;

import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import blesdk.sadou8.com.blesdk.protocol.BleResult;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;
import blesdk.sadou8.com.blesdk.protocol.request.AddChildKeyProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.AddManagerProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.ChangePasswordProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.ClosePowerProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeleteAllChildKeysProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeleteChildKeyProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeleteManagerProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeletePasswordProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeleteUnExcuteCmdProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.ExportRecordProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.GetBatteryInfoProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.GetLockMacNoProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorByLargeRegionProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorByMiddleRegionProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorBySmallRegionProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.ReadMacSeqnoProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.RecoveryProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.RenameProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.SetLockMacNoProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.WritePassword2Protocol;
import blesdk.sadou8.com.blesdk.protocol.request.WritePasswordProtocol;
import blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte;
import blesdk.sadou8.com.mylibrary.FilebyteUntil.Filebyte;
import blesdk.sadou8.com.mylibrary.TostUntil.UMTost;
import blesdk.sadou8.com.mylibrary.UMCommand.UMCommand;
import blesdk.sadou8.com.mylibrary.UMService.UMBleUntil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class MainActivity extends AppCompatActivity {
    /**
     * Owns the Bluetooth connection; every request goes out through writePort, and onBackPressed
     * or onDestroy shut it down.
     */
    UMBleUntil utility;
    TextView text_reddate;
    UMCommand command=null;
    BatCommand batCommand=null;
    EditText edit_update,et_ble_pass,et_ble_tel;
    /**
     * Display log of the current command: handlers clear it before sending, and didPackageReceived
     * appends one decoded line and one hex line per reply.
     */
    List<String> liststr=new ArrayList<>();
    /**
     * When true, the reply display also shows the last battery voltage; openkey, battery and a
     * successful port open set it, other handlers clear it.
     */
    boolean isOpenLock;
    /**
     * Set by whichever of onBackPressed or onDestroy closes the connection first, so the other
     * does not close it again.
     */
    boolean bleClosed;
    UMBleUntil.blePort devicePort;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        text_reddate = (TextView) findViewById(R.id.text_reddate);
        edit_update= (EditText) findViewById(R.id.edit_update);
        et_ble_pass= (EditText) findViewById(R.id.et_ble_pass);
        et_ble_tel= (EditText) findViewById(R.id.et_ble_tel);
        Intent inte = getIntent();  //获取intent
        Bundle bundle = inte.getExtras();       //取出数据
        // The target device is the parcelable the launching activity put under
        // BluetoothDevice.EXTRA_DEVICE.
        BluetoothDevice values = bundle.getParcelable(BluetoothDevice.EXTRA_DEVICE);    //获取蓝牙对象
        command=new UMCommand();
        batCommand=new BatCommand();
        // Callback methods run when the utility reports events; utilReadyForUse reads devicePort
        // at call time, and onCreate assigns that field after this constructor.
        utility = new UMBleUntil(this, new UMBleUntil.IACSUtilityCallback() {
            @Override
            public void utilReadyForUse() {
                //连接初始化完毕
                utility.openPort(devicePort);//第2步开启连接
            }

            @Override
            public void didFoundPort(UMBleUntil.blePort port, int rssi) {
                //扫描到蓝牙设备
                Log.i("ACSUtility","ff"+port._device.getAddress());


            }

            @Override
            public void didFinishedEnumPorts() {

                //扫描到设备完毕
                Log.i("ACSUtility","didFinishedEnumPorts");

            }

            @Override
            public void didOpenPort(UMBleUntil.blePort port, Boolean bSuccess) {
                // Boolean.TRUE.equals treats a null bSuccess the same as false, so only an
                // explicit success continues.
                if (!Boolean.TRUE.equals(bSuccess)){
                    Log.i("ACSUtility","didOpenPort failed");
                    return;
                }
                // An automatic battery query follows each successful open, with isOpenLock set so
                // the reply shows the voltage; a validation failure here returns without a toast.
                isOpenLock=true;
                liststr.clear();
                GetBatteryInfoProtocol request=new GetBatteryInfoProtocol(getPassAndMobile());
                ValidationResult vaildResult=request.valid();
                if (vaildResult.hasErrors()){
                    return;
                } utility.writePort(request.getBytes());


            }
            @Override
            public void didClosePort(UMBleUntil.blePort port) {
                //与蓝牙连接关闭
                Log.i("ACSUtility","didClosePort");
            }

            @Override
            public void didPackageSended(boolean succeed) {
                Log.i("ACSUtility","didPackageSended");
            }
            // Packet counter for the save step below; it starts at 3, so nothing is saved until a
            // packet with header "aa" resets it.
            int im=3;
            @Override
            public void didPackageReceived(UMBleUntil.blePort port, byte[] packageToSend) {
                    // Replies of 5 to 19 bytes are also decoded as text; 20-byte battery frames
                    // and very short ones are only shown as hex.
                    if (packageToSend.length>4&&packageToSend.length<20){
                        int[] intStr=new int[packageToSend.length];
                        for (int i = 0; i < intStr.length; i++) {
                            // Formatting a Byte with %02X gives its unsigned two-digit hex, so
                            // parsing back in base 16 yields 0..255; for example, byte -1 becomes
                            // "FF" and then 255.
                            intStr[i]=Integer.parseInt(String.format("%02X", Byte.valueOf(packageToSend[i])),16);
                        }

                        StringBuffer sb=new StringBuffer();
                        for (int i = 0; i < intStr.length; i++) {
                            sb.append((char)intStr[i]);
                        }
                        // Each unsigned value becomes one char, so ASCII replies read as text;
                        // "ERR" followed by 0x05 lowercases to a string starting with "err".
                        String s = sb.toString().toLowerCase();
                        String ff="操作结果："+s;
                        if (s.startsWith("err")){
                            BleResult bleResult=new BleResult();
                            bleResult.setResult(s);
                            // In an error reply the three letters take bytes 0 to 2, and byte 3
                            // holds the error number; it is read as a signed byte, so 0x05 gives
                            // code 5.
                            int code= packageToSend[3];
                            bleResult.setCode(code);
                            ff+="  错误号："+bleResult.getCode();
                        }


                        liststr.add("操作结果:"+ff+"\r\n");
                    }
                // Every reply, whatever its length, is logged as hex, so text replies appear
                // twice.
                liststr.add(UMLanByte.byte2hex(packageToSend));

                // The voltage is read from byte 16 of 20-byte replies: byte2string's text is
                // parsed as base 16 and divided by 10, so "25" gives 37 and then 3.7, shown as
                // "3.7".
                if (packageToSend.length==20){
                    battery=Integer.parseInt(UMLanByte.byte2string(packageToSend[16]),16)/10f;
                    DecimalFormat df = new DecimalFormat("0.0");
                    batStr= df.format(battery);

                }
                // The display is rewritten from the whole list on every packet, so it shows all
                // replies to the current command.
                if (isOpenLock){
                    text_reddate.setText(liststr.toString()+"\n电量信息："+batStr+"V");
                }else{
                    text_reddate.setText(liststr.toString());
                }

                Log.i("ACSUtility","ddd:"+ UMLanByte.byte2hex(packageToSend));
                //指令头
                String ss2=UMLanByte.byte2string(packageToSend[0]);

                // A header byte of "aa" marks the first packet of a sequence: im becomes 0 and
                // then 1 after the increment, the next packet makes it 2, and the one after makes
                // it 3 and gets saved.
                if (ss2.equals("aa")){
                    im=0;
                }
                im++;
                Log.i("ACSUtility","测试:"+UMLanByte.byte2hex(bytes)+"ss2:"+ss2);
                // Failures while logging the stored bytes as text are caught, so they never stop
                // the handler from reaching the save step.
                try{if (bytes.length<20){
                    String stsd=new String(bytes);
                    Log.i("taghs", stsd);
                }
                }catch (Exception e){

                }
                // The third packet of a sequence replaces bytes in memory and on disk; connectble
                // later uses it as the manager ID.
                if (im==3){
                    bytes=packageToSend;
                    //保存文件
                    Filebyte.SaveFiele(MainActivity.this,bytes);
                }


            }

            @Override
            public void heartbeatDebug() {
            }

        });
        // blePort is an inner class of UMBleUntil, so the port is created through this utility
        // instance and wraps the intent's device.
        devicePort=utility.new blePort(values);
     // Reloads the packet saved in an earlier session, replacing the initial 8-byte array, so
     // connectble has a manager ID before any new reply is saved.
     bytes=   Filebyte.getbytefiel(this);
    }
    /**
     * Last saved reply packet; didPackageReceived and onCreate write it, and connectble sends it
     * as the manager ID.
     */
    byte[] bytes=new byte[8];
    byte[] writeByte;
    /**
     * Sends a delete-manager request carrying the saved bytes as the manager ID. Unlike most
     * handlers it keeps earlier display lines, and it drops exceptions silently.
     */
    public void connectble(View view){
        isOpenLock=false;

        try {

            DeleteManagerProtocol request=new DeleteManagerProtocol(getPassAndMobile());
            request.setManagerID(bytes);
            ValidationResult vaildResult=request.valid();
            if (vaildResult.hasErrors()){
                UMTost.showMessage(this,vaildResult.getMsg());
                return;
            }

           utility.writePort(request.getBytes());

        }catch (Exception e){


        }

    }
    /**
     * Adds a manager whose ID is typed into edit_update; validation errors are toasted and nothing
     * is written.
     */
    public void addmanager(View view){
        isOpenLock=false;

        try {
            String managerID=edit_update.getText().toString();
            AddManagerProtocol request=new AddManagerProtocol(getPassAndMobile());
            request.setManagerID(managerID);
            ValidationResult vaildResult=request.valid();
            if (vaildResult.hasErrors()){
                UMTost.showMessage(this,vaildResult.getMsg());
                return;
            }

            utility.writePort(request.getBytes());

        }catch (Exception e){


        }

    }

    /**
     * Builds fresh credentials on every call, so each request uses whatever the phone and password
     * fields hold at that moment.
     */
    public PassAndMobileVo getPassAndMobile() {
        PassAndMobileVo ble=new PassAndMobileVo();
        ble.setMobile(et_ble_tel.getText().toString());
        ble.setPasskey(et_ble_pass.getText().toString());
        return ble;
    }

    /**
     * Sends a write-password request. Like most handlers it clears isOpenLock and the display,
     * validates, toasts the validation message, and only then writes; this one also toasts
     * exception messages.
     */
    public void conectclidk(View v) {
        isOpenLock=false;
        try {
            liststr.clear();
            WritePasswordProtocol request = new WritePasswordProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {
            UMTost.showMessage(this, ex.getMessage());

        }

    }
   /**
    * Same flow as conectclidk, but with WritePassword2Protocol.
    */
   public void writePwd2(View v){
       isOpenLock=false;
           try {
               liststr.clear();
               WritePassword2Protocol request = new WritePassword2Protocol(getPassAndMobile());
               ValidationResult vaildResult = request.valid();
               if (vaildResult.hasErrors()) {
                   UMTost.showMessage(this, vaildResult.getMsg());
                   return;

               }

               utility.writePort(request.getBytes());

           } catch (Exception ex) {
               UMTost.showMessage(this, ex.getMessage());

           }

   }
    /**
     * Last battery reading and its one-decimal text; only a 20-byte reply sets them, and they are
     * shown only while isOpenLock is true.
     */
    String batStr;
    float battery;
    /**
     * Opens the lock; isOpenLock is set so the reply display also shows the voltage.
     */
    public void openkey(View v) {
        isOpenLock=true;

        try {
            liststr.clear();
            OpenDoorProtocol request = new OpenDoorProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }
    /**
     * Requests the lock's records; each reply packet is appended to the display as it arrives.
     */
    public void importjl(View v) {
        isOpenLock=false;

        try {
            liststr.clear();
            ExportRecordProtocol request = new ExportRecordProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }
  /**
     * 删除密码
     * @param v
     */
    public void delblepass(View v) {
        // Same validate-then-write flow; the request carries only the credentials.
        isOpenLock=false;

        try {
            liststr.clear();
            DeletePasswordProtocol request = new DeletePasswordProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }

    /**
     *
     * 删除所有次钥匙
     * @param v
     */
    public void delallkey(View v) {
        // Same flow; no key ID is needed because the request removes all child keys.
        isOpenLock=false;

        try {
            liststr.clear();
            DeleteAllChildKeysProtocol request = new DeleteAllChildKeysProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }



    /**
     *
     * 删除次钥匙
     * @param v
     */
    public void delonekey(View v) {
        // Removes the child key named in edit_update; the text is read before the display is
        // cleared.
        isOpenLock=false;

        try {
            String deletekey= edit_update.getText().toString();
            liststr.clear();
            DeleteChildKeyProtocol request = new DeleteChildKeyProtocol(getPassAndMobile());
            request.setDeleteKey(deletekey);
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }

    /**
     * 修改密码
     *
     * @param v
     */

    public void updateblepass(View v) {
        // The new password comes from edit_update, while the current credentials still come from
        // et_ble_pass and et_ble_tel.
        isOpenLock=false;

        try {
            String updateblepass = edit_update.getText().toString();
            liststr.clear();
            ChangePasswordProtocol request = new ChangePasswordProtocol(getPassAndMobile());
            request.setNewpass(updateblepass);
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }

    /**
     * 删除未执行命令
     * @param v
     */
    public void delwcommend(View v) {
        // Same validate-then-write flow, with no extra fields.
        isOpenLock=false;

        try {
            liststr.clear();
            DeleteUnExcuteCmdProtocol request = new DeleteUnExcuteCmdProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }




    /**
     * 关机
     * @param v
     */
    public void closepower(View v) {
        // Same flow; any reply that arrives is shown like the others.
        isOpenLock=false;

        try {
            liststr.clear();
            ClosePowerProtocol request = new ClosePowerProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }

    /**
     * 恢复出厂
     * @param v
     */
    public void recovery(View v) {
        // Same flow, with no extra fields.
        isOpenLock=false;

        try {
            liststr.clear();
            RecoveryProtocol request = new RecoveryProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }

    /**
     * Renames the lock to the text in edit_update.
     */
    public void updatename(View v) {
        isOpenLock=false;

        try {
            String updatename = edit_update.getText().toString();
            liststr.clear();
            RenameProtocol request = new RenameProtocol(getPassAndMobile());

            request.setNewname(updatename);
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }


     /**
      * Here the key name is read and the display cleared outside the try block; only building and
      * sending the request is guarded.
      */
     public void addchildkey(View v) {
        isOpenLock=false;
        String keyName= edit_update.getText().toString();
        liststr.clear();
        try {
            AddChildKeyProtocol request = new AddChildKeyProtocol(getPassAndMobile());
            request.setAddKey(keyName);
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }

            utility.writePort(request.getBytes());

        } catch (Exception ex) {


        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        utility.closePort();
        utility.closeACSUtility();
        bleClosed=true;
        Intent  intent = new Intent(this, DrivaerActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the connection only if onBackPressed has not done so already.
        super.onDestroy();
        if (!bleClosed){
            utility.closePort();
            utility.closeACSUtility();
            bleClosed=true;
        }
    }

    /**
     * Does the same battery query as a successful port open, but toasts validation errors; it has
     * no try block, so exceptions from writing propagate.
     */
    public void battery(View view){
        isOpenLock=true;
        liststr.clear();
        GetBatteryInfoProtocol request=new GetBatteryInfoProtocol(getPassAndMobile());
        ValidationResult vaildResult=request.valid();
        if (vaildResult.hasErrors()){
            UMTost.showMessage(this,vaildResult.getMsg());
            return;
                }
       utility.writePort(request.getBytes());
    }

    /**
     * 读取锁具MAC号
     * @param v
     */
    public void GetMacNo(View v) {
        // Reads the lock's MAC number; the display is cleared again just before the write.
        isOpenLock=false;

        try {
            liststr.clear();
            GetLockMacNoProtocol request = new GetLockMacNoProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }
            liststr.clear();
            utility.writePort(request.getBytes());

        } catch (Exception ex) {
        }

    }

    /**
     * 设置 锁具MAC编号
     * @param v
     */
    public void SetMacNo(View v) {

        // Sets the lock's MAC number from edit_update; validation of that text decides whether
        // anything is sent.
        isOpenLock=false;

        try {
            liststr.clear();
            String macno= edit_update.getText().toString();
            SetLockMacNoProtocol request = new SetLockMacNoProtocol(getPassAndMobile());
            request.setMacNo(macno);
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }
            liststr.clear();
            utility.writePort(request.getBytes());

        } catch (Exception ex) {
        }

    }

    /**
     * 读取锁具MAC序列号
     * @param v
     */
    public void GetMacSeqNo(View v) {
        // Reads the MAC sequence number with the same clear, validate and write steps.
        isOpenLock=false;

        try {
            liststr.clear();
            ReadMacSeqnoProtocol request = new ReadMacSeqnoProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }
            liststr.clear();
            utility.writePort(request.getBytes());

        } catch (Exception ex) {
        }

    }



    /**
     * 大区域开锁
     * @param v
     */
    public void btnOpenBigRegionLock(View v) {
        // Large-region open. Unlike openkey it clears isOpenLock, so no voltage is shown.
        isOpenLock=false;

        try {
            liststr.clear();
            OpenDoorByLargeRegionProtocol request = new OpenDoorByLargeRegionProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }
            liststr.clear();
            utility.writePort(request.getBytes());

        } catch (Exception ex) {
        }

    }

    /**
     * 中区域开锁
     * @param v
     */
    public void btnOpenMidRegionLock(View v) {
        // Middle-region open, with the same flow as the large-region handler.
        isOpenLock=false;

        try {
            liststr.clear();
            OpenDoorByMiddleRegionProtocol request = new OpenDoorByMiddleRegionProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }
            liststr.clear();
            utility.writePort(request.getBytes());

        } catch (Exception ex) {
        }

    }

    /**
     * 小区域开锁
     * @param v
     */
    public void btnOpenSmallRegionLock(View v) {
        // Small-region open, with the same flow as the other region handlers.
        isOpenLock=false;

        try {
            liststr.clear();
            OpenDoorBySmallRegionProtocol request = new OpenDoorBySmallRegionProtocol(getPassAndMobile());
            ValidationResult vaildResult = request.valid();
            if (vaildResult.hasErrors()) {
                UMTost.showMessage(this, vaildResult.getMsg());
                return;

            }
            liststr.clear();
            utility.writePort(request.getBytes());

        } catch (Exception ex) {
        }

    }






}
