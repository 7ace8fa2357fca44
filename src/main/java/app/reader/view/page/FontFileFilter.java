/*
 * Filters file names in a directory listing, rejecting any dot-prefixed name before checking the
 * extension.
 */
package app.reader.view.page;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts non-hidden .ttf and .otf font files.
 */
public final class FontFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        boolean startsWith = filename.startsWith(".");
        if (startsWith) return false;
        // Lowercasing first lets names such as "Serif.TTF" or "Sans.OTF" match.
        String lowerCase = filename.toLowerCase();
        return (lowerCase.endsWith(".ttf") || lowerCase.endsWith(".otf")) ? true : false;
    }
}
