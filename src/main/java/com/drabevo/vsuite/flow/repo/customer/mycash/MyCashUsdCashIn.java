/*
 * Builds a USD cash-in flow: a form takes the customer's mobile number and amount, an AUTH lookup
 * request finds the receiving customer, then a confirm form shows the returned name and ID before
 * a transaction request and a result form. View-model property steps rewrite the request's message
 * fields between the lookup and the deposit. When asked, receipt print buttons are added with a
 * template read from disk.
 */
package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class MyCashUsdCashIn extends FlowBuilder {

    public MyCashUsdCashIn(Boolean printReceipt) {
        // onEnterSteps set the lookup values USD, AUTH, ADMINISTRATIVE and CASH_IN; successSteps
        // switch messageType to REQUEST and type to DEPOSIT and copy receiverAccountNumber from
        // the response into creditAccount.id; onReturnSteps put messageType and type back to AUTH
        // and ADMINISTRATIVE, undoing what successSteps changed. A failed lookup shows the result
        // form named authResultForm, and the transaction request binds success to a responseCode
        // of "000".
        title("Cash In").icon("icon_deposit")
            .steps(
                form("Enter Details"       )
                    .fields(
                        field("Mobile Number").name("mobileNumber")
                            .binding(requestAddDataBinding("SEARCH_MSISDN"))
                            .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                            .required(true),
                        field("Amount").type(FieldTypes.AMOUNT)
                            .binding(requestBinding("amount"))
                            .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                            .required(true)
                    )
                    .buttons(
                        nextButton()
                    ),

                sendRequest().progressMessage("Searching for customer...")
                    .onEnterSteps(
                        setViewModelProperties(
                            requestBinding("currencyCode", "USD"),
                            requestBinding("messageType", "AUTH"),
                            requestBinding("type", "ADMINISTRATIVE"),
                            requestBinding("extendedType", "CASH_IN")
                        )
                    )
                    .onReturnSteps(
                        setViewModelProperties(
                            requestBinding("messageType", "AUTH"),
                            requestBinding("type", "ADMINISTRATIVE")
                        )
                    )
                    .successSteps(
                        setViewModelProperties(
                            requestBinding("messageType", "REQUEST"),
                            requestBinding("type", "DEPOSIT"),
                            requestBinding("creditAccount.id", responseAddDataBinding("receiverAccountNumber")),
                            requestBinding("creditAccount.currency", "USD")
                        )
                    )
                    .failSteps(
                        resultForm().name("authResultForm")
                    )

            )
            .steps(

                confirmForm()
                    .fields(
                        field("First Name").binding(responseAddDataBinding("receiverFirstName")),
                        field("Last Name").binding(responseAddDataBinding("receiverLastName")),
                        field("ID Number").binding(responseAddDataBinding("receiverIdentityNumber"))
                    ),

                sendRequest().resource("transaction")
                    .successBinding(responseBinding("responseCode", "000")),

                resultForm()

            );

        // printReceipt is unboxed here, so a null Boolean throws NullPointerException; false skips
        // the receipt buttons entirely.
        if (printReceipt) {
            String receiptTemplate;
            try {
                // The template is read from the class path, whatever the working directory.
                var path = IOUtil.receiptTemplate("mycash_cash_in.txt");
                // new String(byte[]) decodes with the platform default charset.
                receiptTemplate = new String(Files.readAllBytes(path));
            } catch (IOException e) {
                e.printStackTrace();
                // On a read failure the stack trace is printed and a null template is passed on,
                // so construction does not throw from the read.
                receiptTemplate = null;
            }
            addPrintReceiptButtons("mycash_cash_in", receiptTemplate);
        }
    }
}
