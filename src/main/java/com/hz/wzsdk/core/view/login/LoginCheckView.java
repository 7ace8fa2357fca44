package com.hz.wzsdk.core.view.login;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.login.UserCheckBean;

/**
 * Login check callbacks; onLogoutResult gives a logout's outcome and the new token.
 */
public interface LoginCheckView extends BaseView {

    void showUserCheck(UserCheckBean userInfo);

    void onLogoutResult(boolean success, String token);

    void onLoginCancelled();
}
