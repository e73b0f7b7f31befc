/*
 * Builds the middle-region open-door command with no payload. It overrides getPasskeyBytes to keep
 * only the first 4 bytes of the key.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;

//中区开门命令
public class OpenDoorByMiddleRegionProtocol extends ProtocolBase {

    public OpenDoorByMiddleRegionProtocol() {
        super(BlesdkProtocol.OPEN_DOOR_MIDDLE_REGION);
    }

    public OpenDoorByMiddleRegionProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.OPEN_DOOR_MIDDLE_REGION);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }

    //保留秘钥前4字节，其余填0xFF，末字节为CRC8
    @Override
    protected byte[] getPasskeyBytes() {
        // The base key needs at least 4 bytes; a shorter array makes the loop throw
        // ArrayIndexOutOfBoundsException.
        byte[] passkeyBytes = super.getPasskeyBytes();
        byte[] newPasskeyBytes = new byte[8];
        for (int temp = 0; temp < 4; temp++) {
            newPasskeyBytes[temp] = passkeyBytes[temp];
        }
        newPasskeyBytes[4] = (byte) 0xFF;
        newPasskeyBytes[5] = (byte) 0xFF;
        newPasskeyBytes[6] = (byte) 0xFF;
        // The CRC is computed over indexes 0 to 6 once the fill is done, giving [k0 k1 k2 k3 FF FF
        // FF crc].
        newPasskeyBytes[7] = CRC8Util.calcCrc8(newPasskeyBytes, 0, 7);
        return newPasskeyBytes;
    }
}
