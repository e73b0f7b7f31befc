package blesdk.sadou8.com.blesdk.protocol;

/**
 * @desc:客户端请求蓝牙协议
 */
public interface RequestProtocol
{
    /**
     * 校验蓝牙协议的内容是否正确
     * @return
     */
    ValidationResult valid();

    /**
     * 将蓝牙协议序列化成字节数组
     * @return
     */
    byte[] getBytes();
}
