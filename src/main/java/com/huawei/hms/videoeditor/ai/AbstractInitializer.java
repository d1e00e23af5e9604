/*
 * Base for initializers that load a feature module's code and wrap it in a binder interface.
 * initial stores the application context. getDynamicContext then picks the context whose class
 * loader holds the module, and getDynamicDelegate loads the subclass's creator class through that
 * loader and passes a new instance to the subclass bridge. Both results are cached in volatile
 * fields until release clears them. getDynamicContext depends on the context stored by initial and
 * on any path given earlier to setModelPath.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.loader.DynamicLoader;

import java.lang.reflect.Field;

/**
 * Base class of initializers
 */
public abstract class AbstractInitializer implements IInitializer {
    private static final String TAG = "AbstractInitializer";

    /**
     * Names that are empty or longer than this make getLocalVersion return 0.
     */
    private static final int MAX_MODULE_NAME_LEN = 256;

    private volatile IInterface mDynamicDelegate;

    private Context mApplicationContext;

    private volatile Context mDynamicContext;

    private String modelPath;

    @Override
    public void initial(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("applicationContext can't be null");
        }
        Context applicationContext = context.getApplicationContext();
        // Falls back to the given context when it has no application context.
        mApplicationContext = applicationContext != null ? applicationContext : context;
    }

    /**
     * Get dynamic delegate
     *
     * @return dynamic delegate
     */
    @Override
    public IInterface getDynamicDelegate() {
        if (mDynamicDelegate != null) {
            return mDynamicDelegate;
        }
        Context context = getDynamicContext();
        if (context == null) {
            return null;
        }
        try {
            Class<?> clazz = context.getClassLoader().loadClass(getCreatorClass());
            // The creator class needs a public no-arg constructor and must implement IBinder. Any
            // failure, a bad cast included, is logged and leaves the delegate null, so the next
            // call tries again.
            mDynamicDelegate = generateDynamicDelegateBridge((IBinder) clazz.newInstance());
        } catch (Exception e) {
            SmartLog.e(TAG, "getDynamicDelegate Exception e: " + e);
        }
        return mDynamicDelegate;
    }

    public void setModelPath(String modelPath) {
        this.modelPath = modelPath;
    }

    @Override
    public Context getDynamicContext() {
        if (mDynamicContext != null) {
            return mDynamicContext;
        }
        int localVer = getLocalVersion(mApplicationContext, getModuleName());
        // A positive version means the module's descriptor class is on the app's own class loader,
        // so the application context is used. It is not cached in mDynamicContext, so the version
        // lookup repeats on each call.
        if (localVer > 0) {
            return mApplicationContext;
        }
        // Otherwise DynamicLoader builds the module context from modelPath, which stays null
        // unless setModelPath ran first.
        mDynamicContext = DynamicLoader
            .getInstance()
            .createModuleContext(mApplicationContext, modelPath);
        return mDynamicContext;
    }

    @Override
    public void release() {
        releaseDynamicContext();
        releaseDynamicDelegate();
    }

    protected abstract String getCreatorClass();

    protected abstract int getMinApkVersion();

    protected abstract String getModuleName();

    protected abstract IInterface generateDynamicDelegateBridge(IBinder binder)
        throws Exception;

    public int getLocalVersion(Context context, String name) {
        if (context == null || name.length() == 0 || name.length() > MAX_MODULE_NAME_LEN) {
            SmartLog.e(TAG, "Invalid context or moduleName.");
            return 0;
        }
        try {
            // The module name is placed between the fixed package prefix and ".ModuleDescriptor",
            // so a name "foo" gives
            // com.huawei.hms.feature.dynamic.descriptors.foo.ModuleDescriptor.
            String clazzName = "com.huawei.hms.feature.dynamic.descriptors."
                + name + ".ModuleDescriptor";
            Context localContext = context.getApplicationContext() != null
                ? context.getApplicationContext() : context;
            Class<?> clazz = localContext.getClassLoader().loadClass(clazzName);
            Field versionField = clazz.getDeclaredField("MODULE_VERSION");
            // Reads the static MODULE_VERSION field, so the receiver is null. A missing class, a
            // missing field, or a field that is not an int all end in a return of 0.
            return versionField.getInt(null);
        } catch (ClassNotFoundException notFoundEx) {
            SmartLog.w(TAG, "Cannot find the class of module descriptor for " + name);
        } catch (Exception e) {
            SmartLog.w(TAG, "Get local module info failed.", e);
        }
        return 0;
    }

    protected void releaseDynamicContext() {
        mDynamicContext = null;
    }

    protected void releaseDynamicDelegate() {
        mDynamicDelegate = null;
    }
}
