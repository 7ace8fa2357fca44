/*
 * Callbacks through which a last-played screen receives its play list and collect list beans, and
 * the result of a collect request for a given mediaId.
 */
package com.hz.wzsdk.nodes.common.ui.lastplay;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.CollectListBean;
import com.hz.wzsdk.nodes.common.ui.lastplay.entry.PlayListBean;

public interface LastPlayView extends BaseView {
    void getPlayList(PlayListBean playListBean);

    void getCollectList(CollectListBean collectListBean);

    void collect(boolean result, String mediaId);
}
