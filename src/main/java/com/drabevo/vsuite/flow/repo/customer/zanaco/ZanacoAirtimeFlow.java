/*
 * Reuses the generic airtime flow, adds a mobile-number pattern check to both numbers on its
 * account-details form, and adds receipt buttons for the airtime template.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.repo.flows.billpay.GenericAirtimeFlow;

public class ZanacoAirtimeFlow extends GenericAirtimeFlow {

    public ZanacoAirtimeFlow(String title, String payee, String iconUrl) {

        super(title, payee, iconUrl);
        // The pattern accepts, for example, 260971234567 or 0971234567: a prefix, then one of six
        // two-digit codes, then exactly seven digits before the end.
        findForm("enterBillAccountDetails").findField("recipientMobileNumber").validations(
            matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                .errorText("Wrong format, must match 2609DDDDDDDD")
        );
        findForm("enterBillAccountDetails").findField("customerMobileNumber").validations(
            matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                .errorText("Wrong format, must match 2609DDDDDDDD or 26075DDDDDDD")
        );
        addPrintReceiptButtons("zanaco_airtime_receipt");
    }
}
