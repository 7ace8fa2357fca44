package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionContactBean;

public interface MultiFissionView3 extends BaseView {
    void preLoadImg(String string);
    void multiFissionContact(MultiFissionContactBean bean);
    void multiFissionContactFail(String msg);
    void multiFissionMyInfo();
    void multiFissionMyInfoFail(String msg);
    void uploadSuccess(String img);
    void uploadFail(String msgContent);
}
