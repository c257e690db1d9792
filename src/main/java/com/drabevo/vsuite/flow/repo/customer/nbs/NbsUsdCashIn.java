/*
 * Builds a cash-in flow in three stages. An entry form picks one of the customer's linked accounts
 * as the debit account and takes a credit account number and an amount. After a confirmation step,
 * a transaction request goes out as REQUEST, ADMINISTRATIVE and CASH_IN, and success means a
 * responseCode of 000; a result form ends the flow.
 */
package com.drabevo.vsuite.flow.repo.customer.nbs;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class NbsUsdCashIn extends FlowBuilder {

    /**
     * None of the steps depend on withReceipt; it is read only after they are all added, and a
     * null value throws NullPointerException when unboxed at the if.
     */
    public NbsUsdCashIn(Boolean withReceipt) {
        // The account list shows each entry of customerRecord.linkedAccounts as its mask, a hyphen
        // and its currency code, and binds the chosen entry's token to debitAccount.token. Account
        // Number is named creditAccount.id, the same as its binding path. Amount has no pattern
        // check, only the numeric keyboard and the required flag.
        title("Cash In")
                .icon("icon_deposit")
                .
                steps(
                        form("Enter Details")

                                .fields
                                        (
                                                field("Select account")
                                                        .binding(requestBinding("debitAccount.token").valueBinding(binding("token")))
                                                        .optionsBinding(binding("customerRecord.linkedAccounts").displayTemplate("mask  + \" - \" + currencyCode"))
                                                        .required(true)
                                                        .type("SELECT_LIST"),
                                                field("Account Number")
                                                        .name("creditAccount.id")
                                                        .binding(requestBinding("creditAccount.id"))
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
                                                                requestBinding("type", "ADMINISTRATIVE"),
                                                                requestBinding("extendedType", "CASH_IN")
                                                        )
                                        )
                                .resource("transaction")
                                .successBinding(responseBinding("responseCode", "000"))
                        ,
                        resultForm()
                );

        if (withReceipt) {
            try {
                new String(Files.readAllBytes(IOUtil.receiptTemplate("nbs_cash_in.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            FlowBuilder.FormBuilder.downloadReceiptForCustomerButton("nbs_cash_in");
        }

    }
}
