package novel.core.io.file.check;

import java.io.File;

/** Checks that a file can be used: a plain, readable file with content. */
public final class FileValidator {
    private FileValidator() {
    }

    public static boolean isValid(File file) {
        return file != null && file.isFile() && file.canRead() && file.length() > 0;
    }
}
