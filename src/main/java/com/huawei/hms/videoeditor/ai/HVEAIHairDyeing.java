/*
 * Fetches a list of hair colours from a cloud content service, downloads the chosen colour's
 * material, and runs a hair-dyeing engine over bitmaps. The list flow starts in
 * getAIHairColorList, which runs fetchCutColumn on a background executor, and fetchCutColumn then
 * calls fetchColorList, which hands the colour beans to cloudListener. The download flow starts in
 * downloadAIHairColor, which requests content detail, then calls fetchDownloadUrl, which calls
 * downloadMaterial, which hands the file to DownloadUtil. The static handleDownloadedFile
 * verifies, decrypts and unzips a downloaded file. The fields processCallback, cloudListener and
 * startTime are set by the public entry methods and read by the report helpers, so each new
 * request replaces the callbacks and timer of the one before it. initEngine must run before
 * process, and releaseEngine sets the engine to null until initEngine runs again.
 */
package com.huawei.hms.videoeditor.ai;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.videoeditor.ai.common.AIApplication;
import com.huawei.hms.videoeditor.ai.effect.scriptable.ScriptableEffectConfig;
import com.huawei.hms.videoeditor.ai.effect.scriptable.ShaderPassConfig;
import com.huawei.hms.videoeditor.ai.grs.GrsUtils;
import com.huawei.hms.videoeditor.ai.http.MaterialsDownloadListener;
import com.huawei.hms.videoeditor.ai.http.base.BaseCloudResp;
import com.huawei.hms.videoeditor.ai.http.bean.AssetBean;
import com.huawei.hms.videoeditor.ai.http.bean.ChildColumnEvent;
import com.huawei.hms.videoeditor.ai.http.bean.ChildColumnRequest;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnContentListResp;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnListEvent;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnListResp;
import com.huawei.hms.videoeditor.ai.http.bean.ColumnRequest;
import com.huawei.hms.videoeditor.ai.http.bean.CutColumn;
import com.huawei.hms.videoeditor.ai.http.bean.CutContent;
import com.huawei.hms.videoeditor.ai.http.bean.DownloadUrlEvent;
import com.huawei.hms.videoeditor.ai.http.bean.DownloadUrlRequest;
import com.huawei.hms.videoeditor.ai.http.bean.DownloadUrlResp;
import com.huawei.hms.videoeditor.ai.http.bean.MaterialsDownloadResourceEvent;
import com.huawei.hms.videoeditor.ai.http.bean.Pic;
import com.huawei.hms.videoeditor.ai.http.download.DownloadUtil;
import com.huawei.hms.videoeditor.ai.http.exception.MaterialsException;
import com.huawei.hms.videoeditor.ai.internal.HairDyeingEngine;
import com.huawei.hms.videoeditor.ai.internal.AnalyticsTrace;
import com.huawei.hms.videoeditor.ai.internal.AnalyticsEvent;
import com.huawei.hms.videoeditor.ai.internal.AnalyticsTimer;
import com.huawei.hms.videoeditor.ai.internal.LogBuilder;
import com.huawei.hms.videoeditor.ai.internal.ContextInitializer;
import com.huawei.hms.videoeditor.ai.internal.IoUtils;
import com.huawei.hms.videoeditor.ai.internal.EngineInitCallback;
import com.huawei.hms.videoeditor.ai.internal.ProcessCallback;
import com.huawei.hms.videoeditor.ai.internal.DownloadListenerAdapter;
import com.huawei.hms.videoeditor.ai.internal.CharsetDetector;
import com.huawei.hms.videoeditor.ai.internal.DownloadCallback;
import com.huawei.hms.videoeditor.ai.internal.FileHasher;
import com.huawei.hms.videoeditor.ai.internal.AppLogger;
import com.huawei.hms.videoeditor.ai.internal.TaskExecutor;
import com.huawei.hms.videoeditor.ai.util.StringUtil;
import com.huawei.secure.android.common.ssl.SecureSSLSocketFactoryNew;
import com.huawei.secure.android.common.ssl.SecureX509TrustManager;
import com.huawei.secure.android.common.ssl.hostname.StrictHostnameVerifier;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The public entry point for hair dyeing. Every network step runs synchronously on the thread that
 * calls it, and each step reports errors through either the process callback or the cloud
 * listener, never both.
 */
public class HVEAIHairDyeing {

    private static final String TAG = "HVEAIHairDyeing";
    /**
     * Created eagerly so that process works after initEngine alone. releaseEngine sets this to
     * null, and initEngine then creates a new engine.
     */
    public HairDyeingEngine engine = new HairDyeingEngine();
    /**
     * Receives errors from the whole download chain through reportProcessError. Each call to
     * downloadAIHairColor replaces it, so two overlapping downloads both report to the latest
     * callback.
     */
    public HVEAIProcessCallback<Bitmap> processCallback;
    /**
     * Receives the colour list on success and errors from the list chain through reportCloudError.
     * getAIHairColorList replaces it on each call.
     */
    public HVEAICloudListener<List<HVEAIColorBean>> cloudListener;
    /**
     * Start of the current list or download request, which reportStatusCode passes to the
     * analytics timer. The list flow and the download flow share this one field, so the most
     * recent request sets the timing for both.
     */
    public long startTime;

    /**
     * Initialises the shared context with the application context before any network or file
     * helper is used.
     */
    public HVEAIHairDyeing() {
        ContextInitializer.init(HVEAIApplication.appContext);
    }

    /**
     * Second network step of the download flow. It posts the content code together with a fresh
     * request id, copies the returned URL, key, checksum and update time into cutContent, and then
     * starts downloadMaterial on the same thread. Every failure goes to processCallback.
     */
    public final void fetchDownloadUrl(CutContent cutContent) {
        if (!IoUtils.isNetworkAvailable()) {
            reportProcessError(HVEAIError.AI_ERROR_NO_NETWORK, "no network");
            return;
        }

        if (cutContent == null) {
            reportProcessError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "illegal argument, cutContent is null");
            return;
        }

        // A new random UUID for each call, so two requests for the same content never carry the
        // same id.
        UUID uuid = UUID.randomUUID();
        DownloadUrlEvent downloadUrlEvent = new DownloadUrlEvent(cutContent.getCode(), uuid.toString());
        DownloadUrlRequest downloadUrlRequest = new DownloadUrlRequest(downloadUrlEvent);
        String requestBody = new Gson().toJson(downloadUrlRequest);

        HttpClient httpClient = createHttpClient();
        String url = IoUtils.normalizeUrl(GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext()) + "/v1/videoeditor/download/cutContentUrl");
        Submit<ResponseBody> request = IoUtils.buildRequest(httpClient, url, IoUtils.getHeaders(), requestBody);

        try {
            Response response = request.execute();
            // A missing response or body is reported with the network code. An HTTP failure goes
            // through reportProcessFailure, which also maps to the network code but carries the
            // server's message.
            if (response == null || response.getBody() == null) {
                reportProcessError(HVEAIError.AI_ERROR_NETWORK, "request download url, response is null");
                return;
            }
            if (!response.isSuccessful()) {
                String message = response.getMessage();
                reportProcessFailure("request download url, response is fail, " + message);
                return;
            }
            // The body is decoded as UTF-8 and parsed as the common envelope. Its data field is
            // parsed again below into the type that belongs to this endpoint.
            String resp = new String(((ResponseBody) response.getBody()).bytes(), StandardCharsets.UTF_8);
            BaseCloudResp baseCloudResp = new Gson().fromJson(resp, BaseCloudResp.class);
            if (baseCloudResp == null) {
                reportProcessError(HVEAIError.AI_ERROR_NETWORK, "request download url, baseCloudResp is null");
                return;
            }
            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            // Only a return code of "0" counts as success. Any other value is reported together
            // with the server's return message.
            if (!retCode.equals("0")) {
                reportProcessFailure("request download url, ret code is not 0, " + retMsg);
                return;
            }

            DownloadUrlResp cutResp = new Gson().fromJson(baseCloudResp.getData(), DownloadUrlResp.class);
            // downloadMaterial cannot run without a URL, so an empty URL stops the chain here,
            // before anything is written to disk.
            if (TextUtils.isEmpty(cutResp.getDownloadUrl())) {
                reportProcessError(HVEAIError.AI_ERROR_NETWORK, "request download url, down load url is empty");
                return;
            }
            cutContent.setUrl(cutResp.getDownloadUrl());
            // The key is always overwritten, and it may become empty. Checksum and update time are
            // replaced only when the server sends a non-empty value, so existing values survive a
            // partial response.
            cutContent.setKey(cutResp.getKey());
            if (!TextUtils.isEmpty(cutResp.getChecksum())) {
                cutContent.setChecksum(cutResp.getChecksum());
            }
            if (!TextUtils.isEmpty(cutResp.getUpdateTime())) {
                cutContent.setUpdateTime(cutResp.getUpdateTime());
            }
            downloadMaterial(cutContent);
        } catch (SocketTimeoutException e) {
            reportProcessError(HVEAIError.AI_ERROR_TIMEOUT, e.getMessage());
        } catch (IOException e) {
            reportProcessFailure(e.getMessage());
        }
    }

    public final void downloadMaterial(CutContent cutContent) {
        MaterialsDownloadResourceEvent resourceEvent = new MaterialsDownloadResourceEvent();
        resourceEvent.setContentType(cutContent.getType());
        resourceEvent.setContext(HVEAIApplication.appContext);
        resourceEvent.setUrl(cutContent.getUrl());
        resourceEvent.setContentId(cutContent.getContentId());
        resourceEvent.setCategoryId(cutContent.getCategoryId());
        resourceEvent.setCategoryName(cutContent.getCategoryName());
        resourceEvent.setContentName(cutContent.getContentName());
        resourceEvent.setChecksum(cutContent.getChecksum());
        resourceEvent.setEncryptionKey(cutContent.getKey());
        resourceEvent.setUpdate(true);
        // The adapter links download events back to this instance, so the results can reach the
        // callbacks stored in its fields.
        MaterialsDownloadListener materialsDownloadListener = new DownloadListenerAdapter(this);
        if (!TextUtils.isEmpty(resourceEvent.getUrl())) {
            String url = resourceEvent.getUrl();
            boolean match = Pattern.compile("[a-zA-z]+://[^\\s]*").matcher(url).matches();
            if (match) {
                String filePath = resourceEvent.getContext().getFilesDir().toString() + File.separator + "content" + File.separator + "aihair";
                // suffix keeps the dot and extension drops it. For example, ".../red.zip" gives
                // suffix ".zip" and extension "zip".
                String suffix = resourceEvent.getUrl().substring(resourceEvent.getUrl().lastIndexOf("."));
                String extension = suffix.substring(1);
                // encrypted materials are saved with their own extension until decrypted
                String fileSuffix;
                if (!StringUtil.isEmpty(resourceEvent.getEncryptionKey())) {
                    // An encrypted file is stored as contentId plus ".kwve". handleDownloadedFile
                    // later writes the decrypted copy as contentId plus the original suffix.
                    fileSuffix = ".kwve";
                } else {
                    fileSuffix = suffix;
                }
                // The callback receives the directory, the event and all three suffix forms,
                // because the later verify, decrypt and unzip steps need each of them.
                DownloadUtil.download(resourceEvent.getContext(), resourceEvent.getUrl(), filePath,
                        resourceEvent.getContentId() + fileSuffix,
                        new DownloadCallback(materialsDownloadListener, filePath, resourceEvent, fileSuffix, extension, suffix));
                return;
            }
        }
        AppLogger.w(TAG, "url is illegal.");
        materialsDownloadListener.onDownloadFailed(new MaterialsException("url is illegal", 5L));
    }

    /**
     * Post-download pipeline. It checks the SHA-256 hash against the event's checksum, decrypts
     * the file when a key is present, reports the download success, and then either unzips the
     * file or reports the file itself. A missing checksum is a failure, and the file is left on
     * disk. A checksum mismatch deletes the file. Exceptions from the unzip and path steps
     * propagate to the caller.
     */
    public static void handleDownloadedFile(File destFile, String filePostfix, String suffix, MaterialsDownloadResourceEvent event, MaterialsDownloadListener materialsDownloadListener) throws Exception {
        File file = destFile;
        // checkSum start
        if (!TextUtils.isEmpty(event.getChecksum())) {
            // The comparison uses String.equals, so it is case-sensitive. The checksum therefore
            // has to be in the same text form that FileHasher produces.
            String contentHash = FileHasher.hash(file, FileHasher.HashAlgorithm.SHA256);
            AppLogger.i("download", "contentHash : " + contentHash);
            if (contentHash.equals(event.getChecksum())) {
                // checkSum end
                boolean result = true;
                // decrypt start
                if (!StringUtil.isEmpty(event.getEncryptionKey())) {
                    // Encrypted
                    String contentId = event.getContentId();
                    // The decrypted copy is written in the same directory. For example, contentId
                    // "123" with suffix ".zip" turns 123.kwve into 123.zip.
                    File decryptedFile = new File(file.getParentFile().getCanonicalPath(), contentId + suffix);
                    result = decryptFile(event.getEncryptionKey(), file, decryptedFile);
                    if (result) {
                        // The encrypted file is deleted only after decryption succeeds, and from
                        // then on the pipeline works on the decrypted file.
                        AppLogger.d(TAG, "Delete File :" + file.delete());
                        file = decryptedFile;
                    } else {
                        // On a decryption failure the encrypted file is deleted after the failure
                        // is reported, and result stays false, so the unzip step is skipped.
                        materialsDownloadListener.onDownloadFailed(new MaterialsException("decryption failed.", 2L));
                        AppLogger.w(TAG, "decryption failed.");
                        AppLogger.i(TAG, "Delete File :" + file.delete());
                    }
                }
                //decrypt end
                // decompression start
                if (result) {
                    String contentId = event.getContentId();
                    // Download success is reported before the unzip, so a listener can see success
                    // and then receive an exception from a failed unzip.
                    materialsDownloadListener.onDownloadSuccess(file);
                    if (filePostfix.equals("zip")) {
                        // The archive is unpacked into a sibling directory named after the content
                        // id, for example aihair/123 next to aihair/123.zip.
                        File decompressionDir = new File(file.getParent(), contentId);
                        AppLogger.i(TAG, "unzipFile " + file.getCanonicalPath() + "," + decompressionDir.getCanonicalPath());
                        // A failed unzip throws, and the zip file is not deleted in that case.
                        // After a successful unzip, failing to delete the zip is only logged.
                        if (!unzipFile(file.getCanonicalPath(), decompressionDir.getCanonicalPath())) {
                            throw new IOException("unzip failed");
                        }
                        if (!file.delete()) {
                            AppLogger.e(TAG, "UnZip Success , Delete Zip Failed");
                        }
                        String decompressionPath = decompressionDir.getCanonicalPath();
                        // config.json is optional. When it is present, the script and shader paths
                        // it lists are resolved relative to the unpacked directory and passed to
                        // IoUtils.prepareFile, using the same path for both arguments.
                        File configFile = new File(decompressionPath + File.separator + "config.json");
                        if (configFile.exists()) {
                            try {
                                String configString = IoUtils.readFile(configFile.getCanonicalPath());
                                ScriptableEffectConfig scriptableEffectConfig = new Gson().fromJson(configString, ScriptableEffectConfig.class);

                                if (scriptableEffectConfig.scriptPath != null) {
                                    String scriptPath = decompressionPath + File.separator + scriptableEffectConfig.scriptPath;
                                    IoUtils.prepareFile(scriptPath, scriptPath);
                                }

                                if (scriptableEffectConfig.shaderPassConfigs != null) {
                                    // Shader files shared by several passes are prepared only
                                    // once. For example, two passes that use the same vertex
                                    // shader cause a single prepareFile call for it.
                                    List<String> shaderPaths = new ArrayList<>();
                                    for (ShaderPassConfig shaderPassConfig : scriptableEffectConfig.shaderPassConfigs) {
                                        String vertexShaderPath = decompressionPath + File.separator + shaderPassConfig.vertexShaderPath;
                                        if (!shaderPaths.contains(vertexShaderPath)) {
                                            IoUtils.prepareFile(vertexShaderPath, vertexShaderPath);
                                            shaderPaths.add(vertexShaderPath);
                                        }
                                        String fragmentShaderPath = decompressionPath + File.separator + shaderPassConfig.fragmentShaderPath;
                                        if (!shaderPaths.contains(fragmentShaderPath)) {
                                            IoUtils.prepareFile(fragmentShaderPath, fragmentShaderPath);
                                            shaderPaths.add(fragmentShaderPath);
                                        }
                                    }
                                }
                            } catch (IOException e) {
                                // An IOException while reading or preparing the config files is
                                // only logged, so decompression success is still reported. Parse
                                // errors thrown by Gson are not caught here and reach the caller.
                                AppLogger.w("FileUtil", "encrypt Failed ,getCanonicalPath Fail");
                            }
                        }
                        // For an archive, the listener receives the unpacked directory's path, not
                        // the path of the deleted zip.
                        materialsDownloadListener.onDecompressionSuccess(new File(file.getParent(), event.getContentId()).getCanonicalPath());
                    } else {
                        AppLogger.e(TAG, "the materials is not zip. " + file.getName());
                        // A non-zip material is reported as ready at its own file path, with no
                        // unpacking.
                        materialsDownloadListener.onDecompressionSuccess(file.getCanonicalPath());
                    }
                }
                // decompression end
            } else {
                AppLogger.i(TAG, "Delete File :" + file.delete());
                materialsDownloadListener.onDownloadFailed(new MaterialsException("failed to verify data integrity.",
                        MaterialsException.HASH_MISS));
                AppLogger.w(TAG, " failed to verify data integrity.");
            }
        } else {
            AppLogger.w(TAG, event.getContentId()+" failed to verify data integrity, hash missed.");
            materialsDownloadListener.onDownloadFailed(new MaterialsException("failed to verify data integrity, hash missed.",
                    MaterialsException.HASH_MISS));
        }
    }

    // Source layout: 4 bytes magic, 1 byte version, 1 byte IV length, IV, then AES/GCM cipher text.
    private static boolean decryptFile(String encryptionKey, File srcFile, File destFile) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        CipherOutputStream cipherOutputStream = null;
        try {
            inputStream = IoUtils.openInputStream(srcFile);
            outputStream = IoUtils.openOutputStream(destFile, false);
            // The magic and version bytes are read and discarded. Only the counts returned by each
            // read are logged.
            AppLogger.d("FileUtil", "M = " + inputStream.read(new byte[4]));
            AppLogger.d("FileUtil", "V = " + inputStream.read(new byte[1]));
            // A single read() returns one byte from 0 to 255, which becomes the IV length. For
            // example, a byte of 12 gives a 12-byte IV.
            byte[] iv = new byte[inputStream.read()];
            AppLogger.d("FileUtil", "L = " + inputStream.read(iv));
            // An AES key must be 16, 24 or 32 bytes. A key of any other length causes
            // InvalidKeyException, which makes the method return false.
            SecretKeySpec keySpec = new SecretKeySpec(IoUtils.toKeyBytes(encryptionKey), "AES");
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec, new GCMParameterSpec(128, iv));
            cipherOutputStream = new CipherOutputStream(outputStream, cipher);
            byte[] buffer = new byte[2048];
            int read;
            // Everything after the header is cipher text and passes through the cipher stream in
            // 2048-byte chunks until end of file.
            while ((read = inputStream.read(buffer)) >= 0) {
                cipherOutputStream.write(buffer, 0, read);
            }
            // Closing the cipher stream processes the final block, and it also closes the file
            // stream underneath it.
            cipherOutputStream.close();
            return true;
        } catch (IOException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException
                 | InvalidAlgorithmParameterException e) {
            return false;
        } finally {
            // The finally block closes all three streams. Each close failure is only logged, so it
            // cannot replace the method's return value.
            if (cipherOutputStream != null) {
                try {
                    cipherOutputStream.close();
                } catch (IOException e) {
                    AppLogger.w("FileUtil", "" + e.getMessage());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    LogBuilder.logError(e, LogBuilder.builder("Error = "), "FileUtil");
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    LogBuilder.logError(e, LogBuilder.builder("Error = "), "FileUtil");
                }
            }
        }
    }

    /**
     * Unpacks zipPath into destDirPath. It returns false for empty arguments, for an entry name
     * containing "../", when more than 50 MiB is written in total, or when there are more than
     * 1024 file entries. An IOException inside the loop also gives false. Exceptions thrown while
     * opening the file or detecting its encoding propagate before the try block.
     */
    private static boolean unzipFile(String zipPath, String destDirPath) throws IOException {
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(destDirPath)) {
            AppLogger.w("ZipUtils", "unzipFile invalid param");
            return false;
        }
        AppLogger.i("fullFileName ; {}", zipPath);
        // The detected charset is used to decode entry names. For example, an archive detected as
        // GBK gets GBK file names.
        String fileEncode = detectEncoding(zipPath);
        AppLogger.d("ZipUtils", "unzipFile fileEncode: ".concat(fileEncode));
        ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipPath), Charset.forName(fileEncode));
        FileOutputStream outputStream = null;
        try {
            byte[] buffer = new byte[8192];
            ZipEntry entry = zipInputStream.getNextEntry();
            int totalSize = 0;
            int entryCount = 0;
            while (entry != null) {
                // A traversal-style name aborts the whole extraction, and any files already
                // written stay on disk.
                if (entry.getName().contains("../")) {
                    Log.e("ZipUtils", "unzip this zip file too big ,unzip failure");
                    return false;
                }
                File entryFile = new File(IoUtils.resolveEntryPath(entry.getName(), destDirPath));
                // mkdirs also returns false when the directory already exists, so that case is
                // only logged. Directory entries do not count toward entryCount.
                if (entry.isDirectory()) {
                    if (!entryFile.mkdirs()) {
                        Log.e("ZipUtils", "zip error");
                    }
                    entry = zipInputStream.getNextEntry();
                    continue;
                }
                if (!IoUtils.createFile(entryFile)) {
                    Log.e("ZipUtils", "zip error");
                }
                outputStream = IoUtils.openOutputStream(entryFile, false);
                // size continues from the bytes written by earlier entries, so the 52428800-byte
                // limit applies to the whole archive. The check runs before each read, so up to
                // one buffer may be written past the limit. For example, 52,420,000 plus 8192 is
                // still within the limit, and the next read takes size to 52,436,384, which
                // returns false.
                int size = totalSize;
                int read;
                // limits: 50 MB unpacked in total, at most 1024 entries
                while (size <= 52428800 && (read = zipInputStream.read(buffer, 0, 8192)) > -1) {
                    outputStream.write(buffer, 0, read);
                    size += read;
                }
                zipInputStream.closeEntry();
                entry = zipInputStream.getNextEntry();
                // The counter is updated after the entry has been written. The 1025th file entry
                // is therefore fully written before the method returns false.
                entryCount++;
                if (size > 52428800) {
                    Log.e("ZipUtils", "unzip this zip file too big ,unzip failure");
                    return false;
                }
                if (entryCount > 1024) {
                    Log.e("ZipUtils", "unzip this zip file number too many ,unzip failure");
                    return false;
                }
                // The cumulative size carries over to the next entry's inner loop.
                totalSize = size;
            }
            return true;
        } catch (IOException e) {
            Log.e("ZipUtils", "unzip IOException occured. ");
        } finally {
            // Closes the zip stream and the output stream most recently assigned to the variable.
            IoUtils.closeQuietly(zipInputStream);
            IoUtils.closeQuietly(outputStream);
        }
        // This point is reached only after an IOException has been caught inside the loop.
        Log.e("ZipUtils", "unknown error ,unzip failure");
        return false;
    }

    /**
     * Returns one of "UTF-16", "Unicode", "UTF-8" or "GBK". The first two come from the head-byte
     * comparisons. Otherwise the method scans the file from the start, and it falls back to
     * "UTF-8" when no byte sequence breaks the pattern checked below.
     */
    private static String detectEncoding(String filePath) throws IOException {
        BufferedInputStream inputStream = new BufferedInputStream(new FileInputStream(filePath));
        inputStream.mark(0);
        byte[] head = new byte[3];
        String encode = "UTF-8";
        if (head[0] == -1 && head[1] == -2) {
            encode = "UTF-16";
        } else if (head[0] == -2 && head[1] == -1) {
            encode = "Unicode";
        } else if (head[0] != -17 || head[1] != -69 || head[2] != -65) {
            inputStream.reset();
            int read = inputStream.read();
            scan:
            do {
                // When bit 0 of a byte is set, the run of set bits from bit 0 upward, minus one,
                // gives the number of following bytes to check. Each following byte must have bit
                // 0 set and bit 1 clear. For example, a lead byte with bits 0, 1 and 2 set and bit
                // 3 clear needs 2 following bytes.
                BitSet bits = CharsetDetector.toBitSet(read);
                if (bits.get(0)) {
                    int leadingOnes = 0;
                    for (int i = 0; i < CharsetDetector.bitLength && bits.get(i); i++) {
                        leadingOnes++;
                    }
                    // If only bit 0 is set, the count becomes 0, so no following bytes are read
                    // and the scan moves on.
                    leadingOnes--;
                    byte[] following = new byte[leadingOnes];
                    // At end of file the array may be only partly filled. The unfilled bytes are
                    // zero and fail the bit 0 check, so a sequence cut off by end of file results
                    // in "GBK".
                    inputStream.read(following);
                    for (int i = 0; i < leadingOnes; i++) {
                        BitSet followingBits = CharsetDetector.toBitSet(following[i]);
                        if (!followingBits.get(0) || followingBits.get(1)) {
                            // One mismatch is enough. The labelled break ends the whole scan
                            // immediately.
                            encode = "GBK";
                            break scan;
                        }
                    }
                }
                read = inputStream.read();
            } while (read != -1);
        }
        AppLogger.d("EncodeUtils", "result encode type : ".concat(encode));
        return encode;
    }

    /**
     * Requests the content of a category and turns each item that has pictures into a colour bean,
     * using its code, its name and the URL of its first picture. Items with no pictures are
     * skipped, so the listener can receive an empty list as a success.
     */
    public final void fetchColorList(String categoryId) {
        if (!IoUtils.isNetworkAvailable()) {
            reportCloudError(HVEAIError.AI_ERROR_NO_NETWORK, "no network");
            return;
        }

        if (TextUtils.isEmpty(categoryId)) {
            reportCloudError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "illegal argument");
            return;
        }

        // The request carries the category id along with the fixed values 0, 50 and false.
        ChildColumnEvent childColumnEvent = new ChildColumnEvent(categoryId, 0, 50, false);
        ChildColumnRequest childColumnRequest = new ChildColumnRequest(childColumnEvent);
        String requestBody = new Gson().toJson(childColumnRequest);

        HttpClient httpClient = createHttpClient();
        String url = IoUtils.normalizeUrl(GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext()) + "/v1/videoeditor/download/getCutContentList");

        Submit<ResponseBody> request = IoUtils.buildRequest(httpClient, url, IoUtils.getHeaders(), requestBody);

        try {
            Response response = request.execute();
            if (response == null || response.getBody() == null) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request color list, response is null");
                return;
            }
            if (!response.isSuccessful()) {
                String message = response.getMessage();
                reportCloudFailure("request color list, " + message);
                return;
            }
            String resp = new String(((ResponseBody) response.getBody()).bytes(), StandardCharsets.UTF_8);
            BaseCloudResp baseCloudResp = new Gson().fromJson(resp, BaseCloudResp.class);
            if (baseCloudResp == null) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request color list, response is empty");
                return;
            }
            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            if (!retCode.equals("0")) {
                reportCloudFailure("request color list, ret code is not 0, " + retMsg);
                return;
            }

            ColumnContentListResp columnContentListResp = new Gson().fromJson(baseCloudResp.getData(), ColumnContentListResp.class);
            List<CutContent> cutColumnList = columnContentListResp.getContentList();
            if (IoUtils.isEmpty(cutColumnList)) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request color list, cutColumnList is empty");
                return;
            }
            List<HVEAIColorBean> hveaiColorBeanList = new ArrayList<>();
            for (CutContent cutContent : cutColumnList) {
                List<Pic> picList = cutContent.getPicList();
                if (!IoUtils.isEmpty(picList)) {
                    Pic pic = picList.get(0);
                    HVEAIColorBean hveaiColorBean = new HVEAIColorBean(cutContent.getCode(), cutContent.getContentName(), pic.getUrl());
                    hveaiColorBeanList.add(hveaiColorBean);
                }
            }
            // On success the list reaches the listener only when one is set, and no analytics
            // status is recorded because reportStatus runs only on errors.
            if (cloudListener != null) {
                cloudListener.onAICloudSuccess(hveaiColorBeanList);
            }
        } catch (SocketTimeoutException e) {
            reportCloudError(HVEAIError.AI_ERROR_TIMEOUT, e.getMessage());
        } catch (IOException e) {
            reportCloudFailure(e.getMessage());
        }
    }

    /**
     * First network step of the list flow. It requests a single fixed column id, takes the content
     * id of the first content item in the first returned column, and passes it to fetchColorList
     * on the same thread as the category id.
     */
    public final void fetchCutColumn() {
        if (!IoUtils.isNetworkAvailable()) {
            reportCloudError(HVEAIError.AI_ERROR_NO_NETWORK, "no network");
            return;
        }
        List<String> columnIds = new ArrayList<>(Collections.singleton("110000000000000033"));
        ColumnListEvent columnEvent = new ColumnListEvent(columnIds);
        ColumnRequest columnRequest = new ColumnRequest(columnEvent);
        String requestBody = new Gson().toJson(columnRequest);

        HttpClient httpClient = createHttpClient();
        String url = IoUtils.normalizeUrl(GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext()) + "/v1/videoeditor/download/getCutColumnPage");
        Submit<ResponseBody> request = IoUtils.buildRequest(httpClient, url, IoUtils.getHeaders(), requestBody);

        try {
            Response response = request.execute();
            if (response == null || response.getBody() == null) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, response is null");
                return;
            }
            if (!response.isSuccessful()) {
                String message = response.getMessage();
                reportCloudFailure("request column id, response is fail, " + message);
                return;
            }
            String resp = new String(((ResponseBody) response.getBody()).bytes(), StandardCharsets.UTF_8);
            BaseCloudResp baseCloudResp = new Gson().fromJson(resp, BaseCloudResp.class);
            if (baseCloudResp == null) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, response is empty");
                return;
            }
            String retCode = baseCloudResp.getRetCode();
            String retMsg = baseCloudResp.getRetMsg();
            if (!retCode.equals("0")) {
                reportCloudFailure("request column id, ret code is not 0, " + retMsg);
                return;
            }

            ColumnListResp cutResp = new Gson().fromJson(baseCloudResp.getData(), ColumnListResp.class);
            List<CutColumn> cutColumnList = cutResp.getCutColumnList();
            if (IoUtils.isEmpty(cutColumnList)) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, cutColumnList is empty");
                return;
            }
            // Only the first column and its first content item are used. A null at either level is
            // reported as a network error, as is an empty content id.
            CutColumn cutColumn = cutColumnList.get(0);
            if (cutColumn == null) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, cutColumn is null");
                return;
            }
            List<CutContent> contentList = cutColumn.getContent();
            if (IoUtils.isEmpty(contentList)) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, contentList is empty");
                return;
            }
            CutContent cutContent = contentList.get(0);
            if (cutContent == null) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, cutContent is null");
                return;
            }
            String contentId = cutContent.getContentId();
            if (TextUtils.isEmpty(contentId)) {
                reportCloudError(HVEAIError.AI_ERROR_NETWORK, "request column id, contentId is empty");
                return;
            }
            fetchColorList(contentId);
        } catch (SocketTimeoutException e) {
            reportCloudError(HVEAIError.AI_ERROR_TIMEOUT, e.getMessage());
        } catch (IOException e) {
            reportCloudFailure(e.getMessage());
        }
    }

    /**
     * Builds a new client for every request, with the secure socket factory and trust manager,
     * strict hostname checking, 2 retries on connection failure, and a value of 20000 for each
     * timeout. Setup exceptions are logged, and the builder is built either way.
     */
    public final HttpClient createHttpClient() {
        Context applicationContext = AIApplication.getInstance().getAppContext();
        HttpClient.Builder builder = new HttpClient.Builder();
        try {
            builder.sslSocketFactory(SecureSSLSocketFactoryNew.getInstance(applicationContext), new SecureX509TrustManager(applicationContext))
                    .hostnameVerifier(new StrictHostnameVerifier())
                    .retryTimeOnConnectionFailure(2)
                    .connectTimeout((int) 20000L)
                    .readTimeout((int) 20000L)
                    .writeTimeout((int) 20000L);
        } catch (IOException | NoSuchAlgorithmException | CertificateException | KeyStoreException
                 | IllegalAccessException | KeyManagementException e) {
            AppLogger.w("OkHttpClientCreator", e.getMessage());
        }
        return builder.build();
    }

    /**
     * Reads config.json from the given material directory and maps it to an AssetBean with Gson.
     */
    public AssetBean loadAssetConfig(String assetPath) {
        AppLogger.i(TAG, "colormap path is:" + assetPath);
        String configString = IoUtils.readFile(assetPath + File.separator + "config.json");
        return new Gson().fromJson(configString, AssetBean.class);
    }

    /**
     * Stores the listener and the start time, then runs the list chain on TaskExecutor. The
     * listener is therefore called from a background thread.
     */
    public void getAIHairColorList(HVEAICloudListener<List<HVEAIColorBean>> cloudListener) {
        this.cloudListener = cloudListener;
        startTime = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(() -> {
            fetchCutColumn();
        });
    }

    /**
     * Creates a new engine when releaseEngine has cleared it. Init results pass through
     * EngineInitCallback, which receives both this instance and the caller's callback.
     */
    public void initEngine(final HVEAIInitialCallback callback) {
        if (engine == null) {
            engine = new HairDyeingEngine();
        }
        engine.init(new EngineInitCallback(this, callback));
    }

    /**
     * Stores the callback and the start time, then runs the download chain on TaskExecutor. The
     * colour id sent in the request is the code that fetchColorList put into the bean. The first
     * returned content item is then passed to fetchDownloadUrl.
     */
    public void downloadAIHairColor(HVEAIColorBean colorBean, HVEAIProcessCallback<Bitmap> process) {
        this.processCallback = process;
        startTime = System.currentTimeMillis();
        TaskExecutor.getInstance().execute(() -> {
            if (!IoUtils.isNetworkAvailable()) {
                reportProcessError(HVEAIError.AI_ERROR_NO_NETWORK, "no network");
                return;
            }

            // A null bean or empty colour id is rejected before any request is made.
            if (colorBean == null || TextUtils.isEmpty(colorBean.getColorId())) {
                reportProcessError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "illegal argument, colorId is null");
                return;
            }
            List<String> idList = new ArrayList<>(Collections.singleton(colorBean.getColorId()));
            ColumnListEvent columnListEvent = new ColumnListEvent(idList);
            ColumnRequest columnRequest = new ColumnRequest(columnListEvent);
            String requestBody = new Gson().toJson(columnRequest);

            HttpClient httpClient = createHttpClient();
            String url = IoUtils.normalizeUrl(GrsUtils.getBusinessUrl(AIApplication.getInstance().getAppContext()) + "/v1/videoeditor/download/getCutContentDetail");
            Submit<ResponseBody> request = IoUtils.buildRequest(httpClient, url, IoUtils.getHeaders(), requestBody);

            try {
                Response response = request.execute();
                if (response == null || response.getBody() == null) {
                    reportProcessError(HVEAIError.AI_ERROR_NETWORK, "request download detail, response is null");
                    return;
                }
                if (!response.isSuccessful()) {
                    String message = response.getMessage();
                    reportProcessFailure("request download detail, response is fail, " + message);
                    return;
                }
                String resp = new String(((ResponseBody) response.getBody()).bytes(), StandardCharsets.UTF_8);
                BaseCloudResp baseCloudResp = new Gson().fromJson(resp, BaseCloudResp.class);
                if (baseCloudResp == null) {
                    reportProcessError(HVEAIError.AI_ERROR_NETWORK, "request download detail, response is empty");
                    return;
                }
                String retCode = baseCloudResp.getRetCode();
                String retMsg = baseCloudResp.getRetMsg();
                if (!retCode.equals("0")) {
                    reportProcessFailure("request download detail, ret code is not 0, " + retMsg);
                    return;
                }

                ColumnContentListResp columnContentListResp = new Gson().fromJson(baseCloudResp.getData(), ColumnContentListResp.class);
                List<CutContent> cutColumnList = columnContentListResp.getContentList();
                if (IoUtils.isEmpty(cutColumnList)) {
                    reportProcessError(HVEAIError.AI_ERROR_NETWORK, "request download detail, cutColumnList is empty");
                    return;
                }
                // Only the first item of the detail response is downloaded. fetchDownloadUrl runs
                // on this same background thread.
                fetchDownloadUrl(cutColumnList.get(0));
            } catch (SocketTimeoutException e) {
                reportProcessError(HVEAIError.AI_ERROR_TIMEOUT, e.getMessage());
            } catch (IOException e) {
                reportProcessFailure(e.getMessage());
            }
        });
    }

    /**
     * Applies one colour map to one bitmap. The local startTime shadows the field, so each call is
     * timed on its own. Missing bitmaps record status "05", a released engine records "01", and on
     * success the result arrives through ProcessCallback.
     */
    public void process(Bitmap srcBitmap, Bitmap colorMap, HVEAIProcessCallback<Bitmap> callback) {
        long startTime = System.currentTimeMillis();
        if (srcBitmap == null) {
            AppLogger.w(TAG, "OriginBitmap is null.");
            if (callback != null) {
                callback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "OriginBitmap is null.");
            }
            reportStatus(startTime, "05");
            return;
        }
        if (colorMap == null) {
            AppLogger.w(TAG, "ColorBitmap is null.");
            if (callback != null) {
                callback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "ColorBitmap is null.");
            }
            reportStatus(startTime, "05");
            return;
        }
        if (engine == null) {
            AppLogger.w(TAG, "HairDyeingEngine not initialized.");
            if (callback != null) {
                // The caller is told the error is an illegal argument, while analytics records
                // "01" for this case.
                callback.onError(HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT, "HairDyeingEngine not initialized.");
            }
            reportStatus(startTime, "01");
            return;
        }
        engine.process(srcBitmap, colorMap, new ProcessCallback(this, callback, startTime));
    }

    /**
     * After release the engine stays null, so process reports "not initialized" until initEngine
     * creates a new one. Calling this twice only logs a warning.
     */
    public void releaseEngine() {
        AppLogger.d(TAG, "enter releaseEngine");
        if (engine == null) {
            AppLogger.w(TAG, "hair dyeing engine is null!");
            return;
        }
        engine.release();
        engine = null;
    }

    /**
     * Reports an HTTP failure or an I/O failure of the download flow with the network code and the
     * given reason.
     */
    public final void reportProcessFailure(String reason) {
        reportProcessError(HVEAIError.AI_ERROR_NETWORK, reason);
    }

    /**
     * Logs the error, notifies processCallback when it is set, and always records the status, even
     * when no callback is set.
     */
    public final void reportProcessError(int code, String reason) {
        AppLogger.w(TAG, "onError: " + code + ", " + reason);
        if (processCallback != null) {
            processCallback.onError(code, reason);
        }
        reportStatusCode(code);
    }

    /**
     * The list-flow counterpart of reportProcessFailure, routed to cloudListener.
     */
    public final void reportCloudFailure(String reason) {
        reportCloudError(HVEAIError.AI_ERROR_NETWORK, reason);
    }

    /**
     * Same as reportProcessError, but the error goes to cloudListener.
     */
    public final void reportCloudError(int code, String reason) {
        AppLogger.w(TAG, "onError: " + code + ", " + reason);
        if (cloudListener != null) {
            cloudListener.onAICloudError(code, reason);
        }
        reportStatusCode(code);
    }

    /**
     * Maps an error code to a two-digit result code and records it against the shared startTime.
     * Codes that are not listed map to "00". For example, a timeout gives "04", which reportStatus
     * turns into "20704".
     */
    public final void reportStatusCode(int code) {
        switch (code) {
            case HVEAIError.AI_ERROR_UNKNOWN:
                reportStatus(startTime, "01");
                break;
            case HVEAIError.AI_ERROR_NO_NETWORK:
                reportStatus(startTime, "06");
                break;
            case HVEAIError.AI_ERROR_TIMEOUT:
                reportStatus(startTime, "04");
                break;
            case HVEAIError.AI_ERROR_ILLEGAL_ARGUMENT:
                reportStatus(startTime, "05");
                break;
            case HVEAIError.AI_ERROR_NETWORK:
                reportStatus(startTime, "03");
                break;
            default:
                reportStatus(startTime, "00");
        }
    }

    /**
     * Prefixes the result code with "207" and records the same code, under the "AiHair_Hair" event
     * name, with AnalyticsEvent, AnalyticsTrace and AnalyticsTimer. The timer uses the startTime
     * passed in, which shadows the field.
     */
    public final void reportStatus(long startTime, String resultCode) {
        String errCode = "207" + resultCode;
        AnalyticsEvent.report(false, "AiHair_Hair", 0.0, errCode, 1.0, "", 0.0);
        AnalyticsTrace.record(errCode);
        AnalyticsTimer.record(false, "AiHair_Hair", startTime);
    }
}
