/*
 * Builds the request that writes a device number into a lock. valid() adds an error when no number
 * was set, so call setMacNo, then check valid(), before getBytes(). getBytes() turns the number
 * into bytes, and buildCommandWith32Bytes puts the passkey bytes, the command bytes and those
 * number bytes one after another in a 32-byte frame.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.ByteUtils;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;
import blesdk.sadou8.com.blesdk.protocol.ValidationResult;

import java.util.Calendar;

/**
 * 设置锁芯设备号
 */

public class SetLockMacNoProtocol extends ProtocolBase {
	//锁设备号
	private String macNo;

	public SetLockMacNoProtocol() {
		super(BlesdkProtocol.SET_LOCK_MAC_NO);
	}

	public SetLockMacNoProtocol(PassAndMobileVo config) {
		super(config, BlesdkProtocol.SET_LOCK_MAC_NO);
	}

	@Override
	public ValidationResult valid() {
		// Errors from the base checks are kept, and a null number adds one more.
		ValidationResult result = super.valid();

		if(this.macNo  == null) {
			result.addError("锁芯设别码不能为空");
		}
		return result;
	}

	/**
	 * 这里判断是否为16进制字符串，是取到字节数组，不是则获取字节数组
	 * @return
	 */
	private byte[] getmacNoBytes(){
		byte[] tmp = null;
		String s = this.getMacNo();
		if(ByteUtils.isHexNumericList(s,2))
		{
			tmp = ByteUtils.parseHexToBytes(s,16);
		}
		else
		{
			// This path uses the platform's default charset and always yields exactly 16 bytes:
			// "lock1" gives 5 bytes then 11 zeros, and a 20-byte string keeps only its first 16.
			byte[] bytes = s.getBytes();
			byte[] tempdata = new byte[16];
			for(int i=0;i<16;i++)
			{
				//16位字符串时，保留原有数字
				//少于，则用0替代
				if(16 - bytes.length == 0)
				{
					tempdata[i] = bytes[i];
				}
				else
				{
					if(bytes.length - i > 0)
					{
						tempdata[i] = bytes[i];
					}
					else
					{
						tempdata[i] = 0;
					}

				}
			}
			tmp = tempdata;
		}
		return tmp;
	}

	public byte[] getBytes() {
		byte[] macBytes = this.getmacNoBytes();
		byte[] data = this.buildCommandWith32Bytes(macBytes);
		return data;
	}

	/**
	 * 生成32位数组
	 * @param strdata
	 * @return
     */
	protected byte[] buildCommandWith32Bytes(byte[] strdata){

		// Unfilled trailing slots stay zero. If the three parts together pass 32 bytes, the copy
		// throws ArrayIndexOutOfBoundsException.
		byte[] data = new byte[32];

		int offset = 0 ;

		byte[] passkeyBytes = this.getPasskeyBytes();
		byte[] macBytes = strdata;

		for(byte b:passkeyBytes) {
			data[offset] = b;
			offset++;
		}

		// The current time is passed in on each call.
		byte[] commandBytes = getcommand(this.getTelID(), BlesdkProtocol.SET_LOCK_MAC_NO.getValue(), Calendar.getInstance());
		for(byte c:commandBytes) {
			data[offset] = c;
			offset++;
		}


		for(byte m:macBytes) {
			data[offset] = m;
			offset++;
		}

		return data;
	}


	public String getMacNo() {
		return macNo;
	}

	/**
	 * 需要写入的锁并别
	 * @param macNo
	 */
	public void setMacNo(String macNo) {
		this.macNo = macNo;
	}
}
