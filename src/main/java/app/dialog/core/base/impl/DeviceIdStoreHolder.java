package app.dialog.core.base.impl;

/**
 * 持有全局共享的 {@link DeviceIdStore} 实例。
 */
public abstract class DeviceIdStoreHolder {

    /**
     * Created when this class is first loaded, so bootstrap runs at that point.
     */
    public static final DeviceIdStore novelStore = new DeviceIdStore(null);
}
