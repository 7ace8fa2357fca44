package app.dialog.core.base.impl;

import android.text.TextUtils;

import app.device.DeviceIdProvider;
import com.baidu.util.Base64Encoder;
import app.context.AppContext;

/**
 * 设备 ID 的缓存持有器，负责初始化并持有设备 ID 及其编码结果。
 *
 * <p>以懒加载方式从 {@link DeviceIdProvider} 读取设备 ID，
 * 并在构造时完成 Base64 编码，后续调用方直接使用 {@code deviceId} 与 {@code encodedDeviceId}。
 */
public final class DeviceIdStore {

    public DeviceIdProvider provider;
    public String deviceId;
    public String encodedDeviceId;
    /**
     * Empty counts as not yet fetched, so a provider that returned null or an empty ID is asked
     * again on the next call.
     */
    public volatile String cachedPath;

    public DeviceIdStore(DeviceIdBase deviceIdBase) {
        bootstrap();
    }

    /**
     * 从 provider 读取设备 ID 并加锁缓存，避免重复读取。
     *
     * @return 设备 ID 字符串；Application 不可用时返回 {@code null}
     */
    public final synchronized String fetchDeviceId() {
        if (AppContext.getApplication() == null) {
            return null;
        }
        if (TextUtils.isEmpty(cachedPath)) {
            AppContext.getApplication();
            String idFromSystem = null;
            if (this.provider != null) {
                idFromSystem = this.provider.getDeviceId();
            }
            if (idFromSystem == null) {
                idFromSystem = "";
            }
            cachedPath = idFromSystem;
        }
        return cachedPath;
    }

    /**
     * 完成设备 ID 的初始化并写入缓存字段。
     */
    public final void bootstrap() {
        // getBytes() uses the platform default charset, and encodedDeviceId is always derived from
        // the deviceId read just before it.
        deviceId = fetchDeviceId();
        if (deviceId == null) {
            deviceId = "";
        }
        encodedDeviceId = new String(Base64Encoder.encode(deviceId.getBytes()));
    }
}
