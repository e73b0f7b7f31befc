/*
 * Holds the signed-in user's profile and credentials: photo path, nickname, phone, city, sex,
 * access and refresh tokens with their expiry, plus promo code, user name, password, login state,
 * user id and device id. Three constructors fill different subsets. Some accessors map camel-case
 * names onto lower-case fields, such as getHeadPhotoPath onto headphotopath. clone returns a
 * separate object that callers cast back to LoginUser.
 */
package com.sytevo.intelligentparking.bean;

public class LoginUser implements Cloneable {

    private String headphotopath; // 头像路径
    private String nickname; // 登录名
    private String accesstoken; // 用户登录凭证，开发者需要缓存access_token，用于后续接口的调用
    private long expiresin; // access_token接口调用凭证超时时间，单位（秒）
    private String refreshtoken; // 用户刷新access_token
    private String phonenumber; // 手机号码
    private String openid; // 微信用户id
    private String city; // 城市
    private int sex; // 性别，0：未知、1：男、2：女

    private String promocode;
    private String username;
    private String password;

    private int loginstate;//微信：成功 <1>  ss-user: 成功 <1>
    private String userid;
    private String deviceid;

    public LoginUser() {

    }

    /**
     * The userName argument is stored in nickname, not in the username field; all other fields
     * keep their defaults of null or 0.
     */
    public LoginUser(String phoneNumber, String userName, String headPhotoPath) {
        this.headphotopath = headPhotoPath;
        this.nickname = userName;
        this.phonenumber = phoneNumber;

    }

    /**
     * Fills the profile and token fields; promocode, username, password, loginstate, userid and
     * deviceid stay null or 0.
     */
    public LoginUser(String openid, String headphotopath, String nickname, String phonenumber, int sex, String city, String accessToken, long expiresIn, String refreshAccessToken) {
        this.openid = openid;
        this.headphotopath = headphotopath;
        this.nickname = nickname;
        this.phonenumber = phonenumber;
        this.sex = sex;
        this.city = city;
        this.accesstoken = accessToken;
        this.expiresin = expiresIn;
        this.refreshtoken = refreshAccessToken;
    }

    public String getHeadPhotoPath() {
        return headphotopath;
    }

    public void setHeadPhotoPath(String headPhotoPath) {
        this.headphotopath = headPhotoPath;
    }


    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickName) {
        this.nickname = nickName;
    }

    public String getPhoneNumber() {
        return this.phonenumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phonenumber = phoneNumber;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getAccessToken() {
        return accesstoken;
    }

    public void setAccessToken(String accessToken) {
        this.accesstoken = accessToken;
    }

    /**
     * The refresh token is read and written under the name RefreshAccessToken, although the field
     * is refreshtoken.
     */
    public String getRefreshAccessToken() {
        return refreshtoken;
    }

    public void setRefreshAccessToken(String refreshAccessToken) {
        this.refreshtoken = refreshAccessToken;
    }

    /**
     * Returns the stored number as is; nothing here compares it with the current time.
     */
    public long getExpiresIn() {
        return expiresin;
    }

    public void setExpiresIn(long expiresIn) {
        this.expiresin = expiresIn;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getLoginstate() {
        return loginstate;
    }

    public void setLoginstate(int loginstate) {
        this.loginstate = loginstate;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getDeviceid() {
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    /**
     * Every field is a String or a primitive, so Object.clone's field-by-field copy already yields
     * an independent object. If the copy fails, the exception is printed and null is returned
     * instead of thrown.
     */
    @Override
    public Object clone() {
        LoginUser loginUser = null;
        try {
            loginUser = (LoginUser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return loginUser;
    }


}
