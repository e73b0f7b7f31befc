/*
 * Builds the battery-level query. The only thing it carries is the command code that buildCommand
 * adds.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

//获得电池电量
public class GetBatteryInfoProtocol extends ProtocolBase {
    public GetBatteryInfoProtocol() {
        super(BlesdkProtocol.GET_BATTERY_INFO);
    }

    public GetBatteryInfoProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.GET_BATTERY_INFO);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }
}
