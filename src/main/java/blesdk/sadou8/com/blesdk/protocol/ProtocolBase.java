/*
 * Base for lock commands. Subclasses implement getBytes and can call buildCommand, which joins the
 * passkey block, an 8-byte header from getcommand and a caller-supplied data block into a 24-byte
 * frame. The header carries commandType's value and the phone ID that getTelID parses from the
 * mobile string and caches in telId. valid checks the passkey and mobile and collects every
 * problem in one ValidationResult instead of throwing. Passkeys and data are either "0x" hex
 * lists, parsed here and given a CRC8, or plain strings handed to UMLanByte.
 */
package blesdk.sadou8.com.blesdk.protocol;

import blesdk.sadou8.com.mylibrary.ByteUntil.CRC8Util;
import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;
import blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte;

import java.util.Calendar;

public abstract class ProtocolBase implements RequestProtocol
{
    private String passkey;
    private String mobile;// 手机号码
    private int telId = 0;
    private BlesdkProtocol commandType;

    /**
     * Reads the passkey and mobile from passAndMobileVo, so the argument must not be null.
     */
    protected ProtocolBase(PassAndMobileVo passAndMobileVo, BlesdkProtocol BlesdkProtocol)
    {
        this(passAndMobileVo.getPasskey(), passAndMobileVo.getMobile(), BlesdkProtocol);
    }

    protected ProtocolBase(String passkey, String mobile, BlesdkProtocol BlesdkProtocol)
    {
        // commandType is set first, then init assigns the passkey and mobile.
        this(BlesdkProtocol);
        init(passkey, mobile);
    }

    protected ProtocolBase(BlesdkProtocol BlesdkProtocol)
    {
        commandType = BlesdkProtocol;
    }

    @Override
    public ValidationResult valid()
    {
        ValidationResult result = new ValidationResult();

        String str = getPasskey();

        // Checks do not stop at the first error, so one call can report several problems, such as
        // an empty passkey and an unparsable mobile.
        if (StringUtils.isEmpty(str))
        {
            result.addError("蓝牙秘钥不能为空");
        }

        Boolean isHex = ByteUtils.isHexNumericList(str, 2);
        // A passkey passes if it is a list of two-digit 0x items or, failing that, exactly 7
        // characters; a null passkey is reported only by the emptiness check above.
        if ((!isHex) && str != null && str.length() != 7)
        {
            result.addError("蓝牙秘钥串必须为7位字符或7个16进制数字");
        }

        str = getMobile();
        if (StringUtils.isEmpty(str))
        {
            result.addError("手机编码不能为空");
        }

        // getTelID yields 0 when the mobile is not an int; an 11-digit number, for example,
        // exceeds Integer.MAX_VALUE and fails to parse. Negative numbers also fail this check.
        if (getTelID() <= 0)
        {
            result.addError("手机编码无效");
        }

        return result;
    }

    public void init(String passkey, String mobile)
    {
        // Assigns the fields directly, so unlike setMobile it leaves any cached telId in place.
        this.mobile = mobile;
        this.passkey = passkey;
    }

    protected byte[] buildCommand(String strdata, boolean isname)
    {
        // An empty string is replaced by UMLanByte.getbytetooff(); otherwise isname is passed on
        // to getbytetostring.
        byte[] threeUint = StringUtils.isEmpty(strdata) ? UMLanByte.getbytetooff() : UMLanByte.getbytetostring(strdata, isname);
        return buildCommand(threeUint);
    }

    protected byte[] buildCommand(byte[] strdata)
    {
        // Fills the frame front to back: passkey bytes, 8 header bytes, then strdata. An 8-byte
        // passkey and 8-byte data fill exactly 24 bytes; more than 24 in total throws
        // ArrayIndexOutOfBoundsException, and fewer leaves trailing zeros.
        byte[] data = new byte[24];
        int idataint = 0;
        byte[] firstUint = this.getPasskeyBytes();
        byte[] threeUint = strdata;

        for (int t = 0; t < firstUint.length; t++)
        {
            data[idataint++] = firstUint[t];
        }

        // The header is stamped with the time of the call, so frames built in different minutes
        // differ.
        byte[] commandBytes = getcommand(getTelID(), commandType.getValue(), Calendar.getInstance());
        for (int t = 0; t < commandBytes.length; t++)
        {
            data[idataint++] = commandBytes[t];
        }


        for (int t = 0; t < threeUint.length; t++)
        {
            data[idataint++] = threeUint[t];
        }
        return data;
    }

    protected byte[] getPasskeyBytes()
    {
        String pwd = getPasskey();
        // A hex-list passkey is parsed into 8 bytes, and byte 7 is overwritten with the CRC8 of
        // bytes 0–6, so an eighth item is never used as given; seven items give 7 key bytes plus
        // the checksum.
        if (ByteUtils.isHexNumericList(pwd, 2))
        {
            byte[] firstUint = ByteUtils.parseHexToBytes(pwd, 8);
            firstUint[7] = CRC8Util.calcCrc8(firstUint, 0, 7);
            return firstUint;
        }
        else
        {
            byte[] firstUint = UMLanByte.getbytetostring(getPasskey(), false);

            return firstUint;
        }
    }

    protected byte[] getThreeUint(String data, Boolean containCrc)
    {
        return getThreeUint(data, containCrc, (byte) 0xff);
    }

    protected byte[] getThreeUint(String data, Boolean containCrc, byte defaultValue)
    {
        // notContainCrc is true for null or false and controls the empty-string and plain-string
        // branches.
        Boolean notContainCrc = containCrc == null || containCrc.equals(false);
        if (StringUtils.isEmpty(data))
        {
            byte[] tmp = UMLanByte.getbytetooff();
            // For empty input, byte 7 of the getbytetooff() block becomes defaultValue (0xff
            // through the two-argument overload) unless containCrc is true.
            if (notContainCrc)
            {
                tmp[7] = defaultValue;
            }
            return tmp;
        }

        if (ByteUtils.isHexNumericList(data, 2))
        {
            byte[] result = ByteUtils.parseHexToBytes(data, 8);
            // 非空则计算crc
            if (containCrc != null)
            {
                // The checksum is written whenever containCrc is not null, so false computes it as
                // well; only null keeps the parsed eighth item.
                result[7] = CRC8Util.calcCrc8(result, 0, 7);
            }
            return result;
        }

        // Plain strings go to getbytetostring with notContainCrc as the flag.
        byte[] result = UMLanByte.getbytetostring(data, notContainCrc);
        return result;
    }


    @Override
    public abstract byte[] getBytes();

    public String getPasskey()
    {
        return passkey;
    }

    public void setPasskey(String passkey)
    {
        this.passkey = passkey;
    }

    public String getMobile()
    {
        return mobile;
    }

    public void setMobile(String mobile)
    {
        this.mobile = mobile;
        // Resets the cache so getTelID parses the new mobile on its next use.
        this.telId = 0;
    }

    /**
     * Caches the parsed mobile. 0 marks "not parsed", so a failed parse is retried on every call,
     * and a later setMobile clears the cache so the new mobile is parsed.
     */
    protected int getTelID()
    {
        if (telId == 0)
        {
            try
            {
                telId = Integer.parseInt(getMobile());
            }
            catch (RuntimeException e)
            {
                telId = 0;
            }

        }

        return telId;
    }




    /**
     * Builds the 8-byte header from the month nibble, the four nibbles of the gettimelog stamp, 12
     * bits of the phone ID, the command code, two 0xff bytes and a CRC8 of the first seven bytes.
     * All BlesdkProtocol values are below 128, so the (byte) cast keeps them unchanged.
     */
    public static byte[] getcommand(int telone, int icommand, Calendar c)
    {


        byte[] senddate = new byte[8];

        byte yuefen = 0;
        yuefen = (byte) (UMLanByte.intToByte(getmonth(c)) & (0x0f));


        //将4个字节转为byte字节
        byte[] bytetime = UMLanByte.int2byte(gettimelog(c));
        //第一个字节
        byte timebyteonehight = 0;
        // The 0x0f mask removes the sign bits that the shift copies in from a negative byte.
        timebyteonehight = (byte) ((byte) (bytetime[1] >> 4) & 0x0f);
        byte timebyteonelow = 0;
        timebyteonelow = (byte) (bytetime[1] & 0x0f);
        byte timebytezeohight = 0;
        timebytezeohight = (byte) ((byte) (bytetime[0] >> 4) & 0x0f);
        byte timebytezeolow = 0;
        timebytezeolow = (byte) (bytetime[0] & 0x0f);


        //设置电话号码
        byte[] bytetel = UMLanByte.int2byte(telone);
        byte telonelower = (byte) (bytetel[1] & 0x0f);//取电话号码的低四位
        byte umfour = 0;
        umfour = bytetel[0];


        senddate[0] = UMLanByte.combine2bytesToOne(yuefen, timebyteonehight);
        senddate[1] = UMLanByte.combine2bytesToOne(timebyteonelow, timebytezeohight);
        senddate[2] = UMLanByte.combine2bytesToOne(timebytezeolow, telonelower);
        senddate[3] = umfour;
        //发送命令
        senddate[4] = (byte) icommand;
        senddate[5] = (byte) 0xff;
        senddate[6] = (byte) 0xff;
        // The checksum covers the seven bytes set above, so any change to them must come before
        // this line.
        senddate[7] = CRC8Util.calcCrc8(senddate, 0, 7);


        return (senddate);
    }

    //获取时间标记  分钟，小时，天
    private static int gettimelog(Calendar c)
    {

        // For example, day 1 at 00:05 gives 1440 + 0 + 5 = 1445; the smallest value is 1440
        // because days start at 1.
        int day = c.get(Calendar.DATE);

        int hour = c.get(Calendar.HOUR_OF_DAY);
        int minute = c.get(Calendar.MINUTE);

        //总体 天 小时 分钟
        day = day * 24 * 60;
        hour = hour * 60;

        int timlog = day + hour + minute;

        return timlog;
    }


    //获取月份
    private static int getmonth(Calendar c)
    {
        // Calendar months run from 0 to 11, hence the +1.
        int month = c.get(Calendar.MONTH);
        month = month + 1;

        return month;
    }
}
