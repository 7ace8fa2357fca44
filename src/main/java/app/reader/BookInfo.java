package app.reader;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The book handed to the readers: ReaderManager puts it into the reader intent as the extra
 * "book_info". toJson/fromJson carry every public field under its own name.
 */
public class BookInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    public boolean active;
    public String adCode;
    public String adData;
    public boolean addToShelf;
    public String author;
    public String bookId;
    public String bookIdText;
    public String bookKey;
    public String bookName;
    public String bookSource;
    public int bookType;
    public String cacheKey;
    public String cacheKeyHead;
    public String cacheKeyTail;
    public boolean cached;
    public int cardType;
    public String chapterData;
    public String chapterId;
    public int chapterIndex;
    public String chapterInfo;
    public String chapterName;
    public String chapterOffset;
    public int chapterOrder;
    public float chapterProgress;
    public String chapterTitle;
    public String chapterUrl;
    public int charOffset;
    public String cid;
    public String config;
    public String coverUrl;
    public String currentChapter;
    public String currentChapterId;
    public String currentChapterName;
    public int currentChapterType;
    public String currentCid;
    public String defaultCid;
    public String encoding;
    public int encryptType;
    public String extJson;
    public String extra;
    public String extraInfo;
    public String extraJson;
    public String fileName;
    public boolean footerEnabled;
    public String free;
    public int freeFlag;
    public long gid;
    public boolean gotoLast;
    public boolean hijack;
    public String hijackAuthor;
    public String hijackChapterId;
    public String hijackChapterTitle;
    public String hijackCover;
    public String hijackJsParam;
    public String hijackSource;
    public String hijackUrl;
    public String hijackWebsiteUrl;
    public boolean hijacked;
    public boolean inBookShelf;
    public String id;
    public int index;
    public boolean isEnabled;
    public boolean isFromCanvas;
    public boolean isHijack;
    public boolean isHijacked;
    public boolean isTranscoded;
    public String jsParam;
    public String json;
    public String jsonData;
    public String jsonInfo;
    public String jsonText;
    public String key;
    public int loadMode;
    public String localPath;
    public int localType;
    public String name;
    public int newBookType;
    public String novelId;
    public String novelName;
    public int oldChapterIndex;
    public String oldChapterOffset;
    public String oldReadOffset;
    public String oldReadPosition;
    public String pageId;
    public int pageIndex;
    public int paragraphIndex;
    public String paramKey;
    public String paramValue;
    public String path;
    public int payState;
    public int payType;
    public boolean pending;
    public boolean pirated;
    public int position;
    public float progress;
    public String query;
    public String queryParams;
    public float rating;
    public int readMode;
    public String readPosition;
    public float readProgress;
    public String readText;
    public int readType;
    public String readTypeName;
    public boolean releaseWebView;
    /** The catalog's loaded list is not told to the reader's parts (ReaderNotifier). */
    public boolean skipNotify;
    public long remainingTime;
    public String savedLabel;
    public String sourceId;
    public String sourceTag;
    public int sourceType;
    public String sourceKey;
    public int keyType;
    public int rpsId;
    public String rpsSource;
    public String sourceUrl;
    public int status;
    public String suffix;
    public String tag;
    public String textBefore;
    public long timestamp;
    public String title;
    public String txtId;
    public int type;
    public String ubcContext;
    public String value;
    public String voiceName;
    public String websiteUrl;
    /** The next page of a web site book's catalog. */
    public String menuNextUrl;

    public BookInfo() {
    }

    /** A copy of the fields of another book; a null book gives an empty one. */
    public BookInfo(BookInfo other) {
        if (other == null) {
            return;
        }
        try {
            for (Field field : BookInfo.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (!Modifier.isStatic(mod) && Modifier.isPublic(mod) && !Modifier.isFinal(mod)) {
                    field.set(this, field.get(other));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public BookInfo(String id, String name, int type, int chapterIndex, String readPosition, float readProgress,
                    String currentChapter, String currentChapterId) {
        this(id, name, type, null, chapterIndex, readPosition, readProgress, currentChapter, currentChapterId);
    }

    public BookInfo(String id, String name, int type, String extraInfo, int chapterIndex, String readPosition,
                    float readProgress, String currentChapter, String currentChapterId) {
        this.id = id;
        this.bookId = id;
        this.name = name;
        this.bookName = name;
        this.type = type;
        this.extraInfo = extraInfo;
        this.chapterIndex = chapterIndex;
        this.readPosition = readPosition;
        this.readProgress = readProgress;
        this.currentChapter = currentChapter;
        this.currentChapterId = currentChapterId;
    }

    public BookInfo(String id, String name, int type, String free, String chapterId, int chapterIndex,
                    String readPosition, String coverUrl, String author, String category, String websiteUrl,
                    String chapterUrl, String jsParam, String extra) {
        this.id = id;
        this.bookId = id;
        this.name = name;
        this.bookName = name;
        this.type = type;
        this.free = free;
        this.chapterId = chapterId;
        this.currentChapterId = chapterId;
        this.chapterIndex = chapterIndex;
        this.readPosition = readPosition;
        this.coverUrl = coverUrl;
        this.author = author;
        this.tag = category;
        this.websiteUrl = websiteUrl;
        this.chapterUrl = chapterUrl;
        this.jsParam = jsParam;
        this.extra = extra;
    }

    /** Every public field under its own name; null if the text cannot be built. */
    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            for (Field field : BookInfo.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                if (Modifier.isStatic(mod) || !Modifier.isPublic(mod)) {
                    continue;
                }
                Object value = field.get(this);
                if (value != null) {
                    json.put(field.getName(), value);
                }
            }
        } catch (IllegalAccessException | JSONException e) {
            return null;
        }
        return json.toString();
    }

    /** Sets the fields whose names the text holds; others keep their values. Bad text does nothing. */
    public void fromJson(String text) {
        if (text == null || text.length() == 0) {
            return;
        }
        try {
            JSONObject json = new JSONObject(text);
            for (Field field : BookInfo.class.getDeclaredFields()) {
                int mod = field.getModifiers();
                String key = field.getName();
                if (Modifier.isStatic(mod) || !Modifier.isPublic(mod) || !json.has(key)) {
                    continue;
                }
                Class<?> t = field.getType();
                if (t == int.class) {
                    field.setInt(this, json.optInt(key));
                } else if (t == long.class) {
                    field.setLong(this, json.optLong(key));
                } else if (t == float.class) {
                    field.setFloat(this, (float) json.optDouble(key));
                } else if (t == boolean.class) {
                    field.setBoolean(this, json.optBoolean(key));
                } else if (t == String.class) {
                    field.set(this, json.optString(key));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            // malformed text leaves the book as it was
        }
    }

    /** A new book from toJson's text; null for null or malformed text. */
    public static BookInfo parse(String text) {
        if (text == null) {
            return null;
        }
        try {
            new JSONObject(text);
        } catch (JSONException e) {
            return null;
        }
        BookInfo info = new BookInfo();
        info.fromJson(text);
        return info;
    }
}
