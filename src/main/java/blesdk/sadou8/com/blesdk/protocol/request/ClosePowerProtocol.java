/*
 * Builds the lock power-off command, which has no payload. The cast selects the String-taking
 * buildCommand overload.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

/**
 * sdk命令门锁关电源
 *
 */
public class ClosePowerProtocol extends ProtocolBase {
    public ClosePowerProtocol() {
        super(BlesdkProtocol.CLOSE_POWER);
    }

    public ClosePowerProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.CLOSE_POWER);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand((String) null, false);
    }
}
