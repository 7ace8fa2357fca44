/*
 * Static helpers that report free and total space on the data partition and on external storage.
 * The byte counts come from FileUtils2, and the mount state and paths come from Environment.
 */
package com.hz.sdk.core.utils;

import android.os.Environment;

public class StorageUtils {

    private StorageUtils() {
        // Throwing here also blocks creation through reflection, so the class stays purely static.
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 获取可用的内存
     */
    public static long getDataAvailableSize() {
        return FileUtils2.getFsAvailableSize(Environment.getDataDirectory().getAbsolutePath());
    }

    /**
     * 获取总内存
     */
    public static long getDataTotalSize() {
        return FileUtils2.getFsTotalSize(Environment.getDataDirectory().getAbsolutePath());
    }

    /**
     * 判断外部内存是否可用
     */
    public static boolean isExternalStorageMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取外部内存的路径
     */
    public static String getExternalStoragePath() {
        // When storage is not mounted the path is empty, and both external size methods pass that
        // empty path on to FileUtils2.
        return isExternalStorageMounted() ? Environment.getExternalStorageDirectory().getAbsolutePath() : "";
    }

    /**
     * 获取外部可用内存
     */
    public static long getExternalAvailableSize() {
        return FileUtils2.getFsAvailableSize(getExternalStoragePath());
    }

    /**
     * 获取外部总内存
     */
    public static long getExternalTotalSize() {
        return FileUtils2.getFsTotalSize(getExternalStoragePath());
    }

    /**
     * Describes one storage volume. Both sizes are read once in the constructor, so they are a
     * snapshot and are never refreshed.
     */
    public static class StorageInfo {
        private String path;
        private boolean removable;
        private String name;
        private long totalSize;
        private long availableSize;

        StorageInfo(String path, String name, boolean removable) {
            this.path = path;
            this.name = name;
            this.removable = removable;
            totalSize = FileUtils2.getFsTotalSize(path);
            availableSize = FileUtils2.getFsAvailableSize(path);
        }

        public String getName() {
            return name;
        }

        public long getAvailableSize() {
            return availableSize;
        }

        public boolean isRemovable() {
            return removable;
        }

        public String getPath() {
            return path;
        }

        public long getTotalSize() {
            return totalSize;
        }
    }

    /**
     * The root of the shared storage (external storage when mounted, else the app's files folder).
     */
    public static String getRootDir() {
        // The mount state is checked on every call, so the result can switch between external
        // storage and the app files folder as media is mounted or removed.
        if (isExternalStorageMounted()) {
            return getExternalStoragePath();
        }
        return com.hz.sdk.core.SdkCore.getContext().getFilesDir().getAbsolutePath();
    }
}
