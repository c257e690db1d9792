package com.drabevo.vsuite.flow.repo.customer.zanaco;

/**
 * School fees: a bill payment to the school with the student number as the account.
 */
public class ZanacoSchoolsFlow extends VsuiteBillPayFlow {

    public ZanacoSchoolsFlow(String title, String payee, String iconUrl) {
        super(title, payee, payee, iconUrl);
        findForm("enterBillAccountDetails").findField("accountNumber").prompt("Student Number");
        addPrintReceiptButtons("zanaco_bill_payment_receipt");
    }
}
