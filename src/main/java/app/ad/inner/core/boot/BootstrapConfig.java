package app.ad.inner.core.boot;

/** The start-up settings of the in-text ads. */
public class BootstrapConfig {
}
