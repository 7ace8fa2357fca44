/*
 * Returns the device id or its Base64 form from the shared store in DeviceIdStoreHolder. If the
 * requested field is empty, it first reruns the store's bootstrap, which reads the id again and
 * refreshes both fields.
 */
package app.dialog.core.base.impl;

import android.text.TextUtils;

/**
 * 从 {@link DeviceIdStoreHolder} 的共享缓存中读取设备 ID，缓存为空时重新初始化。
 */
public class AdTargetImpl {

    /**
     * 返回缓存的设备 ID，为空时先重新初始化。
     */
    public String getDeviceId() {
        DeviceIdStore store = DeviceIdStoreHolder.novelStore;
        // While the provider gives no id, bootstrap leaves this field as "", so every call
        // bootstraps again.
        if (TextUtils.isEmpty(store.deviceId)) {
            store.bootstrap();
        }
        return store.deviceId;
    }

    /**
     * 返回设备 ID 的 Base64 编码结果，为空时先重新初始化。
     */
    public String getEncodedDeviceId() {
        DeviceIdStore store = DeviceIdStoreHolder.novelStore;
        if (TextUtils.isEmpty(store.encodedDeviceId)) {
            store.bootstrap();
        }
        return store.encodedDeviceId;
    }
}
