package com.hz.task.sdk.ui.mine;

import com.hz.wzsdk.common.base.BasePresenter;
import com.hz.wzsdk.core.bll.UserInfoManager;
import com.hz.wzsdk.core.entity.MineInfo;

/**
 * The task center's mine page: asks the server for the user's info (through UserInfoManager,
 * which keeps it for the other pages) and hands it to the page; a failure goes to its onError.
 */
public class MinePresenter extends BasePresenter<MineContract.MineView> implements MineContract.MineInfoPresenter {

    @Override
    public void requestMineInfo() {
        UserInfoManager.getInstance().fetchUserInfo(new UserInfoManager.UserInfoCallback() {
            @Override
            public void onSuccess3(MineInfo mineInfo) {
                if (view != null) {
                    view.loadMineInfo(mineInfo);
                }
            }

            @Override
            public void onError(String msg) {
                if (view != null) {
                    view.onError(msg);
                }
            }
        });
    }
}
