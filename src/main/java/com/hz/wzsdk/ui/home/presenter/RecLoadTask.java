/*
 * A Runnable that HomePresenter.loadRecList submits to the IO executor. It requests the first ten
 * recommendations for its appType with isOverRepeat set to 1, and passes the response to a
 * RecLoadCallback, which reads this task's fields.
 */
package com.hz.wzsdk.ui.home.presenter;

import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.ui.api.WzApi;

import java.util.HashMap;
import java.util.Map;

class RecLoadTask implements Runnable {
    final HomePresenter presenter;
    final int appType;

    RecLoadTask(HomePresenter presenter, int appType) {
        this.presenter = presenter;
        this.appType = appType;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNum", 1);
        params.put("appType", appType);
        params.put("isOverRepeat", 1);
        presenter.execute(presenter.getService(WzApi.class).getRecList(HttpParamsUtils.buildCommonParams(params)), new RecLoadCallback(this));
    }
}
