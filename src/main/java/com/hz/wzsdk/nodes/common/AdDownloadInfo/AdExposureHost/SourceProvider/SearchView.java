/*
 * Callback contract for a search screen: one method receives the keyword history list, the other a
 * search result bean.
 */
package com.hz.wzsdk.nodes.common.AdDownloadInfo.AdExposureHost.SourceProvider;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.nodes.common.ui.search.entry.NodesSearchBean;

import java.util.List;

public interface SearchView extends BaseView {
    void addSearchHistory(List<String> historyList);

    void searchResult(NodesSearchBean nodesSearchBean);
}
