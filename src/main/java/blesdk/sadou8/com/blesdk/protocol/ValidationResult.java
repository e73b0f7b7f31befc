/*
 * Collects validation messages in insertion order. hasErrors tells whether any were added, getMsg
 * returns the first message or "", and getFullmsg joins them all.
 */
package blesdk.sadou8.com.blesdk.protocol;

import java.util.LinkedList;
import java.util.List;

/**
 * @desc:蓝牙指令校验
 */
public class ValidationResult
{
    private List<String> errors = new LinkedList<String>();

    public void addError(String msg)
    {
        errors.add(msg);
    }

    /**
     * 是否有校验错误
     * @return
     */
    public boolean hasErrors()
    {
        return errors.size()>0;
    }

    /**
     * 获取第一条的消息文本
     * @return
     */
    public String getMsg()
    {
        if(hasErrors())
        {
            return errors.get(0);
        }

        return "";
    }

    /**
     * 获取全部 错误消息
     * @return
     */
    public String getFullmsg()
    {
        // Messages are joined with no separator; with no errors the result is "".
        StringBuffer s=new StringBuffer();

        for(String item:errors )
        {
            s.append(item);
        }

        return s.toString();
    }
}
