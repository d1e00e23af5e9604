/*
 * A Runnable that calls its ContentLoader's execute, so that work can run wherever a Runnable is
 * accepted.
 */
package com.huawei.hms.videoeditor.sdk.render;

class DelegatingRunnable implements Runnable {
    final ContentLoader owner;

    DelegatingRunnable(ContentLoader owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.execute();
    }
}
