/*
 * Builds the WRITE_PASSCOMMAND request and keeps no state beyond what the base class holds.
 */
package blesdk.sadou8.com.blesdk.protocol.request;

import blesdk.sadou8.com.blesdk.protocol.BlesdkProtocol;
import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.ProtocolBase;

public class WritePasswordProtocol extends ProtocolBase {

	public WritePasswordProtocol() {
		super(BlesdkProtocol.WRITE_PASSCOMMAND);
	}

	public WritePasswordProtocol(PassAndMobileVo config) {
		super(config, BlesdkProtocol.WRITE_PASSCOMMAND);
	}

	/**
	 * The frame is only the passkey bytes, passed through the base class's buildCommand.
	 */
	public byte[] getBytes() {
		byte[] pkey = this.getPasskeyBytes();
		byte[] data = this.buildCommand(pkey);
		return data;
	}

}
