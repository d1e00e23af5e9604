/*
 * Reads a whole file into memory with Files.readAllBytes; a missing file, a read error and a
 * runtime failure such as an invalid path all give null.
 */
package com.huawei.hms.videoeditor.ai.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * File helpers of the AI capabilities
 */
public class HVEUtil {
    /**
     * The bytes of the file, or null when it cannot be read
     */
    public static byte[] readFile(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }
}
