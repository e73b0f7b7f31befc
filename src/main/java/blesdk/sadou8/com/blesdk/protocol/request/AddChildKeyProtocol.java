/*
 * Builds the command that adds a child key to the lock. valid() adds its key checks to the base
 * checks. getBytes() converts the key with getThreeUint and passes the result to buildCommand.
 * getBytes() never calls valid(), so callers must validate before building.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.ByteUtils;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;
import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;

//开子键
public class AddChildKeyProtocol extends ProtocolBase {
    public AddChildKeyProtocol() {
        super(BlesdkProtocol.ADD_CHILD_KEY);
    }

    public AddChildKeyProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.ADD_CHILD_KEY);
    }

    @Override
    public ValidationResult valid() {
        // Key errors are appended to the base result, so both kinds of failure come back in one
        // object.
        ValidationResult result = super.valid();
        String addKey = getAddKey();
        if (StringUtils.isEmpty(addKey)) {
            result.addError("子钥匙不能为空");
        } else {
            Boolean isHex = ByteUtils.isHexNumericList(addKey,2);
            // A string that passes the hex-list check is accepted at any length. Otherwise it must
            // be exactly 7 characters; for example, "key-007" passes on length alone.
            if(!isHex && addKey.length() != 7){
                result.addError("子钥匙必须为7位字符或7个16进制数字");
            }
        }


        return result;
    }

    @Override
    public byte[] getBytes() {
        byte[] data = getThreeUint(getAddKey(),true);
        return buildCommand(data);
    }

    // 开子键匙必须7byte 个字符串
    private String addKey;

    public String getAddKey() {
        return addKey;
    }

    public void setAddKey(String addKey) {
        this.addKey = addKey;
    }
}
