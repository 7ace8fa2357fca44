/*
 * Exposes a DownloadController through the Bridge interface's integer keys. values() reads every
 * getter into a ValueSet, and call() routes four command codes to the matching setters, each
 * reading its argument from the given ValueSet under its own key. Every getter and setter
 * tolerates a null controller: getters return 0, false or null, and setters do nothing.
 */
package com.bytedance.sdk.openadsdk.api.download;

import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.Bridge;
import com.bykv.vk.openvk.api.proto.ValueSet;
import com.ss.android.download.api.download.DownloadController;

import org.json.JSONObject;

public class DownloadControllerBridge implements Bridge {
    /**
     * The wrapped controller may be null, so every method checks it before use.
     */
    private DownloadController controller;

    public DownloadControllerBridge(DownloadController downloadController) {
        this.controller = downloadController;
    }

    /**
     * Read live from the controller each time; call(223317) writes the same setting through
     * setNewActivityEnabled, and values() publishes it under 223316.
     */
    public boolean isNewActivityEnabled() {
        if (this.controller != null) {
            return this.controller.enableNewActivity();
        }
        return false;
    }

    @Override
    public <T> T call(int i, ValueSet valueSet, Class<T> cls) {
        switch (i) {
            case 223311:
                if (valueSet != null) {
                    setDownloadMode(valueSet.objectValue(223320, Integer.class).intValue());
                    break;
                }
                break;
            case 223312:
                if (valueSet != null) {
                    setLinkMode(valueSet.objectValue(223321, Integer.class).intValue());
                    break;
                }
                break;
            case 223313:
                if (valueSet != null) {
                    setShowComplianceDialogEnabled(valueSet.objectValue(223322, Boolean.class).booleanValue());
                    break;
                }
                break;
            case 223317:
                if (valueSet != null) {
                    setNewActivityEnabled(valueSet.objectValue(223323, Boolean.class).booleanValue());
                    break;
                }
                break;
        }
        return null;
    }

    public Object getExtraClickOperation() {
        if (this.controller != null) {
            return this.controller.getExtraClickOperation();
        }
        return null;
    }

    public int getDownloadChunkCount() {
        if (this.controller != null) {
            return this.controller.getDowloadChunkCount();
        }
        return 0;
    }

    /**
     * values() publishes this under 223300, and call(223312) writes it through setLinkMode with
     * the argument under 223321.
     */
    public int getLinkMode() {
        if (this.controller != null) {
            return this.controller.getLinkMode();
        }
        return 0;
    }

    public int getInterceptFlag() {
        if (this.controller != null) {
            return this.controller.getInterceptFlag();
        }
        return 0;
    }

    public boolean isAhEnabled() {
        if (this.controller != null) {
            return this.controller.enableAH();
        }
        return false;
    }

    public boolean isBackDialogEnabled() {
        if (this.controller != null) {
            return this.controller.isEnableBackDialog();
        }
        return false;
    }

    public Object getExtraObject() {
        if (this.controller != null) {
            return this.controller.getExtraObject();
        }
        return null;
    }

    public boolean isAutoDownloadOnCardShow() {
        if (this.controller != null) {
            return this.controller.isAutoDownloadOnCardShow();
        }
        return false;
    }

    /**
     * call(223313) writes this setting through setShowComplianceDialogEnabled, reading a Boolean
     * under 223322; values() publishes it under 223314.
     */
    public boolean isShowComplianceDialogEnabled() {
        if (this.controller != null) {
            return this.controller.enableShowComplianceDialog();
        }
        return false;
    }

    public boolean isAddToDownloadManage() {
        if (this.controller != null) {
            return this.controller.isAddToDownloadManage();
        }
        return false;
    }

    public boolean isMultipleDownloadEnabled() {
        if (this.controller != null) {
            return this.controller.isEnableMultipleDownload();
        }
        return false;
    }

    public boolean shouldUseNewWebView() {
        if (this.controller != null) {
            return this.controller.shouldUseNewWebView();
        }
        return false;
    }

    public boolean isAmEnabled() {
        if (this.controller != null) {
            return this.controller.enableAM();
        }
        return false;
    }

    @Override
    public ValueSet values() {
        // A new ValueSet is built on each call by running the getters, so it is a snapshot taken
        // at call time that later controller changes do not alter. With a null controller, every
        // entry holds its getter's default.
        return ValueSetBuilder.create().putInt(223300, getLinkMode()).putInt(223301, getDownloadMode()).putBoolean(223302, isBackDialogEnabled()).putBoolean(223303, isAddToDownloadManage()).putBoolean(223304, isMultipleDownloadEnabled()).putInt(223305, getDownloadChunkCount()).putObject(223306, getExtraClickOperation()).putBoolean(223307, shouldUseNewWebView()).putInt(223308, getInterceptFlag()).putObject(223309, getExtraJson()).putObject(2233010, getExtraObject()).putObject(223309, getExtraJson()).putBoolean(223314, isShowComplianceDialogEnabled()).putBoolean(223315, isAutoDownloadOnCardShow()).putBoolean(223316, isNewActivityEnabled()).putBoolean(223318, isAhEnabled()).putBoolean(223319, isAmEnabled()).build();
    }

    /**
     * values() publishes this under 223301, and call(223311) is the write side through
     * setDownloadMode.
     */
    public int getDownloadMode() {
        if (this.controller != null) {
            return this.controller.getDownloadMode();
        }
        return 0;
    }

    public JSONObject getExtraJson() {
        if (this.controller != null) {
            return this.controller.getExtraJson();
        }
        return null;
    }

    /**
     * With no controller the write is dropped silently, so a command sent through call() has no
     * effect and raises no error.
     */
    public void setDownloadMode(int i) {
        if (this.controller != null) {
            this.controller.setDownloadMode(i);
        }
    }

    public void setLinkMode(int i) {
        if (this.controller != null) {
            this.controller.setLinkMode(i);
        }
    }

    public void setShowComplianceDialogEnabled(boolean z) {
        if (this.controller != null) {
            this.controller.setEnableShowComplianceDialog(z);
        }
    }

    public void setNewActivityEnabled(boolean z) {
        if (this.controller != null) {
            this.controller.setEnableNewActivity(z);
        }
    }
}
