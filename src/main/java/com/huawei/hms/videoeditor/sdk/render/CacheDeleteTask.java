/*
 * Runnable that removes a project's cached folders once the project is gone from the project
 * store. The folder named by the project id is deleted from each of four cache directories in
 * turn. A project that is still in the store keeps all of its cache.
 */
package com.huawei.hms.videoeditor.sdk.render;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.ByteHelper;

import java.io.File;

class CacheDeleteTask implements Runnable {
    final String projectId;

    CacheDeleteTask(CacheManager cacheManager, String projectId) {
        this.projectId = projectId;
    }

    @Override
    public void run() {
        // A project the store can still return is in use, so nothing is deleted. A null result
        // goes on to the deletes, and a directory without the folder is skipped.
        if (CacheManager.getProjectStore().getProject(this.projectId) != null) {
            return;
        }
        if (ByteHelper.exists(CacheManager.cacheDirA + File.separator + this.projectId)) {
            ByteHelper.deleteFile(new File(CacheManager.cacheDirA + File.separator + this.projectId));
        }
        if (ByteHelper.exists(CacheManager.cacheDirB + File.separator + this.projectId)) {
            ByteHelper.deleteFile(new File(CacheManager.cacheDirB + File.separator + this.projectId));
        }
        if (ByteHelper.exists(CacheManager.cacheDirC + File.separator + this.projectId)) {
            ByteHelper.deleteFile(new File(CacheManager.cacheDirC + File.separator + this.projectId));
        }
        if (ByteHelper.exists(CacheManager.cacheDirD + File.separator + this.projectId)) {
            ByteHelper.deleteFile(new File(CacheManager.cacheDirD + File.separator + this.projectId));
        }
    }
}
