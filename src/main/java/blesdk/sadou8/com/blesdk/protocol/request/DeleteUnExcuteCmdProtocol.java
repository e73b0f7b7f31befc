/*
 * Builds the command that clears commands the lock has not yet run. It carries no payload.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

/**
 * 删除未执行命令
 */
public class DeleteUnExcuteCmdProtocol extends ProtocolBase {
    public DeleteUnExcuteCmdProtocol() {
        super(BlesdkProtocol.DELETE_UN_EXCUTE_COMMAND);
    }

    public DeleteUnExcuteCmdProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.DELETE_UN_EXCUTE_COMMAND);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }
}
