/*
 * Runnable that renames a project's cached folders from an old id to the project's current id.
 * Each of five cache directories has its old-id folder moved to the new-id name, if that folder
 * exists. Only the fifth directory's folder starts further work: it drops the old-id JSON file
 * inside it, rewrites old-id text in cover asset URIs and cover paths, and saves the project
 * through the shared project store.
 */
package com.huawei.hms.videoeditor.sdk.render;

import android.text.TextUtils;

import com.huawei.hms.videoeditor.common.network.http.ability.component.http.accessor.ByteHelper;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataAsset;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataLane;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataProject;
import com.huawei.hms.videoeditor.sdk.store.file.bean.project.HVEDataTimeline;
import com.huawei.hms.videoeditor.sdk.util.SmartLog;

import java.io.File;
import java.util.List;
import java.util.Map;

class CacheIdMigrationTask implements Runnable {
    final String oldId;

    /**
     * Supplies the new id and the data whose paths are rewritten. It is changed in place and then
     * saved.
     */
    final HVEDataProject project;

    CacheIdMigrationTask(CacheManager cacheManager, String oldId, HVEDataProject project) {
        this.oldId = oldId;
        this.project = project;
    }

    @Override
    public void run() {
        if (ByteHelper.exists(CacheManager.cacheDirA + File.separator + this.oldId)) {
            ByteHelper.moveFile(CacheManager.cacheDirA + File.separator + this.oldId,
                    CacheManager.cacheDirA + File.separator + this.project.getId());
        }
        if (ByteHelper.exists(CacheManager.cacheDirB + File.separator + this.oldId)) {
            ByteHelper.moveFile(CacheManager.cacheDirB + File.separator + this.oldId,
                    CacheManager.cacheDirB + File.separator + this.project.getId());
        }
        if (ByteHelper.exists(CacheManager.cacheDirC + File.separator + this.oldId)) {
            ByteHelper.moveFile(CacheManager.cacheDirC + File.separator + this.oldId,
                    CacheManager.cacheDirC + File.separator + this.project.getId());
        }
        if (ByteHelper.exists(CacheManager.cacheDirD + File.separator + this.oldId)) {
            ByteHelper.moveFile(CacheManager.cacheDirD + File.separator + this.oldId,
                    CacheManager.cacheDirD + File.separator + this.project.getId());
        }

        if (ByteHelper.exists(CacheManager.cacheDirE + File.separator + this.oldId)) {
            ByteHelper.moveFile(CacheManager.cacheDirE + File.separator + this.oldId,
                    CacheManager.cacheDirE + File.separator + this.project.getId());
            // The folder has just been moved, so the old id's JSON file now sits under the new-id
            // folder, for example cacheDirE/new/old.json.
            String oldIdJsonPath = LogHelper.appendBoth(new StringBuilder().append(CacheManager.cacheDirE)
                    .append(File.separator).append(this.project.getId()).append(File.separator), this.oldId, ".json");
            if (!TextUtils.isEmpty(oldIdJsonPath)) {
                File file = new File(oldIdJsonPath);
                // A missing file is skipped. A failed delete is only logged, and the migration
                // carries on.
                if (file.exists() && !file.delete()) {
                    SmartLog.w("FileUtils", "delete file failed");
                }
            }
            HVEDataTimeline timeline = this.project.getTimeline();
            // Without a timeline there is nothing to rewrite, and the project is not saved.
            if (timeline == null) {
                return;
            }
            HVEDataLane mvCoverLane = timeline.getVideoCoverLane();
            if (mvCoverLane != null) {
                List<HVEDataAsset> videoCoverAssets = mvCoverLane.getAssetList();
                // An empty cover list skips the URI rewrite; the cover-path map is still updated
                // and the project is still saved.
                if (!ByteHelper.isEmpty(videoCoverAssets)) {
                    for (HVEDataAsset temp : videoCoverAssets) {
                        String uri = temp.getUri();
                        // Every occurrence of the old id is replaced. With old id "a1" and new id
                        // "b2", a URI ".../a1/cover.png" becomes ".../b2/cover.png". Null URIs are
                        // left as they are.
                        if (uri != null && uri.contains(this.oldId)) {
                            uri = uri.replace(this.oldId, this.project.getId());
                            temp.setUri(uri);
                        }
                    }
                }
            }

            Map<Long, String> thumPath = timeline.getCoverPath();
            if (thumPath != null && !thumPath.isEmpty()) {
                for (Map.Entry<Long, String> entry : thumPath.entrySet()) {
                    String value = entry.getValue();
                    // Null paths are skipped. Every other path gets the same old-to-new
                    // substitution as the cover URIs.
                    if (value == null) {
                        continue;
                    }
                    value = value.replace(this.oldId, this.project.getId());
                    thumPath.put(entry.getKey(), value);
                }
                // The project is saved whether or not the cover-path map had entries, so the URI
                // rewrites above are kept either way.
                CacheManager.getProjectStore().saveProject(this.project);
            } else {
                CacheManager.getProjectStore().saveProject(this.project);
            }
        }
    }
}
