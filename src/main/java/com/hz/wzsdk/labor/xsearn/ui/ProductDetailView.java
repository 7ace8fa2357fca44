package com.hz.wzsdk.labor.xsearn.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.nodes.NodesInfo;

/**
 * The view of a node's detail (NodesPresenter): null when the request fails or the server
 * reports an error.
 */
public interface ProductDetailView extends BaseView {
    void onProDetail(NodesInfo info);
}
