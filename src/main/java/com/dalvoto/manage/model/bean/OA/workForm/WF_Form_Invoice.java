/*
 * Holds one invoice application as read-only Strings. It has header fields, the invoice type code
 * and name, invoice price, a second amount and payment price, and the invoice name, tax number,
 * telephone, address, bank and account number. It also holds the invoice text, reason and picture
 * path.
 */
package com.dalvoto.manage.model.bean.OA.workForm;

public class WF_Form_Invoice {

    private String attachId;
    private String serialNum;
    private String createTime;
    private String emplName;
    private String deptName;
    private String invoiceTypeName;
    /**
     * invoicePrice and paymentPrice are independent Strings; nothing here parses either or checks
     * one against the other.
     */
    private String invoicePrice;
    private String amountOfCapital;
    private String paymentPrice;
    private String invoiceName;
    /**
     * The tax, phone, bank and account values are kept exactly as given, with no format checks.
     */
    private String taxNum;
    private String tel;
    private String addr;
    private String bank;
    private String accountNum;
    private String invoiceText;
    private String pictruePath;
    private String reason;
    /**
     * invoiceType and invoiceTypeName are stored side by side; the class relates neither to the
     * other.
     */
    private String invoiceType;

    public String getAttachId() {
        return attachId;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEmplName() {
        return emplName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getInvoiceTypeName() {
        return invoiceTypeName;
    }

    public String getInvoicePrice() {
        return invoicePrice;
    }

    public String getAmountOfCapital() {
        return amountOfCapital;
    }

    public String getPaymentPrice() {
        return paymentPrice;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getTaxNum() {
        return taxNum;
    }

    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }

    public String getBank() {
        return bank;
    }

    public String getAccountNum() {
        return accountNum;
    }

    public String getInvoiceText() {
        return invoiceText;
    }

    public String getPictruePath() {
        return pictruePath;
    }

    public String getReason() {
        return reason;
    }

    public String getInvoiceType() {
        return invoiceType;
    }
}
