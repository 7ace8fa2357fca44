/*
 * Abstract holder of static int codes shared by ad and novel task code. The first block gives
 * event and status codes, each a distinct four-digit value. The second gives request priorities
 * that novel tasks pass to NovelBaseTask, all copied from CODE_DEFAULT.
 */
package app.core.novel.feature.task.base;

public abstract class AdCodes {
    /**
     * None of the fields is final, so they are not compile-time constants, cannot serve as switch
     * case labels, and can be reassigned by any class.
     */
    public static int CODE_AUTH_ERROR = 1402;
    public static int CODE_BLOCKED = 1503;
    public static int CODE_CACHE_CLEAR = 1010;
    public static int CODE_CACHE_HIT = 1004;
    public static int CODE_CACHE_MISS = 1005;
    public static int CODE_CACHE_SAVE = 1011;
    public static int CODE_CLICK = 1309;
    public static int CODE_DISMISS = 1521;
    public static int CODE_DUPLICATE = 1508;
    public static int CODE_EMPTY = 1505;
    public static int CODE_EXPIRED = 1513;
    public static int CODE_FREQUENCY = 1514;
    public static int CODE_GZIP_OK = 1002;
    public static int CODE_HIDE = 1106;
    public static int CODE_HIDE_FAIL = 1103;
    public static int CODE_HIDE_OK = 1102;
    public static int CODE_IMPRESSION = 1301;
    public static int CODE_LIMIT = 1510;
    public static int CODE_LOAD_FAIL = 1008;
    public static int CODE_LOW_MEM = 1504;
    public static int CODE_NETWORK_ERROR = 1401;
    public static int CODE_NOT_FOUND = 1507;
    public static int CODE_PARAM_ERROR = 1308;
    public static int CODE_PARSE_ERROR = 1205;
    public static int CODE_PIRATED = 1007;
    public static int CODE_RAW_TEXT = 1003;
    public static int CODE_REQUEST_FAIL = 1206;
    public static int CODE_RESUME = 1207;
    public static int CODE_RETRY = 1515;
    public static int CODE_SERVER_ERROR = 1519;
    public static int CODE_SHOW = 1101;
    public static int CODE_SHOW_FAIL = 1105;
    public static int CODE_SIZE = 1512;
    public static int CODE_SKIP = 1307;
    public static int CODE_TIMEOUT = 1518;
    public static int CODE_UNKNOWN = 1517;
    public static int CODE_VIEW_CLICK = 1304;
    public static int CODE_VIEW_END = 1306;
    public static int CODE_VIEW_RESUME = 1303;
    public static int CODE_VIEW_START = 1302;

    /**
     * The request priority the novel tasks hand NovelBaseTask (all the default, 0): the shelf get
     * and sync, the task reward, the purchases, the error report.
     */
    public static int CODE_DEFAULT = 0;
    /**
     * Each alias copies CODE_DEFAULT's value, 0, when the class initializes, so a later change to
     * CODE_DEFAULT does not carry over to these; CODE_DEFAULT must stay declared above them, since
     * a static initializer cannot read a later field by simple name.
     */
    public static int TASK_TYPE = CODE_DEFAULT;
    public static int CODE_SYNC_SHELFT = CODE_DEFAULT;
    public static int CODE_TASK_REWARD = CODE_DEFAULT;
    public static int CODE_BUY = CODE_DEFAULT;
    public static int CODE_BUY_INFO = CODE_DEFAULT;
    public static int CODE_BUY_RESULT = CODE_DEFAULT;
    public static int CODE_ERROR_REP = CODE_DEFAULT;
}
