/*
 * Builds the export-record command with no payload. The cast picks the String-taking buildCommand
 * overload.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

/**
 * 导出记录
 */
public class ExportRecordProtocol extends ProtocolBase {
    public ExportRecordProtocol() {
        super(BlesdkProtocol.EXPORT_RECORD);
    }

    public ExportRecordProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.EXPORT_RECORD);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand((String) null, false);
    }
}
