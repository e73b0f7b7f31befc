/*
 * Collects helpers that validate phone numbers, rebuild a LoginUser from a comma-separated record,
 * check whether two other apps are installed, and format amounts held in hundredths.
 * checkPhoneNumber, getAppUserInfo and fenToYuan are instance methods, reached through the shared
 * instance that getInstance creates on its first call. The two app checks are static and need only
 * a Context.
 */
package com.sytevo.intelligentparking.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.sytevo.intelligentparking.bean.LoginUser;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommonUtil {

    public static CommonUtil sCommonUtil;

    public static CommonUtil getInstance(){
        if (sCommonUtil==null){
            sCommonUtil=new CommonUtil();
        }
        return sCommonUtil;
    }

    /**
     * Returns an empty string when the number is valid and an error message otherwise. The checks
     * run in the order empty, length, then pattern, so each kind of failure gets its own message.
     * For example, "13812345678" passes as 13 followed by eight digits, while a 10-digit string
     * stops at the length check.
     */
    public String checkPhoneNumber(String phone){
        String phoneRegex="^((13[0-9])|(14[579])|(15([0-3]|[5-9]))|(166)|(17[0135678])|(18[0-9])|(19[89]))\\d{8}$";
        if (phone==null||phone.equals("")){
            return "手机号不能为空，请输入";
        }
        if (phone.length()!= 11){
            return "手机号应为11位数";
        } else{
            Pattern p = Pattern.compile(phoneRegex);
            Matcher m = p.matcher(phone);
            boolean isMatch = m.matches();
            if (!isMatch){
                return "手机号不正确";
            }
            return "";
        }
    }

    public LoginUser getAppUserInfo (String value){
        LoginUser user=new LoginUser();
        // The record needs at least 15 comma-separated fields, read by fixed index from 0 to 14.
        // Fewer fields throw ArrayIndexOutOfBoundsException, and a comma inside a value shifts
        // every later field.
        String[] suser=value.split(",");
        // For these optional fields, the literal text "null" means the property is left unset.
        if (!suser[0].equals("null")){
            user.setOpenid(suser[0]);
        }
        if (!suser[1].equals("null")){
            user.setNickname(suser[1]);
        }
        if (!suser[4].equals("null")){
            user.setCity(suser[4]);
        }
        if (!suser[5].equals("null")){
            user.setAccessToken(suser[5]);
        }
        if (!suser[7].equals("null")){
            user.setRefreshAccessToken(suser[7]);
        }
        if (!suser[8].equals("null")){
            user.setHeadPhotoPath(suser[8]);
        }
        if (!suser[12].equals("null")){
            user.setPromocode(suser[12]);
        }
        user.setPhoneNumber(suser[2]);
        // Fields 3, 6 and 13 must be numeric or parsing throws NumberFormatException. The other
        // fields are copied as they are, including any "null" text.
        user.setSex(Integer.parseInt(suser[3]));
        user.setExpiresIn(Long.parseLong(suser[6]));
        user.setUserid(suser[9]);
        user.setUsername(suser[10]);
        user.setPassword(suser[11]);
        user.setLoginstate(Integer.parseInt(suser[13]));
        user.setDeviceid(suser[14]);
        return user;
    }

    /**
     * 检测支付宝 sdk是否安装
     * @param context
     * @return true 为已安装
     */
    public static boolean checkAliPayInstalled(Context context) {

        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        // Returns true when some activity can handle the URI, without listing the installed
        // packages.
        ComponentName componentName = intent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }


    public static boolean isWeixinAvilible(Context context) {// 判断是否有微信客户端
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Splits a count of hundredths into whole units and two digits. For 1234 this gives 12, then 3
     * and 4, so "12.34"; for 5 it gives "0.05".
     */
    public String fenToYuan(long charge) {
        StringBuffer yuan = new StringBuffer();
        yuan.append(charge / 100);
        yuan.append(".");
        yuan.append((charge % 100) / 10);
        yuan.append(charge % 10);
        return yuan.toString();
    }

}
