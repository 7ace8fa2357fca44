package app.novel.reader;

/**
 * The callback types the reader's data loads, the purchase calls and the login guides are written
 * against; they are the ad fetch's own result and login callbacks.
 */
public final class AdTextCodec {
    private AdTextCodec() {
    }

    /** Gets the result of a load or call (an exception when it failed, where the caller says so). */
    public interface ResultCallback<T> extends ad.fetch.ResultCallback<T> {
    }

    /** Told whether the login went through. */
    public interface LoginCallback extends ad.fetch.LoginCallback {
    }
}
