/*
 * Holds one book's cached text as a char array, plus two tables of four-byte little-endian ints:
 * chapter start offsets and paragraph start offsets into that text. getChapterOffset and
 * findParagraph read these tables, and getChapterEntry combines them to cut out a chapter title.
 * The stream helpers read length-prefixed strings from a reader, using only the low eight bits of
 * each char, the same layout intToBytes writes. Cache file paths are built per bookId under the
 * cache directory.
 */
package app.cache;

import java.io.DataInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Arrays;

import org.geometerplus.fbreader.Paths;

public class BookDirectory {
	public String bookId = "";
	public String bookName = "";
	public boolean loaded = false;
	public long fileSize;
	/**
	 * Each entry takes four bytes, decoded by readIntAt, so entry i starts at byte i << 2.
	 */
	public byte[] chapterIndexes;// 用来存储总章节的偏移值
	public byte[] paragraphIndexes;// 用来存储段落索引
	public char[] text;// 用来存储全部字符

	public BookDirectory() {
	}

	public BookDirectory(String bookId, String bookName, byte[] paragraphIndexs, byte[] chapterIndex, char[] text, long fileSize) {
		this.bookId = bookId;
		this.bookName = bookName;
		this.paragraphIndexes = paragraphIndexs;
		this.text = text;
		this.chapterIndexes = chapterIndex;
		this.fileSize = fileSize;
	}

	public static String chapterCharacterPath(String bookId) {
		return Paths.cacheDirectory() + File.separator + bookId + File.separator + "chapterCharacter";
	}

	public static String chapterIndexPath(String bookId) {
		return Paths.cacheDirectory() + File.separator + bookId + File.separator + "chapterIndex";
	}

	/**
	 * Binary search that expects the paragraph offsets in ascending order. For starts [0,10,25]
	 * and offset 12, mid=1 moves lo to 2, then mid=2 moves hi to 1, so paragraph 1 is returned,
	 * the last one starting at or before the offset.
	 */
	public final int findParagraph(final int offset) {
		int lo = 0;
		int hi = (paragraphIndexes.length >> 2) - 1;
		while (lo <= hi) {
			final int mid = (lo + hi) >>> 1;
			final int midOffset = readIntAt(paragraphIndexes, mid << 2);

			if (midOffset > offset) {
				hi = mid - 1;
			} else if (midOffset < offset) {
				lo = mid + 1;
			} else {
				return mid;
			}
		}
		// hi is -1 only when the offset lies before the first entry, and that case is clamped to
		// paragraph 0.
		return hi >= 0 ? hi : 0;
	}

	public final int readIntAt(byte[] data, int startIndex) {
		// Returns 0 for a null array, or when fewer than four bytes remain at startIndex.
		if (data == null || data.length <= startIndex + 3) {
			return 0;
		}

		return (data[startIndex] & 0xff) | ((data[startIndex + 1] & 0xff) << 8) | ((data[startIndex + 2] & 0xff) << 16) | ((data[startIndex + 3] & 0xff) << 24);
	}

	public int getParagraphIndex(final int index) {
		return readIntAt(paragraphIndexes, index << 2);
	}

	public final int getChapterOffset(int chapter) {
		// One past the last chapter yields the text length, so chapter + 1 can serve as an end
		// bound. With 3 chapters (12 bytes), chapter 3 gives 13 >= 12.
		if ((chapter << 2) + 1 >= chapterIndexes.length)// 大于或者等于最后一个章节，返回长度值
			return text.length;
		return readIntAt(chapterIndexes, chapter << 2);
	}

	/**
	 * Low byte comes first, in the order readInt and readIntAt decode.
	 */
	public final char[] intToBytes(int value) {
		char[] result = new char[4];
		result[0] = (char) (value & 0xFF);
		result[1] = (char) ((value >> 8) & 0xFF);
		result[2] = (char) ((value >> 16) & 0xFF);
		result[3] = (char) ((value >> 24) & 0xFF);
		return result;
	}

	/**
	 * Reads until length chars arrive or the stream ends, and returns null on IOException or when
	 * fewer than length chars arrive.
	 */
	public final char[] readChars(InputStreamReader dos, int length) {
		char[] result = new char[length];
		int readNum = 0;
		try {
			int n;
			while (readNum < length && (n = dos.read(result, readNum, length - readNum)) != -1) {
				readNum += n;
			}
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (readNum != length) {
			return null;
		}
		return result;
	}

	/**
	 * readFully fails with an IOException when the stream ends early, so a short stream returns
	 * null.
	 */
	public final byte[] readBytes(DataInputStream dos, int length) {
		byte[] result = new byte[length];
		int readNum = 0;
		try {
			dos.readFully(result);
			readNum = length;
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
		if (readNum != length) {
			return null;
		}
		return result;
	}

	/**
	 * Expects a four-char length prefix. A negative length, including the Integer.MIN_VALUE that
	 * readInt returns on failure, gives null.
	 */
	public final String readString(InputStreamReader dos) {
		int bytesNumber = readInt(dos);
		if (bytesNumber < 0) {
			return null;
		}
		char[] result = readChars(dos, bytesNumber);
		if (result == null) {
			return null;
		}
		return new String(result);
	}

	/**
	 * Integer.MIN_VALUE signals a failed or short read.
	 */
	public final int readInt(InputStreamReader dos) {
		char[] result = readChars(dos, 4);
		if (result == null) {
			return Integer.MIN_VALUE;
		}
		if (result.length < 4) {
			return 0;
		}

		return (result[0] & 0xff) | ((result[1] & 0xff) << 8) | ((result[2] & 0xff) << 16) | ((result[3] & 0xff) << 24);
	}

	public int getChapterCount() {
		if (chapterIndexes != null) {
			// Trailing bytes that do not make a full entry are ignored.
			return chapterIndexes.length >> 2;
		} else {
			return 0;
		}

	}

	/**
	 * The chapter's title: its first paragraph, trimmed ("" when the chapter is out of range or
	 * the book has no text).
	 */
	public String getChapterEntry(int chapter) {
		if (chapter < 0 || chapter >= getChapterCount() || text == null || paragraphIndexes == null) {
			return "";
		}
		int start = getChapterOffset(chapter);
		// The title runs from the chapter start to the start of the next paragraph, or to the end
		// of the text when no paragraph follows.
		int paragraph = findParagraph(start);
		int end = paragraph + 1 < (paragraphIndexes.length >> 2) ? getParagraphIndex(paragraph + 1) : text.length;
		if (start < 0 || end < start || end > text.length) {
			return "";
		}
		return new String(text, start, end - start).trim();
	}

	/**
	 * Reads the chapter table, not the paragraph table: it returns the text between this chapter's
	 * offset and the next one's.
	 */
	public String getParagraphText(int paragraph) {
		if (paragraph >= getChapterCount() || paragraph < 0) {
			return "";
		}
		int start = getChapterOffset(paragraph);
		int end = getChapterOffset(paragraph + 1);
		if (end > text.length || end < start || start < 0) {
			return "";
		}
		return new String(text, start, end - start);
	}

	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append("BookDirectory [mBookId=").append(bookId).append(", mBookName=").append(bookName).append(", mChapters=").append(", mParagraphIndexs=").append(Arrays.toString(paragraphIndexes));
		return builder.toString();
	}
}
