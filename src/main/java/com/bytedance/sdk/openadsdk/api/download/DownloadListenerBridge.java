/*
 * Turns download status callbacks into events on a bridge EventListener. Each callback picks an
 * event id from 223600 to 223606 and wraps the raw download objects in their bridge types. It
 * packs them into a ValueSet and passes the result from CallResult to the inherited sendEvent.
 */
package com.bytedance.sdk.openadsdk.api.download;

import bridge.proto.value.core.set.builder.CallResult;
import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.BaseEventBridge;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.download.api.model.DownloadShortInfo;

public class DownloadListenerBridge extends BaseEventBridge implements DownloadStatusChangeListener {

    public DownloadListenerBridge(EventListener eventListener) {
        // The listener goes into the field declared by BaseEventBridge, not one declared in this
        // class.
        this.listener = eventListener;
    }

    @Override
    public void onDownloadActive(DownloadShortInfo downloadShortInfo, int i) {
        // When isDisabled() is true the event goes out with a null payload and no info
        // wrapper is built. Active and paused events also carry the int argument under 223608.
        sendEvent(223602, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.newBuilder().putObject(223607, new DownloadShortInfoBridge(downloadShortInfo)).putInt(223608, i).build()).getResult());
    }

    @Override
    public void onDownloadFailed(DownloadShortInfo downloadShortInfo) {
        // Failed, finished and installed events carry only the wrapped info under 223607, with no
        // int.
        sendEvent(223604, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.newBuilder().putObject(223607, new DownloadShortInfoBridge(downloadShortInfo)).build()).getResult());
    }

    @Override
    public void onDownloadFinished(DownloadShortInfo downloadShortInfo) {
        sendEvent(223606, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.newBuilder().putObject(223607, new DownloadShortInfoBridge(downloadShortInfo)).build()).getResult());
    }

    @Override
    public void onDownloadPaused(DownloadShortInfo downloadShortInfo, int i) {
        sendEvent(223603, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.newBuilder().putObject(223607, new DownloadShortInfoBridge(downloadShortInfo)).putInt(223608, i).build()).getResult());
    }

    @Override
    public void onDownloadStart(@NonNull DownloadModel downloadModel, @Nullable DownloadController downloadController) {
        // The start event uses other keys, 223201 for the model and 223203 for the controller. The
        // controller is nullable yet is still wrapped, so a DownloadControllerBridge is built even
        // around null.
        sendEvent(223601, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.newBuilder().putObject(223201, new DownloadModelBridge(downloadModel)).putObject(223203, new DownloadControllerBridge(downloadController)).build()).getResult());
    }

    @Override
    public void onIdle() {
        // Idle has no arguments, so it uses the sendEvent overload that takes only the id, and
        // this line does not consult isDisabled.
        sendEvent(223600);
    }

    @Override
    public void onInstalled(DownloadShortInfo downloadShortInfo) {
        sendEvent(223605, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.newBuilder().putObject(223607, new DownloadShortInfoBridge(downloadShortInfo)).build()).getResult());
    }

}
