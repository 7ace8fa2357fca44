/*
 * Stand-in for the e-book engine's book model (outside code with no served package): reads a
 * plain-text book into the project's BookDirectory, one paragraph a line, taking short lines such
 * as "第3章 ..." or "Chapter 3" with no sentence punctuation as chapter titles, and keeps the result
 * in the book's cache folder (BookDirectory.chapterCharacterPath / chapterIndexPath, named by the
 * book's id: a local book's path, an online chapter's cache key) so that the next opening of an
 * unchanged file reads the cache instead of the text, and a book with no file (a chapter read before)
 * is read from it. Made with init false, the model is read at once (mInit tells whether it was).
 */
package org.geometerplus.fbreader.bookmodel;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Pattern;

import app.cache.BookDirectory;

import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class NativeBookModel {
    private static final Pattern CHAPTER_TITLE = Pattern.compile(
            "^\\s*(第\\s*[0-9零一二三四五六七八九十百千万两]+\\s*[章节回卷集部篇]|chapter\\s+\\d+|序章|楔子|引子|尾声|后记).*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SENTENCE = Pattern.compile("[，。！？；：,.!?;]");

    public final Book book;
    public boolean mInit;
    /** Set to stop a parse in progress (the load task was cancelled). */
    public volatile boolean mCancel;
    private int analyzeChapterThreshold = 40;
    private ZLTextModel textModel;
    /** Parse the file anew (init true), not reading the cache. */
    private final boolean fresh;

    public NativeBookModel(Book book, boolean init) {
        this.book = book;
        this.fresh = init;
        if (!init) {
            getTextModel();
        }
    }

    /** The book's display name. */
    public String getBookName() {
        return book != null ? book.getDisplayName() : "";
    }

    /** Lines longer than this are never taken as chapter titles. */
    public void setAnalyzeChapterThreshold(int threshold) {
        this.analyzeChapterThreshold = threshold;
    }

    /**
     * The book's text: from the cache when it was made from a file of the same size (a book with no
     * file: any), else read from the file and cached. Null when there is neither.
     */
    public ZLTextModel getTextModel() {
        if (textModel != null || book == null) {
            return textModel;
        }
        boolean hasFile = book.File != null && book.File.exists();
        String id = book.getNovelId() != null ? book.getNovelId() : hasFile ? book.File.getPath() : null;
        String key = id != null ? cacheKey(id) : null;
        BookDirectory directory = fresh || key == null ? null : readCache(key, hasFile ? book.File.getPhysicalFile().length() : -1);
        if (directory == null && !hasFile) {
            return null;
        }
        if (directory == null) {
            File file = book.File.getPhysicalFile();
            try {
                directory = build(key, book.getDisplayName(), readText(file));
            } catch (IOException e) {
                return null;
            }
            directory.fileSize = file.length();
            writeCache(directory);
        }
        textModel = new ZLTextModel(directory);
        mInit = true;
        return textModel;
    }

    /** Builds a model from text handed in by the reader (an online chapter); nothing is cached. */
    public ZLTextModel fromText(String text) {
        textModel = new ZLTextModel(build(book != null ? book.getNovelId() : "", book != null ? book.getDisplayName() : "", text));
        return textModel;
    }

    static String cacheKey(String path) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(path.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return path.replaceAll("[^A-Za-z0-9_-]", "_");
        }
    }

    BookDirectory build(String bookId, String bookName, String text) {
        StringBuilder chars = new StringBuilder();
        ByteArrayOutputStream paragraphs = new ByteArrayOutputStream();
        ByteArrayOutputStream chapters = new ByteArrayOutputStream();
        BookDirectory directory = new BookDirectory();
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            String trimmed = line.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            char[] offset = directory.intToBytes(chars.length());
            for (char c : offset) {
                paragraphs.write(c);
            }
            if (trimmed.length() <= analyzeChapterThreshold && CHAPTER_TITLE.matcher(trimmed).matches()
                    && !SENTENCE.matcher(trimmed).find()) {
                for (char c : offset) {
                    chapters.write(c);
                }
            }
            chars.append(trimmed);
        }
        char[] all = new char[chars.length()];
        chars.getChars(0, all.length, all, 0);
        return new BookDirectory(bookId, bookName, paragraphs.toByteArray(), chapters.toByteArray(), all, 0);
    }

    /**
     * chapterCharacter: id, name, file size (two halves) and text, each string as a 4-char count
     * and its chars; chapterIndex: the paragraph and chapter offset tables, each after its length.
     */
    static void writeCache(BookDirectory directory) {
        File chars = new File(BookDirectory.chapterCharacterPath(directory.bookId));
        File index = new File(BookDirectory.chapterIndexPath(directory.bookId));
        chars.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(chars), StandardCharsets.UTF_8);
             DataOutputStream idx = new DataOutputStream(new FileOutputStream(index))) {
            writeString(out, directory, directory.bookId);
            writeString(out, directory, directory.bookName);
            out.write(directory.intToBytes((int) (directory.fileSize & 0xFFFFFFFFL)));
            out.write(directory.intToBytes((int) (directory.fileSize >>> 32)));
            writeString(out, directory, new String(directory.text));
            idx.writeInt(directory.paragraphIndexes.length);
            idx.write(directory.paragraphIndexes);
            idx.writeInt(directory.chapterIndexes.length);
            idx.write(directory.chapterIndexes);
        } catch (IOException e) {
            chars.delete();
            index.delete();
        }
    }

    private static void writeString(Writer out, BookDirectory directory, String text) throws IOException {
        String value = text == null ? "" : text;
        out.write(directory.intToBytes(value.length()));
        out.write(value);
    }

    /** The cached book, or null when there is none or it was made from a file of another size (fileSize -1: any). */
    static BookDirectory readCache(String bookId, long fileSize) {
        File chars = new File(BookDirectory.chapterCharacterPath(bookId));
        File index = new File(BookDirectory.chapterIndexPath(bookId));
        if (!chars.exists() || !index.exists()) {
            return null;
        }
        BookDirectory directory = new BookDirectory();
        try (InputStreamReader in = new InputStreamReader(new FileInputStream(chars), StandardCharsets.UTF_8);
             DataInputStream idx = new DataInputStream(new FileInputStream(index))) {
            directory.bookId = directory.readString(in);
            directory.bookName = directory.readString(in);
            long low = directory.readInt(in) & 0xFFFFFFFFL;
            long high = directory.readInt(in);
            directory.fileSize = (high << 32) | low;
            if (fileSize >= 0 && directory.fileSize != fileSize || !bookId.equals(directory.bookId)) {
                return null;
            }
            int length = directory.readInt(in);
            if (length < 0) {
                return null;
            }
            // the text is read in a loop, as one read call may stop short of a long text
            char[] text = new char[length];
            for (int read = 0, n; read < length; read += n) {
                n = in.read(text, read, length - read);
                if (n < 0) {
                    return null;
                }
            }
            directory.text = text;
            directory.paragraphIndexes = new byte[idx.readInt()];
            idx.readFully(directory.paragraphIndexes);
            directory.chapterIndexes = new byte[idx.readInt()];
            idx.readFully(directory.chapterIndexes);
            directory.loaded = true;
            return directory;
        } catch (IOException e) {
            return null;
        }
    }

    /** UTF-8 when the bytes decode as UTF-8, else GBK, as local TXT books come in both. */
    static String readText(File file) throws IOException {
        byte[] bytes;
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            bytes = out.toByteArray();
        }
        try {
            return StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .decode(ByteBuffer.wrap(bytes)).toString().replace("\uFEFF", "");
        } catch (CharacterCodingException e) {
            return new String(bytes, Charset.forName("GBK"));
        }
    }
}
