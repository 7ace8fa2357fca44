package com.hz.mobile.game.sdk.view.search;

import com.hz.mobile.game.sdk.entity.search.GameSearchListBean;
import com.hz.wzsdk.common.base.BaseView;

/**
 * Callbacks of GameSearchPresenter.
 */
public interface SearchView extends BaseView {

    void onSearchResult(GameSearchListBean searchListBean);

    void onSearchNull();
}
