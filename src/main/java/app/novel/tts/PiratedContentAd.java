/*
 * Models a content ad response nested as novel, then piratedcontent, then dataset, with fields
 * bound by JsonKey annotations.
 */
package app.novel.tts;

import app.novel.reader.common.json.JsonKeys;
import ad.response.ChapterInfo;

/**
 *  小说内容广告数据
 */

public class PiratedContentAd {
    public class ContentDatasetHolder {
        @JsonKeys.JsonKey("dataset")
        public ChapterInfo dataset;
    }

    public class PiratedContentHolder {
        @JsonKeys.JsonKey("piratedcontent")
        public ContentDatasetHolder piratedContent;
    }

    @JsonKeys.JsonKey("novel")
    public PiratedContentHolder novel;

    /**
     * Returns the ChapterInfo found at the end of the chain, or null as soon as any level of the
     * nesting is missing.
     */
    public ChapterInfo getContentData() {
        ChapterInfo contentData = null;
        if (novel != null) {
            if (novel.piratedContent != null) {
                if (novel.piratedContent.dataset != null) {
                    contentData = novel.piratedContent.dataset;
                }
            }
        }
        return contentData;
    }
}
