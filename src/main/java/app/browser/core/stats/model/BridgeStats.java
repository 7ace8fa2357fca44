package app.browser.core.stats.model;

/** The statistics a JS bridge may be handed (JsBridge.withStats); the bridge keeps none of them. */
public class BridgeStats {
}
