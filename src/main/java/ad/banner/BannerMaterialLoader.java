/*
 * Requests banner ad data through a BaradBannerTask and turns the returned JSON into AdItem
 * objects collected in ads. loadAds wraps this loader and the caller's BannerCallback in an
 * AdHostTargetRunnable that becomes the task's callback. parseMaterials reads the shared timing
 * and append-download settings once and stores the append-download ones in the NOVEL_SP_AD
 * preferences under legal or illegal keys. It then builds one item per recognised material entry
 * and stamps each item with those shared settings. ads is only emptied by clear, so repeated
 * parses append to the same list.
 */
package ad.banner;

import com.app.novel.feature.tts.store.prefs.local.impl.NovelSpHelper;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.novel.detail.NovelLog;
import app.novel.reader.NovelUtils;
import app.novel.task.BaradBannerTask;
import app.core.novel.feature.task.base.NovelBaseTask;
import app.reader.BookInfo;
import app.reader.data.ReaderRepositoryHolder;
import app.novel.reader.ad.fetch.source.SourceVideo;
import com.reader.sdk.lib.json.JsonMapper;

public class BannerMaterialLoader {

    /**
     * Created when the first parsed item is added, so it is null until then. Iterators over a
     * CopyOnWriteArrayList work on a snapshot and do not fail while items are added or cleared.
     */
    public CopyOnWriteArrayList<AdItem> ads;

    /**
     * BannerCallback 请求广告数据
     */
    public void loadAds(final BannerCallback callback) {
        BookInfo currentBook = ReaderRepositoryHolder.repository.bookInfo;
        // No request is made while the current book's status is 4, so the callback is not used
        // from here in that case.
        if (currentBook != null && currentBook.status == 4) {
            return;
        }
        NovelBaseTask task = new BaradBannerTask();
        // The runnable gets this loader, the caller's callback and true, and is attached to the
        // task before removeFromCache is invoked on it.
        task.callback = new AdHostTargetRunnable(this, callback, true);
        task.removeFromCache();
    }

    /**
     * BannerMaterialLoader 保存AdItem数据
     */
    public void parseMaterials(JSONObject jsonObject, boolean legal) {
        // A null object changes nothing: both ads and the stored preferences stay as they were.
        if (jsonObject == null) {
            return;
        }
        //jsonObject中的'bar_time'
        JSONObject bar_time = jsonObject.optJSONObject("bar_time");
        //jsonObject中的'appendad_set'
        JSONObject append_download_set = jsonObject.optJSONObject("appendad_set");
        // These defaults stand when a block or key is missing or cannot be parsed: zero times and
        // counts, and no append-download display. Every item built below receives these same
        // values.
        long bannerTime = 0;
        long ad_time = 0;
        long append_download_ad_time = 0;
        int append_download_ad_max_num = 0;
        int append_download_ad_max_days = 0;
        boolean append_download_ad_can_show = false;
        if (bar_time != null) {
            String val = bar_time.optString("banner_time");
            // banner_time and ad_time go through NovelUtils.parseDuration, while the
            // append-download ad_time below is parsed as a plain long.
            bannerTime = NovelUtils.parseDuration(val);

            val = bar_time.optString("ad_time");
            ad_time = NovelUtils.parseDuration(val);
        }
        if (append_download_set != null) {
            String append_download_ad_time_str = append_download_set.optString("ad_time");
            if (!TextUtils.isEmpty(append_download_ad_time_str)) {
                // Each number is parsed on its own. A non-numeric value such as 12s makes
                // Long.valueOf throw; the exception is logged, that value stays 0, and the other
                // keys are still parsed.
                try {
                    append_download_ad_time = Long.valueOf(append_download_ad_time_str);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            String append_download_ad_max_num_str = append_download_set.optString("append_max_num");
            if (!TextUtils.isEmpty(append_download_ad_max_num_str)) {
                try {
                    append_download_ad_max_num = Integer.valueOf(append_download_ad_max_num_str);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            String append_download_ad_max_days_str = append_download_set.optString("download_beyond_days");
            if (!TextUtils.isEmpty(append_download_ad_max_days_str)) {
                try {
                    append_download_ad_max_days = Integer.valueOf(append_download_ad_max_days_str);
                } catch (Exception e) {
                    NovelLog.logException(e);
                }
            }
            append_download_ad_can_show = "1".equals(append_download_set.optString("download_beyond_days"));
            boolean append_download_ad_need_wakenup = "1".equals(append_download_set.optString("need_wake"));
            // Values are written even when their keys were absent. A parse with an appendad_set
            // lacking append_max_num therefore overwrites the stored count with 0.
            if (legal) {
                //合法
                NovelSpHelper.getSharedPrefs("NOVEL_SP_AD").putInt("key_legal_banner_append_download_ad_max_num", append_download_ad_max_num);
                NovelSpHelper.getSharedPrefs("NOVEL_SP_AD").putInt("key_legal_banner_append_download_ad_max_days", append_download_ad_max_days);
                NovelSpHelper.getSharedPrefs("NOVEL_SP_AD").putBoolean("key_legal_banner_append_download_ad_can_show", append_download_ad_can_show);
            } else {
                NovelSpHelper.getSharedPrefs("NOVEL_SP_AD").putInt("key_illegal_banner_append_download_ad_max_num", append_download_ad_max_num);
                NovelSpHelper.getSharedPrefs("NOVEL_SP_AD").putInt("key_illegal_banner_append_download_ad_max_days", append_download_ad_max_days);
                NovelSpHelper.getSharedPrefs("NOVEL_SP_AD").putBoolean("key_illegal_banner_append_download_ad_can_show", append_download_ad_can_show);
            }
        }

        JSONArray materials = jsonObject.optJSONArray("materials");
        JSONObject object;
        AdItem item;
        // Without a materials array the method returns once the settings are stored, adding
        // nothing to ads.
        if (materials == null || materials.length() == 0)
            return;

        //将数据保存到ads数组里
        for (int i = 0; i < materials.length(); ++i) {
            object = materials.optJSONObject(i);
            // Entries that are not objects or that lack type_detail are skipped without affecting
            // the rest of the array.
            if (object == null)
                continue;
            String type_detail = object.optString("type_detail");
            if (TextUtils.isEmpty(type_detail))
                continue;
            JSONObject info = object.optJSONObject("info");
            JSONObject afdEmpty = object.optJSONObject("afd_empty");
            // Reset for each entry, so an unknown type_detail, or a banner type without info, adds
            // nothing.
            item = null;
            switch (type_detail) {
                // The three plain banner types map pic to an image URL and androidcmd to a link.
                // They differ only in the item class and, for banner_pic_text, an extra text
                // field.
                case "banner_baidu": {
                    if (info != null) {
                        item = new BannerAdItem();
                        item.title = "banner";
                        item.content = "banner_baidu";
                        ((BannerAdItem) item).imageUrl = info.optString("pic");
                        ((BannerAdItem) item).landingUrl = info.optString("androidcmd");
                    }
                    break;
                }
                case "banner_pic_text":
                    if (info != null) {
                        item = new BannerItemExtended();
                        item.title = "banner";
                        item.content = "banner_pic_text";

                        ((BannerItemExtended) item).altText = info.optString("text");
                        ((BannerItemExtended) item).imageUrl = info.optString("pic");
                        ((BannerItemExtended) item).linkUrl = info.optString("androidcmd");
                    }
                    break;
                case "afd": {
                    // The afd item is created before info is checked. Every break or caught
                    // exception below still lets the partly filled item reach ads. For example, an
                    // afd entry without info ends up with title ad and content afd and nothing
                    // else.
                    item = new AfdMaterial();
                    try {
                        item.title = "ad";
                        item.content = "afd";
                        info.optString("id");
                        JSONArray extra = info.optJSONArray("extra");
                        // adPosition is taken only when the first extra entry has k equal to
                        // extraParam. Later extra entries are not examined.
                        if (extra != null && extra.length() > 0 && extra.get(0) != null) {
                            if (((JSONObject) extra.get(0)).optString("k") != null && ((JSONObject) extra.get(0)).optString("k").equals("extraParam")) {
                                ((AfdMaterial) item).adPosition = ((JSONObject) extra.get(0)).optString("v");
                            }
                        }
                        // Only the first material and its first info entry are read. Each break
                        // leaves the switch at the first missing level, keeping whatever fields
                        // were already set.
                        JSONObject materialAdInfoItem = null;
                        JSONArray materialAdInfos = info.optJSONArray("material");//取material
                        if (materialAdInfos == null || materialAdInfos.length() == 0)
                            break;
                        if ((materialAdInfoItem = materialAdInfos.getJSONObject(0)) == null)
                            break;
                        JSONArray infoItems = materialAdInfoItem.optJSONArray("info");
                        if (infoItems == null || infoItems.length() == 0)
                            break;
                        JSONObject sourceInfo = infoItems.getJSONObject(0);
                        if (sourceInfo == null)
                            break;
                        ((AfdMaterial) item).templateName = sourceInfo.optString("tpl_name");
                        JSONObject content = sourceInfo.optJSONObject("content");
                        if (content == null)
                            break;
                        // Video data is mapped only for the two video templates. A missing
                        // videoInfo or a mapping failure is swallowed, leaving video null while
                        // the rest of the parse continues.
                        if ("ad_video_check".equals(((AfdMaterial) item).templateName) || "ad_video_download".equals(((AfdMaterial) item).templateName)) {
                            try {
                                JSONObject videoInfo = content.optJSONObject("videoInfo");
                                ((AfdMaterial) item).video = (new JsonMapper()).parse(videoInfo.toString(), SourceVideo.class);
                            } catch (Exception e) {
                            }
                        }
                        JSONObject ad_common = content.optJSONObject("ad_common");
                        if (ad_common == null)
                            break;
                        ((AfdMaterial) item).title2 = ad_common.optString("title");
                        ((AfdMaterial) item).jumpUrl = ad_common.optString("jump_url");
                        ((AfdMaterial) item).brandUrl = ad_common.optString("brand_url");
                        ((AfdMaterial) item).brandName = ad_common.optString("brand_name");
                        ad_common.optString("flag_name");
                        ((AfdMaterial) item).prefetchUpload = ad_common.optInt("prefetch_upload");
                        ((AfdMaterial) item).lpRealUrl = ad_common.optString("lp_real_url");

                        JSONArray imageList = ad_common.optJSONArray("image_list");
                        // Only the first image_list entry supplies imageUrl.
                        if (imageList != null && imageList.length() > 0 && imageList.getJSONObject(0) != null) {
                            ((AfdMaterial) item).imageUrl = imageList.getJSONObject(0).optString("image");
                        }

                        //获取数据加入到showUrls中
                        JSONArray ad_monitor_url = content.optJSONArray("ad_monitor_url");
                        JSONObject monitor = null;
                        // The two lists are filled in step, one pair per monitor object, so index
                        // j of each comes from the same entry. A key absent from an entry still
                        // adds an element, keeping both lists the same length. With no
                        // ad_monitor_url the lists are set empty rather than null.
                        List<String> showUrls = new ArrayList<>();
                        List<String> clickUrls = new ArrayList<>();
                        if (ad_monitor_url != null && ad_monitor_url.length() > 0) {
                            for (int j = 0; j < ad_monitor_url.length(); ++j) {
                                monitor = ad_monitor_url.getJSONObject(j);
                                if (monitor != null) {
                                    showUrls.add(monitor.optString("show_url"));
                                    clickUrls.add(monitor.optString("click_url"));
                                }
                            }
                        }
                        ((AfdMaterial) item).showUrls = showUrls;
                        ((AfdMaterial) item).clickUrls = clickUrls;

                        ((AfdMaterial) item).source = OperateInfo.parse(content.optJSONObject("operate"));
                        ((AfdMaterial) item).deeplink = sourceInfo.optString("deeplink_cmd");
                    } catch (Exception e) {
                        // A JSONException from getJSONObject, or any runtime failure inside the
                        // afd branch, is logged here without stopping the loop.
                        NovelLog.logException(e);
                    }
                    break;
                }
                case "banner_pic": {
                    if (info != null) {
                        item = new BannerHost();
                        item.title = "banner";
                        item.content = "banner_pic";
                        ((BannerHost) item).imageUrl = info.optString("pic");
                        ((BannerHost) item).linkUrl = info.optString("androidcmd");
                    }
                    break;
                }
            }
            // Every built item carries the same shared values, whatever its type: ad_time goes to
            // maxIntervalMillis and banner_time to bannerTime.
            if (item != null) {
                item.maxIntervalMillis = ad_time;
                item.bannerTime = bannerTime;
                item.appendAdTime = append_download_ad_time;
                item.downloadBeyond = append_download_ad_can_show;
                try {
                    // A JSONException here, for example from an empty info or extra array in
                    // afd_empty, is logged and the item is still added.
                    if (afdEmpty != null) {
                        String afdEmpty_advisible = afdEmpty.optString("advisible");
                        String afdEmpty_id = afdEmpty.optString("id");
                        String afdEmpty_floor = afdEmpty.optString("floor");
                        String afdEmpty_productId = afdEmpty.optString("productId");
                        String afdEmpty_moduleType = afdEmpty.optString("moduleType");
                        String afdEmpty_clientType = afdEmpty.optString("clientType");
                        String afdEmpty_ext_info = afdEmpty.optString("ext_info");
                        JSONObject afdEmpty_material = afdEmpty.optJSONObject("material");
                        if (afdEmpty_material != null) {
                            String id = afdEmpty_material.optString("id");
                            JSONArray afdEmpty_materialInfo = afdEmpty_material.optJSONArray("info");
                            if (afdEmpty_materialInfo != null && afdEmpty_materialInfo.get(0) != null) {
                                String adType = ((JSONObject) afdEmpty_materialInfo.get(0)).optString("adType");
                            }
                        }
                        JSONArray fdEmpty_extra = afdEmpty.optJSONArray("extra");
                        if (fdEmpty_extra != null && fdEmpty_extra.getJSONObject(0) != null) {
                            if (fdEmpty_extra.getJSONObject(0).optString("k") != null && fdEmpty_extra.getJSONObject(0).optString("k").equals("extraParam")) {
                                String extraParamV = ((JSONObject) fdEmpty_extra.get(0)).optString("v");
                            }
                        }
                    }
                } catch (JSONException e) {
                    NovelLog.logException(e);
                }
                // Stays null when no entry in any parse has produced an item.
                if (ads == null) {
                    ads = new CopyOnWriteArrayList<>();
                }
                ads.add(item);
            }
        }
    }

    /**
     * Empties the list but keeps the instance; when ads was never created it does nothing.
     */
    public void clear() {
        if (ads != null) {
            ads.clear();
        }
    }
}
