/*
 * Static state shared by the send flow; lock is the key that LoginSendRequest.send subscribes
 * login results under.
 */
package danmaku.send.login;

/**
 * 登录状态保持器。
 */
public abstract class LoginStateHolder {
    // 订阅登录结果时使用的标识对象
    public static Object lock = new Object();
    
    public static boolean loginRequested = false;
    
    public static boolean loginInProgress = false;
    
    public static String cachedLoginInfo = null;
}
