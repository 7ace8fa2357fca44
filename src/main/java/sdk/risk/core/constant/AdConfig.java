/*
 * Declares only String constants, which an interface makes implicitly public, static and final, so
 * classes read them as AdConfig.X or inherit them by implementing it. The values follow no single
 * case style: camelCase, snake_case, all-lowercase and upper case all appear. Any code that
 * compares stored or received keys must therefore use the exact literal value, not a form derived
 * from the constant's name.
 */
package sdk.risk.core.constant;

public interface AdConfig {

    /**
     * These values are camelCase and match their identifiers word for word, which several later
     * groups do not.
     */
    String NO_ACHIEVE_TASK = "noAchieveTask";
    String APP_OUT_TIMER = "appOutTimer";
    String APP_OUT_TIMER_DIALOG_FUNC_END_AD = "appOutTimerDialogFuncEndAd";
    /**
     * 应用外计时广告
     */
    String APP_OUT_TIMER_AD = "appOutTimerAd";
    /**
     * 应用内计时广告
     */
    String APP_IN_TIMER_AD = "appInTimerAd";
    /**
     * 应用外场景广告
     */
    String APP_OUT_SCENE = "appOutScene";


    String APP_OUT_SCENE_DIALOG_FUNC_END_AD = "appOutSceneDialogFuncEndAd";
    /**
     * 场景广告 应用内
     */
    String APP_IN_OTHER_AD = "appInOtherAd";
    /**
     * 场景广告 应用外
     */
    String APP_OUT_OTHER_AD = "appOutOtherAd";

    String APP_IN_PAGE_CHANGE_AD = "appInPageChangeAd";

    String NO_SIGN = "noSign";

    String NO_WITHDRAW = "noWithdraw";


    /**
     * Unlike the camelCase flags above, this and the next four values are all lowercase with no
     * separators, so "noinfoad" does not equal "noInfoAd".
     */
    String NO_INFO_AD = "noinfoad";

    /**
     * 不要中插视频
     */
    String NO_INTERSTITIAL_VIDEO = "nointerstitialvideo";

    /**
     * 不要中插图片
     */
    String NO_INTERSTITIAL = "nointerstitial";

    String NO_FULL_VIDEO = "nofullvideo";

    String NO_BANNER = "nobanner";

    String NO_NEWER_TASK = "noNewerTask";

    String NO_FORCE_ACCESS = "noForceAccess";

    String NO_DAILY_TASK = "noDailyTask";

    String NO_NEW_RED_PACKET = "noNewRedPacket";


    String RISK_FILE_NAME = "riskFileName";


    /**
     * This value is snake_case, while its neighbours RISK_FILE_NAME and LAST_RISK_CONDITION_KEYS
     * are camelCase.
     */
    String RISK_BEAN_SP = "risk_bean_sp";

    String UMENG_WZ_STAT = "umeng_wz_stat";

    String LAST_RISK_CONDITION_KEYS = "lastRiskConditionKeys";

    String RISK_AD_LIMIT = "riskAdLimit";

    String RISK_AD_DAY_SHOW_NUM = "riskAdDayShowNum";
    /**
     * 风控时间
     */
    String RISK_DAY = "riskDay";

    /**
     * This value is also snake_case, unlike RISK_DAY just above.
     */
    String RISK_TIMER_TIME = "risk_timer_time";

    String ADD_AD_ECPM = "addAdEcpm";

    /**
     * 用户定位的时间
     */
    String LOCATION_TIME = "location_time";

    /**
     * The value is "LOCATION_KEY", which is not the identifier's own text.
     */
    String LOCATION_LOOKUP_KEY = "LOCATION_KEY";


    String ALIYUN_DEVICE_TIME = "AliyunDeviceTime";

    /**
     * 用户登录过的设备id
     */
    String ACCOUNT_LOGIN_DEVICE = "accountLoginDevice";

    /**
     * 设备登录过的id
     */
    String DEVICE_LOGIN_ACCOUNT = "deviceLoginAccount";

    /**
     * 阿里风控参数
     */
    String RISK_ALIYUN_PARAM = "riskAliyunParam";

    String RISK_CONDITION_KEY = "riskConditionKey";

    //rooted设备
    String ROOT = "root";
    //开启usb调试
    String USB = "usb";
    //开启多开运算
    String MULTI_OPEN = "multiOpen";
    String NATIVE_MISTAKE = "nativeMistake";
    //被篡改
    String TAMPERED = "tampered";
    //模拟器
    String SIMULATOR = "simulator";
    String UNSIM = "unsim";
    String VIRTUAL = "virtual";
    //金币农场设备
    String CLICK_FARM_DEVICE = "clickFarmDevice";
    //Xposed
    String XPOSED = "xposed";
    //被hook
    String HOOKED = "hooked";
    //是否有vpn
    String VPN = "vpn";
    String QM_RISK = "qmRisk";
    //ADB
    String ADB = "adb";
    String MT = "mt";
    //锁屏
    String LOCK_SCREEN = "lockScreen";
    //相机
    String CAMERA = "camera";

    //黑名单
    String BLACKLIST = "blacklist";
    String SYSTEM_VIRTUAL = "systemVirtual";
    String EXISTED_HIGH_RISK_DEVICE = "existedHighRiskDevice";
    //打开代理
    String OPEN_PROXY = "openProxy";
    //锁屏栏
    String LOCK_SCREEN_BAR = "lockScreenBar";
    //禁用屏幕广告
    String DISABLE_SCREEN_AD = "disableScreenAd";
    //禁用双屏广告
    String DISABLE_DOUBLE_SCREEN_AD = "disableDoubleScreenAd";
    //脚本控制
    String SCRIPT_CONTROL = "scriptControl";
    /**
     * The value keeps "BL" in upper case.
     */
    String UNLOCK_BL = "unlockBL";

    //辅助服务
    String ACCESSIBILITY = "accessiblity";
    String SSL_CERT = "sslCert";

    //自动化执行
    String AUTO_OPERATION = "autoOperation";

    String AD_GUIDE_CLICK = "adGuideClick";

    String NO_PUNCH = "noPunch";

    /**
     * These two share the "deviceCluster" stem and differ only in the "_m" or "_h" suffix, mixing
     * camelCase with an underscore.
     */
    String DEVICE_CLUSTER_M = "deviceCluster_m";
    String DEVICE_CLUSTER_H = "deviceCluster_h";

    String FORCE_ACCESS = "forceAccess";


    /**
     * This value and TRACKING_NATURAL are snake_case, while IS_NATURE below is camelCase.
     */
    String DEVICE_CHEAT_TYPE = "device_cheat_type";

    String TRACKING_NATURAL = "tracking_natural";

    String IS_NATURE= "isNature";
}
