package com.hz.wzsdk.core.view.login;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.login.UserCheckBean;

/**
 * Login check callbacks; showCheckResult says whether the prompt can be dismissed.
 */
public interface LoginCheckView extends BaseView {

    void showUserCheck(UserCheckBean userInfo);

    void showCheckResult(boolean cancellable, String content);

    void onLoginCancelled();
}
