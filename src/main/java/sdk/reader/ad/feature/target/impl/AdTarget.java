package sdk.reader.ad.feature.target.impl;

import app.novel.core.ad.response.IdListType;

/**
 * Sets the flag that a reader callback hands on onto the ad reply's id list.
 */
public class AdTarget {
    public static void applyFlag(IdListType idList, boolean flag) {
        if (idList != null) {
            idList.flag = flag;
        }
    }
}
