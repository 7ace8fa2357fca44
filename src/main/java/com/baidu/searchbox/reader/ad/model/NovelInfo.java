/*
 * Mutable holder describing the book being read, passed to the reader ad and progress callbacks on
 * entry, quit and ad requests. Every field is public and also exposed through plain getters and
 * setters with no validation, so null values are kept as given; toString builds a debugging
 * summary.
 */
package com.baidu.searchbox.reader.ad.model;

import java.util.Map;

public class NovelInfo {
    /**
     * Fields may be written directly or through the setters, which reach the same storage; nothing
     * is initialized, so the strings and extInfo start null and readerDuration starts at 0.
     */
    public String novelName;
    public String chapterName;
    public String novelId;
    public String novelCategory;
    public String userSex;
    public boolean nightMode;
    public String pageContentLabel;
    public long readerDuration;
    /**
     * setExtInfo stores the caller's map reference and getExtInfo returns that same reference, so
     * later changes to the map show up here.
     */
    public Map<String, String> extInfo;

    public String getNovelCategory() {
        return novelCategory;
    }

    public void setNovelCategory(String category) {
        this.novelCategory = category;
    }

    public void setPageContentLabel(String pageContentLabel) {
        this.pageContentLabel = pageContentLabel;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getPageContentLabel() {
        return pageContentLabel;
    }

    /**
     * @return 用户性别
     */
    public String getUserSex() {
        return userSex;
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
    }

    public String getNovelName() {
        return novelName;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }


    public boolean isNightMode() {
        return nightMode;
    }

    public Map<String, String> getExtInfo() {
        return extInfo;
    }


    public String getNovelId() {
        return novelId;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public void setReaderDuration(long readerDuration) {
        this.readerDuration = readerDuration;
    }

    /**
     *
     * @param chapterName 阅读章节
     */
    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    @Override
    public String toString() {
        // nightMode is left out of this string, and null fields print as the text null, for
        // example novelName='null'.
        return "NovelInfo{" +
                "novelName='" + novelName + '\'' +
                ", chapterName='" + chapterName + '\'' +
                ", novelId='" + novelId + '\'' +
                ", userSex='" + userSex + '\'' +
                ", novelCategory='" + novelCategory + '\'' +
                ", pageContentLabel='" + pageContentLabel + '\'' +
                ", readerDuration=" + readerDuration +
                ", extInfo=" + extInfo +
                '}';
    }

    public long getReaderDuration() {
        return readerDuration;
    }

    public void setNovelName(String novelName) {
        this.novelName = novelName;
    }

    public void setExtInfo(Map<String, String> extInfo) {
        this.extInfo = extInfo;
    }
}
