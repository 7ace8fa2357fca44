package app.novel.detail.base.util.common;

import android.text.TextUtils;

import novel.pay.preview.NovelEventReporter;

/** Counts shelf actions on transcoded (web-site) books: type, page and book. */
public final class TranscodeReporter {

    private TranscodeReporter() {
    }

    public static void report(boolean click, String type, String page, String from, String gid, String extra) {
        String value = TextUtils.isEmpty(gid) ? from : from + "_" + gid;
        NovelEventReporter.report(click ? "click" : type, page, value);
    }
}
