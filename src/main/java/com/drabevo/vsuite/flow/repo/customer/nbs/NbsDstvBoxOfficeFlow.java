/*
 * Builds a DSTV Box Office purchase: the user enters a smart card number, a reference and a movie
 * count, and an AUTH request is sent with a price derived from that count. The confirmation shows
 * the final amount, then a REQUEST is sent and a final result form shows the debit reference. The
 * second request sets the credit account to the DSTV customer id taken from the AUTH response's
 * additional data. A failed AUTH ends on a result form.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class NbsDstvBoxOfficeFlow extends FlowBuilder {

    /**
     * Names the final result form so findForm in addPrintReceiptButtons reaches it and not the
     * result form used in failSteps.
     */
    private static final String FINAL_RESULT = "FINAL_RESULT";

    /**
     * The amount template multiplies the chosen count by 19.5, so picking 2 Movies sends an amount
     * of 39 and 10 Movies sends 195; the count itself is kept in externalResults, not in the
     * request.
     */
    public NbsDstvBoxOfficeFlow(String iconUrl, boolean addReceipts) {

        title("BOX OFFICE")

            .iconUrl(iconUrl)

        .steps(

            form("Smart Card Lookup")

                .type("ENTRY")

                .fields(

                    field("Smart Card/IUC number")

                        .type("TEXT")

                        .binding(requestBinding("creditAccount.id"))

                        .required(true)

                        .validations(matchesRegex("^\\w{10}$").errorText("Invalid Smart Card/IUC Number")),
                    
                    field("Reference").binding(requestBinding("additionalData.USER_REFERENCE")).type("TEXT").required(true),

                    field("Number of Movies")

                        .type("SELECT_LIST")

                        .options(option("1 Movie", 1),
                                 option("2 Movies", 2),
                                 option("5 Movies", 5),
                                 option("10 Movies", 10))

                        .binding(binding("externalResults.numberOfMovies"))

                        .required(true)
                )

                .buttons(nextButton()),

            sendRequest()

                .onEnterSteps(setViewModelProperties(
                    requestBinding("messageType", "AUTH"),
                    requestBinding("type", "PAYMENT"),
                    requestBinding("extendedType", "BILL"),
                    requestBinding("payee", "DSTV"),
                    requestBinding("payeeProduct", "BOXOFFICE"),
                    requestBinding("amount", binding("externalResults.numberOfMovies").displayTemplate("value * 19.5"))))

                .onReturnSteps(setViewModelProperties(requestBinding("messageType", "AUTH")))

                .failSteps(resultForm()),

            confirmForm().fields(field("Final Amount").binding(requestBinding("amount"))),

            sendRequest()

                .onEnterSteps(setViewModelProperties(
                        requestBinding("messageType", "REQUEST"),
                        requestBinding("creditAccount.id", responseAddDataBinding("DstvCustomerId")))),

            resultForm()

                .name(FINAL_RESULT)

                .fields(field("Reference").binding(responseBinding("debitReference")))
        );

        if (addReceipts) {
            this.addPrintReceiptButtons("posb_dstv_receipt");
        }
    }

    /**
     * Puts the template name into the request's additional data when step 0, the smart card form,
     * is entered, then adds customer print, customer download and agent print buttons for that
     * template to the final result form.
     */
    @Override
    public void addPrintReceiptButtons(String templateName) {
        getResult().getSteps().get(0).getOnEnterSteps().add(
                setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", templateName)).create());
        this.findForm(FINAL_RESULT).buttons(
                FormBuilder.printReceiptForCustomerButton(templateName),
                FormBuilder.downloadReceiptForCustomerButton(templateName),
                FormBuilder.printReceiptForAgentButton(templateName));
    }
}
