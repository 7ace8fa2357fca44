/*
 * Static helpers that turn reader card and ad events into recordEvent calls, each fixing the event
 * kind from AdPageInfo and filling the rest of the eight slots. Card show, card click and detail
 * click put a privacy flag, read from SdkProvider at call time, into the extra slot, while show
 * and click pass only page type, position and flag.
 */
package app.stats.report;

import android.text.TextUtils;

import java.util.List;

import app.novel.config.SdkProvider;
import app.provider.util.StringUtils2;

public abstract class StatsReporter {
    public static void reportText(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
    }

    public static void reportListItems(List<String> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        for (String s : list) {
            if (TextUtils.isEmpty(s)) {
                continue;
            }
        }
    }

    /**
     * "0" goes in the extra slot when the user has agreed to the privacy terms and "1" otherwise;
     * the title rides in the flag slot.
     */
    public static void reportCardShow(PageType from, String title) {
        recordEvent(AdPageInfo.CARD_SHOW, from, null, title,
                SdkProvider.getPrivacyParams().isAgreePrivacy() ? "0" : "1", null, null, null);
    }

    /**
     * The duration goes through StringUtils2.concatLong with an empty suffix, so recordEvent
     * receives it as a string in the extra slot.
     */
    public static void reportShowTime(PageType from, AdPosition position, String flag, long duration) {
        recordEvent(AdPageInfo.SHOW_TIME, from, position, flag, StringUtils2.concatLong(duration, ""), null, null, null);
    }

    public static void reportCardClick(PageType from) {
        recordEvent(AdPageInfo.CARD_CLICK, from, null, null,
                SdkProvider.getPrivacyParams().isAgreePrivacy() ? "0" : "1", null, null, null);
    }

    /**
     * Reports against the novel detail page with no position, passing pos as the flag and fixed
     * values in the extra and extra2 slots.
     */
    public static void reportNovelDetailClick(String pos, String extra) {
        recordEvent(AdPageInfo.CARD_CLICK, PageType.NOVELDETAIL, null, pos, "10", extra, "23", null);
    }

    public static void reportDetailClick(AdPosition position, String flag) {
        recordEvent(AdPageInfo.CARD_CLICK, PageType.NOVELDETAIL, position, flag,
                SdkProvider.getPrivacyParams().isAgreePrivacy() ? "0" : "1", null, null, null);
    }

    public static void reportShow(PageType from, AdPosition position, String flag) {
        recordEvent(AdPageInfo.SHOW, from, position, flag, null, null, null, null);
    }


    public static void reportClick(PageType from, AdPosition position, String flag) {
        recordEvent(AdPageInfo.CLICK, from, position, flag, null, null, null, null);
    }

    /** A reward-video ad whose command cannot be run: its extra parameter and ext info go with the flag. */
    public static void reportParseFail(String extraParam, String extInfo) {
        // No page type or position is given here, so recordEvent gets both as null.
        recordEvent(AdPageInfo.SHOW, null, null, "parse_fail", extraParam, extInfo, null, null);
    }

    /**
     * A null page, page type or position becomes an empty name rather than failing, e.g.
     * reportParseFail yields an empty fromName and posSource.
     */
    public static void recordEvent(AdPageInfo page, PageType from, AdPosition position, String flag,
                                   String extra, String extras, String extra2, String extra3) {
        String pageName = page != null ? page.pageName : "";
        String fromName = from != null ? from.type : "";
        String posSource = position != null ? position.source : "";
    }
}
