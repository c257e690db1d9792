/*
 * Builds a four-step deposit flow to an account at another institution: a details form, a
 * confirmation form, a transaction request and a result form that echoes the entered values. Form
 * fields and result fields read and write the shared request or response model through bindings,
 * so the result form shows whatever the details form stored under the same keys. Before sending,
 * the request step sets messageType, type and extendedType on the request, and it treats
 * responseCode 000 as success. When receipts are enabled, the constructor runs after the steps
 * exist, tags the first step with a template name and adds customer and agent print buttons to the
 * result form through the two public helpers.
 */
package com.drabevo.vsuite.flow.repo.customer.posb;

import com.drabevo.vsuite.flow.enums.AndroidInputType;
import com.drabevo.vsuite.flow.model.flow.FlowBuilder;
import com.drabevo.vsuite.flow.util.IOUtil;

import java.io.IOException;
import java.nio.file.Files;

/**
 * Depositor Name and the result form's Receiver Name both bind to
 * responseAddDataBinding("CUSTOMER.fullName"). The result's Account Number, Depositor Mobile
 * Number, Reference and Amount reuse the request keys that the details form wrote. Renaming a key
 * on one side therefore needs the same change on the other.
 */
public class PosbOffUsDeposit extends FlowBuilder {

    /**
     * The steps are the same whether or not withReceipts is set, because the flag is read only in
     * the block after the steps chain, which adds the template tag and the two print buttons.
     */
    public PosbOffUsDeposit(boolean withReceipts) {

        // The name rule takes a letter followed by 1 to 50 more letters, each of which may have
        // one whitespace character before it. So "Jo Ann" passes, while "J" or "Jo  Ann" with two
        // spaces fails. The mobile rule takes an optional 263 or 0, then 7, then one of 7, 8, 1 or
        // 3, then exactly seven digits: "0771234567" and "771234567" pass, and "0761234567" fails.
        // The Bank list stores the chosen option's code in destinationInstitutionId.
        title("Deposit (Other Bank)")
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
                                        field("Bank")
                                                .type("SELECT_LIST")
                                                .binding(requestBinding("destinationInstitutionId"))
                                                .options(
                                                        option("Agribank", "504875"),
                                                        option("CABS", "588892"),
                                                        option("MyCash", "605872"),
                                                        option("Nedbank", "639136"),
                                                        option("First Capital Bank", "589399"),
                                                        option("NBS", "607995")
                                                ),
                                        field("Account Number")
                                                .binding(requestBinding("creditAccount.id"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_NUMBER)
                                                .required(true),
                                        field("Depositor Name")
                                                .binding(responseAddDataBinding("CUSTOMER.fullName"))
                                                .required(true)
                                               .validations(matchesRegex("^[a-zA-Z](\\s?[a-zA-Z]){1,50}$").errorText("Enter valid name, minimum of 2 letters ")),
                                        field("Depositor Address")
                                                .binding(responseAddDataBinding("CUSTOMER.address"))
                                                .lines(4)
                                                .required(true),
                                        field("Depositor Mobile Number")
                                                .binding(requestBinding("CUSTOMER.msisdn"))
                                                .androidInputType(AndroidInputType.TYPE_CLASS_PHONE)
                                                .required(true)
                                                .validations(matchesRegex("^(263|0)?7(7|8|1|3)\\d{7}$").errorText("Invalid mobile number")),
                                        field("Reference")
                                                .binding(requestBinding("narration"))
                                                .lines(3),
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
                                        requestBinding("extendedType", "ZIPIT")
                                ))
                                .successBinding(responseBinding("responseCode", "000"))
                                .successSteps(setViewModelProperties(
                                        responseAddDataBinding("RECEIPT_DATA.additionalData.receiptNumber", "12345678"),
                                        responseAddDataBinding("RECEIPT_DATA.additionalData.destinationAccount", "12345678"),
                                        responseAddDataBinding("CUSTOMER.fullName", "Jane Sample")
                                ).simulateOnly()),
                        resultForm()
                                .fields(
                                        field("Description")
                                                .binding(responseBinding("responseDescription")),
                                        field("Account Number")
                                                .binding(requestBinding("creditAccount.id")),
                                        field("Receiver Name")
                                                .binding(responseAddDataBinding("CUSTOMER.fullName")),
                                        field("Depositor Mobile Number")
                                                .binding(requestBinding("CUSTOMER.msisdn")),
                                        field("Reference")
                                                .binding(requestBinding("narration")),
                                        field("Amount")
                                                .binding(requestBinding("amount"))
                                )
                )
                ;

        // This block must run after the steps chain, since both get(0) and findForm need the built
        // step list; get(0) is the Enter Details form.
        if (withReceipts) {

            // the first step records which receipt template to print
            getResult().getSteps().get(0).getOnEnterSteps()
                    .add(setViewModelProperties(requestAddDataBinding("RECEIPT_TEMPLATE_NAME", "posb_offUsDeposit")).create());

            // This stays null if reading the template throws, and that null is what reaches
            // addCustomerReceipt.
            String customerReceiptString = null;

            try {
                // The template is read from the class path, and the bytes are decoded with the
                // platform default charset.
                customerReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_offUsDeposit_customer.txt")));
            } catch (IOException e) {
                // A read failure is only printed, so construction carries on and the flow is still
                // built, with a null receipt text.
                e.printStackTrace();
            }

            // The name posb_offUsDeposit appears in the first step's RECEIPT_TEMPLATE_NAME and in
            // both buttons, so changing it means changing all three places.
            addCustomerReceipt("posb_offUsDeposit", customerReceiptString);

            String agentReceiptString = null;

            try {
                // The agent template is loaded the same way as the customer one, and a failure
                // likewise leaves the value null.
                agentReceiptString = new String(Files.readAllBytes(IOUtil.receiptTemplate("posb_offUsDeposit_agent.txt")));
            } catch (IOException e) {
                e.printStackTrace();
            }

            addAgentReceipt("posb_offUsDeposit", agentReceiptString);
        }
    }

    /**
     * This is public, so a caller can attach further print buttons. It finds the form by the name
     * RESULT, so it only works once the steps have been built, as the constructor ensures before
     * calling it.
     */
    public void addCustomerReceipt(String templateName, String receiptText) {
        findForm("RESULT")
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForCustomerButton(templateName, receiptText)
                );
    }

    /**
     * This is the agent counterpart of addCustomerReceipt: it builds the agent variant of the
     * print button for the same RESULT form.
     */
    public void addAgentReceipt(String templateName, String receiptText) {
        findForm("RESULT")
                .buttons(
                        FlowBuilder.FormBuilder.printReceiptForAgentButton(templateName, receiptText)
                );
    }
}
