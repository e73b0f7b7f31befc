/*
 * Command codes for the lock protocol; getValue supplies the value that getcommand casts to a byte
 * and writes at position 4 of each command header.
 */
package blesdk.sadou8.com.blesdk.protocol;

public  enum  BlesdkProtocol
{
    ADD_MANAGER(0x00),
    OPEN_DOOR(0x01),//开门
    EXPORT_RECORD(0x02),
    DELETE_PASSWORD(0x03),
    DELETE_MANAGER(0x04),
    DELETE_ALL_CHILD_KEYS(0x05),
    DELETE_CHILD_KEY(0x06),
    ADD_CHILD_KEY(0x07),
    WRITE_PASSCOMMAND(0x08), ////按当前时间同步所有中间过渡状态的密码，循环和周期密码
    WRITE_PASSCOMMAND2(0x50), ////按当前时间同步所有中间过渡状态的密码，循环和周期密码
    DELETE_UN_EXCUTE_COMMAND(0x09),
    CLOSE_POWER(0x0A),//断电  Command = 10;
    CHANGE_PWD(0x0B),
    RENAME(0x0C),
    GET_BATTERY_INFO(0x0D),//Command = 13,//读取电量及其他参数详细信息
    GET_LOCK_MAC_NO(0x0E),//Command = 14,//读取锁的MAC地址



    /// <summary>
    /// 设置锁的MACNO用为分销授权锁
    /// </summary>
    SET_LOCK_MAC_NO(0x0F),// Command = 15,

    /// <summary>
    /// 读取锁的版本号
    /// </summary>

    READ_LOCK_MAC_SEQ_NO(0x10),//Command = 16,

    /**
     * The region variants use decimal 100–103 while the rest are hex; 103 is the largest code, so
     * every value fits a signed byte unchanged.
     */
    OPEN_DOOR_LARGE_REGION(100),//大区域开门
    OPEN_DOOR_MIDDLE_REGION(101),//中区域开门
    OPEN_DOOR_SMALL_REGION(102),//小区域开门
    RECORYANDINIT(103),
    ;

  private int value;

    BlesdkProtocol(int value)
    {
        this.value = value;
    }


  public int  getValue()
  {
      return  this.value;
  }

}
