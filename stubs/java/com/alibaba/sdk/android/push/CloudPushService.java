// Stands for com.alibaba.sdk.android.push.CloudPushService (Alibaba Cloud push SDK); no push service exists here.
package com.alibaba.sdk.android.push;

import android.content.Context;

public class CloudPushService {
    /**
     * There is no push channel to register with, so registration always fails.
     */
    public void register(Context context, CommonCallback callback) {
        callback.onFailed("-1", "no push service");
    }

    public String getDeviceId() {
        return null;
    }
}
