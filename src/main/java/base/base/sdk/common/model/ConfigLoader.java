package base.base.sdk.common.model;

/** Loads the ad configuration; made before a config value is read. */
public class ConfigLoader {
}
