package novel.sdk.business.bridge.novel.sdk;

/** The statistic settings a bridge is made with. */
public class BridgeConfig {
}
