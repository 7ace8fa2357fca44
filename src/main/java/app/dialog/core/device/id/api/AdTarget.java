package app.dialog.core.device.id.api;

import shell.core.identity.store.ActivityStack;

/**
 * 获取设备 ID 的单例门面，内部委托给 {@link ActivityStack}。
 */
public class AdTarget {

    public static AdTarget instance;

    /**
     * 返回单例实例（双重检查加锁）。
     */
    public static AdTarget getInstance() {
        // The outer check avoids locking once the instance exists, and the inner check keeps two
        // racing threads from both constructing it.
        if (instance == null) {
            synchronized (AdTarget.class) {
                if (instance == null) {
                    instance = new AdTarget();
                }
            }
        }
        return instance;
    }

    /**
     * 获取设备 ID。
     */
    public String getDeviceId() {
        // Nothing is cached here; every call goes to ActivityStack.
        return ActivityStack.getInstance().getDeviceId();
    }

    /**
     * 获取设备 ID 的 Base64 编码结果。
     */
    public String getEncodedDeviceId() {
        return ActivityStack.getInstance().getEncodedDeviceId();
    }
}
