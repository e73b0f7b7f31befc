// Stands for com.alibaba.sdk.android.push.noonesdk.PushServiceFactory (Alibaba Cloud push SDK); no push service exists here.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;

import com.alibaba.sdk.android.push.CloudPushService;

public class PushServiceFactory {
    private static CloudPushService service;

    public static void init(Context context) {
        service = new CloudPushService();
    }

    public static CloudPushService getCloudPushService() {
        return service;
    }
}
