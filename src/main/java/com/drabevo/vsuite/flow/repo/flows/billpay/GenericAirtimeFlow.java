/*
 * Builds a prepaid airtime payment in four steps with a single request: nothing is looked up
 * before confirming, and the result form shows the values entered rather than fields from the
 * response.
 */
package com.drabevo.vsuite.flow.repo.flows.billpay;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

/**
 * Airtime purchase for any payee: entry form, confirm, a PREPAID PAYMENT request, then the RESULT
 * form. Subclasses add their own number checks to recipientMobileNumber and customerMobileNumber
 * on the enterBillAccountDetails form, and their receipt buttons.
 */
public class GenericAirtimeFlow extends FlowBuilder {

    /**
     * The name enterBillAccountDetails is what findForm looks for, so subclasses reach these
     * fields through it.
     */
    public GenericAirtimeFlow(String title, String payee, String iconUrl) {
        // On entering the request step the type fields are fixed and payee comes from the
        // constructor; destinationMsisdn is given the creditAccount.id binding as its value, so
        // the destination follows the recipient number typed on the entry form rather than a
        // separate field, while the customer number and reference travel in additionalData.
        title(title).iconUrl(iconUrl).steps(
                form("Enter Mobile Number").name("enterBillAccountDetails").type("ENTRY").fields(
                        field("Recipient Mobile Number").binding(requestBinding("creditAccount.id"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true),
                        field("Customer Mobile Number").binding(requestBinding("additionalData.CUSTOMER_MOBILE_NUMBER"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),
                        field("Amount").binding(requestBinding("amount")).type("AMOUNT").required(true)
                ).buttons(nextButton()),
                confirmForm(),
                sendRequest().onEnterSteps(setViewModelProperties(
                        requestBinding("messageType", "REQUEST"),
                        requestBinding("type", "PAYMENT"),
                        requestBinding("extendedType", "PREPAID"),
                        requestBinding("payee", payee),
                        requestBinding("additionalData.ProviderProduct", "AIRTIME"),
                        requestBinding("destinationMsisdn", requestBinding("creditAccount.id"))
                )),
                resultForm().fields(
                        field("Recipient Mobile Number").binding(requestBinding("creditAccount.id")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")),
                        field("Amount").binding(requestBinding("amount"))
                ));
    }
}
