package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class MultiFissionInviteWithdrawalDetailBean {
    private String applyTime;
    private String bankAccount;
    private String bankAccountIdCard;
    private String bankAccountMobile;
    private String bankAccountNumber;
    private int billingType;
    private String cashAmt;
    private String commission;
    private String companyBankAccount;
    private String companyBankCode;
    private String companyBankName;
    private String companyName;
    private String invoiceFile;
    private String invoiceId;
    private String invoiceType;
    private String paymentStatus;
    private String paymentStatusInt;
    private String remark;
    private String settlementTime;
    private int type;
    private String wechatNickname;
    private String wechatPaymentNo;
    private String withdrawAmount;
    private String withdrawId;
    private String withdrawType;

    public String getApplyTime() {
        return applyTime;
    }

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankAccountIdCard() {
        return bankAccountIdCard;
    }

    public String getBankAccountMobile() {
        return bankAccountMobile;
    }

    public String getBankAccountNumber() {
        return bankAccountNumber;
    }

    public int getBillingType() {
        return billingType;
    }

    public String getCashAmt() {
        return cashAmt;
    }

    public String getCommission() {
        return commission;
    }

    public String getCompanyBankAccount() {
        return companyBankAccount;
    }

    public String getCompanyBankCode() {
        return companyBankCode;
    }

    public String getCompanyBankName() {
        return companyBankName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getInvoiceFile() {
        return invoiceFile;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getPaymentStatus() {
        return paymentStatus;
    }

    public String getPaymentStatusInt() {
        return paymentStatusInt;
    }

    public String getRemark() {
        return remark;
    }

    public String getSettlementTime() {
        return settlementTime;
    }

    public int getType() {
        return type;
    }

    public String getWechatNickname() {
        return wechatNickname;
    }

    public String getWechatPaymentNo() {
        return wechatPaymentNo;
    }

    public String getWithdrawAmount() {
        return withdrawAmount;
    }

    public String getWithdrawId() {
        return withdrawId;
    }

    public String getWithdrawType() {
        return withdrawType;
    }

}
