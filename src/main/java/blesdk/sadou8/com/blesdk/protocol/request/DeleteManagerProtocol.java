/*
 * Builds the command that deletes a manager, using a manager ID held as raw bytes. valid() rejects
 * a missing ID. getBytes() passes the bytes to buildCommand unchanged.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;

/**
 * 删除蓝牙管理器
 *
 */
public class DeleteManagerProtocol extends ProtocolBase {


    public DeleteManagerProtocol() {
        super(BlesdkProtocol.DELETE_MANAGER);
    }

    public DeleteManagerProtocol(PassAndMobileVo passAndMobileVo) {
        super(passAndMobileVo, BlesdkProtocol.DELETE_MANAGER);
    }

    @Override
    public ValidationResult valid() {
        ValidationResult result = super.valid();
        byte[] managerID = getManagerID();
        // Null and zero-length arrays both fail. The message tells the user to run the
        // export-record command first.
        if (managerID == null || managerID.length == 0) {
            result.addError("请先执行导出记录命令");
        }


        return result;
    }

    @Override
    public byte[] getBytes() {
        // The stored array reference is passed as is; this class makes no copy of it.
        return buildCommand(getManagerID());
    }
    // 读取的管理器ID
    private byte[] managerID;

    public byte[] getManagerID() {
        return managerID;
    }

    public void setManagerID(byte[] managerID) {
        this.managerID = managerID;
    }
}
