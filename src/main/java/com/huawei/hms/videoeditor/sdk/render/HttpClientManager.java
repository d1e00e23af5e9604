/*
 * Builds one REST client from a ClientConfig, taking connect and call timeouts from the config and
 * retrying on connection failure, and exposes it through getRestClient.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

public class HttpClientManager {
    protected ClientConfig config;
    protected RestClient restClient;

    public HttpClientManager(ClientConfig config) {
        this.config = config;

        SmartLog.i("ClientManager", "init, context = " + ContextHolder.getContext());
        // The retry count of 2 is fixed here rather than read from the config.
        HttpClient client = new HttpClient.Builder().connectTimeout(this.config.getConnectTimeout())
                                .callTimeout(this.config.getCallTimeout())
                                .retryTimeOnConnectionFailure(2)
                                .build();
        this.restClient = new RestClient.Builder().httpClient(client).build();
    }

    public RestClient getRestClient() {
        return this.restClient;
    }
}
