/*
 * Sells a chosen number of movies against a smart card number in four stages. An entry form is
 * followed by an authorisation request whose amount is derived from the movie count, then a
 * confirmation of that amount, then a final request whose debit reference appears on the named
 * result form. The overridden addPrintReceiptButtons adds the receipt template name and the
 * buttons once the steps exist.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class ZanacoDstvBoxOfficeFlow extends FlowBuilder {

    /**
     * Name given to the last result form, so that the override can find that form and attach
     * receipt buttons to it.
     */
    private static final String FINAL_RESULT = "FINAL_RESULT";

    public ZanacoDstvBoxOfficeFlow(String iconUrl) {

        // The amount template multiplies the selected count by 19.5, so picking "5 Movies" gives
        // 97.5. Before the final request, creditAccount.id is replaced by the customer id from the
        // authorisation response's additional data. The second request therefore credits that id
        // rather than the card number that was typed in.
        title("BOX OFFICE")
            .iconUrl(iconUrl)
            .steps(
                form("Smart Card Lookup").type("ENTRY").fields(
                    field("Smart Card/IUC number").type("TEXT").required(true)
                        .binding(requestBinding("creditAccount.id"))
                        .validations(matchesRegex("^\\w{10}$").errorText("Invalid Smart Card/IUC Number")),
                    field("Reference").type("TEXT").required(true)
                        .binding(requestBinding("additionalData.USER_REFERENCE")),
                    field("Number of Movies").type("SELECT_LIST").required(true).options(
                        option("1 Movie", 1),
                        option("2 Movies", 2),
                        option("5 Movies", 5),
                        option("10 Movies", 10)
                    ).binding(binding("externalResults.numberOfMovies"))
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
                ).onReturnSteps(
                    setViewModelProperties(
                        requestBinding("messageType", "AUTH")
                    )
                ).failSteps(resultForm()),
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
        addPrintReceiptButtons("zanaco_dstv_receipt");
    }

    /**
     * Must run after steps(...). It adds an on-enter step to the first step that records the
     * template name in the request's additional data. It then looks up the form named FINAL_RESULT
     * and gives it customer print, customer download and agent print buttons.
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
