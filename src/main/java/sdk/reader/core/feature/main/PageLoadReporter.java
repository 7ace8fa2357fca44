package sdk.reader.core.feature.main;

import android.text.TextUtils;

import novel.pay.preview.NovelEventReporter;

/** Counts a novel page that finished loading, with its source and its slog (statistics tag). */
public final class PageLoadReporter {

    private PageLoadReporter() {
    }

    public static void onPageLoaded(long time, String page, String slog) {
        NovelEventReporter.report("load_complete", TextUtils.isEmpty(page) ? "page" : page,
                TextUtils.isEmpty(slog) ? String.valueOf(time) : slog);
    }
}
