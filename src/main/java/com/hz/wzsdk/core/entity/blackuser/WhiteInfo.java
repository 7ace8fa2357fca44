package com.hz.wzsdk.core.entity.blackuser;

import java.io.Serializable;

/**
 * Server data bean (Gson): WhiteInfo.
 */
public class WhiteInfo implements Serializable {
    private int whiteInfo;

    public int getWhiteInfo() {
        return whiteInfo;
    }

    public void setWhiteInfo(int whiteInfo) {
        this.whiteInfo = whiteInfo;
    }
}
