/*
 * Builds a DSTV bill payment whose title and payeeProduct both come from providerName. The user
 * picks a debit account and enters a 10-character smart card number, and an AUTH lookup is sent.
 * The next form collects the amount, the customer's mobile number and a reference, and shows the
 * lookup's customer name, balance and due date only when present. After confirmation a send step
 * switches messageType to REQUEST, and the final result form shows the debit reference.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class NbsDtsvFlow extends FlowBuilder {

    /**
     * Shared by resultForm().name and findForm so the receipt buttons land on the final result
     * form rather than the failSteps one.
     */
    public static final String FINAL_RESULT = "FINAL_RESULT";

    /**
     * The AUTH lookup carries amount 1; the Enter Amount To Pay field binds to the same request
     * amount, so the user's figure replaces it before the REQUEST.
     */
    public NbsDtsvFlow(String providerName, String image, boolean addReceipts) {
        // The mobile number pattern needs a 0 or 263 prefix, then 77, 73, 71 or 78 and seven
        // digits, so 0731234567 passes and 731234567 fails. Due Date reads the lookup value with
        // the binding pattern, with milliseconds and zone offset, and shows it as day, short month
        // name and year.
        title(providerName)

                .iconUrl(image)

                .steps(

                        form("Smart Card Lookup")

                                .type("ENTRY")

                                .fields(

                                        field("Select account")

                                                .binding(requestBinding("debitAccount.token").valueBinding(binding("token")))

                                                .optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode")).required(true).type("SELECT_LIST"),

                                        field("Smart Card/IUC number")

                                                .type("TEXT")

                                                .binding(requestBinding("creditAccount.id"))

                                                .required(true)

                                                .validations(matchesRegex("^\\w{10}$").errorText("Invalid Smart Card/IUC Number"))
                                )

                                .buttons(nextButton()),

                        sendRequest()

                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "AUTH"),
                                        requestBinding("type", "PAYMENT"),
                                        requestBinding("extendedType", "BILL"),
                                        requestBinding("payee", "DSTV"),
                                        requestBinding("payeeProduct", providerName),
                                        requestBinding("amount", 1)))

                                .onReturnSteps(setViewModelProperties(
                                        requestBinding("messageType", "AUTH")))

                                .simulateResponseBindings(responseAddDataBinding("DstvCustomerName", "Joe Blogs"))

                                .failSteps(resultForm()),

                        form("Enter Payment Details")

                                .fields(

                                        field("Enter Amount To Pay")

                                                .type("AMOUNT")

                                                .name("Amount")

                                                .binding(requestBinding("amount")),

                                        field("Customer's Mobile Number")

                                                .binding(requestBinding("destinationMsisdn"))

                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true)

                                                .validations(matchesRegex("(263|0)(77|73|71|78)\\d{7}$").errorText("Wrong format, must match 2637DDDDDDDD")),

                                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),

                                        field("Customer Name").binding(responseAddDataBinding("DstvCustomerName")).readOnly().hideIfEmpty().required(false),

                                        field("Amount Due").binding(responseAddDataBinding("DstvCurrencyTotalBalance")).type("AMOUNT").readOnly().hideIfEmpty().required(false),

                                        field("Due Date").binding(responseAddDataBinding("DstvPaymentDueDate")).type("DATE").dateFormat("dd-MMM-yyyy").bindingDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ").hideIfEmpty().readOnly().required(false)
                                )

                                .buttons(nextButton()),

                        confirmForm(),

                        sendRequest()

                                .onEnterSteps(setViewModelProperties(requestBinding("messageType", "REQUEST")))

                                .simulateResponseBindings(responseBinding("debitReference", "REF00001")),

                        resultForm()

                                .name(FINAL_RESULT)

                                .fields(field("Reference").binding(responseBinding("debitReference")))
                );

        // Runs after steps(...) because addPrintReceiptButtons indexes the step list and looks up
        // FINAL_RESULT.
        if (addReceipts) {
            this.addPrintReceiptButtons("posb_dstv_receipt");
        }
    }

    @Override
    public void addPrintReceiptButtons(String templateName) {
        // Step 0 is the Smart Card Lookup form; the template name is set in the request's
        // additional data when it is entered.
        getResult().getSteps().get(0).getOnEnterSteps().add(
                setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", templateName)).create());
        // Adds customer print, customer download and agent print buttons, all keyed by the same
        // template name.
        this.findForm(FINAL_RESULT).buttons(
                FormBuilder.printReceiptForCustomerButton(templateName),
                FormBuilder.downloadReceiptForCustomerButton(templateName),
                FormBuilder.printReceiptForAgentButton(templateName));
    }
}
