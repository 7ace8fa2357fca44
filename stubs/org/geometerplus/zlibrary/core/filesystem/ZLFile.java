/*
 * Stand-in for the e-book engine's file handle (outside code with no served package): a path on
 * the local file system.
 */
package org.geometerplus.zlibrary.core.filesystem;

import java.io.File;

public class ZLFile {
    private final File file;

    protected ZLFile(File file) {
        this.file = file;
    }

    /** Null for an empty path. */
    public static ZLFile createFileByPath(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        return new ZLFile(new File(path));
    }

    public boolean exists() {
        return file.exists();
    }

    public String getPath() {
        return file.getPath();
    }

    public String getShortName() {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        return dot > 0 ? name.substring(0, dot) : name;
    }

    public File getPhysicalFile() {
        return file;
    }
}
