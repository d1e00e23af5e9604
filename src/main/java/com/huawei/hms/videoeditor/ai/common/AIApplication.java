/*
 * Keeps one instance, created when the class loads and returned by getInstance; the setters
 * overwrite the stored access token and API key with whatever value they get, null included.
 */
package com.huawei.hms.videoeditor.ai.common;

/**
 * Holds the credentials the AI services are called with
 */
public class AIApplication {
    private static final AIApplication INSTANCE = new AIApplication();

    private String accessToken;

    private String apiKey;

    public static AIApplication getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }
}
