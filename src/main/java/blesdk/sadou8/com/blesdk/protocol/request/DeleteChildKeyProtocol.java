/*
 * Builds the command that removes one child key. valid() adds a key check to the base checks.
 * getBytes() passes the raw key string to buildCommand, so valid() should run first.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;
import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;

//删除子键
public class DeleteChildKeyProtocol extends ProtocolBase {
    public DeleteChildKeyProtocol() {
        super(BlesdkProtocol.DELETE_CHILD_KEY);
    }

    public DeleteChildKeyProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.DELETE_CHILD_KEY);
    }

    @Override
    public ValidationResult valid() {
        ValidationResult result = super.valid();
        if (StringUtils.isEmpty(getDeleteKey())) {
            result.addError("子钥匙串d不能为空");
        } else if (getDeleteKey().length() != 7) {
            result.addError("子钥匙串必须为7位");
        }
        return result;
    }

    @Override
    public byte[] getBytes() {
        // The key string is handed over as text with the flag false. No getThreeUint conversion is
        // applied here.
        return buildCommand(getDeleteKey(), false);
    }

    // 删除的子键
    private String deleteKey;

    public String getDeleteKey() {
        return deleteKey;
    }

    public void setDeleteKey(String deleteKey) {
        this.deleteKey = deleteKey;
    }
}
