package sdk.core.app.params;

/**
 * Direction of SdkUtils.transformPayload.
 */
public enum CryptMode {
    Encode,
    Decode
}
