/*
 * Maps a remote model to local storage names: a folder under "videoeditorkit" named after the
 * model, and a file name of the form videoeditorkit-model-tag-version. The version comes either
 * from a settings map or from the downloaded archive's name, so both overloads give the same name
 * for the same version and CPU tag. The downloaded archive is unpacked after download.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.strategy;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.download.AIRemoteModel;
import com.huawei.hms.videoeditor.ai.download.strategy.ModelFileManagerStrategy;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils.CpuTypeUtils;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

import java.io.File;
import java.util.Map;

public class FileManager extends ModelFileManagerStrategy {

    @Override
    public String getModelFilePath(AIRemoteModel model, Map<String, String> map) {
        // The version is read from the map entry keyed by the model name plus "-model-version".
        // For model "seg" with version "3.0" on an "f16" device, this gives
        // "videoeditorkit-seg-f16-3.0".
        return  MessageBuilder.newBuilder("videoeditorkit-").append(model.getModelName()).append("-").append(CpuTypeUtils.getPhoneType()).append("-").append(map.get(model.getModelName() + "-model-version")).toString();
    }

    /**
     * 根据pipeLineName获取模型文件父路径
     */
    @Override
    public String getModelFolderPath(AIRemoteModel model) {
        // Example: model "seg" gives "videoeditorkit" plus File.separator plus "seg", which is
        // "videoeditorkit/seg" where the separator is a slash.
        String pipeLineName = model.getModelName();
        String[] split = pipeLineName.split("-");

        String dir = "videoeditorkit";
        if (split.length > 0) {
            dir = MessageBuilder.newBuilder("videoeditorkit").append(File.separator).append(pipeLineName).toString();
        }
        return dir;
    }

    /**
     * 根据下载的压缩包文件名获取模型文件路径，版本取自模型名与CPU类型之后的一段
     */
    @Override
    public String getModelFilePath(AIRemoteModel model, String file) {
        SmartLog.i("FileManager", "getModelFilePath: " + file);
        String[] split = file.split("-");
        // Hyphens inside the model name shift the version slot. A name like "a-b" has two parts,
        // so the version sits at index 4, after the prefix, the two name parts and the CPU tag.
        int versionIndex = model.getModelName().split("-").length + 2;
        // Example: "videoeditorkit-a-b-f16-1.0.zip" splits into five parts, and the part after the
        // model name and CPU type, "1.0.zip", gives version "1.0". That part must contain ".zip";
        // text after its last ".zip" is dropped. Too few parts falls back to "videoeditorkit".
        if (split.length > versionIndex) {
            String data = split[versionIndex];
            // The CPU tag is read anew here rather than taken from the file name. The result
            // therefore matches the archive only when the device reports the same tag as it did at
            // download time.
            String filePath = MessageBuilder.newBuilder("videoeditorkit-").append(model.getModelName()).append("-").append(CpuTypeUtils.getPhoneType()).append("-").append(data.substring(0, (data.lastIndexOf(".zip")))).toString();
            SmartLog.i("FileManager", "filePath==" + filePath);
            return filePath;
        }
        return "videoeditorkit";
    }

    @Override
    public boolean isNeedUnCompress() {
        // Archives named by DownloadManager end in ".zip", so they are always unpacked.
        return true;
    }
}
