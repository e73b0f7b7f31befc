// Stand-in for the lock maker's SDK CRC-8 (plain CRC-8, polynomial 0x07, init 0; the firmware's own parameters are unknown).
package blesdk.sadou8.com.mylibrary.ByteUntil;

public class CRC8Util {

    public static byte calcCrc8(byte[] data, int offset, int len) {
        int crc = 0;
        for (int i = offset; i < offset + len; i++) {
            crc ^= data[i] & 0xFF;
            for (int bit = 0; bit < 8; bit++) {
                crc = (crc & 0x80) != 0 ? ((crc << 1) ^ 0x07) & 0xFF : (crc << 1) & 0xFF;
            }
        }
        return (byte) crc;
    }
}
