/*
 * Picks the model precision tag for this device by reading /proc/cpuinfo. The first line
 * containing "CPU part" is split at the colon, and its value gives "f16" when listed in
 * supportedCpuParts, otherwise "f32". A missing file, no such line, a line without a value or a
 * read error all give "f32". The file is read anew on each call with no caching, and the tag feeds
 * both the lookup request and the local model file names.
 */
package com.huawei.hms.videoeditor.ai.sdk.interactiveseg.download.utils;

import com.huawei.hms.videoeditor.ai.common.utils.SmartLog;
import com.huawei.hms.videoeditor.ai.sdk.interactiveseg.internal.MessageBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;

/**
 * 根据CPU型号获取设备对应的模型精度
 */
public class CpuTypeUtils {
    /**
     * Filled once in the static block and only read afterwards. Entries are compared as exact
     * strings, so case and spacing must match the cpuinfo text after trimming.
     */
    private static Set<String> supportedCpuParts = new HashSet<>();

    static {
        supportedCpuParts.add("0x803");
        supportedCpuParts.add("0x805");
        supportedCpuParts.add("0xd05");
        supportedCpuParts.add("0x802");
        supportedCpuParts.add("0x804");
        supportedCpuParts.add("0xd01");
        supportedCpuParts.add("0xd40");
        supportedCpuParts.add("0xd41");
        supportedCpuParts.add("0xd44");
        supportedCpuParts.add("0xd0a");
        supportedCpuParts.add("0xd0b");
        supportedCpuParts.add("0xd0d");
    }

    /**
     * 获取设备对应的模型类型
     */
    public static String getPhoneType() {
        File cpuFile = new File("/proc/cpuinfo");
        if (!cpuFile.exists()) {
            return "f32";
        }
        FileInputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader buff = null;
        try {
            inputStream = new FileInputStream(cpuFile);
            inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
            buff = new BufferedReader(inputStreamReader);
            String line = null;
            while ((line = buff.readLine()) != null) {
                // Only the first matching line counts; later "CPU part" lines for other cores are
                // never read.
                if (line.contains("CPU part")) {
                    // Example: "CPU part\t: 0xd05" splits into "CPU part\t" and " 0xd05". The
                    // second part trims to "0xd05", a listed value, so the result is "f16".
                    String[] arrays = line.trim().split(":");
                    if (arrays.length >= 2) {
                        String value = arrays[1].trim();
                        if (supportedCpuParts.contains(value)) {
                            return "f16";
                        } else {
                            return "f32";
                        }
                    }
                    // A "CPU part" line with no colon-separated value ends the scan here.
                    return "f32";
                }
            }
            return "f32";
        } catch (IOException e) {
            SmartLog.e("MLLocalModelManager", new StringBuilder().append("getPhoneType get stream failed: ").append(e.getMessage()).toString());
        } finally {
            // Returns inside the try still run this block, so the streams are closed on every
            // path.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", MessageBuilder.newBuilder("getPhoneType close stream failed: ").append(e.getMessage()).toString());
                }
            }
            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", MessageBuilder.newBuilder("getPhoneType close stream failed: ").append(e.getMessage()).toString());
                }
            }
            if (buff != null) {
                try {
                    buff.close();
                } catch (IOException e) {
                    SmartLog.e("MLLocalModelManager", MessageBuilder.newBuilder("getPhoneType close stream failed: ").append(e.getMessage()).toString());
                }
            }
        }
        // Reached only after an IOException has been logged.
        return "f32";
    }

}
