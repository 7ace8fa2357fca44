package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.play.PlayListBean;

/**
 * The apps being played: the last list received, null before the first.
 */
public interface PlayListView extends BaseView {

    void onPlayResult(PlayListBean playList);
}
