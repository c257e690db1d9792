/*
 * Pays a card-number bill in five stages: card lookup, an authorisation request, a payment-details
 * form, confirmation and the final request. The flow ends on a named result form that carries
 * receipt buttons. The constructor title doubles as the request's payeeProduct, so the menu's two
 * entries for this class choose the product by title alone. Simulated response bindings provide a
 * sample customer name and debit reference for a simulated run.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class ZanacoDstvFlow extends FlowBuilder {

    /**
     * Public name of the final result form; the override of addPrintReceiptButtons finds the form
     * by this name.
     */
    public static final String FINAL_RESULT = "FINAL_RESULT";

    public ZanacoDstvFlow(String title, String iconUrl) {

        // The lookup authorises with amount 0. The next form shows the returned customer name,
        // amount due and due date as read-only fields, and hides any of them that come back empty.
        // onReturnSteps restores the AUTH type set on entry after the final request has switched
        // it to REQUEST. The due date is parsed with the binding pattern, which has milliseconds
        // and a zone offset, and is displayed as day, abbreviated month and year. The phone field
        // uses the same pattern as the airtime flow, so 0961234567 passes.
        title(title)
            .iconUrl(iconUrl)
            .steps(
                form("Smart Card Lookup").type("ENTRY").fields(
                    field("Smart Card/IUC number").type("TEXT").required(true)
                        .binding(requestBinding("creditAccount.id"))
                        .validations(matchesRegex("^\\w{10}$").errorText("Invalid Smart Card/IUC Number"))
                ).buttons(nextButton()),
                sendRequest().onEnterSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "AUTH"),
                        requestBinding("type", "PAYMENT"),
                        requestBinding("extendedType", "BILL"),
                        requestBinding("payee", "DSTV"),
                        requestBinding("payeeProduct", title),
                        requestBinding("amount", 0)
                    )
                ).onReturnSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "AUTH")
                    )
                ).simulateResponseBindings(
                    responseAddDataBinding("DstvCustomerName", "Joe Blogs")
                ).failSteps(resultForm()),
                form("Enter Payment Details").fields(
                    field("Enter Amount To Pay").name("Amount").type("AMOUNT")
                        .binding(requestBinding("amount")),
                    field("Customer's Mobile Number").required(true)
                        .binding(requestBinding("destinationMsisdn"))
                        .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                        .validations(matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                            .errorText("Wrong format, must match 2609DDDDDDDD")),
                    field("Reference").type("TEXT").required(true)
                        .binding(requestBinding("additionalData.USER_REFERENCE")),
                    field("Customer Name").hideIfEmpty().readOnly()
                        .required(false)
                        .binding(responseAddDataBinding("DstvCustomerName")),
                    field("Amount Due").type("AMOUNT").hideIfEmpty().readOnly()
                        .required(false)
                        .binding(responseAddDataBinding("DstvCurrencyTotalBalance")),
                    field("Due Date").type("DATE").hideIfEmpty().readOnly()
                        .required(false)
                        .dateFormat("dd-MMM-yyyy")
                        .bindingDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ")
                        .binding(responseAddDataBinding("DstvPaymentDueDate"))
                ).buttons(nextButton()),
                confirmForm(),
                sendRequest().onEnterSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "REQUEST")
                    )
                ).simulateResponseBindings(
                    responseBinding("debitReference", "REF00001")
                ),
                resultForm().name(FINAL_RESULT).fields(
                    field("Reference").binding(responseBinding("debitReference"))
                )
            );
        addPrintReceiptButtons("zanaco_dstv_receipt");
    }

    /**
     * Appends the template-name step to the first step's on-enter list, so it runs as the flow
     * starts, and sets the buttons of the FINAL_RESULT form. It needs at least one step and the
     * named form, which is why it is called after steps(...).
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
