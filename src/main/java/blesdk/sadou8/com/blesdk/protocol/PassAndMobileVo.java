package blesdk.sadou8.com.blesdk.protocol;

/**
 * The passkey and phone code typed on the demo screen, handed to each request protocol.
 */
public class PassAndMobileVo {
    private String passkey;
    private String mobile;

    public String getPasskey() {
        return passkey;
    }

    public void setPasskey(String passkey) {
        this.passkey = passkey;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
