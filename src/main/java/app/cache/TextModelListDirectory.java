/*
 * Holds a book's chapter catalog in memory and keeps it in cache-directory files keyed by an id
 * and a read-type code. The chapters live in one ArrayList. The synchronized add, replace, merge,
 * insert and append methods build ChapterInfo3 entries from chapter or card data. Two file forms
 * are handled. loadFromFile reads a length-prefixed character stream through readString,
 * readReadType, readInt, readLong and readChars. saveToPbFile writes a protobuf Profile, and
 * loadFromPbFile reads it back through ReaderUtils and copyFrom.
 */
package app.cache;

import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.geometerplus.fbreader.Paths;

import app.entry.Profile;
import app.provider.util.StringUtils2;
import app.reader.ChapterBase;
import app.reader.ReaderCardData;
import app.reader.ReaderEventData;
import app.reader.menu.ReaderHelper;
import app.reader.tail.ReaderLog;
import app.browser.kernel.ReaderUtils;
import proto.lite.ProtoReader;
import proto.lite.SerializedData;

public class TextModelListDirectory {

	/**
	 * Must be non-empty for copyFrom to accept a directory as a source.
	 */
	public String modelId;
	public String novelName;
	public int version = 1;
	/**
	 * The catalog itself; slots may be null, which getChapter and toString both allow for.
	 */
	public ArrayList<ChapterInfo3> chapters;
	public ReadType readType;
	public String extraInfo;
	public List<PlainTextData> subEntries;
	/**
	 * In the character-stream file a stored 0 means true and 1 means false.
	 */
	public boolean preloaded;
	public boolean hasLocalCopy;
	public boolean needsSync;
	/** How far the catalog's groups are loaded (2: the groups have been set). */
	public int groupState;
	/** The catalog shows no row to load more of it (no ad footer). */
	public boolean hideAd;

	/**
	 * Leaves version at 1, groupState at 0, hideAd false and subEntries null.
	 */
	public TextModelListDirectory() {
		modelId = null;
		novelName = null;
		chapters = new ArrayList<ChapterInfo3>();
		readType = null;
		extraInfo = null;
		preloaded = false;
		hasLocalCopy = false;
		needsSync = false;
	}

	/**
	 * Returns false and leaves this object untouched when the source is null, has an empty modelId
	 * or has no readType. Only modelId, novelName, readType, preloaded and the chapter list are
	 * taken; extraInfo, version and the other flags keep their current values. The chapter objects
	 * are added by reference, so both directories then share them.
	 */
	public final boolean copyFrom(app.cache.TextModelListDirectory directory) {
		if (directory == null) {
			return false;
		}
		if (TextUtils.isEmpty(directory.modelId)) {
			return false;
		}
		if (directory.readType == null) {
			return false;
		}
		modelId = directory.modelId;
		novelName = directory.novelName;
		readType = directory.readType;
		preloaded = directory.preloaded;
		chapters.clear();
		// Reading through getChapter means a null source slot is filled with the marker entry if
		// one exists. For example, source [A, null, M] with M marked becomes [A, M, M].
		for (int i = 0; i < directory.chapters.size(); i++) {
			ChapterInfo3 src = directory.getChapter(i);
			if (src != null) {
				chapters.add(src);
			}
		}
		return true;
	}

	/**
	 * Returns the entry at index when it is in range and non-null. Otherwise it returns the first
	 * entry whose extraInfo equals the "fakeCatalogItemForTrans" marker, or null if there is none
	 * or the list is empty. For example, index 5 on a three-entry list yields the marker entry if
	 * one exists.
	 */
	public ChapterInfo3 getChapter(int index) {
		ChapterInfo3 tmpItem = null;
		if (this.chapters != null && this.chapters.size() > 0) {
			tmpItem = index < this.chapters.size() && index >= 0 ? this.chapters
					.get(index) : null;
			if (tmpItem == null) {
				for (int i = 0; i < this.chapters.size(); i++) {
					ChapterInfo3 tmpItem2 = this.chapters.get(i);
					if (tmpItem2 != null
							&& "fakeCatalogItemForTrans"
									.equals(tmpItem2.extraInfo)) {
						tmpItem = tmpItem2;
						break;
					}
				}
			}
		}
		return tmpItem;
	}

	/**
	 * Appends at the end using the readType argument, not the chapter's flag; the flag is kept in
	 * originReadType. chapterPosition is then set from chapter.position after construction.
	 */
	public synchronized void addChapter(ChapterBase chapter, ReadType readType) {
		if (chapter == null || readType == null) {
			return;
		}
		ChapterInfo3 chapterItem = new ChapterInfo3(chapter.chapterId,
				chapter.chapterTitle, chapter.chapterUrl, chapter.flag,
				-1L, readType, chapter.encryptType);
		chapterItem.sourceChapter = chapter.bookInfo;
		chapterItem.originReadType = chapter.flag;
		chapterItem.chapterPosition = chapter.position;
		this.chapters.add(chapterItem);
	}

	/**
	 * Does nothing unless index names an existing non-null slot and both chapterTitle and readType
	 * are non-null. card and chapterPosition are dereferenced without checks. The list size is
	 * unchanged: the old entry is removed, handed to mergeChapterAds, and the new one is put back
	 * at the same index.
	 */
	public synchronized void replaceChapter(int index, ReaderCardData card,
			String chapterTitle, String chapterUrl, Long chapterPosition,
			ReadType readType, int buyStatus, String extraInfo) {
		if (this.chapters == null) {
			return;
		}
		if (index < 0 || index >= this.chapters.size()) {
			return;
		}
		ChapterInfo3 chapterItem = this.chapters.get(index);
		if (chapterItem == null) {
			return;
		}
		if (chapterTitle == null || readType == null) {
			return;
		}
		chapterItem = new ChapterInfo3(card.chapterId, chapterTitle,
				chapterUrl, extraInfo, chapterPosition.longValue(), readType,
				buyStatus, card.extra, card.pageId, card.pageName);
		// The removal runs inside the argument list, so the old entry is already out of the list
		// when mergeChapterAds receives it; the new entry goes back in at the same index below.
		ReaderHelper.mergeChapterAds(chapterItem, card, chapters.remove(index));
		if (card.eventData != null) {
			chapterItem.readerEventData = new ReaderEventData(card.eventData.type,
					card.eventData.pageId, card.eventData.pageName,
					card.eventData.extra);
		}
		this.chapters.add(index, chapterItem);
	}

	/**
	 * Works like replaceChapter, except an existing non-empty name wins over the incoming title.
	 * For example, a stored name "Ch 3" stays even if "Chapter Three" is passed.
	 */
	public synchronized void mergeChapter(int index, ReaderCardData card,
			String chapterTitle, String chapterUrl, Long chapterPosition,
			ReadType readType, int buyStatus, String extraInfo) {
		if (this.chapters == null) {
			return;
		}
		if (index < 0 || index >= this.chapters.size()) {
			return;
		}

		ChapterInfo3 chapterItem = this.chapters.get(index);
		if (chapterItem == null) {
			return;
		}

		// keep the existing chapter name when there is one
		if (!TextUtils.isEmpty(chapterItem.chapterName)) {
			chapterTitle = chapterItem.chapterName;
		}
		// Because the stored name takes precedence, this return only triggers on a null title when
		// the slot's own name is empty too.
		if (chapterTitle == null || readType == null) {
			return;
		}
		chapterItem = new ChapterInfo3(card.chapterId, chapterTitle,
				chapterUrl, extraInfo, chapterPosition.longValue(), readType,
				buyStatus, card.extra, card.pageId, card.pageName);
		ReaderHelper.mergeChapterAds(chapterItem, card, chapters.remove(index));
		if (card.eventData != null) {
			chapterItem.readerEventData = new ReaderEventData(card.eventData.type,
					card.eventData.pageId, card.eventData.pageName,
					card.eventData.extra);
		}
		this.chapters.add(index, chapterItem);

	}

	/**
	 * chapter and readType must be non-null even for a placeholder, whose entry takes none of the
	 * chapter's data. In the non-placeholder branch readType is only checked, not stored.
	 */
	public synchronized void appendChapter(ChapterBase chapter,
			ReadType readType, boolean isPlaceholder) {
		if (chapter == null || readType == null) {
			return;
		}
		ChapterInfo3 chapterItem;
		if (isPlaceholder) {
			chapterItem = new ChapterInfo3(isPlaceholder);
		} else {
			chapterItem = new ChapterInfo3(chapter.chapterId,
					chapter.chapterTitle, chapter.extraInfo,
					chapter.flag, chapter.chapterUrl, chapter.pageId,
					chapter.pageName, chapter.label);
			chapterItem.sourceChapter = chapter.bookInfo;
			chapterItem.originReadType = chapter.flag;
		}
		this.chapters.add(chapterItem);
	}

	/**
	 * Overwrites the slot at index rather than growing the list: index must already exist, and the
	 * entry there is removed before the new one is added at that position. Exceptions are printed
	 * and swallowed.
	 */
	public synchronized void insertChapter(int index, ChapterBase chapter,
			ReadType readType) {
		if (chapter == null || readType == null) {
			return;
		}
		if (this.chapters == null) {
			return;
		}
		if (index < 0 || index >= this.chapters.size()) {
			return;
		}
		try {
			this.chapters.remove(index);
			ChapterInfo3 chapterItem = new ChapterInfo3(chapter.chapterId,
					chapter.chapterTitle, chapter.chapterUrl, chapter.flag,
					-1L, readType, chapter.encryptType);
			chapterItem.sourceChapter = chapter.bookInfo;
			chapterItem.originReadType = chapter.flag;
			chapterItem.chapterPosition = chapter.position;

			this.chapters.add(index, chapterItem);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Appends one entry. chapterPosition is unboxed, so it must not be null. loadFromFile calls
	 * this once per chapter record.
	 */
	public synchronized void addChapterEntry(String newId, String newTitle,
			String newUrl, Long chapterPosition, ReadType readType) {
		if (newTitle == null || readType == null) {
			return;
		}
		ChapterInfo3 chapterItem = new ChapterInfo3(newId, newTitle, newUrl,
				chapterPosition.longValue(), readType);
		this.chapters.add(chapterItem);
	}

	/**
	 * Same as addChapterEntry, but also records the original title and a buy status.
	 */
	public synchronized void addChapterEntryFull(String newId,
			String newTitle, String newUrl, String originTitle, int buyStatus,
			Long chapterPosition, ReadType readType) {
		if (newTitle == null || readType == null) {
			return;
		}
		ChapterInfo3 chapterItem = new ChapterInfo3(newId, newTitle, newUrl,
				originTitle, chapterPosition.longValue(), readType, buyStatus);
		this.chapters.add(chapterItem);
	}

	public TextModelListDirectory(String id, String novelName,
			long chapterPosition, ReadType readType, String extraInfo,
			boolean preloaded) {
		this.modelId = id;
		this.novelName = novelName;
		this.chapters = new ArrayList<ChapterInfo3>();
		this.readType = readType;
		this.extraInfo = extraInfo;
		this.preloaded = preloaded;
		this.hasLocalCopy = false;
		this.needsSync = false;
	}

	/**
	 * The file is <cacheDirectory>/<jsonStr>_<code>.mldinfo. The readType argument only picks the
	 * file; this.readType is taken from the file's contents. Chapter records are appended after
	 * whatever the list already holds. Any IOException, including the decode errors thrown by the
	 * read helpers, makes the result false, but fields assigned before the failure keep their new
	 * values.
	 */
	public synchronized boolean loadFromFile(String jsonStr, ReadType readType) {
		ReaderLog.warnWithTag("extraWarning",
				"extraInfo used in ZLTextModelListDirectory.loadFromFile()");
		boolean result = true;
		InputStreamReader inputStreamReader = null;
		String fileName = null;
		if (!TextUtils.isEmpty(jsonStr) && readType != null) {
			int readTypeCode = ReadTypeCodec.encode(readType);
			fileName = Paths.cacheDirectory() + File.separator + jsonStr + "_"
					+ readTypeCode + ".mldinfo";
		}
		result = !TextUtils.isEmpty(fileName);
		File file = null;
		// The && short-circuits, so no File is built from a null name when the inputs were
		// missing.
		result = result && (file = new File(fileName)).exists();
		try {
			if (result) {
				inputStreamReader = new InputStreamReader(new FileInputStream(
						file), "UTF-8");
				modelId = readString(inputStreamReader);
				novelName = readString(inputStreamReader);
				this.readType = readReadType(inputStreamReader);
				extraInfo = readString(inputStreamReader);
				// The flag is four chars; 0 sets preloaded, 1 clears it, and any other value
				// aborts the load through the catch below.
				int pValue = ReaderUtils.readIntLE(readChars(
						inputStreamReader, 4));
				if (pValue == 0) {
					preloaded = true;
				} else {
					if (pValue != 1) {
						throw new UnsupportedEncodingException(
								"decode directory bool value falied!");
					}
					preloaded = false;
				}
				// An eight-char value sits here in the file; it is read only to move past it.
				readLong(inputStreamReader);
				int chapterCount = readInt(inputStreamReader);
				if (chapterCount > 0) {
					do {
						// Each record is stored as title, readType, id, url, position. Title and
						// type are read into locals first, and Java evaluates the remaining
						// arguments left to right, so id, url and position are consumed in file
						// order.
						String chapterTitle = readString(inputStreamReader);
						ReadType chapterReadType = readReadType(inputStreamReader);
						addChapterEntry(readString(inputStreamReader),
								chapterTitle,
								readString(inputStreamReader),
								readLong(inputStreamReader),
								chapterReadType);
						chapterCount--;
					} while (chapterCount > 0);
				}
			}
		} catch (IOException e) {
			result = false;
		} finally {
			if (inputStreamReader != null) {
				try {
					inputStreamReader.close();
				} catch (IOException e2) {
				}
			}
		}
		return result;
	}

	/**
	 * Returns copyFrom's result, so a parsed file whose directory lacks a modelId or readType
	 * still gives false. A missing file or an IOException also gives false; other exceptions are
	 * not caught here.
	 */
	public synchronized boolean loadFromPbFile(String jsonStr, ReadType readType) {
		ReaderLog.warnWithTag("extraWarning",
				"extraInfo used in ZLTextModelListDirectory.loadFromPbFile()");
		boolean result = true;
		String fileName = null;
		FileInputStream inStream = null;
		fileName = buildPbFilePath(jsonStr, readType);
		result = !TextUtils.isEmpty(fileName);
		File file = null;

		if (result) {
			file = new File(fileName);
			result = file.exists();
		}
		if (result) {
			try {
				inStream = new FileInputStream(file);
				Profile profile = (Profile) ((ProtoReader) Profile.parser)
						.parseFrom(inStream);
				TextModelListDirectory directory = ReaderUtils
						.fromProfile(profile);
				return copyFrom(directory);
			} catch (IOException e) {
				result = false;
			} finally {
				try {
					if (inStream != null) {
						inStream.close();
					}
				} catch (IOException e) {

				}
			}
		}
		return result;
	}

	/**
	 * Returns null when jsonStr is empty or readType is null, which callers detect through their
	 * isEmpty check.
	 */
	public static String buildPbFilePath(String jsonStr, ReadType readType) {
		String fileName = null;
		if (!TextUtils.isEmpty(jsonStr) && readType != null) {
			int readTypeCode = ReadTypeCodec.encode(readType);
			fileName = StringUtils2
					.appendPair(new StringBuilder().append(Paths.cacheDirectory())
							.append(File.separator).append(jsonStr).append("_")
							.append(readTypeCode), "_pb", ".mldinfo");
		}
		return fileName;
	}

	/**
	 * Returns false when no path can be built, when the conversion yields null, or on any
	 * Throwable during conversion or writing. FileOutputStream truncates an existing file. The
	 * null-profile return happens before the stream opens, so the finally block has nothing to
	 * close then.
	 */
	public synchronized boolean saveToPbFile(String jsonStr, ReadType readType) {
		boolean result = true;
		String fileName = null;
		FileOutputStream fileOutputStream = null;
		fileName = buildPbFilePath(jsonStr, readType);
		result = !TextUtils.isEmpty(fileName);
		File outFile = null;
		if (result) {
			outFile = new File(fileName);
			try {
				SerializedData profile = ReaderUtils.toProtoBook(this);
				if (profile == null) {
					return false;
				}
				fileOutputStream = new FileOutputStream(outFile);
				fileOutputStream.write(profile.toByteArray());
				fileOutputStream.flush();
			} catch (IOException e) {
				result = false;
			} catch (Throwable e) {
				result = false;
			} finally {
				try {
					if (fileOutputStream != null) {
						fileOutputStream.close();
					}
				} catch (IOException e) {

				} catch (OutOfMemoryError e) {
					Log.e("ZLTextModelList", e.getMessage());
				}
			}
		}

		return result;
	}

	/**
	 * Returns null only for a null reader; otherwise a missing or negative four-char code throws.
	 */
	public final ReadType readReadType(InputStreamReader reader) throws IOException {
		if (reader == null) {
			return null;
		}
		int code = readInt(reader);
		// A negative code is rejected here; mapping a non-negative code is left to
		// ReadTypeCodec.decode.
		if (code < 0) {
			throw new UnsupportedEncodingException(
					"decode directory read type failed!");
		}
		return ReadTypeCodec.decode(code);
	}

	/**
	 * The string is stored as a four-char length followed by that many chars. A length of zero or
	 * below yields null, and a length over 1024 throws. For example, length 5 followed by "Intro"
	 * yields "Intro".
	 */
	public final String readString(InputStreamReader reader) throws IOException {
		if (reader == null) {
			return null;
		}
		String string = null;
		int length = readInt(reader);
		if (length > 1024) {
			throw new UnsupportedEncodingException(
					"decode directory string value failed!");
		} else if (length > 0) {
			char[] chars = readChars(reader, length);
			if (chars != null) {
				string = new String(chars);
			}
		}
		return string;
	}

	/**
	 * Always asks for four chars, so a null reader makes readChars return null and this throws,
	 * unlike readString and readReadType.
	 */
	public final int readInt(InputStreamReader reader) throws IOException {
		char[] chars = readChars(reader, 4);
		if (chars == null) {
			throw new UnsupportedEncodingException(
					"decode directory int value failed!");
		}
		return ReaderUtils.readIntLE(chars);
	}

	/**
	 * Each char contributes only its low 8 bits, shifted by 8 times its position. For example,
	 * {0x10, 0x01, 0, 0, 0, 0, 0, 0} gives 0x0110 = 272.
	 */
	public final long readLong(InputStreamReader reader) throws IOException {
		char[] chars = readChars(reader, 8);
		if (chars == null) {
			throw new UnsupportedEncodingException(
					"decode directory long value failed!");
		}
		if (chars.length < 8) {
			return 0L;
		} else {
			return (chars[0] & 0xFFL)
					+ ((chars[1] & 0xFFL) << 8)
					+ ((chars[2] & 0xFFL) << 16)
					+ ((chars[3] & 0xFFL) << 24)
					+ ((chars[4] & 0xFFL) << 32)
					+ ((chars[5] & 0xFFL) << 40)
					+ ((chars[6] & 0xFFL) << 48)
					+ ((chars[7] & 0xFFL) << 56);
		}
	}

	/**
	 * Needs a single read call to fill the whole array; a short read throws even if more data
	 * would follow. Requests of zero or below return null, and requests over 1024 throw.
	 */
	public final char[] readChars(InputStreamReader reader, int length)
			throws IOException {
		if (reader == null || length <= 0) {
			return null;
		}
		if (length > 1024) {
			throw new UnsupportedEncodingException(
					"decode directory char array failed!");
		}
		char[] chars = new char[length];
		int readCount = reader.read(chars);
		if (readCount != length) {
			throw new UnsupportedEncodingException(
					"decode directory char array failed!");
		}
		return chars;
	}

	/**
	 * Builds a debug string: id, novel name, then each chapter with its id, name, extraInfo,
	 * sourceChapter fields when present, and its encoded readType. Null slots print as "null".
	 */
	@Override
	public String toString() {
		StringBuilder stringBuilder = new StringBuilder();
		String string = null;
		stringBuilder.append(StringUtils2.newBuilder("{Id:")
				.append(this.modelId).toString());
		stringBuilder.append(",NovelName:" + this.novelName);
		stringBuilder.append(",ChapterInfo:[");
		int idx = 0;
		while (idx < this.chapters.size()) {
			if (idx > 0) {
				stringBuilder.append(",");
			}
			ChapterInfo3 chapterInfo = this.chapters.get(idx);
			if (chapterInfo != null) {
				StringBuilder stringBuilder2 = new StringBuilder();
				stringBuilder2.append(StringUtils2.newBuilder("{ChapterId:")
						.append(chapterInfo.chapterId).toString());
				stringBuilder2.append(",ChapterName:" + chapterInfo.chapterName);
				stringBuilder2.append(",ExtraInfo:" + chapterInfo.extraInfo);
				if (chapterInfo.sourceChapter != null) {
					stringBuilder2.append(StringUtils2.newBuilder(",mCid:")
							.append(chapterInfo.sourceChapter.bookTitle).toString());
					stringBuilder2.append(",mContentStartOffset:"
							+ chapterInfo.sourceChapter.bookAuthor);
					stringBuilder2.append(",mContentEndOffset:"
							+ chapterInfo.sourceChapter.extraInfo);
					stringBuilder2.append(",mDataPath:"
							+ chapterInfo.sourceChapter.chapterTitle);
					stringBuilder2.append(",mUrl:"
							+ chapterInfo.sourceChapter.chapterUrl);
					stringBuilder2
							.append(",mEncrypt:" + chapterInfo.sourceChapter.bookId);
				}
				if (chapterInfo.readType != null) {
					stringBuilder2.append(",ReadType:"
							+ ReadTypeCodec.encode(chapterInfo.readType));
				} else {
					stringBuilder2.append(",ReadType:null");
				}
				stringBuilder2.append("}");
				string = stringBuilder2.toString();
			} else {
				string = "null";
			}
			stringBuilder.append(string);
			++idx;
		}
		stringBuilder.append("]");
		if (this.readType != null) {
			stringBuilder.append(",ReadType:" + ReadTypeCodec.encode(this.readType));
		} else {
			stringBuilder.append(",ReadType:null");
		}
		stringBuilder.append("}");
		return stringBuilder.toString();
	}

}
