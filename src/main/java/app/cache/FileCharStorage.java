/*
 * Loads numbered chunk files of UTF-16LE text from one directory as char arrays and keeps each
 * loaded array behind a weak reference, so a chunk is read from disk again only after the garbage
 * collector has dropped it. The number of slots is fixed at construction. loadBlock checks the
 * index against that count and reports read failures as CachedCharStorageException.
 */
package app.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;

import app.provider.util.StringUtils2;
import org.geometerplus.zlibrary.text.model.CachedCharStorageException;

public final class FileCharStorage implements Marker {
    public final String directory;
    public final String extension;

    /**
     * Builds the path as directory + index + extension; with dir "/data" and ext "ch", index 3
     * gives "/data/3.ch".
     */
    public String fileName(int index) {
        return directory +
                index +
                extension;
    }

    public final ArrayList<WeakReference<char[]>> cache = new ArrayList<>();

    public FileCharStorage(String dir, String ext, int chunksNumber) {
        this.directory = dir + "/";
        this.extension = "." + ext;
        // Every slot starts as an empty weak reference, so the first loadBlock of each index reads
        // the file.
        cache.addAll(Collections.nCopies(chunksNumber, new WeakReference<char[]>(null)));
    }


    public int size() {
        return this.cache.size();
    }

    public char[] loadBlock(int index) {
        // Only indexes at or above the slot count are rejected here; a negative index fails in
        // cache.get with IndexOutOfBoundsException instead.
        if (index >= size()) {
            throw new CachedCharStorageException(StringUtils2.newBuilder("Error during reading ")
                    .append(fileName(index)).toString());
        }
        char[] cachedChars = this.cache.get(index).get();
        if (cachedChars == null) {
            try {
                File file = new File(fileName(index));
                int fileLength = (int) file.length();
                if (fileLength < 0) {
                    throw new CachedCharStorageException("Error during reading " + fileName(index));
                }
                // UTF-16LE takes two bytes per char, so a 10-byte file gets a 5-char buffer.
                cachedChars = new char[fileLength / 2];
                InputStreamReader reader = new InputStreamReader(new FileInputStream(file), "UTF-16LE");
                int readedLength;
                try {
                    readedLength = reader.read(cachedChars);
                } catch (IOException e) {
                    reader.close();
                    throw e;
                }
                // One read call must fill the whole buffer; a shorter read is reported as an error
                // and is not retried.
                if (readedLength != cachedChars.length) {
                    reader.close();
                    throw new CachedCharStorageException("Error during reading " + fileName(index));
                }
                reader.close();
                // Stores a new weak reference, so later calls reuse this array while it stays
                // reachable.
                this.cache.set(index, new WeakReference<>(cachedChars));
                return cachedChars;
            } catch (IOException e) {
                // Every IOException, including the one rethrown above, is wrapped, so callers only
                // ever see CachedCharStorageException.
                throw new CachedCharStorageException(StringUtils2.newBuilder("Error during reading ")
                        .append(fileName(index)).toString());
            }
        }
        return cachedChars;
    }
}
