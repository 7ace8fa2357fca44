package app.novel.core.ad.response;

/**
 * An ad reply's id list, with the flag a reader callback (AdHolder) sets on it.
 */
public class IdListType {
    public boolean flag;
}
