/*
 * Keeps a registry of named instances, each pairing an application context with AppSettings read
 * from the AGConnect options. getDefault looks up the "_DEFAULT_" entry and, if it is absent,
 * calls initialize with the AGConnect context, or with the HVEEventApplication context when
 * AGConnect has no instance yet. initialize makes sure AGConnect is set up before
 * AppSettings.loadSettings reads its options. createInstance then builds the instance and stores
 * it in the map, replacing any entry with the same name. All map reads and writes in these methods
 * run inside a block synchronized on LOCK.
 */
package com.huawei.hms.videoeditor.event.analytics;

import android.content.Context;

import com.huawei.agconnect.AGConnectInstance;
import com.huawei.hms.videoeditor.event.HVEEventApplication;

import java.util.HashMap;
import java.util.Map;

public class AppInstanceManager {
    public final Context context;
    public final String name;
    public final AppSettings settings;

    public AppInstanceManager(Context context, String name, AppSettings settings) {
        this.context=context;
     this.name=name;
     this.settings=settings;
    }

    public static AppInstanceManager getDefault(){
        // Java monitors are reentrant, so calling initialize and createInstance while this block
        // holds LOCK does not deadlock.
        synchronized (LOCK) {
            AppInstanceManager appInstanceManager = instances.get("_DEFAULT_");
            if (appInstanceManager == null) {
                if (AGConnectInstance.getInstance() == null) {
                    // This branch relies on HVEEventApplication.mContext already being set
                    // whenever AGConnect has not been initialized.
                    appInstanceManager = initialize(HVEEventApplication.mContext.getApplicationContext());
                } else {
                    appInstanceManager = initialize(AGConnectInstance.getInstance().getContext());

                }
                // The IllegalStateException is thrown only if initialize returns null. Otherwise
                // the new instance has already been stored under "_DEFAULT_" by createInstance.
                if (appInstanceManager == null) {
                    throw new IllegalStateException("Please call HVEApplication.initialize(Context) to initialize application first.");
                }

            }
            return appInstanceManager;

        }
    }

    @Override
    public String toString() {
        return  TextBuilderUtil.createBuilder("appName=").append(this.name).append(", appSetting=").append(this.settings).toString();
    }

    public static final Object LOCK = new Object();
    /**
     * Keyed by instance name. It is a plain HashMap, so the methods here touch it only while
     * holding LOCK.
     */
    public static final Map<String, AppInstanceManager> instances = new HashMap<>();
    public static AppInstanceManager initialize(Context context){
        LogUtil.logInfo("HVEApplication", "initialize one para");
        synchronized (LOCK) {
            if (AGConnectInstance.getInstance() == null) {
                AGConnectInstance.initialize(context);
            }
            if (AppInstanceManager.instances.containsKey("_DEFAULT_")) {
                getDefault();
            }
            AppSettings appSettings = AppSettings.loadSettings(context);
            LogUtil.logInfo("HVEApplication", "initialize two para");
            return createInstance(context, appSettings, "_DEFAULT_");
        }
    }
    public static AppInstanceManager createInstance(Context context,AppSettings settings,String name){
        Context applicationContext=null;
        // Falls back to the given context only when it has no application context. Otherwise the
        // application-wide context is stored.
        if (context.getApplicationContext() == null) {
            applicationContext = context;
        }
        else {
            applicationContext = context.getApplicationContext();
        }
        synchronized (LOCK) {
            if (AGConnectInstance.getInstance() == null) {
                AGConnectInstance.initialize(applicationContext);
            }

            // A null settings argument makes the settings load from the context that was passed
            // in.
            if (settings == null) {
                settings = AppSettings.loadSettings(context);
            }

            AppInstanceManager appInstanceManager = new AppInstanceManager(applicationContext, name, settings);
            // Putting an existing name replaces the previous instance for that name.
            AppInstanceManager.instances.put(name, appInstanceManager);
            return appInstanceManager;
        }
    }
}
