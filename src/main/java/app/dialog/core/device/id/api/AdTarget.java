package app.dialog.core.device.id.api;

import app.dialog.core.base.impl.AdTargetImpl;

/**
 * 获取设备 ID 的单例门面，内部委托给 {@link AdTargetImpl}。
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
        // Nothing is cached here; every call goes to AdTargetImpl.
        return new AdTargetImpl().getDeviceId();
    }

    /**
     * 获取设备 ID 的 Base64 编码结果。
     */
    public String getEncodedDeviceId() {
        return new AdTargetImpl().getEncodedDeviceId();
    }
}
