/*
 * Builds the read-MAC-and-sequence command. It sends the passkey string as data and supplies its
 * own key bytes.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

//读取Mac和序号命令
public class ReadMacSeqnoProtocol extends ProtocolBase {

    public ReadMacSeqnoProtocol() {
        super(BlesdkProtocol.READ_LOCK_MAC_SEQ_NO);
    }

    public ReadMacSeqnoProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.READ_LOCK_MAC_SEQ_NO);
    }


    @Override
    public byte[] getBytes() {
        // getPasskey() is passed as the String data argument with the flag false.
        return buildCommand(getPasskey(), false);
    }

    /**
     * Returns a new fixed 8-byte array on each call and never consults super.getPasskeyBytes().
     * Base-class callers get this array.
     */
    @Override
    protected byte[] getPasskeyBytes() {
        //固定访问秘钥（占位值）
        byte[] bytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0};
        return bytes;
    }
}
