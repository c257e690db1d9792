/*
 * Defines a four-step airtime purchase flow whose network-specific parts come in through the
 * constructor: an entry form, a confirmation form, one request send and a result form. The entry
 * fields write into request paths such as creditAccount.id and amount. The send step then sets the
 * message type, payment type, payee and product before the request goes out. The result form reads
 * the same request paths back for display.
 */
package com.drabevo.vsuite.flow.repo.customer.vas;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

/**
 * Each instance serves one network, and the agent menu builds one of these for each network entry.
 */
public class VasAirtimeFlow extends FlowBuilder {

    /**
     * payee is written into the request's payee field when the send step is entered, and
     * numberRegex with numberErrorMsg guard only the recipient number; the customer number field
     * keeps a fixed pattern that accepts any of the 77, 78, 71 and 73 prefixes.
     */
    public VasAirtimeFlow(String title, String payee, String logoUrl, String numberRegex, String numberErrorMsg) {

        // With a pattern such as ^(263|0)?7(7|8)\d{7}$, the value 0771234567 passes (0, then 7,
        // then 7, then seven digits) while 0711234567 fails at the second digit. destinationMsisdn
        // is filled from creditAccount.id, so the recipient number goes out in both places. The
        // result form shows that same path under two labels.
        title(title).iconUrl(logoUrl)
                .steps(
                        form("Enter Mobile Number").name("enterBillAccountDetails").type("ENTRY")
                                .fields(
                                        field("Select account").binding(requestBinding("debitAccount.token")
                                                .valueBinding(binding("token")))
                                                .optionsBinding(binding("customerRecord.linkedAccounts")
                                                        .displayTemplate("mask  + \" - \" + currencyCode"))
                                                .required(true).type("SELECT_LIST"),
                                        field("Recipient Mobile Number").binding(requestBinding("creditAccount.id"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .required(true)
                                                .validations(matchesRegex(numberRegex).errorText(numberErrorMsg)),
                                        field("Customer Mobile Number").binding(requestBinding("additionalData.CUSTOMER_MOBILE_NUMBER"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .required(true)
                                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number")),
                                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE"))
                                                .type("TEXT").required(true),
                                        field("Amount").binding(requestBinding("amount")).type("AMOUNT").required(true))
                                .buttons(
                                        nextButton()
                                ),
                        confirmForm(),
                        sendRequest().onEnterSteps(setViewModelProperties(
                                requestBinding("messageType", "REQUEST"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "PREPAID"),
                                requestBinding("payee", payee),
                                requestBinding("additionalData.ProviderProduct", "AIRTIME"),
                                requestBinding("destinationMsisdn", requestBinding("creditAccount.id"))
                        )),
                        resultForm().onEnterSteps(
                                setViewModelProperties(
                                        responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                        responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                        responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")
                                ).simulateOnly()).fields(
                                field("Account Number").binding(requestBinding("creditAccount.id")),
                                field("Provider").binding(requestBinding("payee")),
                                field("Recipient Mobile Number").binding(requestBinding("creditAccount.id")),
                                field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")),
                                field("Amount").binding(requestBinding("amount"))
                        )

                );
    }

}
