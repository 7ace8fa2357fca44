package com.baidu.searchbox.discovery.novel.book;

import app.provider.util.StringUtils2;

import java.util.List;

/**
 * @Description: 书籍base信息
 */
public class AdTarget {
    /**
     * Printed by toString as coverUrl.
     */
    public String bootstrap; // 封面链接
    public String cachedPath; // 作者
    public String displayText;
    public float progress; // 当前阅读的书籍进度
    public String ubcContext; // 当前阅读章节ID
    public String currentChapterName; // 当前阅读章节名称
    public long gid;
    public String novelStore; // 书名
    public String recordEvent; // 分类

    public String getBootstrap() {
        return bootstrap;
    }

    public void setCachedPath(String cachedPath) {
        this.cachedPath = cachedPath;
    }

    public void setUbcContext(String ubcContext) {
        this.ubcContext = ubcContext;
    }

    public String getCachedPath() {
        return cachedPath;
    }

    public String getDisplayText() {
        return displayText;
    }

    public String getNovelStore() {
        return novelStore;
    }

    public void setDisplayText(String displayText) {
        this.displayText = displayText;
    }

    public String getCurrentChapterName() {
        return currentChapterName;
    }

    public void setRecordEvent(String recordEvent) {
        this.recordEvent = recordEvent;
    }

    /**
     * Returns the same list object that setPics stored in isPrivacyAgreed, with no copy, so
     * changes made through either reference show up in both.
     */
    public List<String> getPics() {
        return isPrivacyAgreed;
    }

    public String getRecordEvent() {
        return recordEvent;
    }

    public String getUbcContext() {
        return ubcContext;
    }

    public void setGid(long gid) {
        this.gid = gid;
    }

    public void setProgress(float progress) {
        this.progress = progress;
    }

    public void setCurrentChapterName(String currentChapterName) {
        this.currentChapterName = currentChapterName;
    }

    /**
     * Writes the public TAG field, which toString prints as title.
     */
    public void setTag(String tag) {
        this.TAG = tag;
    }

    public void setPics(List<String> isPrivacyAgreed) {
        this.isPrivacyAgreed = isPrivacyAgreed;
    }

    public void setNovelStore(String novelStore) {
        this.novelStore = novelStore;
    }

    public float getProgress() {
        return progress;
    }

    public long getGid() {
        return gid;
    }

    public void setBootstrap(String bootstrap) {
        this.bootstrap = bootstrap;
    }

    public String getTag() {
        return TAG;
    }

    /**
     * Declared after the accessors but still a plain public field; getTag and setTag read and
     * write it.
     */
    public String TAG;// 书籍标题
    public List<String> isPrivacyAgreed;

    @Override
    public String toString() {
        // Labels follow the field's role, not its name: novelStore as name, bootstrap as coverUrl,
        // cachedPath as author, ubcContext as currentChapterId, recordEvent as category, TAG as
        // title, isPrivacyAgreed as pics. String values are wrapped in single quotes; progress,
        // gid and pics are not. When a field is added, keep each nesting level matched with its
        // label.
        return StringUtils2.appendChar(
            StringUtils2.appendChar(
                StringUtils2.appendChar(
                    StringUtils2.appendChar(
                        StringUtils2.appendChar(
                            StringUtils2.appendChar(
                                StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                    StringUtils2.appendChar(
                                        StringUtils2.newBuilder("NovelBookInfo{name='"),
                                    novelStore, '\''), ", coverUrl='"),
                                bootstrap, '\''), ", author='"),
                            cachedPath, '\''), ", progress=").append(progress).append(", currentChapterId='"),
                        ubcContext, '\''), ", currentChapterName='"),
                    currentChapterName, '\''), ", gid=").append(gid).append(", displayText='"),
                displayText, '\''), ", category='"),
            recordEvent, '\''), ", title='"),
            TAG, '\''), ", pics=").append(isPrivacyAgreed).append('}').toString();
    }
}
