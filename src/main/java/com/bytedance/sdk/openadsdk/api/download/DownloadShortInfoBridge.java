/*
 * Adapts a DownloadShortInfo, whose public fields hold a download's id, status, byte counts, file
 * name, fail status and wifi flag, to the Bridge interface. values() copies those fields under
 * fixed keys, and call() answers equality and hash queries. A null shortInfo yields -1 for id,
 * status and byte counts, 0 for fail status, false for the wifi flag and an empty string for the
 * name.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadShortInfoBridge implements Bridge {
    private DownloadShortInfo shortInfo;

    public DownloadShortInfoBridge(DownloadShortInfo downloadShortInfo) {
        this.shortInfo = downloadShortInfo;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            // Code 223700 takes the object to compare from valueSet under 223709 and returns
            // equals' answer as a Boolean. Code 223701 returns hashCode boxed as an Integer, and
            // any other code returns null.
            case 223700:
                return (T) Boolean.valueOf(equals(valueSet.objectValue(223709, Object.class)));
            case 223701:
                return (T) Integer.valueOf(hashCode());
        }
        return null;
    }

    public boolean isOnlyWifi() {
        if (this.shortInfo != null) {
            return this.shortInfo.onlyWifi;
        }
        return false;
    }

    @Override
    public boolean equals(Object obj) {
        if (this.shortInfo != null) {
            // equals and hashCode both delegate to the wrapped info, passing the argument straight
            // to its equals. With no info, equals is always false and hashCode is 0.
            return this.shortInfo.equals(obj);
        }
        return false;
    }

    public int getFailStatus() {
        if (this.shortInfo != null) {
            return this.shortInfo.failStatus;
        }
        return 0;
    }

    public long getId() {
        if (this.shortInfo != null) {
            return this.shortInfo.id;
        }
        return -1;
    }

    @Override
    public int hashCode() {
        if (this.shortInfo != null) {
            return this.shortInfo.hashCode();
        }
        return 0;
    }

    public long getTotalBytes() {
        if (this.shortInfo != null) {
            return this.shortInfo.totalBytes;
        }
        return -1;
    }

    public long getCurrentBytes() {
        if (this.shortInfo != null) {
            return this.shortInfo.currentBytes;
        }
        return -1;
    }

    public String getFileName() {
        if (this.shortInfo != null) {
            return this.shortInfo.fileName;
        }
        return "";
    }

    @Override
    public ValueSet values() {
        return ValueSetBuilder.create().putLong(223702, getId()).putInt(223703, getStatus()).putLong(223704, getTotalBytes()).putLong(223705, getCurrentBytes()).putString(223706, getFileName()).putInt(223707, getFailStatus()).putBoolean(223708, isOnlyWifi()).build();
    }

    public int getStatus() {
        if (this.shortInfo != null) {
            return this.shortInfo.status;
        }
        return -1;
    }
}
