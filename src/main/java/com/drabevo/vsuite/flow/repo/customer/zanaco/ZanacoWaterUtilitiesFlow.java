package com.drabevo.vsuite.flow.repo.customer.zanaco;

/**
 * Water bill: a bill payment to the water utility with the customer's water account number.
 */
public class ZanacoWaterUtilitiesFlow extends VsuiteBillPayFlow {

    public ZanacoWaterUtilitiesFlow(String title, String payee, String iconUrl) {
        super(title, payee, payee, iconUrl);
        addPrintReceiptButtons("zanaco_bill_payment_receipt");
    }
}
