/*
 * Builds a USD cash-out flow shaped like the cash-in one: a form takes mobile number, token code
 * and amount into the request, an AUTH WITHDRAWAL lookup with extended type CASH_OUT_REDEMPTION
 * runs first, then a confirm form shows the receiver's name and ID before the transaction request
 * and result form. Receipt print buttons are added when asked, with the template read from disk.
 */
package com.drabevo.vsuite.flow.repo.customer.mycash;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.enums.FieldTypes;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class MyCashUsdCashOut extends FlowBuilder {

    public MyCashUsdCashOut(Boolean printReceipt) {
        // Unlike cash in, type stays WITHDRAWAL for both requests and no credit account is bound:
        // successSteps change only messageType to REQUEST, and onReturnSteps reset only
        // messageType to AUTH. Mobile number and token go into additional data under MobileNumber
        // and TokenCode, not SEARCH_MSISDN.
        title("Cash Out").icon("icon_withdrawal")
            .steps(
                form("Enter Details")
                    .fields(
                        field("Mobile Number").name("mobileNumber")
                            .binding(requestAddDataBinding("MobileNumber"))
                            .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                            .required(true),
                        field("Token Code")
                            .binding(requestAddDataBinding("TokenCode"))
                            .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                            .required(true),
                        field("Amount").type(FieldTypes.AMOUNT)
                            .binding(requestBinding("amount"))
                            .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                            .required(true)
                    )
                    .buttons(
                        nextButton()
                    ),

                sendRequest().progressMessage("Searching for cash out...")
                    .onEnterSteps(setViewModelProperties(
                        requestBinding("currencyCode", "USD"),
                        requestBinding("messageType", "AUTH"),
                        requestBinding("type", "WITHDRAWAL"),
                        requestBinding("extendedType", "CASH_OUT_REDEMPTION")
                    ))
                    .onReturnSteps(setViewModelProperties(requestBinding("messageType", "AUTH")))
                    .successSteps(setViewModelProperties(requestBinding("messageType", "REQUEST")))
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
                sendRequest()
                    .resource("transaction")
                    .successBinding(responseBinding("responseCode", "000")),
                resultForm()
            );

        // A null printReceipt throws NullPointerException on unboxing.
        if (printReceipt) {
            String receiptTemplate;
            try {
                // The template is read from the class path, whatever the working directory.
                var path = IOUtil.receiptTemplate("mycash_cash_out.txt");
                // Bytes are decoded with the platform default charset.
                receiptTemplate = new String(Files.readAllBytes(path));
            } catch (IOException e) {
                e.printStackTrace();
                // A read failure is printed and null is passed to addPrintReceiptButtons rather
                // than thrown.
                receiptTemplate = null;
            }
            addPrintReceiptButtons("mycash_cash_out", receiptTemplate);
        }
    }
}
