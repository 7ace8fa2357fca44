package ad.hypertext;

/** The state of the in-text ad: prepared, shown, frozen, removed, or removed for a VIP reader. */
public enum CallType {
    AD_PREPARE,
    AD_SHOW,
    AD_FREEZE,
    AD_REMOVE,
    AD_VIP_REMOVE
}
