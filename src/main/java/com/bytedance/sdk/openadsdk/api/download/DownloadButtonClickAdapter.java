/*
 * Forwards the download button's compliance-dialog callbacks to the EventListener held by
 * BaseEventBridge as numbered events, packing the boolean argument into a ValueSet payload.
 */
package com.bytedance.sdk.openadsdk.api.download;

import bridge.proto.value.core.set.builder.CallResult;
import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.BaseEventBridge;
import com.ss.android.download.api.config.IDownloadButtonClickListener;

public class DownloadButtonClickAdapter extends BaseEventBridge implements IDownloadButtonClickListener {

    public DownloadButtonClickAdapter(EventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void handleComplianceDialog(boolean enable) {
        // When isDisabled() is true the event is still sent, but with a null payload and no
        // CallResult built.
        sendEvent(223100, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.create().putBoolean(223101, enable).build()).getResult());
    }

    @Override
    public void handleMarketFailedComplianceDialog() {
        sendEvent(223110);
    }
}
