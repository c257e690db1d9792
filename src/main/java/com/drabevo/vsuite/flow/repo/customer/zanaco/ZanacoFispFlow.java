/*
 * Pays a bill identified by an ATD value. The entry form collects that value with the customer's
 * mobile number and a reference. An authorisation request with amount 0 then fetches the farmer's
 * name and expected amount for confirmation, and a final request pays. The payee code comes from
 * the constructor, while payeeProduct XPBD and creditAccount.product BILL_MUSTER are fixed.
 * Receipt buttons for the bill-muster template are attached to the named final result form after
 * the steps are built.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class ZanacoFispFlow extends FlowBuilder {

    private static final String FINAL_RESULT = "FINAL_RESULT";

    public ZanacoFispFlow(String title, String payee, String iconUrl) {

        // The final request copies the looked-up full name into the request's CUSTOMER_NAME. It
        // takes its amount from the authorisation response's top-level amount field, not from the
        // customer.ExpectedAmount shown on the confirm form. The result form's on-enter step fills
        // sample receipt reference and balance values only in a simulated run.
        title(title)
            .iconUrl(iconUrl)
            .steps(
                form("Enter bill account details").type("ENTRY").name("enterBillAccountDetails").fields(
                    field("ATD").type("TEXT").required(true).binding(requestBinding("creditAccount.id")),
                    field("Customer's Mobile Number").required(true)
                        .binding(requestBinding("destinationMsisdn"))
                        .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                        .validations(matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                            .errorText("Wrong format, must match 2609DDDDDDDD")),
                    field("Reference").type("TEXT").required(true)
                        .binding(requestBinding("additionalData.USER_REFERENCE"))
                ).buttons(nextButton()),
                sendRequest().onEnterSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "AUTH"),
                        requestBinding("type", "PAYMENT"),
                        requestBinding("extendedType", "BILL"),
                        requestBinding("payee", payee),
                        requestBinding("payeeProduct", "XPBD"),
                        requestBinding("amount", 0),
                        requestBinding("creditAccount.product", "BILL_MUSTER")
                    )
                ).onReturnSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "AUTH")
                    )
                ).failSteps(resultForm()),
                confirmForm().fields(
                    field("Farmer Name").binding(responseAddDataBinding("customer.FullName")),
                    field("Amount").binding(responseAddDataBinding("customer.ExpectedAmount"))
                    ),
                sendRequest().onEnterSteps(
                    setViewModelProperties(
                        requestAddDataBinding("CUSTOMER_NAME", responseAddDataBinding("customer.FullName")),
                        requestBinding("amount", responseBinding("amount")),
                        requestBinding("messageType", "REQUEST")
                    )
                ),
                resultForm().name(FINAL_RESULT)
                    .onEnterSteps(
                        setViewModelProperties(
                            responseAddDataBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                            responseBinding("RECEIPT_DATA.additionalData.referenceNumber", "12345678"),
                            responseBinding("RECEIPT_DATA.additionalData.currentBalance", "12.34")
                        ).simulateOnly()
                    )
            );
        addPrintReceiptButtons("zanaco_bill_muster_receipt");
    }

    /**
     * Must be called once the steps exist. It appends the template-name step to the first step's
     * on-enter steps and gives the FINAL_RESULT form the customer print, customer download and
     * agent print buttons.
     */
    @Override
    public void addPrintReceiptButtons(String receiptTemplate) {
        //add receipt template
        getResult().getSteps().get(0).getOnEnterSteps().add(
            setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplate)).create()
        );
        findForm(FINAL_RESULT).buttons(
            FlowBuilder.FormBuilder.printReceiptForCustomerButton(receiptTemplate),
            FlowBuilder.FormBuilder.downloadReceiptForCustomerButton(receiptTemplate),
            FlowBuilder.FormBuilder.printReceiptForAgentButton(receiptTemplate)
        );
    }
}
