/*
 * Builds the command that registers a new manager ID with the lock. The ID string is checked in
 * valid(), then converted by getThreeUint and wrapped by buildCommand in getBytes(). Validation is
 * separate, so it must run before getBytes().
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.ByteUtils;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;
import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;

/**
 * 增加新的蓝牙管理器
 */
public class AddManagerProtocol  extends ProtocolBase {
    public AddManagerProtocol() {
        super(BlesdkProtocol.ADD_MANAGER);
    }

    public AddManagerProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.ADD_MANAGER);
    }

    @Override
    public byte[] getBytes() {
        byte[] data = getThreeUint(getManagerID(),true);
        return buildCommand(data);
    }


    @Override
    public ValidationResult valid() {
        // The manager ID checks are added to whatever the base validation already reported.
        ValidationResult result = super.valid();
        String managerID = getManagerID();
        if (StringUtils.isEmpty(managerID)) {
            result.addError("管理器ID不能为空");
        } else {
            Boolean isHex = ByteUtils.isHexNumericList(managerID,2);
            // Hex-list input skips the length rule. Plain text must be exactly 7 characters, so a
            // 6- or 8-character non-hex ID is rejected.
            if(!isHex && managerID.length() != 7){
                result.addError("管理器ID必须为7位字符或7个16进制数字");
            }
        }


        return result;
    }
    // 读取的管理器ID
    private String managerID;

    public String getManagerID() {
        return managerID;
    }

    public void setManagerID(String managerID) {
        this.managerID = managerID;
    }
}
