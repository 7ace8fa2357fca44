package com.hz.wzsdk.ui.entity.fission;

/**
 * Data of the server's answer, read by Gson; only the fields the screens read.
 */
public class FissionWithdrawRequestBean {
    private String availableWithdrawal;
    private String bankAccount;
    private String bankAccountIdCard;
    private String bankAccountMobile;
    private int bankAccountNumber;
    private int billingType;
    private String companyBankAccount;
    private String companyBankCode;
    private String companyBankName;
    private String companyName;
    private int invoiceId;
    private int withdrawType;
    private String withdrawnAmount;

    public String getAvailableWithdrawal() {
        return availableWithdrawal;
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

    public int getBankAccountNumber() {
        return bankAccountNumber;
    }

    public int getBillingType() {
        return billingType;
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

    public int getInvoiceId() {
        return invoiceId;
    }

    public int getWithdrawType() {
        return withdrawType;
    }

    public String getWithdrawnAmount() {
        return withdrawnAmount;
    }

}
