/*
 * Builds the delete-password command. The current passkey bytes are the payload, passed to the
 * byte-array form of buildCommand.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

//删除密码命令
public class DeletePasswordProtocol extends ProtocolBase {
    public DeletePasswordProtocol() {
        super(BlesdkProtocol.DELETE_PASSWORD);
    }

    public DeletePasswordProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.DELETE_PASSWORD);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(getPasskeyBytes());
    }
}
