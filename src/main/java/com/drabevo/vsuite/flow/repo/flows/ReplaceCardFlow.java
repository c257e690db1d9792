/*
 * Builds the card replacement as six steps: two requests share the request fields in the view
 * model, the first sent as AUTH with QUERY_USER and the second as MANAGEMENT with REPLACE_CARD to
 * the transaction resource.
 */
package com.drabevo.vsuite.flow.repo.flows;

import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

/**
 * Replaces a customer's card: look up the customer by mobile number and confirm the name, read
 * the new card, then submit a REPLACE_CARD management transaction.
 */
public class ReplaceCardFlow extends FlowBuilder {

    public ReplaceCardFlow() {
        // The second request's entry steps overwrite the messageType and additionalData.type set
        // for the first, while card.pan from the card reader is sent along in the same request;
        // both requests bind success to responseCode 000, and a failed lookup ends on
        // authResultForm instead of reaching the confirm step.
        title("Replace Card").icon("icon_sign_up").steps(
                KycUpdateFlow.basicInformationForm(),
                sendRequest().progressMessage("Searching for customer...").onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "ADMINISTRATIVE"),
                                requestBinding("additionalData.type", "QUERY_USER"))
                ).successBinding(responseBinding("responseCode", "000"))
                        .failSteps(resultForm().name("authResultForm")),
                confirmForm().fields(
                        field("Customer Name").binding(responseAddDataBinding("username")).readOnly()
                ),
                form("Read New Card").fields(
                        field("New Card").type(FieldTypes.CARD_READER).binding(requestBinding("card.pan"))
                ).buttons(nextButton()),
                sendRequest().onEnterSteps(
                        setViewModelProperties(
                                requestBinding("messageType", "MANAGEMENT"),
                                requestBinding("type", "ADMINISTRATIVE"),
                                requestBinding("additionalData.type", "REPLACE_CARD"))
                ).resource("transaction")
                        .successBinding(responseBinding("responseCode", "000")),
                resultForm());
    }
}
