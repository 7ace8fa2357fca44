package app.deviceid.provider.contract;

/**
 * Empty interface that declares no methods, so implementing it adds no obligations.
 */
public interface DeviceIdContract {
    /** An id given in digits only. */
    String ID_PATTERN = "[0-9]+";
}
