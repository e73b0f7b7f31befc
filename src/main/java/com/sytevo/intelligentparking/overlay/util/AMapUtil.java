package com.sytevo.intelligentparking.overlay.util;

import com.sytevo.intelligentparking.R;

import java.text.DecimalFormat;

/**
 * Texts and icons of a driving route.
 */
public class AMapUtil {

    public static String getFriendlyTime(int second) {
        if (second >= 3600) {
            return second / 3600 + "小时" + second % 3600 / 60 + "分钟";
        }
        if (second >= 60) {
            return second / 60 + "分钟";
        }
        return second + "秒";
    }

    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter >= 1000) {
            return new DecimalFormat("0.0").format(lenMeter / 1000.0) + "公里";
        }
        return lenMeter + "米";
    }

    /**
     * The route's end icon for an arrival step, the straight-on icon for every other step.
     */
    public static int getDriveActionID(String actionName) {
        if (actionName != null && actionName.startsWith("到达")) {
            return R.mipmap.dir_end;
        }
        return R.mipmap.up;
    }
}
