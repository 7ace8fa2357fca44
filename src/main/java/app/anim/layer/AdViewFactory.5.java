package app.anim.layer;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import app.download.control.DetailViewBinder;
import app.chapter.tailad.tracker.AdExposureTracker;
import app.novel.reader.ad.inner.widget.view.AdPlatformData;
import ad.inner.view.InnerDownloadAdView;
import app.novel.reader.ad.inner.widget.view.InnerThreeDownloadAdView;
import ad.inner.view.LargeInnerAdView;
import ad.inner.view.NovelAdInnerThreeView;
import app.novel.reader.ad.inner.widget.view.SmallInnerAdPresenter;
import ad.inner.view.SmallInnerAdView;
import app.ad.inner.union.stats.UbcUtils;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;
import java.util.List;
import app.novel.reader.AdManagerHolder;
import ad.response.AdInfo;
import app.novel.detail.NovelBookShelfItemInfo;
import app.data.model.PairResult;
import app.data.model.ResultSet;
import app.tts.model.AppDetail;

public abstract class AdViewFactory {
    private static final int BOOK_NAME_LIMIT = 10;
    private static final long FRAST_CLICK_INTERVAL = 500;
    /**
     * Shared by every caller of isFastDoubleClick, so one click anywhere blocks fast clicks
     * everywhere.
     */
    public static long lastClickTime;

    /**
     * 将书籍列表中前若干本的书名拼接为带书名号的描述文本
     */
    public static String joinBookNames(List<NovelBookShelfItemInfo> bInfoList) {
        StringBuilder sb = new StringBuilder();
        Context ctx = UbcUtils.getContext();
        String leftMark = ctx.getResources().getString(
                R.string.novel_left_book_name_mark);
        String rightMark = ctx.getResources().getString(
                R.string.novel_right_book_name_mark);
        String descText = ctx.getResources().getString(
                R.string.novel_desc_book_name);

        // At most BOOK_NAME_LIMIT (10) books are joined. Null entries are skipped, and an empty
        // list gives an empty string.
        for (int i = 0, size = Math.min(bInfoList.size(), BOOK_NAME_LIMIT);
             i < size; i++) {
            NovelBookShelfItemInfo bookInfo = bInfoList.get(i);
            if (bookInfo != null) {
                // The description prefix is added only once, before the first book.
                if (i == 0) {
                    sb.append(descText);
                }
                sb.append(leftMark);
                sb.append(bookInfo.bookName);
                sb.append(rightMark);
            }
        }
        return sb.toString();
    }

    /**
     * 判断是否快速反复操作
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        // A click counts as fast only when it comes within 500 ms after the last accepted one. A
        // zero or negative gap, as when the clock steps back, is accepted and resets the baseline.
        if (timeD > 0 && timeD < FRAST_CLICK_INTERVAL) {
            return true;
        }
        // Only accepted clicks move the baseline, so repeated fast calls are measured from the
        // last accepted time. Example: accepted at 1000, calls at 1300 and 1450 return true, a
        // call at 1600 returns false.
        lastClickTime = time;
        return false;
    }

    public static View createAdView(boolean night, boolean video, PairResult frontResultPair,
                                    ResultSet frontResult, String currentChapterId) {
        // The style check must come before the switch, since switching on a null String throws.
        // Any missing piece yields null instead of a view.
        if (frontResult != null && frontResult.adInfo != null && !TextUtils.isEmpty(frontResult.adInfo.style)) {
            AdInfo adInfo = frontResult.adInfo;

            String style = adInfo.style;
            String signText = adInfo.adText;
            String title = adInfo.adTitle;
            List<String> images = adInfo.images;
            String buttonText = adInfo.subTitle;
            String url = adInfo.downloadUrl;
            String appName = adInfo.apkName;
            // Missing images become null rather than throwing. A single image fills only the first
            // slot, leaving the second and third null.
            String imageUrl = images != null && images.size() >= 1 ? images.get(0) : null;
            String image2Url = images != null && images.size() >= 2 ? images.get(1) : null;
            String image3Url = images != null && images.size() >= 3 ? images.get(2) : null;
            AppDetail appDetail = adInfo.appDetail;
            // Stays null except for the two download styles, which take it from operate.desc.text
            // when both are present.
            String commentInfo = null;
            // Only these five styles build a view. Any other style returns null, so callers must
            // handle a null result.
            switch (style) {
                case "small":
                    SmallInnerAdView adView = new SmallInnerAdView(night);
                    if (adView.signView != null) {
                        adView.signView.setSignText(signText).start(new SmallInnerAdPresenter(adView));
                    }
                    if (adView.titleView != null) {
                        adView.titleView.setTitle(title);
                    }
                    adView.image1Url = imageUrl;
                    NovelContainerImageView imageView = adView.imageView;
                    if (imageView != null) {
                        // The flag passed is the inverse of the view's own night mode.
                        AdManagerHolder.loadImage(imageView, imageUrl, !adView.nightMode);
                    }

                    // Each view gets its own tracker built from the same request data, so exposure
                    // is tracked per created view.
                    adView.tracker = new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId);
                    return adView;
                case "largeDownload":
                    AdInfo.OperateInfo operateInfo = adInfo.operate;
                    if (operateInfo != null) {
                        AdInfo.OperateInfo.DescInfo descInfo = operateInfo.desc;
                        if (descInfo != null) {
                            commentInfo = descInfo.text;
                        }
                    }
                    InnerDownloadAdView downloadAdView = new InnerDownloadAdView(night);
                    downloadAdView.setRequest(createRequest(signText, buttonText, appName, null, url,
                            frontResult.adType, commentInfo))
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setTracker(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                    // 设置广告数据
                    DetailViewBinder downloadAdViewBinder = new DetailViewBinder(appDetail, frontResult.adType);
                    // Download views also need the app detail bound, keyed by the ad type, besides
                    // the request built above.
                    downloadAdView.bindAdData(new AdPlatformData(downloadAdViewBinder));
                    return downloadAdView;
                case "threeDownload":
                    AdInfo.OperateInfo threeOperateInfo = adInfo.operate;
                    if (threeOperateInfo != null) {
                        AdInfo.OperateInfo.DescInfo descInfo = threeOperateInfo.desc;
                        if (descInfo != null) {
                            commentInfo = descInfo.text;
                        }
                    }
                    InnerThreeDownloadAdView threeDownloadAdView = new InnerThreeDownloadAdView(night);
                    threeDownloadAdView.setRequest(createRequest(signText, buttonText, appName, null, url,
                            frontResult.adType, commentInfo))
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setImage2Url(image2Url)
                            .setImage3Url(image3Url)
                            .setTracker(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                    // 设置广告数据
                    DetailViewBinder threeDownloadAdViewBinder = new DetailViewBinder(appDetail, frontResult.adType);
                    threeDownloadAdView.bindAdData(new AdPlatformData(threeDownloadAdViewBinder));
                    return threeDownloadAdView;
                case "large":
                    return new LargeInnerAdView(night)
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setTracker(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                case "three":
                    return new NovelAdInnerThreeView(night)
                            .setSignText(signText)
                            .setTitle(title)
                            .setImage1Url(imageUrl)
                            .setImage2Url(image2Url)
                            .setImage3Url(image3Url)
                            .setTracker(new AdExposureTracker(night, video, frontResultPair, frontResult, currentChapterId));
                default:
                    return null;
            }
        }
        return null;
    }

}
