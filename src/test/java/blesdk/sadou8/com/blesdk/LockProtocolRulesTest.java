/*
 * Checks the lock protocol classes without Bluetooth. It covers the messages valid() returns for
 * bad passkeys, phone codes and command parameters, and the byte layout that getBytes() builds.
 * Each frame is made of 8-byte blocks: 7 data bytes followed by a CRC8 of those 7. The vo helper
 * builds the PassAndMobileVo that every protocol is constructed from.
 */
package blesdk.sadou8.com.blesdk;

import blesdk.sadou8.com.blesdk.protocol.PassAndMobileVo;
import blesdk.sadou8.com.blesdk.protocol.request.AddManagerProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.ChangePasswordProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeleteChildKeyProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.DeleteManagerProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorByLargeRegionProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorBySmallRegionProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.OpenDoorProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.ReadMacSeqnoProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.RecoveryProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.RenameProtocol;
import blesdk.sadou8.com.blesdk.protocol.request.SetLockMacNoProtocol;
import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;

import org.junit.Test;

import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Calendar;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the lock commands rest on: what the protocol classes refuse, and the frames they build. */
public class LockProtocolRulesTest {

    @Test
    public void passkeyAndPhoneCodeAreChecked() {
        // The passkey is checked before the phone code. An empty passkey is refused, and so is a
        // six-character one ("123456"). Seven plain characters pass.
        assertEquals("蓝牙秘钥不能为空", new OpenDoorProtocol(vo("", "123")).valid().getMsg());
        assertEquals("蓝牙秘钥串必须为7位字符或7个16进制数字", new OpenDoorProtocol(vo("123456", "123")).valid().getMsg());
        assertEquals("手机编码不能为空", new OpenDoorProtocol(vo("1234567", "")).valid().getMsg());
        // Both an 11-digit phone number and "0" are refused as phone codes, while "123", "4097"
        // and "1" pass elsewhere in this class.
        assertEquals("手机编码无效", new OpenDoorProtocol(vo("1234567", "13800138000")).valid().getMsg());
        assertEquals("手机编码无效", new OpenDoorProtocol(vo("1234567", "0")).valid().getMsg());
        // A passkey given as seven hex numbers is accepted whether they are separated by commas or
        // by a space.
        assertFalse(new OpenDoorProtocol(vo("0x01,0x02 0x03,0x04,0x05,0x06,0x07", "123")).valid().hasErrors());
    }

    @Test
    public void commandParametersAreChecked() {
        // Only the passkey and phone code are set here, so the manager ID is still empty. A
        // five-character ID is refused because it is shorter than seven.
        AddManagerProtocol addManager = new AddManagerProtocol(vo("1234567", "123"));
        assertEquals("管理器ID不能为空", addManager.valid().getMsg());
        addManager.setManagerID("12345");
        assertEquals("管理器ID必须为7位字符或7个16进制数字", addManager.valid().getMsg());

        DeleteChildKeyProtocol deleteKey = new DeleteChildKeyProtocol(vo("1234567", "123"));
        assertEquals("子钥匙串d不能为空", deleteKey.valid().getMsg());
        // Two hex numbers are refused as a child key; it needs seven.
        deleteKey.setDeleteKey("0x01,0x02");
        assertEquals("子钥匙串必须为7位", deleteKey.valid().getMsg());

        assertEquals("新蓝牙秘钥不能为空", new ChangePasswordProtocol(vo("1234567", "123")).valid().getMsg());
        // A freshly built delete-manager command is refused with its own precondition message,
        // even though its passkey and phone code are valid.
        assertEquals("请先执行导出记录命令", new DeleteManagerProtocol(vo("1234567", "123")).valid().getMsg());

        RenameProtocol rename = new RenameProtocol(vo("1234567", "123"));
        assertEquals("蓝牙钥匙重命名不能为空", rename.valid().getMsg());
        // Five Chinese characters take 10 GBK bytes and are refused. Four take 8 bytes and pass,
        // which fits the 8-byte name block shown below.
        rename.setNewname("车库北门锁");
        assertEquals("蓝牙钥匙重命名不能超过8个字节", rename.valid().getMsg());
        rename.setNewname("车库北门");
        assertFalse(rename.valid().hasErrors());
    }

    @Test
    public void frameCarriesPasskeyCommandBlockAndData() {
        // The frame's time is read within the window from before to after getBytes(), so a minute
        // that ticks over during the test still passes.
        int before = minuteOfMonth();
        byte[] frame = new OpenDoorProtocol(vo("1234567", "4097")).getBytes();
        // The frame is three blocks. Block 0 holds the passkey as ASCII, block 1 holds the time,
        // phone code and command, and block 2 holds the command data.
        assertEquals(24, frame.length);
        assertArrayEquals("1234567".getBytes(Charset.forName("US-ASCII")), Arrays.copyOf(frame, 7));
        assertCrc(frame, 0);
        // The high nibble of byte 8 is the month, counted 1 to 12.
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, (frame[8] >> 4) & 0x0F);
        // The minute of the month is spread over 16 bits: the low nibble of byte 8, all of byte 9,
        // and the high nibble of byte 10.
        int time = ((frame[8] & 0x0F) << 12) | ((frame[9] & 0xFF) << 4) | ((frame[10] >> 4) & 0x0F);
        assertTrue(time >= before && time <= minuteOfMonth());
        // Only the low 12 bits of the phone code (4097 = 0x1001) are sent.
        assertEquals(0x0, frame[10] & 0x0F);
        // The 12-bit phone code continues from the low nibble of byte 10 (here 0) into byte 11
        // (here 0x01). Byte 12 is the command number, 0x01 for open door; the small-region command
        // uses 102 instead.
        assertEquals(0x01, frame[11]);
        assertEquals(0x01, frame[12]);
        assertEquals((byte) 0xFF, frame[13]);
        assertEquals((byte) 0xFF, frame[14]);
        assertCrc(frame, 8);
        // Open door carries no data, so bytes 16 to 22 of block 2 are all 0xFF before their CRC.
        for (int i = 16; i < 23; i++) {
            assertEquals((byte) 0xFF, frame[i]);
        }
        assertCrc(frame, 16);

        // Hex passkey bytes go into block 0 as raw values 1 to 7, not as ASCII text.
        byte[] hex = new OpenDoorProtocol(vo("0x01 0x02,0x03,0x04,0x05,0x06,0x07", "1")).getBytes();
        assertArrayEquals(new byte[]{1, 2, 3, 4, 5, 6, 7}, Arrays.copyOf(hex, 7));
        assertCrc(hex, 0);
    }

    @Test
    public void specialFramesOfRegionRecoveryMacAndRename() {
        // Large-region open keeps the first 3 passkey characters and fills the rest with 0xFF.
        // Small-region open keeps 5 characters and fills the last 2 with 0xFF.
        byte[] large = new OpenDoorByLargeRegionProtocol(vo("1234567", "1")).getBytes();
        assertArrayEquals(new byte[]{'1', '2', '3', -1, -1, -1, -1}, Arrays.copyOf(large, 7));
        assertCrc(large, 0);
        byte[] small = new OpenDoorBySmallRegionProtocol(vo("1234567", "1")).getBytes();
        assertArrayEquals(new byte[]{'1', '2', '3', '4', '5', -1, -1}, Arrays.copyOf(small, 7));
        assertEquals(102, small[12] & 0xFF);

        byte[] recovery = new RecoveryProtocol(vo("1234567", "1")).getBytes();
        // For recovery, block 2 repeats block 1 byte for byte, CRC included.
        assertArrayEquals(Arrays.copyOfRange(recovery, 8, 16), Arrays.copyOfRange(recovery, 16, 24));

        SetLockMacNoProtocol setMac = new SetLockMacNoProtocol(vo("1234567", "1"));
        setMac.setMacNo("abc");
        byte[] mac = setMac.getBytes();
        // Setting the mac number makes the frame 32 bytes long. Bytes 16 to 31 hold the number's
        // characters, padded with zeros to 16.
        assertEquals(32, mac.length);
        assertArrayEquals(new byte[]{'a', 'b', 'c', 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0}, Arrays.copyOfRange(mac, 16, 32));

        byte[] seq = new ReadMacSeqnoProtocol(vo("1234567", "1")).getBytes();
        // Reading the sequence number zeroes block 0. Block 2 then carries the 8 bytes an
        // open-door frame has in block 0 (the passkey and its CRC).
        assertArrayEquals(new byte[8], Arrays.copyOf(seq, 8));
        assertArrayEquals(Arrays.copyOf(new OpenDoorProtocol(vo("1234567", "1")).getBytes(), 8), Arrays.copyOfRange(seq, 16, 24));

        RenameProtocol rename = new RenameProtocol(vo("1234567", "1"));
        rename.setNewname("前门锁");
        byte[] name = rename.getBytes();
        // The new name is stored as GBK bytes in bytes 16 to 23. "前门锁" is 6 bytes, so two zero
        // bytes follow.
        assertArrayEquals(Arrays.copyOf("前门锁".getBytes(Charset.forName("GBK")), 8), Arrays.copyOfRange(name, 16, 24));
    }

    private static PassAndMobileVo vo(String passkey, String mobile) {
        PassAndMobileVo vo = new PassAndMobileVo();
        vo.setPasskey(passkey);
        vo.setMobile(mobile);
        return vo;
    }

    /**
     * The byte at block + 7 must equal the CRC8 of the 7 bytes starting at block.
     */
    private static void assertCrc(byte[] frame, int block) {
        assertEquals(CRC8Util.calcCrc8(frame, block, 7), frame[block + 7]);
    }

    /**
     * This counts from the 1-based day. For example, the 15th at 10:30 gives (15 × 24 + 10) × 60 +
     * 30 = 22230, and the largest value, 46079, still fits the frame's 16 bits.
     */
    private static int minuteOfMonth() {
        Calendar c = Calendar.getInstance();
        return (c.get(Calendar.DATE) * 24 + c.get(Calendar.HOUR_OF_DAY)) * 60 + c.get(Calendar.MINUTE);
    }
}
