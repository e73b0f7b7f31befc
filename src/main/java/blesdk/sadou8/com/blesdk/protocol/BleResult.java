package blesdk.sadou8.com.blesdk.protocol;

/**
 * A decoded "err..." reply of the lock and its error number.
 */
public class BleResult {
    private String result;
    private int code;

    public void setResult(String result) {
        this.result = result;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
