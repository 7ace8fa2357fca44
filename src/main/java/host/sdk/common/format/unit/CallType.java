package host.sdk.common.format.unit;

/** Size units, smallest first: the ordinal is the power of 1024 (bytes, KB, MB, GB). */
public enum CallType {
    B,
    KB,
    MB,
    GB
}
