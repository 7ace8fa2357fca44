package com.alnenix.support;

/**
 * Helper class to store relevant information of a file
 */
public class FileInfo {
    public String path;
    public long fileSize;
    public long lastModified;
}
