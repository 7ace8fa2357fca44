/*
 * View callbacks for a discover screen. Dynamic rank data, similar-product lists, app detail,
 * error text, collect state and share config each arrive through their own method.
 */
package com.hz.wzsdk.ui.view.discover;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.dynamic.DiscoverDynamicRankBean;
import com.hz.wzsdk.core.entity.share.ShareConfigBean;
import com.hz.wzsdk.ui.entity.earn.AppDetailBean;
import com.hz.wzsdk.ui.entity.product.ProductAlikeListBean;

public interface DiscoverView extends BaseView {

    void onDynamicResult(DiscoverDynamicRankBean bean);

    void onAlikeResult(ProductAlikeListBean bean);

    void getDetailInfo(AppDetailBean appDetailBean);

    void showError(String msg);

    /**
     * Reports whether the app with the given id is now collected.
     */
    void collectResult(int appId, boolean isCollect);

    void shareConfigResult(ShareConfigBean shareConfigBean);
}
