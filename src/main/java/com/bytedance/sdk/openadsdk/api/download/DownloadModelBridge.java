/*
 * Exposes a DownloadModel through the Bridge interface. values() collects every getter into a
 * ValueSet under fixed integer keys, and call() maps four command codes onto the model's mutators,
 * one of which returns what setFilePath returns. Every method guards against a null model: getters
 * fall back to 0, false or null and mutators do nothing, so a bridge around a null model still
 * answers with defaults.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.model.DeepLink;
import com.ss.android.socialbase.downloader.depend.IDownloadFileUriProvider;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class DownloadModelBridge implements Bridge {
    /**
     * Possibly null; each method checks it before delegating.
     */
    private DownloadModel model;

    public DownloadModelBridge(DownloadModel downloadModel) {
        this.model = downloadModel;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 223417:
                forceWifi();
                break;
            case 223419:
                forceHideToast();
                break;
            case 223420:
                forceHideNotification();
                break;
            case 223430:
                if (valueSet != null) {
                    return (T) setFilePath(valueSet.objectValue(223431, String.class));
                }
                break;
        }
        return null;
    }

    public com.ss.android.download.api.model.ql getQuickAppModel() {
        if (this.model != null) {
            return this.model.getQuickAppModel();
        }
        return null;
    }

    /**
     * Both long-valued size getters fall back to 0, which values() writes with putLong: 223406 for
     * this value and 223405 for the expected file length.
     */
    public long getExtraValue() {
        if (this.model != null) {
            return this.model.getExtraValue();
        }
        return 0;
    }

    public String getSdkMonitorScene() {
        if (this.model != null) {
            return this.model.getSdkMonitorScene();
        }
        return null;
    }

    public long getExpectFileLength() {
        if (this.model != null) {
            return this.model.getExpectFileLength();
        }
        return 0;
    }

    public String getDownloadUrl() {
        if (this.model != null) {
            return this.model.getDownloadUrl();
        }
        return null;
    }

    public String getMimeType() {
        if (this.model != null) {
            return this.model.getMimeType();
        }
        return null;
    }

    /**
     * values() publishes this under 223414.
     */
    public boolean isVisibleInDownloadsUi() {
        if (this.model != null) {
            return this.model.isVisibleInDownloadsUi();
        }
        return false;
    }

    public String getNotificationJumpUrl() {
        if (this.model != null) {
            return this.model.getNotificationJumpUrl();
        }
        return null;
    }

    public boolean isShowToast() {
        if (this.model != null) {
            return this.model.isShowToast();
        }
        return false;
    }

    public boolean isAd() {
        if (this.model != null) {
            return this.model.isAd();
        }
        return false;
    }

    public boolean isAutoInstallWithoutNotification() {
        if (this.model != null) {
            return this.model.autoInstallWithoutNotification();
        }
        return false;
    }

    public boolean isNeedWifi() {
        if (this.model != null) {
            return this.model.isNeedWifi();
        }
        return false;
    }

    /**
     * values() writes this with putInt under 223431.
     */
    public int getModelType() {
        if (this.model != null) {
            return this.model.getModelType();
        }
        return 0;
    }

    /**
     * Reached through call(223417); it does nothing when no model is wrapped.
     */
    public void forceWifi() {
        if (this.model != null) {
            this.model.forceWifi();
        }
    }

    /**
     * values() publishes this as an int under 223436.
     */
    public int getExecutorGroup() {
        if (this.model != null) {
            return this.model.getExecutorGroup();
        }
        return 0;
    }

    /**
     * Delegates to the model's getClickTrackUrl; values() stores the list with putObject under
     * 223429.
     */
    public List<String> getClickTrackUrls() {
        if (this.model != null) {
            return this.model.getClickTrackUrl();
        }
        return null;
    }

    public String getAppIcon() {
        if (this.model != null) {
            return this.model.getAppIcon();
        }
        return null;
    }

    public DeepLink getDeepLink() {
        if (this.model != null) {
            return this.model.getDeepLink();
        }
        return null;
    }

    public boolean isAutoInstall() {
        if (this.model != null) {
            return this.model.isAutoInstall();
        }
        return false;
    }

    /**
     * Delegates to needIndependentProcess; values() publishes it under 223421.
     */
    public boolean isIndependentProcessNeeded() {
        if (this.model != null) {
            return this.model.needIndependentProcess();
        }
        return false;
    }

    public boolean isShowNotification() {
        if (this.model != null) {
            return this.model.isShowNotification();
        }
        return false;
    }

    /**
     * Reached through call(223419); it does nothing without a model.
     */
    public void forceHideToast() {
        if (this.model != null) {
            this.model.forceHideToast();
        }
    }

    public String getStartToast() {
        if (this.model != null) {
            return this.model.getStartToast();
        }
        return null;
    }

    public boolean shouldDownloadWithPatchApply() {
        if (this.model != null) {
            return this.model.shouldDownloadWithPatchApply();
        }
        return false;
    }

    /**
     * Returns 0 when no model is wrapped, and values() publishes it under 223403 exactly as it
     * would a real id.
     */
    public long getId() {
        if (this.model != null) {
            return this.model.getId();
        }
        return 0;
    }

    public String getMd5() {
        if (this.model != null) {
            return this.model.getMd5();
        }
        return null;
    }

    public String getFileName() {
        if (this.model != null) {
            return this.model.getFileName();
        }
        return null;
    }

    public String getPackageName() {
        if (this.model != null) {
            return this.model.getPackageName();
        }
        return null;
    }

    public String getVersionName() {
        if (this.model != null) {
            return this.model.getVersionName();
        }
        return null;
    }

    public String getName() {
        if (this.model != null) {
            return this.model.getName();
        }
        return null;
    }

    /**
     * Passed through putObject under 223418 in values(), and null when no model is wrapped.
     */
    public JSONObject getDownloadSettings() {
        if (this.model != null) {
            return this.model.getDownloadSettings();
        }
        return null;
    }

    public IDownloadFileUriProvider getDownloadFileUriProvider() {
        if (this.model != null) {
            return this.model.getDownloadFileUriProvider();
        }
        return null;
    }

    /**
     * values() publishes this under 223415; call(223430) is the write side through setFilePath.
     */
    public String getFilePath() {
        if (this.model != null) {
            return this.model.getFilePath();
        }
        return null;
    }

    public String getLogExtra() {
        if (this.model != null) {
            return this.model.getLogExtra();
        }
        return null;
    }

    @Override
    public ValueSet values() {
        // A fresh ValueSet is built on each call, so the result is a snapshot of the model at call
        // time. Keys run from 223400 to 223442, except 223417, 223419 and 223420, which serve as
        // command codes for call().
        return ValueSetBuilder.create().putString(223400, getDownloadUrl()).putObject(223401, getBackupUrls()).putString(223402, getNotificationJumpUrl()).putLong(223403, getId()).putString(223404, getMd5()).putLong(223405, getExpectFileLength()).putLong(223406, getExtraValue()).putString(223407, getName()).putString(223408, getMimeType()).putObject(223409, getHeaders()).putBoolean(223410, isShowToast()).putBoolean(223411, isShowNotification()).putBoolean(223412, isNeedWifi()).putBoolean(223413, isInExternalPublicDir()).putBoolean(223414, isVisibleInDownloadsUi()).putString(223415, getFilePath()).putString(223416, getFileName()).putObject(223418, getDownloadSettings()).putBoolean(223421, isIndependentProcessNeeded()).putInt(223422, getVersionCode()).putString(223423, getVersionName()).putBoolean(223424, isAd()).putString(223425, getLogExtra()).putString(223426, getPackageName()).putString(223427, getAppIcon()).putObject(223428, getDeepLink()).putObject(223429, getClickTrackUrls()).putObject(223430, getExtra()).putInt(223431, getModelType()).putObject(223432, getQuickAppModel()).putBoolean(223433, isAutoInstallWithoutNotification()).putObject(223434, getDownloadFileUriProvider()).putBoolean(223435, shouldDownloadWithPatchApply()).putInt(223436, getExecutorGroup()).putInt(223437, getFunnelType()).putString(223438, getStartToast()).putString(223439, getSdkMonitorScene()).putBoolean(223440, isAutoInstall()).putBoolean(223441, isDistinctDir()).putBoolean(223442, isPauseEnabled()).build();
    }

    public int getFunnelType() {
        if (this.model != null) {
            return this.model.getFunnelType();
        }
        return 0;
    }

    /**
     * values() writes this JSONObject with putObject under 223430.
     */
    public JSONObject getExtra() {
        if (this.model != null) {
            return this.model.getExtra();
        }
        return null;
    }

    public int getVersionCode() {
        if (this.model != null) {
            return this.model.getVersionCode();
        }
        return 0;
    }

    /**
     * values() publishes this under 223441, and isPauseEnabled under 223442.
     */
    public boolean isDistinctDir() {
        if (this.model != null) {
            return this.model.distinctDir();
        }
        return false;
    }

    public boolean isPauseEnabled() {
        if (this.model != null) {
            return this.model.enablePause();
        }
        return false;
    }

    public List<String> getBackupUrls() {
        if (this.model != null) {
            return this.model.getBackupUrls();
        }
        return null;
    }

    /**
     * Reached through call(223420); it does nothing without a model.
     */
    public void forceHideNotification() {
        if (this.model != null) {
            this.model.forceHideNotification();
        }
    }

    public Map<String, String> getHeaders() {
        if (this.model != null) {
            return this.model.getHeaders();
        }
        return null;
    }

    /**
     * Returns whatever the model's setter returns, or null with no model. A caller therefore
     * cannot tell a missing model from a null returned by the model.
     */
    public DownloadModel setFilePath(String filePath) {
        if (this.model != null) {
            return this.model.setFilePath(filePath);
        }
        return null;
    }

    public boolean isInExternalPublicDir() {
        if (this.model != null) {
            return this.model.isInExternalPublicDir();
        }
        return false;
    }
}
