// Stand-in for the lock maker's SDK byte helpers (blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte).
package blesdk.sadou8.com.mylibrary.ByteUntil;

import java.nio.charset.Charset;
import java.util.Calendar;

public class UMLanByte {

    /** An 8-byte block: a name as GBK text (isname), or a 7-character key/ID followed by its CRC8. */
    public static byte[] getbytetostring(String s, boolean isname) {
        byte[] block = new byte[8];
        byte[] text = s.getBytes(Charset.forName(isname ? "GBK" : "US-ASCII"));
        int len = isname ? 8 : 7;
        System.arraycopy(text, 0, block, 0, Math.min(len, text.length));
        if (!isname) {
            block[7] = CRC8Util.calcCrc8(block, 0, 7);
        }
        return block;
    }

    /** The empty data block: 0xFF x7 and the CRC8 of them. */
    public static byte[] getbytetooff() {
        byte[] block = new byte[8];
        for (int i = 0; i < 7; i++) {
            block[i] = (byte) 0xFF;
        }
        block[7] = CRC8Util.calcCrc8(block, 0, 7);
        return block;
    }

    public static byte intToByte(int v) {
        return (byte) v;
    }

    /** Little-endian: [0] is the lowest byte. */
    public static byte[] int2byte(int v) {
        return new byte[]{(byte) v, (byte) (v >> 8), (byte) (v >> 16), (byte) (v >> 24)};
    }

    public static byte combine2bytesToOne(byte hi, byte lo) {
        return (byte) ((hi << 4) | (lo & 0x0F));
    }

    public static String byte2hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        if (b != null) {
            for (byte x : b) {
                sb.append(String.format("%02X", x & 0xFF));
            }
        }
        return sb.toString();
    }

    public static String byte2string(byte b) {
        return String.format("%02x", b & 0xFF);
    }

    /** Command block: month and minute-of-month time, the low 12 bits of tel, the command, 0xFF 0xFF, CRC8. */
    public static byte[] getcommand(int tel, int command, Calendar c) {
        int month = c.get(Calendar.MONTH) + 1;
        int time = (c.get(Calendar.DATE) * 24 + c.get(Calendar.HOUR_OF_DAY)) * 60 + c.get(Calendar.MINUTE);
        byte[] block = new byte[8];
        block[0] = (byte) (((month & 0x0F) << 4) | ((time >> 12) & 0x0F));
        block[1] = (byte) (time >> 4);
        block[2] = (byte) (((time & 0x0F) << 4) | ((tel >> 8) & 0x0F));
        block[3] = (byte) tel;
        block[4] = (byte) command;
        block[5] = (byte) 0xFF;
        block[6] = (byte) 0xFF;
        block[7] = CRC8Util.calcCrc8(block, 0, 7);
        return block;
    }
}
