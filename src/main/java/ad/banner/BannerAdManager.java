/*
 * Lazily created singleton that shows the banner by attaching its view to the reader. showBanner
 * stops if the reader preference switch is off (default on), and unless forced it runs only once.
 * It creates the banner container on first use and reuses it, passing the current item's content,
 * or an empty string when there is no item.
 */
package ad.banner;

import android.content.SharedPreferences;
import android.view.View;

import ad.banner.view.AdContainerBanner;
import app.ad.inner.union.stats.UbcUtils;
import app.novel.detail.NovelLog;
import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;
import app.reader.ReaderManager;

/*
 * banner 广告管理类
 */

public class BannerAdManager {

    public View bannerView;

    /**
     * volatile so the double-checked lock in getInstance publishes a fully constructed instance.
     */
    public static volatile BannerAdManager instance =null;

    // banner 加载
    public BannerMaterialLoader loader = new BannerMaterialLoader();

    public AdItem adItem;
    // banner 是否显示过
    public static boolean bannerShown = false;
    // banner 等待显示
    public static Object pendingBanner;

    public static BannerAdManager getInstance(){
        if (null == instance){
            synchronized (BannerAdManager.class){
                if (null == instance){
                    instance = new BannerAdManager();
                }
            }
        }
        return instance;
    }

    /**
     *  触发banner显示逻辑
     * @param forceNeedRefresh 是否强制刷新
     */
    public void showBanner(boolean forceNeedRefresh)
    {
        SharedPreferences sp= NovelSpHelper.get("NOVEL_SP_READER").preferences;
        boolean isOpen=true;
        if(sp!=null){
           isOpen= sp.getBoolean("key_can_show_legal_banner_ad",true);
        }
        if(!isOpen){
            return;
        }
        NovelLog.logDebug("bannerCountDown","update bannerview :" + bannerView);
        // bannerShown is static and set below, so later non-forced calls return here.
        if (!forceNeedRefresh && bannerShown){
            return;
        }
        bannerShown = true;
        if (null == bannerView)
        {
            bannerView = new AdContainerBanner(true);
        }

        ReaderManager.getInstance(UbcUtils.getContext()).attachView(bannerView, adItem==null?"":adItem.content);
    }


}
