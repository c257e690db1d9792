package com.drabevo.vsuite.flow.repo.customer.zanaco;

/**
 * Prepaid electricity: the meter is looked up, confirmed and paid as a bill payment, and the
 * result shows the token bought.
 */
public class ZanacoZescoFlow extends VsuiteBillPayFlow {

    public ZanacoZescoFlow(String title, String payee, String payeeProduct, String iconUrl) {
        super(title, payee, payeeProduct, iconUrl);
        findForm("enterBillAccountDetails").findField("accountNumber").prompt("Meter Number");
        findForm("FINAL_RESULT").fields(
                field("Token Voucher").binding(responseAddDataBinding("TokenVoucher")),
                field("Token Units").binding(responseAddDataBinding("TokenUnits")),
                field("Amount").binding(requestBinding("amount")));
        addPrintReceiptButtons("zanaco_zesco_receipt");
    }
}
