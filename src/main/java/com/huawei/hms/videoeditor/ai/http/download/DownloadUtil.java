/*
 * Starts file downloads through the HMS network file library and keeps duplicate requests from
 * running twice. download() first skips work when the target file already exists. It then builds a
 * GetRequest into the shared static request field, lazily creates one shared DownloadManager, and
 * records the request's cache key in downloadTaskMap. Finally it starts the request with a
 * DownloadTaskCallback built from the caller's listener. clearDownloadCache cancels every request
 * the manager knows and empties the map.
 */
package com.huawei.hms.videoeditor.ai.http.download;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hms.network.file.api.GlobalRequestConfig;
import com.huawei.hms.network.file.api.Result;
import com.huawei.hms.network.file.core.FileManagerException;
import com.huawei.hms.network.file.download.api.DownloadManager;
import com.huawei.hms.network.file.download.api.GetRequest;
import com.huawei.hms.videoeditor.ai.beauty.DownloadTaskCallback;
import com.huawei.hms.videoeditor.ai.beauty.AppLogger;
import com.huawei.hms.videoeditor.ai.beauty.ObjectStringHelper;
import com.huawei.hms.videoeditor.ai.util.StringUtil;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Download file utils
 *
 */
public class DownloadUtil {
    public static final String TAG = "DownloadUtil";
    public static final int DOWNLOAD_CANCEL = 10042003;
    public static final int INTERNET_ERROR = 20;

    /**
     * Shared by all callers. Each download() call overwrites request and reuses one manager, so
     * destroyDownLoadTask only cancels the most recently built request.
     */
    public static GetRequest request; // GetRequest download task
    public static DownloadManager downloadManager; // DownloadManager download library management

    public static final String DOWNLOADING = "downloading";

    /**
     * Maps a request's cache key to DOWNLOADING; a key already present blocks a new download with
     * the same key. Within this class, entries are removed only by clearDownloadCache.
     */
    public static ConcurrentHashMap<String, String> downloadTaskMap = new ConcurrentHashMap<>();

    /**
     * clear download cache url
     */
    public static void clearDownloadCache() {
        if (downloadManager != null) {
            List<GetRequest> allRequest = downloadManager.getAllRequests();
            if (allRequest != null){
                for (GetRequest itemRequest : allRequest) {
                    downloadManager.cancelRequest(itemRequest.getId());
                }
            }
        }
        // Cleared after cancelling, so a later download() producing the same key is accepted
        // again.
        downloadTaskMap.clear();
    }

    /**
     * Destroy download task
     */
    public static void destroyDownLoadTask() {
        if (request != null) {
            long requestId = request.getId();
            Result result = downloadManager.cancelRequest(requestId);
            if (result != null){
                AppLogger.i(TAG, result.toString());
            }
        }
    }

    /**
     * Start Download task
     */
    public static void download(Context context, String url, String fileDirPath,
                                String fileName, DownLoadEventListener downloadEvent) {
        // Returns without calling the listener when either path part is empty; the URL itself is
        // not checked here.
        if (TextUtils.isEmpty(fileDirPath) || TextUtils.isEmpty(fileName)) {
            return;
        }
        File file = new File(fileDirPath, fileName);
        // An existing regular file counts as already downloaded: the listener gets
        // onDownloadExists and no request is built, whatever the file's size or content.
        if (file.exists() && file.isFile()) {
            downloadEvent.onDownloadExists(file);
            return;
        }
        // One retry and an eight-thread pool; the same config goes into the request and, on first
        // use only, into the manager.
        GlobalRequestConfig globalRequestConfig =
                DownloadManager.newGlobalRequestConfigBuilder().retryTimes(1).threadPoolSize(8).build();
        try {
            // Assigned to the static field before the duplicate check below, so even a call
            // rejected as a duplicate replaces the request that destroyDownLoadTask would cancel.
            request = DownloadManager.newGetRequestBuilder()
                    .filePath(fileDirPath + File.separator + fileName)
                    .config(globalRequestConfig)
                    .url(url)
                    .build();
        } catch (FileManagerException e) {
            AppLogger.e(TAG, "init request builder fail " + e.getMessage());
            downloadEvent.onError(e);
            return;
        }

        // The shared manager is built once and reused by later calls.
        if (downloadManager == null) {
            downloadManager = new DownloadManager.Builder("downloadManager")
                    .commonConfig(globalRequestConfig)
                    .build(context);
        }

        AppLogger.i(TAG, " DOWNLOAD_TASK_MAP size is: " + downloadTaskMap.size());
        // Duplicate calls return silently and the listener receives nothing.
        if (!StringUtil.isEmpty(downloadTaskMap.get(getCacheKey(request)))) {
            AppLogger.w(TAG, "the task is already exit");
            return;
        }
        downloadTaskMap.put(getCacheKey(request), DOWNLOADING);
        AppLogger.d(TAG, getCacheKey(request));
        downloadManager.start(request, new DownloadTaskCallback(url, downloadEvent, fileDirPath, fileName));
    }

    /**
     * Builds a string from the request's size, limits, URLs, path, converter, config, headers,
     * params and report infos, so two requests share a key only if all of these render the same. A
     * null request gives an empty key.
     */
    public static String getCacheKey(GetRequest request) {
        if (request == null) {
            return "";
        }

        // fileSize and speedLimit are summed as longs before string concatenation begins; e.g.
        // fileSize 100, speedLimit 20 and offset 5 give a key starting 1205.
        long speedLimit = request.getSpeedLimit();
        long fileSize = request.getFileSize();
        long offset = request.getOffset();
        List<String> backupUrl = request.getBackupUrls();
        String filePath =  request.getFilePath();
        String url = request.getUrl();
        String converter = ObjectStringHelper.asString(request.getConverter());

        String config = ObjectStringHelper.asString(request.getConfig());
        String headers = ObjectStringHelper.asString(request.getHeaders());
        String params = ObjectStringHelper.asString(request.getParams());
        String reportInfo = ObjectStringHelper.asString(request.getReportInfos());
        // File size and speed limit are added as numbers, the rest is concatenated
        return fileSize + speedLimit + String.valueOf(offset) + backupUrl + filePath + url + converter + config + headers + params + reportInfo;
    }
}
