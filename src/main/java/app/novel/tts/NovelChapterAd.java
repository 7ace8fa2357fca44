/*
 * Models a chapter ad response nested as novel, then piratedchapter, then dataset, with fields
 * bound by JsonKey annotations.
 */
package app.novel.tts;

import app.novel.reader.common.json.JsonKeys;
import ad.response.FeedConfig;

/**
 *
 * 获取章节广告数据
 *
 */

public class NovelChapterAd {
    public class ChapterDatasetHolder{
        @JsonKeys.JsonKey("dataset")
        public FeedConfig dataset;
    }

    public class PiratedChapterHolder {
        @JsonKeys.JsonKey("piratedchapter")
        public ChapterDatasetHolder piratedChapter;
    }

    @JsonKeys.JsonKey("novel")
    public PiratedChapterHolder novel;

    /**
     * Returns the FeedConfig found at the end of the chain, or null as soon as any level of the
     * nesting is missing.
     */
    public FeedConfig getChapterData() {
        FeedConfig chapterData = null;
        if(novel!=null){
            if(novel.piratedChapter!=null){
                if(novel.piratedChapter.dataset!=null){
                    chapterData =  novel.piratedChapter.dataset;
                }
            }
        }
        return chapterData;
    }
}
