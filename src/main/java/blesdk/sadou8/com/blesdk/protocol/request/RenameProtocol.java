/*
 * Builds the command that renames the Bluetooth key. valid() limits the name by its GBK byte
 * length, and getBytes() converts the name with UMLanByte. getBytes() does not validate, so an
 * overlong name must be caught by calling valid() first.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;
import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;
import blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte;

//蓝牙钥匙重命名
public class RenameProtocol extends ProtocolBase {
    public RenameProtocol() {
        super(BlesdkProtocol.RENAME);
    }

    public RenameProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.RENAME);
    }

    @Override
    public ValidationResult valid() {
        ValidationResult result = super.valid();
        if (StringUtils.isEmpty(getNewname())) {
            result.addError("蓝牙钥匙重命名不能为空");
        } else if (getNewname().getBytes(java.nio.charset.Charset.forName("GBK")).length > 8) {
            result.addError("蓝牙钥匙重命名不能超过8个字节");
        }

        return result;
    }

    @Override
    public byte[] getBytes() {
        // The name is converted with the flag true, unlike the false used for keys in the password
        // change.
        byte[] data = UMLanByte.getbytetostring(getNewname(),true);
        return buildCommand(data);
    }

    // 新名称
    private String newname;

    public String getNewname() {
        return newname;
    }

    public void setNewname(String newname) {
        this.newname = newname;
    }
}
