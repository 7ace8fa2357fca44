/*
 * A Runnable that HomePresenter.loadHotList submits to the IO executor. It requests the first ten
 * hot entries for its appType and passes the response to a HotLoadCallback, which reads this
 * task's fields.
 */
package com.hz.wzsdk.ui.home.presenter;

import com.hz.wzsdk.common.http.HttpParamsUtils;
import com.hz.wzsdk.ui.api.WzApi;

import java.util.HashMap;
import java.util.Map;

class HotLoadTask implements Runnable {
    final HomePresenter presenter;
    final int appType;

    HotLoadTask(HomePresenter presenter, int appType) {
        this.presenter = presenter;
        this.appType = appType;
    }

    @Override
    public void run() {
        Map<String, Object> params = new HashMap<>();
        params.put("pageSize", 10);
        params.put("pageNum", 1);
        params.put("appType", appType);
        presenter.execute(presenter.getService(WzApi.class).getHotList(HttpParamsUtils.buildCommonParams(params)), new HotLoadCallback(this));
    }
}
