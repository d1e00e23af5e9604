package com.huawei.hms.videoeditor.ai.download.strategy;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;

/**
 * The resolver that obtains the policy corresponding to the service from the model object.
 */
public class StrategyResolver {
    /**
     * Obtain the configuration management policy from the model object.
     *
     * @param model Model object.
     * @return Configuration management policy.
     */
    public ModelConfigManagerStrategy getConfigStrategy(AIRemoteModel model) {
        // Each getter only delegates to the model, so a null model throws NullPointerException;
        // the resolver holds no state and may return whatever the model holds, including null.
        return model.getConfigStrategy();
    }

    /**
     * Obtain the download policy from the model object.
     *
     * @param model Model object.
     * @return Download policy.
     */
    public ModelDownloadStrategy getDownloadStrategy(AIRemoteModel model) {
        return model.getDownloadStrategy();
    }

    /**
     * Obtain the file management policy from the model object.
     *
     * @param model Model object.
     * @return File management Policies.
     */
    public ModelFileManagerStrategy getFileStrategy(AIRemoteModel model) {
        return model.getFileStrategy();
    }
}
