/*
 * Holds one process-wide boolean switch, false by default, in a singleton that is read through
 * isEnabled and written through setEnabled.
 */
package com.huawei.hms.videoeditor.sdk.render;

/**
 * FlagStore
 *
 */
public class FlagStore {

    private boolean enabled;

    private FlagStore() {
    }

    /**
     * getInstance
     *
     * @return FlagStore
     */
    public static FlagStore getInstance() {
        return Holder.instance;
    }

    /**
     * isEnabled
     *
     * @return boolean
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * setEnabled
     *
     * @param enabled boolean
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * onEnabledChanged
     *
     * @param enabled boolean
     */
    public void onEnabledChanged(boolean enabled) {
    }

    /**
     * The holder class is initialized on the first getInstance call. JVM class initialization runs
     * once, so only one instance ever exists.
     */
    private static class Holder {

        private static final FlagStore instance = new FlagStore();

        private Holder() {
        }
    }
}
