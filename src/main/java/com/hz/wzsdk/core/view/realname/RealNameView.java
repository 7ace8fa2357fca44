/*
 * View contract for real-name verification: it gets WeChat real-name data, WeChat errors, and the
 * success or failure of verification.
 */
package com.hz.wzsdk.core.view.realname;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.realname.WxRealNameBean;

public interface RealNameView extends BaseView {

    void showWxRealName(WxRealNameBean dto);

    void showWxError(String message);

    void showRealNameSuccess();

    void showRealNameError(String message);
}
