/*
 * Turns an item-click callback from the download library into an event for the EventListener held
 * by BaseEventBridge. The model, event config and controller are wrapped in their Bridge adapters,
 * so the receiver reads them through keyed ValueSets instead of the library types.
 */
package com.bytedance.sdk.openadsdk.api.download;

import bridge.proto.value.core.set.builder.CallResult;
import com.bykv.vk.openvk.api.proto.ValueSetBuilder;

import com.bykv.vk.openvk.api.proto.EventListener;
import com.bytedance.sdk.openadsdk.api.BaseEventBridge;
import com.ss.android.download.api.config.OnItemClickListener;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;

public class DownloadItemClickAdapter extends BaseEventBridge implements OnItemClickListener {
    public DownloadItemClickAdapter(EventListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public void onItemClick(DownloadModel downloadModel, DownloadEventConfig downloadEventConfig, DownloadController downloadController) {
        // Each click builds new wrappers under 223201–223203. They are skipped entirely, leaving a
        // null payload, when isDisabled() is true. Null arguments are still wrapped, because each
        // bridge's getters fall back to defaults.
        sendEvent(223200, isDisabled() ? null : CallResult.create().call(ValueSetBuilder.create().putObject(223201, new DownloadModelBridge(downloadModel)).putObject(223202, new DownloadEventBridge(downloadEventConfig)).putObject(223203, new DownloadControllerBridge(downloadController)).build()).getResult());
    }
}
