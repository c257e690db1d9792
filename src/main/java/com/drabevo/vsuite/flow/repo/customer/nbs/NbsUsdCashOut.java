/*
 * Builds a cash-out flow. The customer picks a linked account as creditAccount, gives a sender
 * mobile number, a token code and an amount, and then confirms. A single request is then sent as
 * REQUEST, WITHDRAWAL and CASH_OUT_REDEMPTION, with no AUTH lookup before it, and success means
 * responseCode 000. The mobile number and token code go into the request's additional data under
 * MobileNumber and TokenCode, and a result form closes the flow.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;

public class NbsUsdCashOut extends FlowBuilder {

    /**
     * withReceipt is a boxed Boolean, so a null value throws NullPointerException at the if below,
     * after the steps already exist.
     */
    public NbsUsdCashOut(Boolean withReceipt) {
        // The account list binds the chosen linked account's token to creditAccount.token, where
        // cash-in uses debitAccount.token, and labels each entry with its mask and currency code.
        // Sender Mobile Number sets no required flag and no pattern. Token Code and Amount are
        // both marked required and use the numeric keyboard, with no format check.
        title("Cash Out")
                .icon("icon_withdrawal")
                .
                        steps(
                                form("Enter Details")

                                        .fields
                                                (
                                                        field("Select account")
                                                                .binding(requestBinding("creditAccount.token").valueBinding(binding("token")))
                                                                .optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode"))
                                                                .required(true)
                                                                .type("SELECT_LIST"),
                                                        field("Sender Mobile Number")
                                                                .name("mobileNumber")
                                                                .binding(requestAddDataBinding("MobileNumber"))
                                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE),
                                                        field("Token Code")
                                                                .binding(requestAddDataBinding("TokenCode"))
                                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                                .required(true),
                                                        field("Amount")
                                                                .type("TEXT")
                                                                .binding(requestBinding("amount"))
                                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                                .required(true)
                                                )
                                                .buttons(nextButton())
                                ,
                                confirmForm(),
                                sendRequest()
                                        .onEnterSteps
                                                (
                                                        setViewModelProperties
                                                                (

                                                                        requestBinding("currencyCode", ""),
                                                                        requestBinding("messageType", "REQUEST"),
                                                                        requestBinding("type", "WITHDRAWAL"),
                                                                        requestBinding("extendedType", "CASH_OUT_REDEMPTION")
                                                                )
                                                )
                                        .successBinding(responseBinding("responseCode", "000"))
                                ,
                                resultForm()
                        );

        if (withReceipt) {
            FlowBuilder.FormBuilder.downloadReceiptForCustomerButton("nbs_cash_out");
        }

    }
}
