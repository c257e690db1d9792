/*
 * Builds a cash-out flow in four steps: a form for the sender's mobile number, amount and token, a
 * confirmation form, a transaction request and a result form with no fields. Before sending, the
 * request step sets messageType REQUEST, type WITHDRAWAL and extendedType CASH_OUT, and it treats
 * responseCode 000 as success. With receipts enabled, the first step is tagged with the
 * posb_remittance template name and the result form gets customer and agent print buttons.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class PosbRemittanceFlow extends FlowBuilder {

    public PosbRemittanceFlow(String title, boolean withReceipts) {

        // The sender number goes into request additional data under MobileNumber and must pass the
        // mobile rule. For example, "263771234567" passes as 263, 7, 7 and seven digits. The token
        // is stored under additionalData.TokenCode, and exitOnBackPressed() is set only on this
        // first form.
        title(title)
                .icon("icon_withdrawal")
                .steps(
                        form("Enter Details")
                                .fields(
                                        field("Sender Mobile Number")
                                                .binding(requestAddDataBinding("MobileNumber"))
                                                .required(true)
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number")),
                                        field("Amount")
                                                .type("AMOUNT")
                                                .binding(requestBinding("amount"))
                                                .required(true),
                                        field("Token")
                                                .binding(requestBinding("additionalData.TokenCode"))
                                                .type("TEXT")
                                                .required(true)
                                )
                                .buttons(nextButton())
                                .exitOnBackPressed(),
                        confirmForm(),
                        sendRequest()
                                .resource("transaction")
                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "REQUEST"),
                                        requestBinding("type", "WITHDRAWAL"),
                                        requestBinding("extendedType", "CASH_OUT")
                                ))
                                .successBinding(responseBinding("responseCode", "000")),
                        resultForm()
                )
        ;

        // This must follow the steps chain, because step 0, the Enter Details form, receives the
        // template tag.
        if (withReceipts) {

            // the first step records which receipt template to print
            getResult().getSteps().get(0).getOnEnterSteps()
                    .add(setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_remittance")).create());

            // This is null if the customer template cannot be read, and that null is passed to
            // addCustomerReceipt.
            String customerReceiptString = null;

            try {
                // The template is read from the class path, and the text is decoded with the
                // default charset.
                customerReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_remittance_customer.txt")));
            } catch (IOException e) {
                // A failure is only printed, so the flow is still built.
                e.printStackTrace();
            }

            // The same posb_remittance name appears in the tag and in both buttons.
            addCustomerReceipt("posb_remittance", customerReceiptString);

            String agentReceiptString = null;

            try {
                agentReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_remittance_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addAgentReceipt("posb_remittance", agentReceiptString);
        }
    }

    /**
     * Adds the customer print button to the form named RESULT, so it needs the built steps.
     */
    public void addCustomerReceipt(String templateName, String receiptText) {
        findForm("RESULT")
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForCustomerButton(templateName, receiptText)
                );
    }

    /**
     * Adds the agent print button to the same RESULT form.
     */
    public void addAgentReceipt(String templateName, String receiptText) {
        findForm("RESULT")
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForAgentButton(templateName, receiptText)
                );
    }
}
