/*
 * Builds the large-region open-door command with no payload. It overrides getPasskeyBytes so the
 * key keeps only its first 3 bytes.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;

//大区开门命令
public class OpenDoorByLargeRegionProtocol extends ProtocolBase {
    public OpenDoorByLargeRegionProtocol() {
        super(BlesdkProtocol.OPEN_DOOR_LARGE_REGION);
    }

    public OpenDoorByLargeRegionProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.OPEN_DOOR_LARGE_REGION);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }

    //保留秘钥前3字节，其余填0xFF，末字节为CRC8
    @Override
    protected byte[] getPasskeyBytes() {
        // The base key must hold at least 3 bytes, or the copy loop throws
        // ArrayIndexOutOfBoundsException.
        byte[] passkeyBytes = super.getPasskeyBytes();
        byte[] newPasskeyBytes = new byte[8];
        for (int temp = 0; temp < 3; temp++) {
            newPasskeyBytes[temp] = passkeyBytes[temp];
        }
        newPasskeyBytes[3] = (byte) 0xFF;
        newPasskeyBytes[4] = (byte) 0xFF;
        newPasskeyBytes[5] = (byte) 0xFF;
        newPasskeyBytes[6] = (byte) 0xFF;
        // The CRC is taken over indexes 0 to 6 after the fill, so layout is [k0 k1 k2 FF FF FF FF
        // crc]. Base-class callers of getPasskeyBytes receive this masked key.
        newPasskeyBytes[7] = CRC8Util.calcCrc8(newPasskeyBytes, 0, 7);
        return newPasskeyBytes;
    }
}
