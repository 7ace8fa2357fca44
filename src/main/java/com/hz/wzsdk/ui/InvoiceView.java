package com.hz.wzsdk.ui;

import com.hz.wzsdk.common.base.BaseView;
import com.hz.wzsdk.ui.entity.fission.MultiFissionIncomeInvoiceBean;

/**
 * The invoice page of the invite wallet: the uploaded file's path, the invoice committed, the income's invoice info; each with its failure's message.
 */
public interface InvoiceView extends BaseView {

    void uploadSuccess(String filePath);

    void uploadFail(String message);

    void multiFissionCommitInvoice();

    void multiFissionCommitInvoiceFail(String message);

    void multiFissionIncomeInvoice(MultiFissionIncomeInvoiceBean bean);

    void multiFissionIncomeInvoiceFail(String message);
}
