// Stands for com.alibaba.sdk.android.httpdns.HttpDnsService (Alibaba Cloud HTTPDNS SDK); no HTTPDNS service exists here.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {
    /**
     * Resolves nothing, so callers fall back to the system DNS.
     */
    public String getIpByHostAsync(String host) {
        return null;
    }
}
