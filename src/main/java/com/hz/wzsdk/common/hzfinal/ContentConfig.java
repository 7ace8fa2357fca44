package com.hz.wzsdk.common.hzfinal;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * The SDK's fixed values: preference keys, event bus tags, ad locations, reward point keys, share
 * and module types, and the server and H5 URLs. The defaults below are overridden by the asset
 * wz_content_config.json ("baseFinal" and "ttConfig"), and the API/H5 base URL by the system
 * property wz.api.url (a server on this machine).
 */
public class ContentConfig {

    public static final String CONFIG_ASSET = "wz_content_config.json";
    public static final String API_URL_PROPERTY = "wz.api.url";

    public static BaseFinalBean mBaseFinalBean = new BaseFinalBean();
    public static TTConfigBean mTTConfigBean = new TTConfigBean();

    /**
     * 1: full SDK, 2: float, 3: ad SDK (WZSDK.FULL/FLOAT/AD_SDK).
     */
    private static int wz_sdk_type = 1;

    public static int getWz_sdk_type() {
        return wz_sdk_type;
    }

    public static void setWz_sdk_type(int type) {
        wz_sdk_type = type;
    }

    public static void init(Context context) {
        BaseFinalBean base = new BaseFinalBean();
        TTConfigBean ttConfig = new TTConfigBean();
        try {
            InputStream in = context.getAssets().open(CONFIG_ASSET);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                bos.write(buf, 0, n);
            }
            in.close();
            JsonObject json = JsonParser.parseString(bos.toString("UTF-8")).getAsJsonObject();
            Gson gson = new Gson();
            if (json.has("baseFinal")) {
                base = gson.fromJson(json.get("baseFinal"), BaseFinalBean.class);
            }
            if (json.has("ttConfig")) {
                ttConfig = gson.fromJson(json.get("ttConfig"), TTConfigBean.class);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String api = System.getProperty(API_URL_PROPERTY);
        if (!TextUtils.isEmpty(api)) {
            base.getUrlConstants().pointAt(api);
            base.getWebUrlConstants().pointAt(api);
        }
        mBaseFinalBean = base;
        mTTConfigBean = ttConfig;
        String apiUrl = base.getUrlConstants().getApiUrl();
        if (!TextUtils.isEmpty(apiUrl)) {
            com.hz.sdk.core.McUrl.BASE_API_URL = apiUrl.split(",")[0];
        }
    }

    public static class BaseFinalBean {
        public String szlm_api_key = "";
        public String local_ips = "";
        public String local_net_urls = "";
        private String wz_package_name = "com.lorreza.push";
        private int wz_sdk_version = 1;
        private int wz_sdk_cooperate_type = 1;
        /**
         * The header that sends a request body unencrypted (AdHolder).
         */
        private String request_not_need_encrypt = "request_not_need_encrypt";
        private CategoryKeyConstants categoryKeyConstants = new CategoryKeyConstants();
        private EventBusTag eventBusTag = new EventBusTag();
        private HzAdLocation hzAdLocation = new HzAdLocation();
        private ModTypeConstants modTypeConstants = new ModTypeConstants();
        private Rewardpoints rewardpoints = new Rewardpoints();
        private ShareMediaType shareMediaType = new ShareMediaType();
        private SimpleWebUrlConstants simpleWebUrlConstants = new SimpleWebUrlConstants();
        private SpConstants spConstants = new SpConstants();
        private UrlConstants urlConstants = new UrlConstants();
        private WebUrlConstants webUrlConstants = new WebUrlConstants();

        public String getSzlm_api_key() {
            return szlm_api_key;
        }

        public String getWz_package_name() {
            return wz_package_name;
        }

        public int getWz_sdk_version() {
            return wz_sdk_version;
        }

        public int getWz_sdk_cooperate_type() {
            return wz_sdk_cooperate_type;
        }

        public String getRequest_not_need_encrypt() {
            return request_not_need_encrypt;
        }

        public CategoryKeyConstants getCategoryKeyConstants() {
            return categoryKeyConstants;
        }

        public EventBusTag getEventBusTag() {
            return eventBusTag;
        }

        public HzAdLocation getHzAdLocation() {
            return hzAdLocation;
        }

        public ModTypeConstants getModTypeConstants() {
            return modTypeConstants;
        }

        public Rewardpoints getRewardpoints() {
            return rewardpoints;
        }

        public ShareMediaType getShareMediaType() {
            return shareMediaType;
        }

        public SimpleWebUrlConstants getSimpleWebUrlConstants() {
            return simpleWebUrlConstants;
        }

        public SpConstants getSpConstants() {
            return spConstants;
        }

        public UrlConstants getUrlConstants() {
            return urlConstants;
        }

        public WebUrlConstants getWebUrlConstants() {
            return webUrlConstants;
        }
    }

    public static class CategoryKeyConstants {
        private String earn_quick = "earn_quick";
        private String home_picture_quick1 = "home_picture_quick1";
        private String home_picture_quick2 = "home_picture_quick2";
        private String home_picture_quick3 = "home_picture_quick3";
        private String home_quick = "home_quick";
        private String mine_quick = "mine_quick";
        private String small_program_exit_box = "small_program_exit_box";

        public String getEarn_quick() {
            return earn_quick;
        }

        public String getHome_picture_quick1() {
            return home_picture_quick1;
        }

        public String getHome_picture_quick2() {
            return home_picture_quick2;
        }

        public String getHome_picture_quick3() {
            return home_picture_quick3;
        }

        public String getHome_quick() {
            return home_quick;
        }

        public String getMine_quick() {
            return mine_quick;
        }

        public String getSmall_program_exit_box() {
            return small_program_exit_box;
        }
    }

    public static class EventBusTag {
        private String go_earm_sdk_key = "go_earm_sdk_key";
        private String h5_had_closed = "h5_had_closed";
        private String hide_new_red_float = "hide_new_red_float";
        private String hide_red_float = "hide_red_float";
        private String hint_download_float = "hint_download_float";
        private String page_change = "page_change";
        private String refresh_newer_red_data = "refresh_newer_red_data";
        private String refresh_to_earn_data = "refresh_to_earn_data";
        private String show_download_float = "show_download_float";
        private String show_new_red_float = "show_new_red_float";
        private String show_red_float = "show_red_float";
        private String show_video_count_reward_dialog = "show_video_count_reward_dialog";
        private String show_video_time_reward_dialog = "show_video_time_reward_dialog";
        private String update_mine_config = "update_mine_config";
        private String update_new_red_float_state = "update_new_red_float_state";

        public String getGo_earm_sdk_key() {
            return go_earm_sdk_key;
        }

        public String getH5_had_closed() {
            return h5_had_closed;
        }

        public String getHide_new_red_float() {
            return hide_new_red_float;
        }

        public String getHide_red_float() {
            return hide_red_float;
        }

        public String getHint_download_float() {
            return hint_download_float;
        }

        public String getPage_change() {
            return page_change;
        }

        public String getRefresh_newer_red_data() {
            return refresh_newer_red_data;
        }

        public String getRefresh_to_earn_data() {
            return refresh_to_earn_data;
        }

        public String getShow_download_float() {
            return show_download_float;
        }

        public String getShow_new_red_float() {
            return show_new_red_float;
        }

        public String getShow_red_float() {
            return show_red_float;
        }

        public String getShow_video_count_reward_dialog() {
            return show_video_count_reward_dialog;
        }

        public String getShow_video_time_reward_dialog() {
            return show_video_time_reward_dialog;
        }

        public String getUpdate_mine_config() {
            return update_mine_config;
        }

        public String getUpdate_new_red_float_state() {
            return update_new_red_float_state;
        }
    }

    public static class HzAdLocation {
        private String ACHIEVETASK = "achievetask";
        private String activity_clear_class_video = "activity_clear_class_video";
        private String activity_kanjia_video = "activity_kanjia_video";
        private String app_inner_timer = "app_inner_timer";
        private String CENTER_EARNINGS_BANNER = "center_earnings_banner";
        private String CENTER_WALLET_BANNER = "center_wallet_banner";
        private String CPLLOOKGIFTVIDEO = "cpllookgiftvideo";
        private String DAILYTASK = "dailytask";
        private String DTB_BANNER = "dtb_banner";
        private String DT_LIST_INFORMATION_FLOW = "dt_list_information_flow";
        private String day_sign_video_ad = "day_sign_video_ad";
        private String draw_video = "draw_video";
        private String FNBANNER = "fnbanner";
        private String fukaCollectVideo = "fukacollectvideo";
        private String GFJCBANNER = "gfjcbanner";
        private String hong_bao_group_video = "hong_bao_group_video";
        private String item_centre_text = "item_centre_text";
        private String JFKBANNER = "jfkbanner";
        private String KKBANNER = "kkbanner";
        private String KYDBANNER = "kydbanner";
        private String LOOKGIFTGETINFOAD = "lookgiftgetinfoad";
        private String LOOKGIFTVIDEO = "lookgiftvideo";
        private String LUCKYAD = "luckyad";
        private String LUKYBANNER = "lukybanner";
        private String MOREBANNER = "morebanner";
        private String MOREFULLVIDEO = "morefullvideo";
        private String MOREINFOAD = "moreinfoad";
        private String MOREINTERSTITIAL = "moreinterstitial";
        private String MOREVIDEO = "morevideo";
        private String MRDKBANNER = "mrdkbanner";
        private String million_jackpot_task = "million_jackpot_task";
        private String million_jackpot_video = "million_jackpot_video";
        private String NEWTASK = "newtask";
        private String page_bottom_inner = "page_bottom_inner";
        private String page_bottom_outer = "page_bottom_outer";
        private String page_centre = "page_centre";
        private String page_switch = "page_switch";
        private String pop_bottom = "pop_bottom";
        private String QPE_BANNER = "qpe_banner";
        private String reward_video_after = "reward_video_after";
        private String SDKBANNER = "sdkbanner";
        private String SIGNINTASK = "signintask";
        private String SPP_BANNER = "spp_banner";
        private String scene_after = "scene_after";
        private String shake_act_video = "shake_act_video";
        private String short_video_gift_video = "short_video_gift_video";
        private String short_video_info_ad = "short_video_info_ad";
        private String splash_interval = "splash_interval";
        private String splash_second = "splash_second";
        private String top_inform = "top_inform";
        private String USEADBANNER = "useadbanner";
        private String userValuePopup = "uservaluepopup";
        private String video_pop_reward = "video_pop_reward";
        private String WA_BANNER = "wa_banner";
        private String WA_LIST_INFORMATION_FLOW = "wa_list_information_flow";
        private String YYYBANNER = "yyybanner";
        private String ZFBBANNER = "zfbbanner";

        public String getACHIEVETASK() {
            return ACHIEVETASK;
        }

        public String getActivity_clear_class_video() {
            return activity_clear_class_video;
        }

        public String getActivity_kanjia_video() {
            return activity_kanjia_video;
        }

        public String getApp_inner_timer() {
            return app_inner_timer;
        }

        public String getCENTER_EARNINGS_BANNER() {
            return CENTER_EARNINGS_BANNER;
        }

        public String getCENTER_WALLET_BANNER() {
            return CENTER_WALLET_BANNER;
        }

        public String getCPLLOOKGIFTVIDEO() {
            return CPLLOOKGIFTVIDEO;
        }

        public String getDAILYTASK() {
            return DAILYTASK;
        }

        public String getDTB_BANNER() {
            return DTB_BANNER;
        }

        public String getDT_LIST_INFORMATION_FLOW() {
            return DT_LIST_INFORMATION_FLOW;
        }

        public String getDay_sign_video_ad() {
            return day_sign_video_ad;
        }

        public String getDraw_video() {
            return draw_video;
        }

        public String getFNBANNER() {
            return FNBANNER;
        }

        public String getFukaCollectVideo() {
            return fukaCollectVideo;
        }

        public String getGFJCBANNER() {
            return GFJCBANNER;
        }

        public String getHong_bao_group_video() {
            return hong_bao_group_video;
        }

        public String getItem_centre_text() {
            return item_centre_text;
        }

        public String getJFKBANNER() {
            return JFKBANNER;
        }

        public String getKKBANNER() {
            return KKBANNER;
        }

        public String getKYDBANNER() {
            return KYDBANNER;
        }

        public String getLOOKGIFTGETINFOAD() {
            return LOOKGIFTGETINFOAD;
        }

        public String getLOOKGIFTVIDEO() {
            return LOOKGIFTVIDEO;
        }

        public String getLUCKYAD() {
            return LUCKYAD;
        }

        public String getLUKYBANNER() {
            return LUKYBANNER;
        }

        public String getMOREBANNER() {
            return MOREBANNER;
        }

        public String getMOREFULLVIDEO() {
            return MOREFULLVIDEO;
        }

        public String getMOREINFOAD() {
            return MOREINFOAD;
        }

        public String getMOREINTERSTITIAL() {
            return MOREINTERSTITIAL;
        }

        public String getMOREVIDEO() {
            return MOREVIDEO;
        }

        public String getMRDKBANNER() {
            return MRDKBANNER;
        }

        public String getMillion_jackpot_task() {
            return million_jackpot_task;
        }

        public String getMillion_jackpot_video() {
            return million_jackpot_video;
        }

        public String getNEWTASK() {
            return NEWTASK;
        }

        public String getPage_bottom_inner() {
            return page_bottom_inner;
        }

        public String getPage_bottom_outer() {
            return page_bottom_outer;
        }

        public String getPage_centre() {
            return page_centre;
        }

        public String getPage_switch() {
            return page_switch;
        }

        public String getPop_bottom() {
            return pop_bottom;
        }

        public String getQPE_BANNER() {
            return QPE_BANNER;
        }

        public String getReward_video_after() {
            return reward_video_after;
        }

        public String getSDKBANNER() {
            return SDKBANNER;
        }

        public String getSIGNINTASK() {
            return SIGNINTASK;
        }

        public String getSPP_BANNER() {
            return SPP_BANNER;
        }

        public String getScene_after() {
            return scene_after;
        }

        public String getShake_act_video() {
            return shake_act_video;
        }

        public String getShort_video_gift_video() {
            return short_video_gift_video;
        }

        public String getShort_video_info_ad() {
            return short_video_info_ad;
        }

        public String getSplash_interval() {
            return splash_interval;
        }

        public String getSplash_second() {
            return splash_second;
        }

        public String getTop_inform() {
            return top_inform;
        }

        public String getUSEADBANNER() {
            return USEADBANNER;
        }

        public String getUserValuePopup() {
            return userValuePopup;
        }

        public String getVideo_pop_reward() {
            return video_pop_reward;
        }

        public String getWA_BANNER() {
            return WA_BANNER;
        }

        public String getWA_LIST_INFORMATION_FLOW() {
            return WA_LIST_INFORMATION_FLOW;
        }

        public String getYYYBANNER() {
            return YYYBANNER;
        }

        public String getZFBBANNER() {
            return ZFBBANNER;
        }
    }

    public static class ModTypeConstants {
        // the screens start their route codes (OPERATE_WATCH_VIDEO) with module type 2
        private int mod_type_android = 2;
        private int mod_type_mine_url = 1;
        private int mod_type_other_url = 3;
        private int mod_type_show = 4;

        public int getMod_type_android() {
            return mod_type_android;
        }

        public int getMod_type_mine_url() {
            return mod_type_mine_url;
        }

        public int getMod_type_other_url() {
            return mod_type_other_url;
        }

        public int getMod_type_show() {
            return mod_type_show;
        }
    }

    public static class Rewardpoints {
        private String COLLECT = "collect";
        private String PUNCH = "punch";
        private String SHARE = "share";
        private String SHORTVIDEOSINGLEGIFT = "shortvideosinglegift";
        private String SHORTVIDEOVIDEOGIFT = "shortvideovideogift";
        private String TASK = "task";
        private String timerSceneRewardRp = "timerscenerewardrp";
        private String timerSceneRewardRpVideo = "timerscenerewardrpvideo";
        private String videoNum = "videonum";
        private String videoSecond = "videosecond";

        public String getCOLLECT() {
            return COLLECT;
        }

        public String getPUNCH() {
            return PUNCH;
        }

        public String getSHARE() {
            return SHARE;
        }

        public String getSHORTVIDEOSINGLEGIFT() {
            return SHORTVIDEOSINGLEGIFT;
        }

        public String getSHORTVIDEOVIDEOGIFT() {
            return SHORTVIDEOVIDEOGIFT;
        }

        public String getTASK() {
            return TASK;
        }

        public String getTimerSceneRewardRp() {
            return timerSceneRewardRp;
        }

        public String getTimerSceneRewardRpVideo() {
            return timerSceneRewardRpVideo;
        }

        public String getVideoNum() {
            return videoNum;
        }

        public String getVideoSecond() {
            return videoSecond;
        }
    }

    public static class ShareMediaType {
        private int share_media_type_url = 1;
        private int share_media_type_wechat = 2;
        private int share_media_type_wechat_circle = 3;
        private int share_media_type_qq = 4;
        private int share_media_type_qzone = 5;
        private int share_media_type_qrcode = 6;

        public int getShare_media_type_url() {
            return share_media_type_url;
        }

        public int getShare_media_type_wechat() {
            return share_media_type_wechat;
        }

        public int getShare_media_type_wechat_circle() {
            return share_media_type_wechat_circle;
        }

        public int getShare_media_type_qq() {
            return share_media_type_qq;
        }

        public int getShare_media_type_qzone() {
            return share_media_type_qzone;
        }

        public int getShare_media_type_qrcode() {
            return share_media_type_qrcode;
        }
    }

    public static class SimpleWebUrlConstants {
        private String crane_machine_url = "";
        private String crazy_bandit_url = "";
        private String lucky_wheel_url = "";
        private String red_pocket_rain_url = "";
        private String service_protocol_url = "";
        private String shark_gift_url = "";
        private String smash_golden_eggs_url = "";
        private String turn_card_url = "";
        private String user_protocol_url = "";

        public String getCrane_machine_url() {
            return crane_machine_url;
        }

        public String getCrazy_bandit_url() {
            return crazy_bandit_url;
        }

        public String getLucky_wheel_url() {
            return lucky_wheel_url;
        }

        public String getRed_pocket_rain_url() {
            return red_pocket_rain_url;
        }

        public String getService_protocol_url() {
            return service_protocol_url;
        }

        public String getShark_gift_url() {
            return shark_gift_url;
        }

        public String getSmash_golden_eggs_url() {
            return smash_golden_eggs_url;
        }

        public String getTurn_card_url() {
            return turn_card_url;
        }

        public String getUser_protocol_url() {
            return user_protocol_url;
        }
    }

    public static class SpConstants {
        private String dynamic_discover = "dynamic_discover";
        private String dynamic_discover_time = "dynamic_discover_time";
        private String new_app_version_id = "new_app_version_id";
        private String new_app_versioncode = "new_app_versioncode";
        private String sp_activity_index = "sp_activity_index";
        private String sp_activity_prefix = "sp_activity_prefix";
        private String sp_activity_total_num = "sp_activity_total_num";
        private String sp_culling_func_inlet = "sp_culling_func_inlet";
        private String sp_culling_guess_like = "sp_culling_guess_like";
        private String sp_culling_hot_app = "sp_culling_hot_app";
        private String sp_culling_hot_game = "sp_culling_hot_game";
        private String sp_culling_mine_info = "sp_culling_mine_info";
        private String sp_culling_play_list = "sp_culling_play_list";
        private String sp_culling_profit_rank = "sp_culling_profit_rank";
        private String sp_culling_recommend = "sp_culling_recommend";
        private String sp_culling_recommend_app = "sp_culling_recommend_app";
        private String sp_culling_recommend_game = "sp_culling_recommend_game";
        private String sp_culling_topic_list = "sp_culling_topic_list";
        private String sp_earn_achieve_task = "sp_earn_achieve_task";
        private String sp_earn_app_sign_list = "sp_earn_app_sign_list";
        private String sp_earn_daily_task = "sp_earn_daily_task";
        private String sp_earn_func_inlet = "sp_earn_func_inlet";
        private String sp_earn_mine_info = "sp_earn_mine_info";
        private String sp_earn_sign_list = "sp_earn_sign_list";
        private String sp_guide_pages = "sp_guide_pages";
        private String sp_has_agree_protocol = "sp_has_agree_protocol";
        private String sp_has_request_calendar = "sp_has_request_calendar";
        private String sp_newer_first_goto_invite = "sp_newer_first_goto_invite";
        private String sp_product_all_app_list = "sp_product_all_app_list";
        private String sp_product_all_game_list = "sp_product_all_game_list";
        private String sp_voice_ad_limit = "sp_voice_ad_limit";
        private String task_search_history = "task_search_history";

        public String getDynamic_discover() {
            return dynamic_discover;
        }

        public String getDynamic_discover_time() {
            return dynamic_discover_time;
        }

        public String getNew_app_version_id() {
            return new_app_version_id;
        }

        public String getNew_app_versioncode() {
            return new_app_versioncode;
        }

        public String getSp_activity_index() {
            return sp_activity_index;
        }

        public String getSp_activity_prefix() {
            return sp_activity_prefix;
        }

        public String getSp_activity_total_num() {
            return sp_activity_total_num;
        }

        public String getSp_culling_func_inlet() {
            return sp_culling_func_inlet;
        }

        public String getSp_culling_guess_like() {
            return sp_culling_guess_like;
        }

        public String getSp_culling_hot_app() {
            return sp_culling_hot_app;
        }

        public String getSp_culling_hot_game() {
            return sp_culling_hot_game;
        }

        public String getSp_culling_mine_info() {
            return sp_culling_mine_info;
        }

        public String getSp_culling_play_list() {
            return sp_culling_play_list;
        }

        public String getSp_culling_profit_rank() {
            return sp_culling_profit_rank;
        }

        public String getSp_culling_recommend() {
            return sp_culling_recommend;
        }

        public String getSp_culling_recommend_app() {
            return sp_culling_recommend_app;
        }

        public String getSp_culling_recommend_game() {
            return sp_culling_recommend_game;
        }

        public String getSp_culling_topic_list() {
            return sp_culling_topic_list;
        }

        public String getSp_earn_achieve_task() {
            return sp_earn_achieve_task;
        }

        public String getSp_earn_app_sign_list() {
            return sp_earn_app_sign_list;
        }

        public String getSp_earn_daily_task() {
            return sp_earn_daily_task;
        }

        public String getSp_earn_func_inlet() {
            return sp_earn_func_inlet;
        }

        public String getSp_earn_mine_info() {
            return sp_earn_mine_info;
        }

        public String getSp_earn_sign_list() {
            return sp_earn_sign_list;
        }

        public String getSp_guide_pages() {
            return sp_guide_pages;
        }

        public String getSp_has_agree_protocol() {
            return sp_has_agree_protocol;
        }

        public String getSp_has_request_calendar() {
            return sp_has_request_calendar;
        }

        public String getSp_newer_first_goto_invite() {
            return sp_newer_first_goto_invite;
        }

        public String getSp_product_all_app_list() {
            return sp_product_all_app_list;
        }

        public String getSp_product_all_game_list() {
            return sp_product_all_game_list;
        }

        public String getSp_voice_ad_limit() {
            return sp_voice_ad_limit;
        }

        public String getTask_search_history() {
            return task_search_history;
        }
    }

    public static class UrlConstants {
        private String apiUrl = "";
        private String ktzUrl = "";
        private String admin_domain = "";
        private String activity_domain_h5 = "";
        private String admin_domain_h5 = "";
        private String littleRedUrl = "";

        public String getApiUrl() {
            return apiUrl;
        }

        public void setApiUrl(String apiUrl) {
            this.apiUrl = apiUrl;
        }

        public String getKtzUrl() {
            return ktzUrl;
        }

        public void setKtzUrl(String ktzUrl) {
            this.ktzUrl = ktzUrl;
        }

        public String getAdmin_domain() {
            return admin_domain;
        }

        public void setAdmin_domain(String admin_domain) {
            this.admin_domain = admin_domain;
        }

        public String getActivity_domain_h5() {
            return activity_domain_h5;
        }

        public void setActivity_domain_h5(String activity_domain_h5) {
            this.activity_domain_h5 = activity_domain_h5;
        }

        public String getAdmin_domain_h5() {
            return admin_domain_h5;
        }

        public void setAdmin_domain_h5(String admin_domain_h5) {
            this.admin_domain_h5 = admin_domain_h5;
        }

        public String getLittleRedUrl() {
            return littleRedUrl;
        }

        public void setLittleRedUrl(String littleRedUrl) {
            this.littleRedUrl = littleRedUrl;
        }

        /**
         * Points the API and H5 bases at one server (the wz.api.url setting).
         */
        void pointAt(String url) {
            apiUrl = url;
            ktzUrl = rebase(ktzUrl, url);
            admin_domain = rebase(admin_domain, url);
            activity_domain_h5 = rebase(activity_domain_h5, url);
            admin_domain_h5 = rebase(admin_domain_h5, url);
            littleRedUrl = rebase(littleRedUrl, url);
        }

        /**
         * The configured URL's path on the new scheme, host and port ("" stays "").
         */
        private static String rebase(String configured, String base) {
            if (TextUtils.isEmpty(configured)) {
                return configured;
            }
            android.net.Uri uri = android.net.Uri.parse(configured);
            String path = uri.getEncodedPath() == null ? "" : uri.getEncodedPath();
            String query = uri.getEncodedQuery() == null ? "" : "?" + uri.getEncodedQuery();
            return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + path + query;
        }
    }

    public static class WebUrlConstants {
        private String introduction_url = "";
        private String problem = "";
        private String local_introduction_url = "";
        private String service_protocol_url = "";
        private String user_protocol_url = "";
        private String wxread = "";

        /**
         * Points the agreement, privacy and FAQ pages at the same server as the API.
         */
        void pointAt(String url) {
            problem = UrlConstants.rebase(problem, url);
            service_protocol_url = UrlConstants.rebase(service_protocol_url, url);
            user_protocol_url = UrlConstants.rebase(user_protocol_url, url);
        }

        public String getProblem() {
            return problem;
        }

        public String getIntroduction_url() {
            return introduction_url;
        }

        public String getLocal_introduction_url() {
            return local_introduction_url;
        }

        public String getService_protocol_url() {
            return service_protocol_url;
        }

        public String getUser_protocol_url() {
            return user_protocol_url;
        }

        public String getWxread() {
            return wxread;
        }
    }

    public static class TTConfigBean {
        private Cheerfulearn cheerfulearn = new Cheerfulearn();
        private Frenziedearn frenziedearn = new Frenziedearn();
        private HelpConfig helpConfig = new HelpConfig();
        private Ibxconfig ibxconfig = new Ibxconfig();
        private KanNewsConfig kanNewsConfig = new KanNewsConfig();
        private Kandianconfig kandianconfig = new Kandianconfig();
        private Novel novel = new Novel();
        private Video video = new Video();

        public Cheerfulearn getCheerfulearn() {
            return cheerfulearn;
        }

        public Frenziedearn getFrenziedearn() {
            return frenziedearn;
        }

        public HelpConfig getHelpConfig() {
            return helpConfig;
        }

        public Ibxconfig getIbxconfig() {
            return ibxconfig;
        }

        public KanNewsConfig getKanNewsConfig() {
            return kanNewsConfig;
        }

        public Kandianconfig getKandianconfig() {
            return kandianconfig;
        }

        public Novel getNovel() {
            return novel;
        }

        public Video getVideo() {
            return video;
        }
    }

    public static class Cheerfulearn {
        private String cid = "";
        private String key = "";

        public String getCid() {
            return cid;
        }

        public String getKey() {
            return key;
        }
    }

    public static class Frenziedearn {
        private String appId = "";
        private String appSecret = "";

        public String getAppId() {
            return appId;
        }

        public String getAppSecret() {
            return appSecret;
        }
    }

    public static class HelpConfig {
        private String appId = "";
        private String appKey = "";

        public String getAppId() {
            return appId;
        }

        public String getAppKey() {
            return appKey;
        }
    }

    public static class Ibxconfig {
        private String appkey = "";
        private String appsecret = "";

        public String getAppkey() {
            return appkey;
        }

        public String getAppsecret() {
            return appsecret;
        }
    }

    public static class KanNewsConfig {
        private String appKey = "";

        public String getAppKey() {
            return appKey;
        }
    }

    public static class Kandianconfig {
        private String appId = "";
        private String secretKey = "";

        public String getAppId() {
            return appId;
        }

        public String getSecretKey() {
            return secretKey;
        }
    }

    public static class Novel {
        private String appSid = "";

        public String getAppSid() {
            return appSid;
        }
    }

    public static class Video {
        private String appId = "";
        private long contentId = 0;

        public String getAppId() {
            return appId;
        }

        public long getContentId() {
            return contentId;
        }
    }
}
