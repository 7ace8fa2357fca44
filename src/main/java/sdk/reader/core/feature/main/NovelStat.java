package sdk.reader.core.feature.main;

import android.text.TextUtils;

import novel.pay.preview.NovelEventReporter;

/** Statistics of the novel pages: shelf adds/removes and page timings. */
public final class NovelStat {

    private NovelStat() {
    }

    /** action "add_novel"/"remove_novel"; type: the page's log type; from: where it came from. */
    public static void reportShelfAction(String action, String type, String from, String gid) {
        NovelEventReporter.report(action, TextUtils.isEmpty(type) ? "detail" : type,
                TextUtils.isEmpty(from) ? gid : from + "_" + gid);
    }

    public static void onTimingStarted() {
        NovelEventReporter.report("start", "page_time", NovelEventReporter.getFrom());
    }
}
