/*
 * Builds the command that deletes every child key on the lock. It carries no payload beyond what
 * buildCommand adds.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

//删除所有子键
public class DeleteAllChildKeysProtocol extends ProtocolBase {

    public DeleteAllChildKeysProtocol() {
        super(BlesdkProtocol.DELETE_ALL_CHILD_KEYS);
    }

    public DeleteAllChildKeysProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.DELETE_ALL_CHILD_KEYS);
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(null, false);
    }
}
