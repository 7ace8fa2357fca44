package app.novel.config;

/**
 * Has no members; getSdkConfigStub shares one instance across callers.
 */
public class SdkConfigStub {
}
