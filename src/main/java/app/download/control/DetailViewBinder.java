/*
 * Binds one app detail and a source tag to text views, and holds static helpers that screen ad
 * configs and report clicks. Each bind method does nothing when its view or the detail is null.
 * Otherwise it fills and shows the view, or hides it with GONE when the field is empty. openPolicy
 * opens a link and reports it with the stored source. processAds drives showAd, which removes
 * slots from the config's ad list in place, so the order of the checks matters.
 */
package app.download.control;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.searchbox.discovery.novel.video.view.NovelRatingStarView;

import java.text.DecimalFormat;
import java.util.List;

import app.provider.util.StringUtils2;
import app.ui.widget.setting.preference.display.NovelUtils;
import app.novel.reader.NovelAdHelper;
import ad.response.AdConfig2;
import ad.response.AdInfo;
import app.novel.reader.ad.response.AdResponse;
import ad.response.ComposeAdResponse;
import ad.response.MarkMoreMenu;
import app.stats.report.AdPosition;
import app.stats.report.StatsReporter;
import app.tts.model.AppDetail;
import app.novel.ad.video.AdResult;

public class DetailViewBinder {
    /**
     * Passed unchanged with every click report from openPolicy.
     */
    public String source;
    public AppDetail detail;

    /**
     * The top ad comes from getFirstAdInfo. The bottom ad is the first entry of the second slot,
     * looked for only when afd.ads has exactly two slots. Returns true whenever a bottom ad
     * exists, whatever its check gives; otherwise it returns the top ad's result.
     */
    public static boolean processAds(AdConfig2 adConfig) {
        AdResponse topAdCfg = NovelAdHelper.getFirstAdInfo(adConfig);
        AdResponse bottomAdCfg = null;
        if (adConfig != null) {
            ComposeAdResponse afd = adConfig.afd;
            if (afd != null) {
                List<MarkMoreMenu> adVideoCfgList = afd.ads;
                if (adVideoCfgList != null && adVideoCfgList.size() == 2) {
                    MarkMoreMenu adVideoCfg = adVideoCfgList.get(1);
                    if (adVideoCfg != null) {
                        List<AdResponse> adResponses = adVideoCfg.adInfos;
                        if (!(adResponses == null || adResponses.size() == 0)) {
                            bottomAdCfg = adResponses.get(0);
                        }
                    }
                }
            }
        }
        boolean topAdValid = showAd(topAdCfg, 0, adConfig);
        if (bottomAdCfg != null) {
            // A failed top check has already removed slot 0, so the bottom slot has shifted down.
            // Example: [top, bottom] with an incomplete top becomes [bottom], which is then
            // checked at index 0.
            showAd(bottomAdCfg, topAdValid ? 1 : 0, adConfig);
            return true;
        }
        return topAdValid;
    }

    // Removes the ad slot at index and reports it when its app detail is incomplete
    public static boolean showAd(AdResponse ct, int index, AdConfig2 adConfig) {
        // A missing config, empty items, a null first item or a null app detail all return true;
        // only a first item whose detail fails isStrictValid returns false.
        if (ct == null) {
            return true;
        }

        List<AdInfo> items = ct.items;
        if (!(items == null || items.size() == 0)) {
            AdInfo info = items.get(0);
            if (info == null) {
                return true;
            }
            AppDetail appDetail = info.appInfo;
            if (appDetail == null) {
                return true;
            }

            if (!appDetail.isStrictValid()) {
                if (adConfig != null) {
                    ComposeAdResponse afd = adConfig.afd;
                    if (afd != null) {
                        // Removal needs both adConfig and afd; the report and the false result
                        // happen either way.
                        afd.ads.remove(index);
                    }
                }
                // The report label prefers style and falls back to the template name when style is
                // null or empty.
                String style = info.style;
                if (TextUtils.isEmpty(style)) {
                    style = info.tplName;
                }
                StatsReporter.reportNovelDetailClick(ct.extraValue, style);
                return false;
            }
        }

        return true;
    }

    public DetailViewBinder(AppDetail detail, String source) {
        this.source = source;
        this.detail = detail;
    }

    /**
     * A null detail counts as valid here, while isFavorite gives false for null.
     */
    public static boolean isDetailValid(AppDetail detail) {
        if (detail == null) {
            return true;
        }

        return detail.isStrictValid();
    }

    /**
     * A null result reports nothing; otherwise the extra value is reported, labelled with title,
     * or with defaultTitle when title is empty.
     */
    public static void reportAdClick(AdResult ar) {
        if (ar == null) {
            return;
        }
        String text = ar.title;
        if (TextUtils.isEmpty(text)) {
            text = ar.defaultTitle;
        }
        StatsReporter.reportNovelDetailClick(ar.extra, text);
    }

    public void bindRating(NovelRatingStarView novelRatingStarView, TextView textView) {
        if (textView == null) {
            return;
        }
        if (detail == null) {
            return;
        }
        // When normalizeRating gives false, both the stars and the text are hidden.
        if (!detail.normalizeRating()) {
            novelRatingStarView.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
        } else {
            novelRatingStarView.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            novelRatingStarView.setRating((float) detail.rating);
            // The stars get the exact rating, but the text rounds to a whole number first: 4.6
            // shows as 5.0 and 4.4 as 4.0.
            String rst = decimalFormat.format(Math.round(detail.rating));
            textView.setText(rst);
        }
    }

    public void bindVersion(TextView versionTextView) {
        if (versionTextView == null) {
            return;
        }
        if (detail == null) {
            return;
        }

        if (!TextUtils.isEmpty(detail.email)) {
            String version = detail.email;
            // The email field is shown as the version. The prefix and a space are added only when
            // the text lacks that prefix, so the prefix is never doubled.
            final boolean StringsEqual = version.startsWith("版本");
            if (!StringsEqual) {
                version = StringUtils2.concatStrings("版本 ", version);
            }
            versionTextView.setVisibility(View.VISIBLE);
            versionTextView.setText(version);
        } else {
            versionTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Action 0 opens priceInfo.amount as APP_PRIVACY, and action 1 opens actionInfo.url as
     * APP_PERMISSION. Any other action, missing data or an empty link returns before anything is
     * opened or reported.
     */
    public void openPolicy(int action) {
        AdPosition position = null;
        switch (action) {
            case 0:
                if (detail == null) {
                    return;
                }
                if (detail.priceInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(detail.priceInfo.amount)) {
                    return;
                }
                NovelUtils.openLink(detail.priceInfo.amount);
                position = AdPosition.APP_PRIVACY;
                break;
            case 1:
                if (detail == null) {
                    return;
                }
                if (detail.actionInfo == null) {
                    return;
                }
                if (TextUtils.isEmpty(detail.actionInfo.url)) {
                    return;
                }
                NovelUtils.openLink(detail.actionInfo.url);
                position = AdPosition.APP_PERMISSION;
                break;
            default:
                return;
        }

        // Reached only after a link was opened, so position is set here.
        StatsReporter.reportDetailClick(position, source);
    }

    public boolean isFavorite() {
        if (detail == null) {
            return false;
        }

        return detail.isUsable();
    }

    public void bindSubtitle(TextView subtitle) {
        if (subtitle == null) {
            return;
        }
        if (detail == null) {
            return;
        }

        if (!TextUtils.isEmpty(detail.developer)) {
            subtitle.setVisibility(View.VISIBLE);
            subtitle.setText(detail.developer);
        } else {
            subtitle.setVisibility(View.GONE);
        }
    }

    public void bindTitle(TextView title) {
        if (title == null) {
            return;
        }
        if (detail == null) {
            return;
        }

        if (!TextUtils.isEmpty(detail.name)) {
            title.setVisibility(View.VISIBLE);
            title.setText(detail.name);
        } else {
            title.setVisibility(View.GONE);
        }
    }

    public void bindPermissionLink(TextView permission) {
        if (permission == null) {
            return;
        }
        if (detail == null) {
            return;
        }
        // Shown only for a non-empty actionInfo label, with a ButtonClickListener bound to this
        // binder attached.
        if (detail.actionInfo == null || TextUtils.isEmpty(detail.actionInfo.label)) {
            permission.setVisibility(View.GONE);
        } else {
            permission.setVisibility(View.VISIBLE);
            permission.setText(detail.actionInfo.label);
            permission.setOnClickListener(new ButtonClickListener(this));
        }
    }

    public void bindPrivacyLink(TextView privacy) {
        if (privacy == null) {
            return;
        }
        if (detail == null) {
            return;
        }
        // The text is priceInfo.currency, but a click goes through ActionClickListener to
        // openPolicy(0), which opens priceInfo.amount. Hiding the view leaves any earlier listener
        // in place.
        if (detail.priceInfo == null || TextUtils.isEmpty(detail.priceInfo.currency)) {
            privacy.setVisibility(View.GONE);
        } else {
            privacy.setVisibility(View.VISIBLE);
            privacy.setText(detail.priceInfo.currency);
            privacy.setOnClickListener(new ActionClickListener(this));
        }
    }

    /** A detail whose jump flag is "0" may not open its landing page. */
    public static boolean canJump(String jumpFlag) {
        // Only the exact string "0" blocks the jump; null or any other value allows it.
        return !"0".equals(jumpFlag);
    }

    /** The last reward result that may not jump: it is kept for the detail view to show in place. */
    public static AdResult heldAd;

    /**
     * Overwrites the shared slot unchecked, so the latest call from any binder wins and null
     * clears it.
     */
    public static void handleAd(AdResult adResult) {
        heldAd = adResult;
    }
}
