package com.hz.wzsdk.ui.contract.contact;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.core.entity.config.ContactServiceBean;

/**
 * The customer-service config, or the failure's message.
 */
public interface IContactService extends BaseView {

    void contactServiceSuccess(ContactServiceBean bean, boolean isCache);

    void contactServiceFail(String message);
}
