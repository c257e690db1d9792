/*
 * Builds the flow that shows a finished transaction on a RESULT form. Customer and agent receipt
 * print buttons are added only when the transaction's additional data names a receipt template,
 * and a Back button that acts as the Android back action is always added.
 */
package com.drabevo.vsuite.android.agency.nbs.view_model;

import com.drabevo.vsuite.android.core.api.dto.TransactionDto;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.Util;

import java.util.Map;

class ResultFormFlow extends FlowBuilder {
    public static final String RECEIPT_TEMPLATE_NAME = "RECEIPT_TEMPLATE_NAME";

    public ResultFormFlow(TransactionDto transaction) {
        // Jackson turns the transaction's properties into a map, and that one map is bound as both
        // request and response when the form is entered.
        Map<String, String> model = Util.getJacksonObjectMapper().convertValue(transaction, Map.class);
        steps(resultForm().onEnterSteps(setViewModelProperties(binding("request", model), binding("response", model))));
        if(null != transaction.getAdditionalData()) {
            String receiptTemplateName = (String) transaction.getAdditionalData().get(RECEIPT_TEMPLATE_NAME);
            if(null != receiptTemplateName) {
                findForm("RESULT").buttons(FlowBuilder.FormBuilder.printReceiptForCustomerButton(receiptTemplateName),
                        FlowBuilder.FormBuilder.printReceiptForAgentButton(receiptTemplateName));
            }
        }
        findForm("RESULT").buttons(button("Back").androidBack(true));
    }
}
