/*
 * Pairs the mine page's presenter request with the view callback that receives the loaded
 * MineInfo.
 */
package com.hz.task.sdk.ui.mine;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.MineInfo;

public interface MineContract {

    //presenter
    interface MineInfoPresenter {

        void requestMineInfo();
    }

    // View

    interface MineView extends BaseView {

        void loadMineInfo(MineInfo mineInfo);

    }
}
