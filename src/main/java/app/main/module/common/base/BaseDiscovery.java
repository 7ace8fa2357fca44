package app.main.module.common.base;

/** The base of the discovery modules (the novel one among them); it holds nothing of its own. */
public class BaseDiscovery {
}
