/*
 * Reports reading-record click and show events by passing the novel category, an action, the
 * reading_record label, the read-history tag and an empty value to CursorCloser.logStat.
 */
package com.baidu.searchbox.media;

import app.ad.inner.widget.novel.reader.CursorCloser;

@Deprecated
public class AdTargetImpl {

    @Deprecated
    public static void reportClick () {
        CursorCloser.logStat("novel", MediaApi.MediaEvent.CLICK, "reading_record", MediaApi.MediaEvent.READ_HISTORY, "");
    }

    @Deprecated
    public static void reportShow () {
        CursorCloser.logStat("novel", MediaApi.MediaEvent.SHOW, "reading_record", MediaApi.MediaEvent.READ_HISTORY, "");
    }

}
