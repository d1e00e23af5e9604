/*
 * Describes a downloadable model to the remote-model base class by bundling this package's
 * download, config and file strategies with a model name. The name is kept as given for equality
 * and hashing, but the base class receives it lowercased. So "InteractiveSeg-Kit" and
 * "interactiveseg-kit" report the same model name yet are not equal objects. Instances come from
 * Factory.create, since the constructor is package-private and takes a marker argument.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelConfigManagerStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelDownloadStrategy;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy.ConfigManager;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy.DownloadManager;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy.FileManager;

import java.util.Locale;
import java.util.Objects;

/**
 * 模型下载
 */
public class AIDownloadModel extends AIRemoteModel {

    private ModelDownloadStrategy downloadStrategy;

    private ModelConfigManagerStrategy configStrategy;

    private ModelFileManagerStrategy fileStrategy;

    private String editModelName;

    /**
     * The marker parameter only sets this constructor apart; its value is never read, and create
     * passes null.
     */
    AIDownloadModel(String editModelName, EmptyMarker marker) {
        this.downloadStrategy = new DownloadManager();
        this.configStrategy = new ConfigManager();
        this.fileStrategy = new FileManager();
        this.editModelName = editModelName;
    }

    @Override
    public ModelDownloadStrategy getDownloadStrategy() {
        return downloadStrategy;
    }

    @Override
    public ModelConfigManagerStrategy getConfigStrategy() {
        return configStrategy;
    }

    @Override
    public ModelFileManagerStrategy getFileStrategy() {
        return fileStrategy;
    }

    @Override
    public String getModelName() {
        // Locale.ENGLISH keeps the lowercasing independent of the device locale; under a Turkish
        // default locale, for example, "I" would otherwise become a dotless i.
        return editModelName.toLowerCase(Locale.ENGLISH);
    }

    public String getEditModelName() {
        return editModelName;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof AIDownloadModel)) {
            return false;
        }
        AIDownloadModel that = (AIDownloadModel) o;
        // Apart from the identity shortcut above, two models are equal only when this name is
        // non-null and matches the other's name exactly, case included.
        if (this.editModelName != null) {
            return TextUtils.equals(this.editModelName, that.getEditModelName());
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode yields 0 for a null name, so hashing never throws.
        return Objects.hashCode(editModelName);
    }

    /**
     * Description: trans builder
     */
    public static class Factory {

        private String modelName;

        /**
         * Description: trans builder
         *
         * @param modelName each model is unique
         */
        public Factory(String modelName) {
            super();
            this.modelName = modelName;
        }

        /**
         * Description: create model
         *
         * @return AIDownloadModel The returned results
         */
        public AIDownloadModel create() {
            // Each call builds a new instance, and instances built from the same name compare
            // equal.
            return new AIDownloadModel(this.modelName, null);
        }

    }

}
