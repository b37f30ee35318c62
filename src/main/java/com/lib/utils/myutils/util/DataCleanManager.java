package com.lib.utils.myutils.util;

import java.io.File;

/**
 * Deletes cached files.
 */
public class DataCleanManager {
    /** Deletes the files directly in dir; dir itself and its sub folders stay. */
    public static void deleteFilesByDirectory(File dir) {
        if (dir != null && dir.isDirectory()) {
            for (File item : dir.listFiles()) {
                if (item.isFile()) {
                    item.delete();
                }
            }
        }
    }

    /**
     * Deletes a file, or all that a folder holds; the folder itself stays, as the app keeps
     * writing into its cache folders afterwards.
     */
    public static void deleteFile(File file) {
        if (file.isDirectory()) {
            for (File item : file.listFiles()) {
                deleteFile(item);
                item.delete();
            }
        } else {
            file.delete();
        }
    }
}
