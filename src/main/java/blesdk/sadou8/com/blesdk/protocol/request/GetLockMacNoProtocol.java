/*
 * Builds the query for the lock's MAC number. No data is passed to buildCommand.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

//sdk获取门锁的mac号
public class GetLockMacNoProtocol extends ProtocolBase {

    public GetLockMacNoProtocol() {
        super(BlesdkProtocol.GET_LOCK_MAC_NO);
    }

    public GetLockMacNoProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.GET_LOCK_MAC_NO);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }
}
