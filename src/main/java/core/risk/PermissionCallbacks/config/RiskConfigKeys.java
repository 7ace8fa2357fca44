/*
 * Holds string constants that serve as keys and flag names for risk-related settings and stored
 * values. As interface fields they are implicitly public, static and final, and other code reads
 * them as RiskConfigKeys.NAME.
 */
package core.risk.PermissionCallbacks.config;

public interface RiskConfigKeys {
    String RISK_CONDITION_KEY = "riskConditionKey";
    String RISK_TIMER_TIME = "risk_timer_time";
    String RISK_BEAN_SP = "risk_bean_sp";
    String CAMERA = "camera";
    String NO_FORCE_ACCESS = "noForceAccess";
    String DISABLE_SCREEN_AD = "disableScreenAd";
    String UNLOCK_BL = "unlockBL";
    /**
     * Many constants from here on have names unrelated to their string values. Code that looks up
     * a key depends only on the value, so renaming a constant is harmless, but editing its string
     * changes which key is read.
     */
    String ubcContext = "unsim";
    String hasBooks = "adGuideClick";
    String boyLoveText = "appOutTimer";
    String detailPageUrl = "appOutTimerAd";
    String followHeartText = "appOutOtherAd";
    String cloudSyncGuide = "deviceLoginAccount";
    String isResumed = "forceAccess";
    String sortIcon = "nofullvideo";
    String girlLoveText = "appOutScene";
    String novelStore = "root";

    String isPaused = "appOutSceneDialogFuncEndAd";
    String isPlaying = "appOutTimerDialogFuncEndAd";
    String helper = "appInTimerAd";
    String container = "appInOtherAd";
    String DISABLE_DOUBLE_SCREEN_AD = "disableDoubleScreenAd";
    String APP_IN_PAGE_CHANGE_AD = "appInPageChangeAd";
    String DEVICE_CLEAR = "deviceClear";
    String DEVICE_CLUSTER_H = "deviceCluster_h";
    String DEVICE_CLUSTER_M = "deviceCluster_m";
    String LAST_RISK_CONDITION_KEYS = "lastRiskConditionKeys";
    String EXISTED_HIGH_RISK_DEVICE = "existedHighRiskDevice";
    String MULTI_OPEN = "multiOpen";
    String ADB = "adb";
    String tabHost = "noDailyTask";
    String bootstrap = "xposed";
    String listHeadView = "noSign";
    String checkPrivacyAgreed = "accessiblity";
    String VERSION_NOT_MATCH = "versionNotMatch";
    /**
     * Values mix camelCase, snake_case and lower case and are case-sensitive, so each must be
     * copied exactly and never normalized.
     */
    String TRACKING_NATURAL = "tracking_natural";
    String SCRIPT_CONTROL = "scriptControl";
    String isPrivacyAgreed = "openProxy";

    String recordEventWithParams = "usb";
    String bookId = "device_cheat_type";
    String categoryTopText = "lockScreenBar";
    String isReceiverBound = "lockScreen";
    String SYSTEM_VIRTUAL = "systemVirtual";
    String RISK_AD_LIMIT = "riskAdLimit";
    String VIRTUAL = "virtual";
    String RISK_AD_DAY_SHOW_NUM = "riskAdDayShowNum";
    String syncThread = "noPunch";
    String cachedPath = "vpn";
    /**
     * This is one of the few constants whose name matches its value.
     */
    String isNature = "isNature";
    String NOBANNER = "nobanner";
    String NOINTERSTITIAL_VIDEO = "nointerstitialvideo";
    String cloudSyncContainer = "addAdEcpm";
    String maleIcon = "noinfoad";
    String rankIcon = "nointerstitial";

    String buildNotification = "noNewRedPacket";
    String HOOKED = "hooked";
    String TAMPERED = "tampered";
    String bookTimestamps = "noAchieveTask";
    String NO_NEWER_TASK = "noNewerTask";
    String AUTO_OPERATION = "autoOperation";
    String UMENG_WZ_STAT = "umeng_wz_stat";
    String MT = "mt";
    String SIMULATOR = "simulator";
    String context = "riskDay";
    String BLACKLIST = "blacklist";
    /**
     * DEBUG maps to "noWithdraw", so any check against DEBUG tests that key string and has no tie
     * to a debug build setting.
     */
    String DEBUG = "noWithdraw";
    String GET_IMEI = "getImei";
    String NATIVE_MISTAKE = "nativeMistake";
    String CLICK_FARM_DEVICE = "clickFarmDevice";
    String recordEvent = "qmRisk";
    String LOCATION_KEY_NAME = "LOCATION_KEY";
    String LOCATION_TIME = "location_time";
    String RISK_ALIYUN_PARAM = "riskAliyunParam";
    String ALIYUN_DEVICE_TIME = "AliyunDeviceTime";

    String ACCOUNT_LOGIN_DEVICE = "accountLoginDevice";
    String SSL_CERT = "sslCert";

    /**
     * The interface declares only constants, so adding a key is a one-line change; a new value
     * that equals an existing one would make the two keys indistinguishable.
     */
    String layoutListener = "riskFileName";
}
