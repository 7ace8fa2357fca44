/*
 * Callbacks for a message screen: a MessageBean result flagged by refresh, and the MessageListBean
 * of message types.
 */
package com.hz.wzsdk.ui.view.message;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.msg.MessageBean;
import com.hz.wzsdk.ui.entity.msg.MessageListBean;

public interface MessageView extends BaseView {

    void getMessageResult(MessageBean messageBean, boolean isRefresh);

    void getMessageTypeResult(MessageListBean messageListBean);
}
