// Stand-in for the lock maker's SDK string helper (blesdk.sadou8.com.mylibrary.ByteUntil.StringUtils).
package blesdk.sadou8.com.mylibrary.ByteUntil;

public class StringUtils {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
