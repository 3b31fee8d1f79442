/*
 * File helper that makes sure a file and its parent directories exist before the file is used.
 */
package com.brarelor.app.module.manager.wifiusb.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件工具
 */
public class FileHelper {

    /**
     * 确保文件所在目录存在，文件不存在时创建空文件
     *
     * @param filePath 文件完整路径
     */
    public static void checkOrCreateDirectory(String filePath) throws IOException {
        File file = new File(filePath);
        File dir = file.getParentFile();
        // A bare name with no parent path skips directory creation; if mkdirs fails, an
        // IOException names the directory.
        if (dir != null && !dir.exists() && !dir.mkdirs()) {
            throw new IOException("mkdirs fail: " + dir.getPath());
        }
        if (!file.exists()) {
            // Creates an empty file only when none exists, so an existing file keeps its content.
            file.createNewFile();
        }
    }
}
