package novel.sdk.reader.core.db;

import ad.response.OnlineBookInfo;

/** A book record saved when its reader opens: the online book plus its key and the time it opened. */
public class DownloadBookItem extends OnlineBookInfo {
    public String key;
    public long enterTime;
}
