/*
 * Holds one reader chapter's id, title, extra info, content range, encryption type and read type,
 * and turns it into a ReaderCardData for the reader. buildChapter fills a card from these fields,
 * with sourceChapter able to override the id. isContentRangeValid checks a start/end offset pair,
 * taken first from sourceChapter and then from the extraInfo JSON, and computeEncryptType stores
 * the answer in encryptType. The constructors differ only in which fields they set.
 */
package app.cache;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.provider.util.StringUtils2;
import app.reader.BookInfo2;
import app.reader.ReaderCardData;
import app.reader.ReaderEventData;
import app.reader.menu.ReaderHelper;

public class ChapterInfo3 {
   public String chapterId;
   public String chapterName;
   public String url;
   public String extraInfo;
   public int layoutType;
   public String contentCid;
   public String contentStart;
   public String contentEnd;
   /**
    * Stays 0 until a constructor passes a value or computeEncryptType stores 1 or 2.
    */
   public int encryptType = 0;
   public ReadType readType;
   /**
    * When set, its bookTitle replaces chapterId as the card id, and its bookAuthor and coverUrl
    * are parsed as the integer start and end offsets.
    */
   public BookInfo2 sourceChapter;
   public ReaderEventData readerEventData;
   /**
    * Defaults to "1"; the boolean constructor sets it to "".
    */
   public String cardVersion = "1";
   public long dataSize;
   /** The card version the catalog gave the chapter, kept when the chapter is rebuilt. */
   public String originReadType;
   /** The chapter's position in the source catalog. */
   public int chapterPosition;
   /** Whether the chapter is locked (not bought), as the catalog says. */
   public boolean locked;
   /** "0": the chapter is not free (the catalog menu's free label). */
   public String freeFlag;
   /** 2 or 3: the chapter was taken down. */
   public int status;

   /** The chapter may be read: the catalog does not lock it. */
   public boolean isPaid() {
      return !locked;
   }

   /**
    * url and the content fields stay null, and cardVersion keeps "1".
    */
   public ChapterInfo3(String chapterId, String chapterName, String extraInfo, long dataSize, ReadType readType) {
      this.chapterId = chapterId;
      this.chapterName = chapterName;
      this.extraInfo = extraInfo;
      this.dataSize = dataSize;
      this.readType = readType;
   }

   /**
    * The long argument is stored in dataSize.
    */
   public ChapterInfo3(String chapterId, String chapterName, String extraInfo, String cardVersion, long offset, ReadType readType, int encryptType) {
      this(chapterId, chapterName, extraInfo, offset, readType);
      this.encryptType = encryptType;
      this.cardVersion = cardVersion;
   }

   public ChapterInfo3(String chapterId, String chapterName, String extraInfo, String cardVersion, long offset, ReadType readType, int encryptType, String contentCid, String contentStart, String contentEnd) {
      this(chapterId, chapterName, extraInfo, offset, readType);
      this.cardVersion = cardVersion;
      this.encryptType = encryptType;
      this.contentCid = contentCid;
      this.contentStart = contentStart;
      this.contentEnd = contentEnd;
   }

   /**
    * dataSize, readType and encryptType keep their defaults: 0, null and 0.
    */
   public ChapterInfo3(String chapterId, String chapterName, String url, String cardVersion, String extraInfo, String contentCid, String contentStart, String contentEnd) {
      this.chapterId = chapterId;
      this.chapterName = chapterName;
      this.url = url;
      this.cardVersion = cardVersion;
      this.extraInfo = extraInfo;
      this.contentCid = contentCid;
      this.contentStart = contentStart;
      this.contentEnd = contentEnd;
   }

   /**
    * The argument is not read; every string set here becomes "" rather than null, while readType
    * stays null.
    */
   public ChapterInfo3(boolean initialize) {
      this.chapterId = "";
      this.chapterName = "";
      this.url = "";
      this.cardVersion = "";
      this.extraInfo = "";
      this.contentCid = "";
      this.contentStart = "";
      this.contentEnd = "";
   }

   public long getDataSize() {
      return this.dataSize;
   }

   /**
    * The card id is sourceChapter.bookTitle when non-empty, else chapterId. Each non-empty content
    * field then overrides a card field: contentStart to pageId, contentCid to extra, url to
    * chapterUrl, contentEnd to pageName. Empty ones leave the card's own values.
    */
   public ReaderCardData buildChapter(int offset) {
      String cid = this.sourceChapter != null ? this.sourceChapter.bookTitle : null;
      if(TextUtils.isEmpty(cid)) {
         cid = this.chapterId;
      }

      ReaderCardData cardData = new ReaderCardData(cid, this.chapterName, null, this.extraInfo, offset, this.cardVersion);
      if(!TextUtils.isEmpty(this.contentStart)) {
         cardData.pageId = this.contentStart;
      }

      if(!TextUtils.isEmpty(this.contentCid)) {
         cardData.extra = this.contentCid;
      }

      if(!TextUtils.isEmpty(this.url)) {
         cardData.chapterUrl = this.url;
      }

      if(!TextUtils.isEmpty(this.contentEnd)) {
         cardData.pageName = this.contentEnd;
      }

      // Runs last, once the card holds every copied field.
      ReaderHelper.copyChapterState(cardData, this);
      return cardData;
   }

   /**
    * A valid sourceChapter pair returns true at once; otherwise extraInfo decides. Example:
    * bookAuthor "0" and coverUrl "500" give true; "500" and "500" fall through. Then
    * {"startoffset":10,"endoffset":20} gives true, and a missing key reads as -1, giving false.
    */
   public boolean isContentRangeValid() {
      boolean isContentRangeValid = false;
      if (sourceChapter != null && !TextUtils.isEmpty(sourceChapter.bookAuthor) && !TextUtils.isEmpty(sourceChapter.coverUrl)) {
         try {
            int startOffset = Integer.parseInt(sourceChapter.bookAuthor);
            int endOffset = Integer.parseInt(sourceChapter.coverUrl);
            if (startOffset >= 0 && endOffset > startOffset) {
               return true;
            }
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
      if (!TextUtils.isEmpty(this.extraInfo)) {
         try {
            JSONObject extraJson = new JSONObject(this.extraInfo);
            int start = extraJson.optInt("startoffset", -1);
            int end = extraJson.optInt("endoffset", -1);
            isContentRangeValid = start >= 0 && end > start;
         } catch (JSONException e) {
            e.printStackTrace();
         }
      }
      return isContentRangeValid;
   }

   /**
    * Gives 2 when a content range is valid, else 1, and keeps it in encryptType.
    */
   public int computeEncryptType() {
      this.encryptType = this.isContentRangeValid()?2:1;
      return this.encryptType;
   }

   @Override
   public String toString() {
      StringBuilder buf = new StringBuilder();
      buf.append(StringUtils2.newBuilder("{ChapterId:").append(this.chapterId).toString());
      buf.append(",ChapterName:" + this.chapterName);
      buf.append(",ExtraInfo:" + this.extraInfo);
      // The source chapter's fields appear under their own labels, for example bookAuthor as the
      // start offset.
      if(this.sourceChapter != null) {
         buf.append(StringUtils2.newBuilder(",mCid:").append(this.sourceChapter.bookTitle).toString());
         buf.append(",mContentStartOffset:" + this.sourceChapter.bookAuthor);
         buf.append(",mContentEndOffset:" + this.sourceChapter.coverUrl);
         buf.append(",mDataPath:" + this.sourceChapter.chapterTitle);
         buf.append(",mUrl:" + this.sourceChapter.chapterUrl);
         buf.append(",mEncrypt:" + this.sourceChapter.bookId);
      }

      String readTypeName;
      if (this.readType != null) {
         readTypeName = ReadTypeCodec.typeName(this.readType);
         readTypeName = ",ReadType:" + readTypeName;
         buf.append(readTypeName);
      } else {
         readTypeName = ",ReadType:null";
         buf.append(readTypeName);
      }

      buf.append("}");
      return buf.toString();
   }
}
