/*
 * Defines a bill payment flow for whatever payee and product are passed in: an entry form, an AUTH
 * send, a confirmation form, a REQUEST send and a final result form. Both sends work on one
 * request, so the first send's onReturnSteps resets messageType to AUTH if the user steps back
 * after the second send has changed it. addPrintReceiptButtons is called after construction, once
 * the steps exist. It tags the request with a template name and adds receipt buttons to the final
 * result form.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class VsuiteBillPayFlow extends FlowBuilder {

    /**
     * Names the last result form so that addPrintReceiptButtons can find it with findForm; the
     * constructor and the lookup must use this same value.
     */
    private static final String FINAL_RESULT = "FINAL_RESULT";


    public VsuiteBillPayFlow(String title, String payee, String payeeProduct, String iconUrl) {

        // The mobile number pattern takes 0 or 260, then one of six two-digit prefixes, then seven
        // digits; for example 0971234567 splits as 0, 97 and 1234567. A failed AUTH goes to a
        // result form instead of the confirmation form.
        title(title).iconUrl(iconUrl).steps(
                form("Enter bill account details").name("enterBillAccountDetails").type("ENTRY").fields(
                        field("Account Number").binding(requestBinding("creditAccount.id"))
                                .type("TEXT").required(true),
                        field("Customer's Mobile Number").binding(requestBinding("destinationMsisdn"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                .required(true).validations(matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                                .errorText("Wrong format, must match 2609DDDDDDDD")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE"))
                                .type("TEXT").required(true),
                        field("Amount").binding(requestBinding("amount")).type("AMOUNT").required(true)
                ).buttons(
                        nextButton()
                ),

                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "BILL"),
                                requestBinding("payee", payee),
                                requestBinding("payeeProduct", payeeProduct)
                        )
                ).onReturnSteps(
                        setViewModelProperties(requestBinding("messageType", "AUTH"))
                ).failSteps(
                        resultForm()
                ),

                confirmForm(),

                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "REQUEST")
                        )
                ),

                resultForm().name(FINAL_RESULT).onEnterSteps(
                        setViewModelProperties(
                                responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                                responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")
                        ).simulateOnly()
                )
        );
    }

    @Override
    public void addPrintReceiptButtons(String template) {
        // Step 0 is the entry form, so the template name is set when the flow starts, before
        // either send.
        getResult().getSteps().get(0).getOnEnterSteps().add(setViewModelProperties(
                requestAddDataBinding("RECEIPT_TEMPLATE_NAME", template)
        ).create());

        // Adds customer print, customer download and agent print buttons, all keyed by the same
        // template name.
        findForm(FINAL_RESULT).buttons(
                FlowBuilder.FormBuilder.printReceiptForCustomerButton(template),
                FlowBuilder.FormBuilder.downloadReceiptForCustomerButton(template),
                FlowBuilder.FormBuilder.printReceiptForAgentButton(template)
        );
    }

}
