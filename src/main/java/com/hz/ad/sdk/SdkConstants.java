/*
 * Groups constants shared by the SDK: config file names, level numbers, app keys, ad platform
 * codes, ad slot type names, request parameter keys, SharedPreferences names and keys, and
 * statistics node names. The nested interfaces serve only as namespaces, and their fields are
 * implicitly public static final.
 */
package com.hz.ad.sdk;

public class SdkConstants {

  public static final String APP_UNIQUE_ID = "YOUR_APP_UNIQUE_ID";

  /**
   * 配置文件名称
   */
  public static final String STRATEGY_FILE = "hz_strategy.json";
  /**
   * Every config file name follows the same form, an "hz_" prefix and a ".json" extension.
   */
  public static final String COMMON_CONFIG_FILE = "hz_commoncfg.json";
  public static final String AD_CONFIG_FILE = "hz_ad.json";
  public static final String AD_SERVING_FILE = "hz_ad_serving.json";
  public static final String CONFIG_FILE = "hz_config.json";
  public static final String ANALYSIS_FILE = "hz_analysis.json";
  public static final String PUSH_FILE = "hz_push.json";

  /**
   * The four levels are the consecutive integers 1 through 4.
   */
  public static final int LEVEL_1 = 1;
  public static final int LEVEL_2 = 2;
  public static final int LEVEL_3 = 3;
  public static final int LEVEL_4 = 4;

  /**
   * There are eight app key constants, numbered 1 through 8.
   */
  public static final String APP_KEY_1 = "YOUR_APP_KEY_1";
  public static final String APP_KEY_2 = "YOUR_APP_KEY_2";
  public static final String APP_KEY_3 = "YOUR_APP_KEY_3";
  public static final String APP_KEY_4 = "YOUR_APP_KEY_4";
  public static final String APP_KEY_5 = "YOUR_APP_KEY_5";
  public static final String APP_KEY_6 = "YOUR_APP_KEY_6";
  public static final String APP_KEY_7 = "YOUR_APP_KEY_7";
  public static final String APP_KEY_8 = "YOUR_APP_KEY_8";

  /**
   * 广告渠道
   */
  public interface AdPlatforms {

    // 今日头条
    String TOUTIAO = "tt";
    // 广点通
    String GDT = "gdt";
    // 百度
    String BAIDU = "bd";
    // 快手
    String KUAISHOU = "ks";
    /**
     * Unlike the short codes above it, this platform uses its full lowercase name.
     */
    String SIGMOB = "sigmob";


  }

  /**
   * 广告类型
   */
  public interface AdSlotTypes {

    // 开屏
    String SPLASH = "splash";
    // Banner
    String BANNER = "banner";
    // 信息流
    String NATIVE_EXPRESS = "nativeExpress";
    /**
     * Slot names use camel case except DRAW_VIDEO, whose value is all lowercase, so string
     * comparisons must match each value exactly.
     */
    String NOVEL_VIDEO = "novelVideo";
    // 全屏视频
    String FULL_VIDEO = "fullVideo";
    // 插屏
    String INTERSTITIAL = "interstitial";
    // 激励视频
    String REWARDED_VIDEO = "rewardedVideo";
    // 沉浸视频
    String DRAW_VIDEO = "drawvideo";


  }

  /**
   * 广告请求的参数
   */
  public interface AdRequestKeys {

    /**
     * These are the key names for the requested ad count, width and height.
     */
    String REQUEST_NUM_KEY = "request_num";
    String AD_WIDTH_KEY = "ad_width";
    String AD_HEIGHT_KEY = "ad_height";
  }

  /**
   * SharedPreferences的Key
   */
  public interface SpKeys {

    String PLACE_AD_PREF_NAME = "SP_NAME_PLACE_AD";
    String AD_CONFIG_KEY = "HZ_AD_CONFIG";
    String APP_STRATEGY_KEY = "SP_APP_STRATEGY";
    /**
     * This constant and AD_BASE_CONFIG_NAME hold the same string, so changing only one of them
     * makes them differ.
     */
    String AD_BASE_CONFIG_KEY = "HZ_AD_BASE_CONFIG";
    String AD_BASE_CONFIG_NAME = "HZ_AD_BASE_CONFIG";
    String PLAT_UID_KEY = "plat_uid";
  }

  /**
   * 节点常量
   */
  public interface StatNodeNames {

    /**
     * Each node name is "HZ_AD_STAT_NODE_" followed by the event: request, load success or fail,
     * show, click, skip, close, play end and reward.
     */
    String NODE_REQUEST = "HZ_AD_STAT_NODE_REQUEST";
    String NODE_LOAD_SUCCESS = "HZ_AD_STAT_NODE_LOAD_SUCCESS";
    String NODE_LOAD_FAIL = "HZ_AD_STAT_NODE_LOAD_FAIL";
    String NODE_SHOW = "HZ_AD_STAT_NODE_SHOW";
    String NODE_CLICK = "HZ_AD_STAT_NODE_CLICK";
    String NODE_SKIP = "HZ_AD_STAT_NODE_SKIP";
    String NODE_CLOSE = "HZ_AD_STAT_NODE_CLOSE";
    String NODE_PLAY_END = "HZ_AD_STAT_NODE_PLAY_END";
    String NODE_PLAY_REWARD = "HZ_AD_STAT_NODE_PLAY_REWARD";
  }

}
