/*
 * Defines the movie-rental payment flow. An entry form takes the smart card number, a reference
 * and a movie count; an AUTH send prices the purchase, a confirm form shows the amount, a REQUEST
 * send pays it, and a named result form shows the debit reference. Receipt buttons are added after
 * the steps exist, because the override indexes step 0 and looks up the named form.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class PosbDstvBoxOfficeFlow extends FlowBuilder {
    /**
     * Names the final result form so that receipt buttons land there and not on the result form
     * reached when the AUTH fails.
     */
    private static final String FINAL_RESULT = "FINAL_RESULT";

    public PosbDstvBoxOfficeFlow(String iconUrl, boolean addReceipts) {
        // The amount is the chosen count times 19.5, applied through the template on the count
        // binding, so 2 movies gives 39. The REQUEST then replaces creditAccount.id with the
        // customer id taken from the AUTH response's additional data.
        title("BOX OFFICE").iconUrl(iconUrl).steps(
                form("Smart Card Lookup").type("ENTRY").fields(
                        field("Smart Card/IUC number").type("TEXT").binding(requestBinding("creditAccount.id")).required(true)
                                .validations(matchesRegex("^\\w{10}$").errorText("Invalid Smart Card/IUC Number")),
                        field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),
                        field("Number of Movies").type("SELECT_LIST").options(
                                option("1 Movie", 1), option("2 Movies", 2), option("5 Movies", 5), option("10 Movies", 10)
                        ).binding(binding("externalResults.numberOfMovies")).required(true)
                ).buttons(nextButton()),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "PAYMENT"),
                                requestBinding("extendedType", "BILL"),
                                requestBinding("payee", "DSTV"),
                                requestBinding("payeeProduct", "BOXOFFICE"),
                                requestBinding("amount", binding("externalResults.numberOfMovies").displayTemplate("value * 19.5"))
                        )
                )
                        .onReturnSteps(setViewModelProperties(
                                requestBinding("messageType", "AUTH")
                        ))
                        .failSteps(resultForm()),
                confirmForm().fields(
                        field("Final Amount").binding(requestBinding("amount"))
                ),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "REQUEST"),
                                requestBinding("creditAccount.id", responseAddDataBinding("DstvCustomerId"))
                        )
                ),
                resultForm().name(FINAL_RESULT).fields(
                        field("Reference").binding(responseBinding("debitReference"))
                )
        );

        addPrintReceiptButtons("posb_dstv_receipt");
    }

    @Override
    public void addPrintReceiptButtons(String receiptTemplateName) {
        // Adding the template name to the entry form's enter steps puts it in the request before
        // either send.
        getResult().getSteps().get(0).getOnEnterSteps().add(
                setViewModelProperties(
                        requestAddDataBinding("RECEIPT_TEMPLATE_NAME", receiptTemplateName)
                ).create()
        );

        // All three buttons (customer print, customer download and agent print) refer to the
        // template by name only, with no template text.
        findForm(FINAL_RESULT).buttons(
                FlowBuilder.FormBuilder.printReceiptForCustomerButton(receiptTemplateName),
                FlowBuilder.FormBuilder.downloadReceiptForCustomerButton(receiptTemplateName),
                FlowBuilder.FormBuilder.printReceiptForAgentButton(receiptTemplateName)
        );
    }
}
