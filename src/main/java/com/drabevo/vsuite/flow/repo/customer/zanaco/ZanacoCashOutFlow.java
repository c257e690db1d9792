/*
 * Builds the cardless withdrawal as five steps whose request fields share one view model: the
 * entry form writes MobileNumber, TokenCode and amount, the first request is sent as AUTH, the
 * confirm form shows the returned CustomerName, and the second request goes to the transaction
 * resource.
 */
package com.drabevo.vsuite.flow.repo.customer.zanaco;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

/**
 * Cardless withdrawal: the sender's mobile number and token code are checked with an AUTH
 * WITHDRAWAL request, confirmed, then redeemed with a transaction request.
 */
public class ZanacoCashOutFlow extends FlowBuilder {

    /**
     * Example numbers for the mobile pattern: 0971234567 is 0, 97 and seven digits; 260771234567
     * is 260, 77 and seven digits.
     */
    public ZanacoCashOutFlow() {
        // messageType is set to AUTH on entering the first request and to REQUEST on its success,
        // so the transaction request keeps type WITHDRAWAL and extendedType CASH_OUT_REDEMPTION
        // but goes as REQUEST; the return steps set AUTH again so a repeated lookup is not sent as
        // REQUEST.
        title("Cardless Withdrawal").icon("icon_withdrawal").steps(
                form("Enter Details").fields(
                        field("Mobile Number").binding(requestAddDataBinding("MobileNumber"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE).required(true)
                                .validations(matchesRegex("(260|0)(95|96|97|77|76|75)\\d{7}$")
                                        .errorText("Wrong format, must match 2609DDDDDDDD")),
                        field("Token Code").binding(requestAddDataBinding("TokenCode"))
                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER).required(true),
                        field("Amount").type(FieldTypes.AMOUNT).binding(requestBinding("amount")).required(true)
                ).buttons(nextButton()),
                sendRequest().progressMessage("Searching for cash out...")
                        .onEnterSteps(setViewModelProperties(
                                requestBinding("messageType", "AUTH"),
                                requestBinding("type", "WITHDRAWAL"),
                                requestBinding("extendedType", "CASH_OUT_REDEMPTION")))
                        .onReturnSteps(setViewModelProperties(requestBinding("messageType", "AUTH")))
                        .successSteps(setViewModelProperties(requestBinding("messageType", "REQUEST")))
                        .failSteps(resultForm().name("authResultForm")),
                confirmForm().fields(
                        field("Customer Name").binding(responseAddDataBinding("CustomerName")).readOnly(),
                        field("Amount").binding(requestBinding("amount"))
                ),
                sendRequest().resource("transaction").successBinding(responseBinding("responseCode", "000")),
                resultForm());
        // The name is the key IOUtil.getReceiptTemplates gives to a zanaco_cash_out_receipt.txt
        // template, the file name without .txt.
        addPrintReceiptButtons("zanaco_cash_out_receipt");
    }
}
