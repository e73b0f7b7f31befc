// Stands for com.alibaba.sdk.android.httpdns.HttpDns (Alibaba Cloud HTTPDNS SDK); no HTTPDNS service exists here.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    public static HttpDnsService getService(Context context) {
        return new HttpDnsService();
    }
}
