/*
 * Static, stateless helpers for lock protocol bytes. getcommand packs the month, a minute-of-month
 * time stamp, part of a phone ID and a command code into an 8-byte block closed by a CRC8. The
 * string helpers validate "0x"-prefixed hex lists and parse them into byte arrays: parseHexToBytes
 * depends on isHexNumericList to reject malformed input and on parseHexToInt, which in turn uses
 * isHexNumeric and removeHexPrefix.
 */
package blesdk.sadou8.com.blesdk.protocol;

import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;
import blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ByteUtils
{
    /**
     * Computes (day × 24 + hour) × 60 + minute; for example, day 15 at 10:30 gives (360 + 10) × 60
     * + 30 = 22230. The largest value, day 31 at 23:59, is 46079, which fits in 16 bits.
     */
    private static int gettimelog(Calendar c)
    {

        int cal_1 = 0;
        cal_1 = c.get(Calendar.DATE);
        //设置天	每一位表示多少时间 天 小时 分钟
        cal_1 = cal_1 * 24;
        //设置小时
        cal_1 = cal_1 + c.get(Calendar.HOUR_OF_DAY);

        //设置分钟
        cal_1 = cal_1 * 60 + c.get(Calendar.MINUTE);
        int timlog = cal_1;

        return timlog;
    }

    private static int getmonth(Calendar c)
    {
        // Calendar.MONTH is zero-based, so 1 is added to give 1–12, which fits the 4-bit field in
        // getcommand.
        int month = c.get(Calendar.MONTH) + 1;

        return month;
    }

    public static byte[] getcommand(int telone, int icommand, Calendar c)
    {


        byte[] senddate = new byte[8];

        byte yuefen = 0;
        yuefen = (byte) (UMLanByte.intToByte(getmonth(c)) & (0x0f));


        //将4个字节转为byte字节
        byte[] bytetime = UMLanByte.int2byte(gettimelog(c));
        //第一个字节
        byte timebyteonehight = 0;
        // Shifting a signed byte copies its sign bit in, so the 0x0f mask is needed to keep only
        // the four high bits as a value from 0 to 15.
        timebyteonehight = (byte) ((byte) (bytetime[1] >> 4) & 0x0f);
        byte timebyteonelow = 0;
        timebyteonelow = (byte) (bytetime[1] & 0x0f);
        byte timebytezeohight = 0;
        timebytezeohight = (byte) ((byte) (bytetime[0] >> 4) & 0x0f);
        byte timebytezeolow = 0;
        timebytezeolow = (byte) (bytetime[0] & 0x0f);


        //设置电话号码
        byte[] bytetel = UMLanByte.int2byte(telone);
        // Only the low nibble of bytetel[1] and all of bytetel[0] go into the block, so 12 bits of
        // the phone ID are sent.
        byte telonelower = (byte) (bytetel[1] & 0x0f);//取电话号码的低四位
        byte umfour = 0;
        umfour = bytetel[0];


        // Byte 0 holds the month with the first time nibble, and bytes 1–2 hold the remaining
        // three time nibbles and the phone nibble. Byte 3 is the phone byte, byte 4 the command,
        // bytes 5–6 a fixed 0xff, and byte 7 the CRC8 of the bytes before it.
        senddate[0] = UMLanByte.combine2bytesToOne(yuefen, timebyteonehight);
        senddate[1] = UMLanByte.combine2bytesToOne(timebyteonelow, timebytezeohight);
        senddate[2] = UMLanByte.combine2bytesToOne(timebytezeolow, telonelower);
        senddate[3] = umfour;
        //发送命令
        senddate[4] = (byte) icommand;
        senddate[5] = (byte) 0xff;
        senddate[6] = (byte) 0xff;
        senddate[7] = CRC8Util.calcCrc8(senddate, 0, 7);


        return (senddate);
    }

    public static byte getYear()
    {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        Date date = new Date();
        String year = sdf.format(date);
        int iyear = Integer.valueOf(year);
        // Keeps the last three digits of the year. The toHexString/parseInt(…, 16) round trip
        // returns the same number, so a remainder of 24 gives byte 24, while a remainder above 255
        // keeps only its low 8 bits after the cast.
        iyear = iyear % 1000;
        String shex = Integer.toHexString(iyear);
        byte btemp = (byte) Integer.parseInt(shex, 16);
        return btemp;
    }

    public static byte getSecond()
    {
        int iseconds = Calendar.getInstance().get(Calendar.SECOND);
        // Uses the same round trip as getYear, so seconds 0–59 come out as the same value in a
        // byte.
        String shex = Integer.toHexString(iseconds);
        byte btemp = (byte) Integer.parseInt(shex, 16);
        return btemp;
    }


    // 正则匹配十六进制数字列表部分
    public static String removeHexPrefix(String num)
    {
        if (num == null)
        {
            return num;
        }
        // Lowercasing first means both "0x" and "0X" are removed; every "0x" in the string is
        // deleted, not only a leading one.
        String itemp = num.toLowerCase();
        itemp = itemp.replaceAll("0x", "");
        return itemp;
    }

    public static boolean isHexNumericList(String str, Integer numLength)
    {
        return isHexNumericList(str, numLength, null);
    }

    public static boolean isHexNumericList(String str)
    {
        return isHexNumericList(str, null, null);
    }

    /**
     * Matches the whole trimmed string as 0x-prefixed items separated by at most one comma or
     * whitespace character. numLength fixes the digit count per item and itemCount the number of
     * items. For example, "0x01,0x0A 0xff" passes with numLength 2, "01 02" fails for lack of
     * prefixes, and "0x1" fails with numLength 2.
     */
    public static boolean isHexNumericList(String str, Integer numLength, Integer itemCount)
    {
        if (str == null)
        {
            return false;
        }
        String s = str.trim();
        boolean result = false;
        Pattern pattern = null;
        String countStr = "";
        if (itemCount != null && itemCount > 0)
        {
            // A positive itemCount becomes an exact {n} repetition; otherwise "+" allows one or
            // more items.
            countStr = "{" + itemCount + "}";
        }
        else
        {
            countStr = "+";
        }
        if (numLength != null && numLength > 0)
        {
            pattern = Pattern.compile("([,\\s]{0,1}(\\b0[xX][0-9a-fA-F]{" + numLength + "}\\b))" + countStr);
        }
        else
        {
            pattern = Pattern.compile("([,\\s]{0,1}(\\b0[xX][0-9a-fA-F]{1,}\\b))" + countStr);
        }

        Matcher isNum = pattern.matcher(s);
        if (!isNum.matches())
        {
            return result;
        }
        return true;
    }

    public static byte[] parseHexToBytes(String hexList)
    {
        return parseHexToBytes(hexList, null);
    }

    public static byte[] parseHexToBytes(String hexList, Integer resultArrayCount)
    {
        byte[] result = null;

        // With a count, the result is a zero-filled array of that size and is returned even when
        // validation fails; without a count, invalid input returns null.
        if (resultArrayCount != null && resultArrayCount > 0)
        {
            result = new byte[resultArrayCount];
            for (int i = 0; i < resultArrayCount; i++) result[i] = 0;
        }

        if (!isHexNumericList(hexList, 2))
        {
            return result;
        }
        // Splits on single separators, the same single separator the validation pattern allows
        // between items.
        String[] array = hexList.trim().split("[,\\s]{1}");
        if (result == null)
        {
            result = new byte[array.length];
        }
        // Stops at the shorter of the item list and the result. With count 8, "0x01 0x02" yields
        // 01 02 followed by six zeros, and items past the eighth are dropped.
        for (int i = 0; i < array.length && i <= result.length - 1; i++)
        {
            // 超过byte最大值则截断
            result[i] = (byte) ((0x00ff) & parseHexToInt(array[i]));
        }
        return result;
    }

    public static boolean isHexNumeric(String str)
    {
        return isHexNumeric(str, null);
    }

    public static boolean isHexNumeric(String str, Integer numLength)
    {
        if (str == null)
        {
            return false;
        }
        if (str.equals(""))
        {
            return false;
        }
        boolean result = false;
        Pattern pattern = null;
        // A null or zero numLength accepts any number of hex digits after the prefix; otherwise
        // exactly numLength digits are required.
        if (numLength == null || numLength == 0)
        {
            pattern = Pattern.compile("\\b0[xX][0-9a-fA-F]{1,}\\b");
        }
        else
        {
            pattern = Pattern.compile("\\b0[xX][0-9a-fA-F]{" + numLength + "}\\b");
        }

        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches())
        {
            return result;
        }
        return true;
    }

    public static boolean isNumeric(String str)
    {
        if (str == null)
        {
            return false;
        }
        if (str.equals(""))
        {
            return false;
        }
        boolean result = false;
        // Only ASCII digits are accepted, so signs, spaces or decimal points make the result
        // false.
        Pattern pattern = Pattern.compile("[0-9]+");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches())
        {
            return result;
        }
        return true;
    }

    public static int parseHexToInt(String str)
    {
        // Returns -1 for anything that is not a single 0x-prefixed hex number. A value beyond the
        // int range, such as 0x80000000, makes Integer.valueOf throw NumberFormatException.
        if (!isHexNumeric(str))
        {
            return -1;
        }
        return Integer.valueOf(removeHexPrefix(str), 16);
    }

}
