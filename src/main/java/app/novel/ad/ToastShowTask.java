/*
 * Runnable that builds a tip toast, puts an AuthTipsView holding the banner text into it, and
 * starts a ToastScheduler kept in the shared AdAuthHelper.sConfigHolder field, where ToastCallback
 * later stops it.
 */
package app.novel.ad;

import android.content.Context;
import android.widget.Toast;

import app.novel.reader.NovelPrefsHolder;
import ad.response.BannerConfig;
import app.novel.authtips.AuthTipsView;
import app.novel.reader.bottom.ToastScheduler;

public final class ToastShowTask implements Runnable {
    public final Context context;

    public ToastShowTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        Toast toast = AdAuthHelper.createTipToast(context);
        // Overwrites any earlier scheduler in the shared field, so the callback stops only the
        // latest one.
        AdAuthHelper.sConfigHolder = new ToastScheduler(toast, 5000);
        toast.setView(new AuthTipsView(context, getBannerText(), true, new ToastCallback(this)));
        AdAuthHelper.sConfigHolder.start();
    }

    private String getBannerText() {
        // 处理引导文案
        BannerConfig bannerEntity = NovelPrefsHolder.DEFAULT.entry;
        // With no banner config, the view is given null text.
        if (bannerEntity == null) {
            return null;
        }
        // A true result from startGuideActivity selects guideText; otherwise defaultText is used.
        return AdAuthHelper.startGuideActivity() ? bannerEntity.guideText : bannerEntity.defaultText;
    }
}
