/*
 * View contract for an SMS login screen: it gets SMS-code success, user info for two cases, and
 * separate SMS and login error messages.
 */
package com.hz.wzsdk.core.view.login;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.login.UserInfo;

public interface LoginView extends BaseView {

    void getSmsCodeSuccess();

    void showUserInfo(UserInfo dto);

    void showLoginUserInfo(UserInfo dto);

    void showSmsError(String message);

    void showLoginError(String message);

}
