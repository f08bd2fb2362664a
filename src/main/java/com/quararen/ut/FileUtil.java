/*
 * Path helpers: an existence check that treats a null path as absent, and file creation that also
 * creates any missing parent directories.
 */
package com.quararen.ut;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public final class FileUtil {

    private FileUtil() {
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * 创建文件及其父目录，已存在时返回 true
     */
    public static boolean createFile(String path) {
        File file = new File(path);
        if (file.exists()) {
            return true;
        }
        File parent = file.getParentFile();
        // If mkdirs fails, the method stops early; a parent that already exists is left alone.
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try {
            // createNewFile returns false if the file appeared between the exists check and this
            // call.
            return file.createNewFile();
        } catch (IOException e) {
            return false;
        }
    }
}
