/*
 * Builds the command that replaces the lock's key with a new one. valid() accepts either a hex
 * list or a 7-character string. getNewPasskeyBytes() encodes the new key along the same two
 * branches, and getBytes() passes those bytes to buildCommand. Because getBytes() does not
 * validate, a null or malformed key reaches the encoding unchecked unless valid() ran first.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.ByteUtils;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;
import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;
import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;
import blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte;

//命令sdk修改密码
public class ChangePasswordProtocol extends ProtocolBase {
    public ChangePasswordProtocol() {
        super(BlesdkProtocol.CHANGE_PWD);
    }

    public ChangePasswordProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.CHANGE_PWD);
    }

    @Override
    public ValidationResult valid() {
        ValidationResult result = super.valid();
        String newpass = getNewpass();
        if (StringUtils.isEmpty(newpass)) {
            result.addError("新蓝牙秘钥不能为空");
        } else {
            Boolean isHex = ByteUtils.isHexNumericList(newpass,2);
            // A string that passes the hex check is accepted whatever its length. Only non-hex
            // input is held to exactly 7 characters.
            if(!isHex && newpass.length() != 7){
                result.addError("新蓝牙秘钥串必须为7位字符或7个16进制数字");
            }
        }


        return result;
    }

    /**
     * Picks the encoding from the same hex check that valid() uses, so an accepted string always
     * takes a predictable branch.
     */
    protected byte[] getNewPasskeyBytes() {
        String pwd = getNewpass();
        //只要判断是否为16进制字符串
        if (ByteUtils.isHexNumericList(pwd,2)){
            // The hex form is parsed into an 8-byte buffer. Its last slot is then overwritten, so
            // only the first seven parsed bytes carry key data.
            byte[] newPasskeyBytes = ByteUtils.parseHexToBytes(pwd, 8);
            // The CRC8 covers indexes 0 through 6. It must be written after parsing, or it would
            // be replaced.
            newPasskeyBytes[7] = CRC8Util.calcCrc8(newPasskeyBytes, 0, 7);
            return newPasskeyBytes;
        }else{
            // Non-hex keys are converted as text with the flag false, and no CRC is added here.
            byte[] newPasskeyBytes = UMLanByte.getbytetostring(getNewpass(),false);
            return newPasskeyBytes;
        }
    }

    @Override
    public byte[] getBytes() {
        return buildCommand(getNewPasskeyBytes());
    }

    private String newpass;

    public String getNewpass() {
        return newpass;
    }

    public void setNewpass(String newpass) {
        this.newpass = newpass;
    }
}
