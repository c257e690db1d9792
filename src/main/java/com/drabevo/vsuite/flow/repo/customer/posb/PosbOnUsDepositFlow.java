/*
 * Builds a four-step deposit flow for an INTERNAL transfer: a details form, a confirmation form, a
 * transaction request and a result form with no fields. The caller supplies the flow title and the
 * label of the credit account field, so one class serves several deposit variants. The details
 * form writes the depositor name and mobile number into request additional data under DEPOSITOR,
 * the credit account into creditAccount.id and the reference into additionalData.USER_REFERENCE.
 * The request step sets messageType, type and extendedType before sending, treats responseCode 000
 * as success and then sets document properties; withReceipts adds a template tag and two print
 * buttons.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

public class PosbOnUsDepositFlow extends FlowBuilder {

    /**
     * title and accountLabel are used as given, for the flow title and the credit account field's
     * label. The field keeps its creditAccount.id binding whatever label is passed.
     */
    public PosbOnUsDepositFlow(String title, String accountLabel, boolean withReceipts) {

        // The regex rules match the off-us deposit: a name of 2 to 51 letters with at most one
        // whitespace character between letters, and a mobile number such as "0781234567" (0, 7, 8,
        // then seven digits). Unlike that flow, the result form here lists no fields.
        title(title)
                .icon("icon_deposit")
                .steps(
                        form("Enter Details")
                                .fields(
                                        field("Select account")
                                                .binding(requestBinding("debitAccount.token")
                                                        .valueBinding(binding("token")))
                                                .optionsBinding(binding("customerRecord.linkedAccounts")
                                                        .displayTemplate("mask  + \" - \" + currencyCode"))
                                                .required(true)
                                                .type("SELECT_LIST"),
                                        field(accountLabel)
                                                .binding(requestBinding("creditAccount.id"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                .required(true),
                                        field("Depositor Name")
                                                .binding(requestAddDataBinding("DEPOSITOR.fullName"))
                                                .required(true)
                                                .validations(matchesRegex("^[a-zA-Z](\\s?[a-zA-Z]){1,50}$").errorText("Enter valid name, minimum of 2 letters ")),
                                        field("Depositor Mobile Number")
                                                .name("mobileNumber")
                                                .binding(requestAddDataBinding("DEPOSITOR.msisdn"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .required(true)
                                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number")),
                                        field("Depositor Reference")
                                                .binding(requestBinding("additionalData.USER_REFERENCE"))
                                                .type("TEXT")
                                                .required(true),
                                        field("Amount")
                                                .type("AMOUNT")
                                                .binding(requestBinding("amount"))
                                                .required(true)
                                )
                                .buttons(nextButton()),
                        confirmForm(),
                        sendRequest()
                                .resource("transaction")
                                .onEnterSteps(setViewModelProperties(
                                        requestBinding("messageType", "REQUEST"),
                                        requestBinding("type", "TRANSFER"),
                                        requestBinding("extendedType", "INTERNAL")
                                ))
                                .successBinding(responseBinding("responseCode", "000"))
                                .successSteps(setDocumentProperties()
                                        .ownerId(responseAddDataBinding("reference"))
                                        .status("PENDING_UPLOAD")
                                        .ownerName(responseAddDataBinding("DEPOSITOR.fullName"))
                                ),
                        resultForm()
                )
        ;

        // This block runs only after the steps chain is complete, since get(0) needs the step
        // list; step 0 is the Enter Details form.
        if (withReceipts) {

            // the first step records which receipt template to print
            getResult().getSteps().get(0).getOnEnterSteps()
                    .add(setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_onUsDeposit")).create());

            // This is left null when the read throws, and addCustomerReceipt then receives null.
            String customerReceiptString = null;

            try {
                // The template is read from the class path, and the bytes are decoded with the
                // platform default charset.
                customerReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_onUsDeposit_customer.txt")));
            } catch (IOException e) {
                // The error is printed and construction continues, so a missing template does not
                // stop the flow from being built.
                e.printStackTrace();
            }

            // posb_onUsDeposit names the template in the first step's tag and in both buttons, so
            // keep the three in step.
            addCustomerReceipt("posb_onUsDeposit", customerReceiptString);

            String agentReceiptString = null;

            try {
                // The agent template is loaded like the customer one, with the same null result on
                // failure.
                agentReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_onUsDeposit_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addAgentReceipt("posb_onUsDeposit", agentReceiptString);
        }
    }

    /**
     * Attaches the customer print button to the form found under the name RESULT, so it can only
     * be called once the steps exist.
     */
    public void addCustomerReceipt(String templateName, String receiptText) {
        findForm("RESULT")
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForCustomerButton(templateName, receiptText)
                );
    }

    /**
     * This is the agent counterpart of addCustomerReceipt and targets the same RESULT form.
     */
    public void addAgentReceipt(String templateName, String receiptText) {
        findForm("RESULT")
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForAgentButton(templateName, receiptText)
                );
    }
}
