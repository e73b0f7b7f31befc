/*
 * Builds the factory-reset command in its own fixed 24-byte layout and does not use the inherited
 * builders. The layout is the passkey bytes, then the command bytes twice. The command bytes are
 * stamped with the current time from Calendar.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

import java.util.Calendar;

/**
 * 蓝牙恢复出厂设置
 */
public class RecoveryProtocol extends ProtocolBase {

    public RecoveryProtocol() {
        super(BlesdkProtocol.RECORYANDINIT);
    }

    public RecoveryProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.RECORYANDINIT);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand();
    }


    protected byte[] buildCommand() {
        // Any slot not written stays zero. If the passkey plus two copies of the command exceed 24
        // bytes, the copy loops throw ArrayIndexOutOfBoundsException.
        byte[] authorizationCommand = new byte[24];
        int index = 0;

        byte[] passkeyBytes = getPasskeyBytes();
        for (byte _b : passkeyBytes) {
            authorizationCommand[index++] = _b;
        }
        // 设置命令
        byte[] commandBytes = getcommand(getTelID(), BlesdkProtocol.RECORYANDINIT.getValue(), Calendar.getInstance());
        for (byte b : commandBytes) {
            authorizationCommand[index++] = b;
        }


        // The same commandBytes array is copied a second time, straight after the first.
        for (byte b : commandBytes) {
            authorizationCommand[index++] = b;
        }

        return authorizationCommand;
    }
}
