/*
 * Builds the small-region open-door command with no payload. Its getPasskeyBytes keeps the first 5
 * key bytes.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;

//小区开门命令
public class OpenDoorBySmallRegionProtocol extends ProtocolBase {
    public OpenDoorBySmallRegionProtocol() {
        super(BlesdkProtocol.OPEN_DOOR_SMALL_REGION);
    }

    public OpenDoorBySmallRegionProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.OPEN_DOOR_SMALL_REGION);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }

    //保留秘钥前5字节，其余填0xFF，末字节为CRC8
    @Override
    protected byte[] getPasskeyBytes() {
        // The base key needs at least 5 bytes for the copy to succeed.
        byte[] passkeyBytes = super.getPasskeyBytes();
        byte[] newPasskeyBytes = new byte[8];
        for (int temp = 0; temp < 5; temp++) {
            newPasskeyBytes[temp] = passkeyBytes[temp];
        }
        newPasskeyBytes[5] = (byte) 0xFF;
        newPasskeyBytes[6] = (byte) 0xFF;
        // The CRC is written last, over indexes 0 to 6, so layout is [k0 k1 k2 k3 k4 FF FF crc].
        newPasskeyBytes[7] = CRC8Util.calcCrc8(newPasskeyBytes, 0, 7);
        return newPasskeyBytes;
    }
}
