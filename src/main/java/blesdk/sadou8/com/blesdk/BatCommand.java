/*
 * Builds a 24-byte command frame by packing three pieces back to back: the password bytes, a
 * command header from UMLanByte.getcommand stamped with the current Calendar, and the data bytes.
 */
package blesdk.sadou8.com.blesdk;

import blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils;
import blesdk.sadou8.com.mylibrary.ByteUntil.UMLanByte;

import java.util.Calendar;

public class BatCommand {

    public byte[] UgetBatCommand(String Secret, int order) {

        byte[] comm = null;

        // The secret serves as both password and payload, encoded with isgb false and command type
        // 13.
        comm = excCommand(Secret,order,Secret,13,false);

        return comm;
    }

    private byte[] excCommand(String Password, int order, String data, int commtype, boolean isgb) {
        // Bytes left unfilled stay zero, and pieces that total more than 24 bytes throw
        // ArrayIndexOutOfBoundsException.
        byte[] comm = new byte[22+2];
        byte[] passworld = UMLanByte.getbytetostring(Password,false);
        byte[] datas = null;
        if (StringUtils.isEmpty(data)) {
            datas = UMLanByte.getbytetooff();
        }else{
            datas = UMLanByte.getbytetostring(data,isgb);
        }
        int i = 0;
        for (byte iii : passworld) {
            comm[i]=iii;
            i++;
        }
        byte[] comlen =UMLanByte.getcommand(order,commtype, Calendar.getInstance());
        for (byte iii : comlen) {
            comm[i]=iii;
            i++;
        }
        for (byte iii : datas) {
            comm[i]=iii;
            i++;
        }

        return comm;

    }
}
