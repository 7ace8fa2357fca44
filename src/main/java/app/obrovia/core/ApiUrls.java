package app.obrovia.core;

import java.util.HashMap;
import java.util.Map;

/**
 * Addresses of the task server of the com.yj.obrovia screens. The base address is the system property
 * {@code obrovia.api.url} (default http://127.0.0.1:18088, the replacement in stubs/ that the tests start); every
 * route is a path under it. Some requests are named by a key instead of an address ({@link #urlOf}).
 */
public class ApiUrls {

    private static final ApiUrls INSTANCE = new ApiUrls();
    private static final Map<String, String> KEYS = new HashMap<>();

    static {
        KEYS.put("ZB_TASK_GET_LIST", "/api/task/tabs");
        KEYS.put("ZB_TASK_POST_INFO_HOME_LIST", "/api/aso/list");
    }

    public static ApiUrls getInstance() {
        return INSTANCE;
    }

    public static String getBaseUrl() {
        String base = System.getProperty("obrovia.api.url", "http://127.0.0.1:18088");
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    public static String baseUrl() {
        return getBaseUrl();
    }

    /** Images are served under /files of the same server. */
    public static String getImageBaseUrl() {
        return getBaseUrl() + "/files/";
    }

    /** The address of a request key (see KEYS), or the argument itself when it is an address already. */
    public static String urlOf(String urlOrKey) {
        String path = KEYS.get(urlOrKey);
        return path == null ? urlOrKey : getBaseUrl() + path;
    }

    @Override
    public String toString() {
        return getBaseUrl();
    }

    public static String appealDataUrl() {
        return getBaseUrl() + "/api/appeal/data";
    }

    public static String appealListUrl() {
        return getBaseUrl() + "/api/appeal/list";
    }

    public static String appealStatusUrl() {
        return getBaseUrl() + "/api/appeal/status/";
    }

    public static String cancelAppealUrl() {
        return getBaseUrl() + "/api/appeal/cancel/";
    }

    public static String chatHistoryUrl() {
        return getBaseUrl() + "/api/message/history";
    }

    public static String claimVipUrl() {
        return getBaseUrl() + "/api/vip/claim";
    }

    public static String createOrderUrl() {
        return getBaseUrl() + "/api/vip/order";
    }

    public static String detailUrl() {
        return getBaseUrl() + "/h5/task/";
    }

    public static String getCheckAppsUrl() {
        return getBaseUrl() + "/api/task/check_apps";
    }

    public static String getFansListUrl() {
        return getBaseUrl() + "/api/user/fans";
    }

    public static String getRedDotUrl() {
        return getBaseUrl() + "/api/task/red_dot";
    }

    public static String getTaskListUrl() {
        return getBaseUrl() + "/api/task/list";
    }

    public static String getTaskPageUrl() {
        return getBaseUrl() + "/api/task/page";
    }

    public static String getTopTasksUrl() {
        return getBaseUrl() + "/api/task/top";
    }

    public static String getUserPageUrl() {
        return getBaseUrl() + "/h5/user/";
    }

    public static String getZbMyOrderList() {
        return getBaseUrl() + "/api/order/list";
    }

    public static String myTaskListUrl() {
        return getBaseUrl() + "/api/task/mine";
    }

    public static String newMessagesUrl() {
        return getBaseUrl() + "/api/message/new";
    }

    public static String rejectDetailsUrl() {
        return getBaseUrl() + "/api/task/reject/";
    }

    public static String sendMessageUrl() {
        return getBaseUrl() + "/api/message/send";
    }

    public static String sendVipInfoUrl() {
        return getBaseUrl() + "/api/vip/send_info";
    }

    public static String submitAppealUrl() {
        return getBaseUrl() + "/api/appeal/submit/";
    }

    public static String systemMessageList() {
        return getBaseUrl() + "/api/message/system";
    }

    public static String systemNoticeListUrl() {
        return getBaseUrl() + "/api/notice/list";
    }

    public static String tabSwitchUrl() {
        return getBaseUrl() + "/api/task/tabs";
    }

    public static String taskApplyUrl() {
        return getBaseUrl() + "/api/task/apply";
    }

    public static String uploadFileUrl() {
        return getBaseUrl() + "/api/upload";
    }

    public static String vipInfoUrl() {
        return getBaseUrl() + "/api/vip/info";
    }

    public static String loginUrl() {
        return getBaseUrl() + "/api/user/login";
    }

    public static String asoTaskListUrl() {
        return getBaseUrl() + "/api/aso/list";
    }

    public static String cplTaskDetailsUrl() {
        return getBaseUrl() + "/api/cpl/detail";
    }

    public static String cpaTaskDetailsUrl() {
        return getBaseUrl() + "/api/cpa/detail";
    }

    public static String zbTaskDetailsUrl() {
        return getBaseUrl() + "/api/task/detail";
    }

    public static String asoTaskDetailsUrl() {
        return getBaseUrl() + "/api/aso/detail";
    }

    public static String giveUpUrl() {
        return getBaseUrl() + "/api/task/give_up";
    }

    public static String rankUrl() {
        return getBaseUrl() + "/api/rank/current";
    }

    public static String appealChatUrl() {
        return getBaseUrl() + "/api/appeal/chat";
    }

    public static String appealChatSendUrl() {
        return getBaseUrl() + "/api/appeal/chat/send";
    }

    public static String cpaSubmitUrl() {
        return getBaseUrl() + "/api/cpa/submit";
    }

    public static String asoDoingTaskUrl() {
        return getBaseUrl() + "/api/aso/doing";
    }
}
