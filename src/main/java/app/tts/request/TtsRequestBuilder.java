/*
 * Turns either a list of raw paragraphs or a chapter's sentence segments into a JSON synthesis
 * request string. Both paths call buildNovelRequest first for the fixed playback defaults and
 * engine settings, then fill in the content items, identifiers and character totals. The
 * charOffset field is reset at the start of each build and holds that build's running character
 * count, so all builds on one instance share it.
 */
package app.tts.request;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.geometerplus.fbreader.fbreader.VoicePlayManager;
import org.json.JSONObject;

import app.reader.BookInfo;

import app.navigation.ReaderController;

import model.TextPosition;
import model.TextSegment;
import model.SpeechSettings;
import model.EngineConfig;
import model.ChapterInfo;
import model.ContentItem;
import model.SpeechState;
import app.navigation.VoicePlayHelper;
import app.reader.tail.TtsConfigStore;

public class TtsRequestBuilder {

    /**
     * Running character total of the latest build; after buildFromChapter it equals the summed
     * length of all non-empty segment texts.
     */
    public int charOffset;

    /**
     * 构建文本准备合成的请求内容
     */
    public String buildTextRequest(List<String> paragraphs, String novelId) {
        List<ContentItem> contentItems;
        ChapterInfo chapterInfo;
        // A null or empty list returns null. Paragraphs are joined with no separator into one text
        // item at index 0; for example "Ab" and "cde" give "Abcde", charOffset 5, letterCount 5,
        // paragraphCount 1 and the title "Ab".
        if (paragraphs != null && paragraphs.size() > 0) {
            StringBuilder newData = new StringBuilder();
            for (int i = 0; i < paragraphs.size(); i++) {
                newData.append(paragraphs.get(i));
            }
            charOffset = 0;
            contentItems = new ArrayList<>();
            final ContentItem contentItem = new ContentItem();
            contentItem.data = newData.toString();
            contentItem.index = 0;
            contentItem.type = "text";
            charOffset += newData.toString().length();
            contentItems.add(contentItem);

            chapterInfo = buildNovelRequest();
            chapterInfo.content = contentItems;
            chapterInfo.id = novelId;
            chapterInfo.title = paragraphs.get(0);
            chapterInfo.index = 0;
            SpeechSettings speechSettings = chapterInfo.context;
            if (speechSettings != null) {
                speechSettings.letterCount = charOffset;
                speechSettings.paragraphCount = contentItems.size();
                // This must follow buildNovelRequest, which sets useTtsUi to true.
                speechSettings.useTtsUi = false;
            }
            // Serialized after the overrides above, so the returned JSON carries useTtsUi false
            // and this build's counts.
            return chapterInfo.toJsonString();
        }
        return null;
    }

    /**
     * 构建小说类型的合成请求，并填充默认的播放与引擎配置
     */
    public final ChapterInfo buildNovelRequest() {
        ChapterInfo chapterInfo = new ChapterInfo();
        chapterInfo.category = "novel";
        SpeechSettings speechSettings = chapterInfo.context;
        if (speechSettings != null) {
            String iconImageUrl = null;
            // The cover URL comes from the cover_image_url key of the book's extra JSON; a missing
            // key gives an empty string via optString, while unparsable JSON or no book leaves it
            // null.
            final BookInfo bookInfo = ReaderController.getInstance().bookInfo;
            if (bookInfo != null) {
                String extraString = bookInfo.extraInfo;
                if (!TextUtils.isEmpty(extraString)) {
                    try {
                        JSONObject extra = new JSONObject(extraString);
                        iconImageUrl = extra.optString("cover_image_url");
                    } catch (Exception e) {
                        // 扩展信息不是合法 JSON 时不设置封面
                    }
                }
            }
            speechSettings.iconImageUrl = iconImageUrl;
            speechSettings.checkModel = false;
            speechSettings.requestFocus = true;
            speechSettings.isNewEntity = true;
            speechSettings.useTtsUi = true;
            speechSettings.streamVersion = "20201216";
            speechSettings.useTtsBgMusic = false;
            speechSettings.useNotifications = true;
            speechSettings.contentSplitStrategy = "1";
            // The engine object is created on demand so the engine settings below have a target.
            if (speechSettings.engine == null) {
                speechSettings.engine = new EngineConfig(speechSettings);
            }
            EngineConfig engineConfig = speechSettings.engine;
            if (engineConfig != null) {
                engineConfig.pid = String.valueOf(12);
                int engineType = 2;
                // Engine type, pitch and speed come from TtsConfigStore only while a
                // voicePlayManager exists; otherwise they fall back to 2, 5 and 4. Speaker and
                // model id are read from VoicePlayHelper in either case.
                if (VoicePlayHelper.getInstance().voicePlayManager != null) {
                    engineType = TtsConfigStore.getInt("type", 2);
                }
                engineConfig.engineType = String.valueOf(engineType);
                engineConfig.speaker = VoicePlayHelper.getInstance().getCurrentOnlineId();
                engineConfig.modelId = VoicePlayHelper.getInstance().getCurrentText();
                int pitch = 5;
                if (VoicePlayHelper.getInstance().voicePlayManager != null) {
                    pitch = TtsConfigStore.getInt("pitch", 5);
                }
                engineConfig.pitch = pitch;
                int speed = 4;
                if (VoicePlayHelper.getInstance().voicePlayManager != null) {
                    speed = TtsConfigStore.getSpeed();
                }
                engineConfig.speed = speed;
            }
        }
        return chapterInfo;
    }

    /**
     * 根据章节的分句结果构建合成请求内容
     */
    public String buildFromChapter(SpeechState chapter) {
        List<ContentItem> contentItems;
        if (chapter != null) {
            charOffset = 0;
            contentItems = new ArrayList<>();
            // Segments are visited in the key-set order of the chapter's map, and null entries are
            // skipped.
            final Map<Integer, TextSegment> segments = chapter.segments;
            if (segments != null) {
                Set<Integer> offsetKeySet = segments.keySet();
                for (Iterator<Integer> it = offsetKeySet.iterator(); it.hasNext(); ) {
                    final Integer offset = it.next();
                    final TextSegment textSegment = segments.get(offset);
                    if (textSegment != null) {
                        ContentItem contentItem = new ContentItem();
                        contentItem.data = textSegment.text;
                        contentItem.index = textSegment.start;
                        contentItem.type = "text";
                        // Each segment records the characters that precede it; with texts of
                        // length 3 and 5, counts become 0 and 3 and charOffset ends at 8. Empty
                        // text adds nothing.
                        textSegment.count = charOffset;
                        if (!TextUtils.isEmpty(contentItem.data)) {
                            charOffset += textSegment.text.length();
                        }
                        // Only multi-role chapters get a TextPosition, locating the item by book
                        // title, chapter id and the segment's start and length.
                        if (chapter.multiRole) {
                            contentItem.hasTextPosition = chapter.multiRole;
                            TextPosition textPosition = new TextPosition();
                            textPosition.gid = chapter.bookTitle;
                            // 章节 id 取标题中最后一个 "|" 之后的部分
                            String cid = null;
                            if (!TextUtils.isEmpty(chapter.title)) {
                                // Without a "|", lastIndexOf returns -1 and substring(0) keeps the
                                // whole title; "Vol|12" gives "12".
                                int index = chapter.title.lastIndexOf("|");
                                cid = chapter.title.substring(index + 1);
                            }
                            textPosition.cid = cid;
                            textPosition.sid = 6000;
                            if (!TextUtils.isEmpty(contentItem.data)) {
                                // For empty text, rangeLen keeps its default value.
                                textPosition.rangeLen = textSegment.text.length();
                            }
                            textPosition.rangeLoc = textSegment.start;
                            contentItem.textPosition = textPosition;
                        }
                        contentItems.add(contentItem);
                    }
                }
                // Written only when segments exist; otherwise letterCount below reuses whatever
                // charCount the chapter already held.
                chapter.charCount = charOffset;
            }

            ChapterInfo chapterInfo = buildNovelRequest();
            chapterInfo.content = contentItems;
            // The request id is taken from chapter.language and its index from chapter.wordCount.
            chapterInfo.id = chapter.language;
            chapterInfo.title = chapter.title;
            chapterInfo.index = chapter.wordCount;
            SpeechSettings speechSettings = chapterInfo.context;
            if (speechSettings != null) {
                speechSettings.letterCount = chapter.charCount;
                // paragraphCount counts content items, so null segments and an absent map lower
                // it.
                speechSettings.paragraphCount = contentItems.size();
            }
            return chapterInfo.toJsonString();
        }
        return null;
    }
}
