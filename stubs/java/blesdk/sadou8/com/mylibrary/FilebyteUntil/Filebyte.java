// Stand-in for the lock maker's SDK file store of the captured manager ID (blesdk.sadou8.com.mylibrary.FilebyteUntil.Filebyte).
package blesdk.sadou8.com.mylibrary.FilebyteUntil;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

public class Filebyte {

    private static File file(Context context) {
        return new File(context.getFilesDir(), "umble_manager_id");
    }

    public static void SaveFiele(Context context, byte[] bytes) {
        try (FileOutputStream out = new FileOutputStream(file(context))) {
            out.write(bytes);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** The saved bytes, or an empty array when nothing was saved. */
    public static byte[] getbytefiel(Context context) {
        File f = file(context);
        if (!f.exists()) {
            return new byte[0];
        }
        try (RandomAccessFile in = new RandomAccessFile(f, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            return bytes;
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }
}
