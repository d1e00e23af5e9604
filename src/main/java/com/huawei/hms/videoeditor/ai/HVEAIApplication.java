/*
 * Runs as an androidx.startup Initializer. It saves the application context in the static
 * appContext, which the AI feature classes read, and it starts the event component. It also passes
 * credentials on to AIApplication, turning any failure into a logged warning.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;

import androidx.startup.Initializer;

import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.internal.AppLogger;
import com.huawei.hms.videoeditor.event.HVEEventApplication;

import java.util.Collections;
import java.util.List;

/**
 * AIApplication
 *
 */
public class HVEAIApplication implements Initializer<Object> {
    /**
     * Set only by create, so it stays null until the startup initializer has run. The feature
     * constructors pass it to ContextInitializer.init.
     */
    public static Context appContext;

    private static final class InstanceHolder {
        /**
         * The holder class is loaded on the first getInstance call, and the JVM's class
         * initialization makes creating the instance thread-safe.
         */
        public static HVEAIApplication INSTANCE = new HVEAIApplication();
    }

    public static HVEAIApplication getInstance() {
        return InstanceHolder.INSTANCE;
    }

    @Override
    public Object create(Context context) {
        AppLogger.d("HVEAIApplication", "HVEAIApplication create");
        appContext = context.getApplicationContext();
        HVEEventApplication.init(context);

        // The returned object holds no state; the useful result is the appContext side effect.
        return new Object();
    }

    @Override
    public List<Class<? extends Initializer<?>>> dependencies() {
        // Declares no dependencies, so startup does not wait on other initializers before running
        // this one.
        return Collections.emptyList();
    }

    public void setAccessToken(String accessToken) {
        AppLogger.d("HVEAIApplication", "setAccessToken");
        try {
            AIApplication.getInstance().setAccessToken(accessToken);
        } catch (Throwable throwable){
            AppLogger.warn("setAccessToken", throwable.getMessage());
        }
    }

    public void setApiKey(String apiKey) {
        AppLogger.d("HVEAIApplication", "setApiKey");
        try {
            AIApplication.getInstance().setApiKey(apiKey);
        } catch (Throwable throwable){
            AppLogger.warn("setApiKey", throwable.getMessage());
        }
    }

}
