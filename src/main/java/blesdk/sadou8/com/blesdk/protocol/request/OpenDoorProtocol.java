package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

//sdk命令门锁开门
public class OpenDoorProtocol extends ProtocolBase {
    public OpenDoorProtocol() {
        super(BlesdkProtocol.OPEN_DOOR);
    }

    public OpenDoorProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.OPEN_DOOR);
    }

    @Override
    public byte[] getBytes() {
        // Unlike the region variants, this uses the full base passkey bytes without any 0xFF
        // masking.
        return buildCommand((String) null, false);
    }
}
