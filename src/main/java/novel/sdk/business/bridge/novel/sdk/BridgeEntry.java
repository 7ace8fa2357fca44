package novel.sdk.business.bridge.novel.sdk;

/** One statistic entry of a bridge. */
public class BridgeEntry {
}
