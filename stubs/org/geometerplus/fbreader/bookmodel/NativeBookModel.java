/*
 * Stand-in for the e-book engine's book model (outside code with no served package): reads a
 * plain-text book into a ZLTextModel, one paragraph a line, taking short lines such as
 * "第3章 ..." or "Chapter 3" with no sentence punctuation as chapter titles.
 */
package org.geometerplus.fbreader.bookmodel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;
import java.util.regex.Pattern;

import org.geometerplus.fbreader.Paths;
import org.geometerplus.fbreader.book.Book;
import org.geometerplus.zlibrary.text.model.ZLTextModel;

public class NativeBookModel {
    private static final Pattern CHAPTER_TITLE = Pattern.compile(
            "^\\s*(第\\s*[0-9零一二三四五六七八九十百千万两]+\\s*[章节回卷集部篇]|chapter\\s+\\d+|序章|楔子|引子|尾声|后记).*",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern SENTENCE = Pattern.compile("[，。！？；：,.!?;]");

    public final Book book;
    public boolean mInit;
    private int analyzeChapterThreshold = 40;
    private ZLTextModel textModel;

    public NativeBookModel(Book book, boolean init) {
        this.book = book;
        this.mInit = init;
    }

    /** Lines longer than this are never taken as chapter titles. */
    public void setAnalyzeChapterThreshold(int threshold) {
        this.analyzeChapterThreshold = threshold;
    }

    /** Reads the book's file on the first call; null when the book has no readable file. */
    public ZLTextModel getTextModel() {
        if (textModel == null && book != null && book.File != null && book.File.exists()) {
            try {
                textModel = fromText(readText(book.File.getPhysicalFile()));
                mInit = true;
            } catch (IOException e) {
                return null;
            }
        }
        return textModel;
    }

    /** Builds a model from text handed in by the reader (an online chapter). */
    public ZLTextModel fromText(String text) {
        String dir = Paths.cacheDirectory() + File.separator + (book != null ? book.getNovelId() : "");
        ZLTextModel model = new ZLTextModel(dir);
        for (String line : text.replace("\r\n", "\n").replace('\r', '\n').split("\n")) {
            String trimmed = line.trim();
            if (trimmed.length() == 0) {
                continue;
            }
            boolean title = trimmed.length() <= analyzeChapterThreshold && CHAPTER_TITLE.matcher(trimmed).matches()
                    && !SENTENCE.matcher(trimmed).find();
            model.addParagraph(trimmed, title);
        }
        textModel = model;
        return model;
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
